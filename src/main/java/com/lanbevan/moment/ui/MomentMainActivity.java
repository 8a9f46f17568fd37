/*
 * Runs the moment feed and answers its view model's callbacks. initData wires pull-to-refresh, a
 * scroll listener that loads more at the bottom, and a bus subscription that removes deleted
 * moments. The post screen and the cover picker are started for results, which onActivityResult
 * routes back to the view model by request code. confirm and openImages are static so the detail
 * screen can share them.
 */
package com.lanbevan.moment.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lanbevan.moment.BR;
import com.lanbevan.moment.R;
import com.lanbevan.moment.databinding.MomentActivityMainBinding;
import com.lanbevan.moment.vm.MomentMainItemViewModel;
import com.lanbevan.moment.vm.MomentMainViewModel;
import com.lanbevan.videoplayer.SimplePlayActivity;
import com.wind.imlib.utils.UriUtils;
import com.wind.kit.common.WindActivity;
import com.wind.kit.ui.ImagePagerActivity;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.util.ArrayList;
import java.util.EnumSet;

/**
 * The moments of the user and their friends: pull to refresh, scroll on to load more, post, change the cover.
 */
@Route(path = "/moment/main/")
public class MomentMainActivity extends WindActivity<MomentActivityMainBinding, MomentMainViewModel> implements MomentMainViewModel.MomentMainListener {
    /**
     * Request codes for the post screen and the cover picker; onActivityResult tells the two
     * results apart by them.
     */
    private static final int POST = 601;
    private static final int COVER = 602;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.moment_activity_main;
    }

    @Override
    public int initVariableId() {
        return BR.MomentMainVM;
    }

    @Override
    public MomentMainViewModel initViewModel() {
        return ViewModelProviders.of(this).get(MomentMainViewModel.class);
    }

    @Override
    public void initData() {
        initStatusBar(binding.toolbar, true);
        viewModel.setMomentMainListener(this);
        binding.refresh.setOnRefreshListener(viewModel::onRefresh);
        binding.list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only a downward scroll that has reached the bottom loads more. While isLoadMore
                // is set, the many further onScrolled calls are skipped; onLoadMoreFinish clears
                // the flag.
                if (dy > 0 && !recyclerView.canScrollVertically(1) && !viewModel.isLoadMore.get()) {
                    viewModel.onLoadMore();
                }
            }
        });
        // A Long posted on the "moment_delete" channel removes that moment from the feed; the
        // observer is tied to this activity's lifecycle.
        LiveEventBus.get("moment_delete", Long.class).observe(this, viewModel::deleteMomentByMomentId);
    }

    /**
     * Asks before a deletion.
     */
    static void confirm(Activity activity, String message, Runnable delete) {
        // The negative button has no listener and only closes the dialog; the positive button runs
        // the deletion.
        new AlertDialog.Builder(activity).setMessage(message).setNegativeButton("取消", null)
                .setPositiveButton("删除", (dialog, which) -> delete.run()).show();
    }

    static void openImages(Activity activity, ArrayList<String> urls, int position) {
        // ImagePagerActivity reads the list under "imageList" and the start index under
        // "position".
        activity.startActivity(new Intent(activity, ImagePagerActivity.class).putExtra("imageList", urls).putExtra("position", position));
    }

    @Override
    public void onPostCommentClick(boolean isOpenCamera) {
        // The post screen answers POST with the new moment's id under "momentId".
        ARouter.getInstance().build("/moment/post/").withBoolean("isOpenCamera", isOpenCamera).navigation(this, POST);
    }

    @Override
    public void onBackgroundClick() {
        // The user picks exactly one image, as JPEG, PNG or WEBP, and the result comes back under
        // COVER.
        Matisse.from(this).choose(EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.WEBP)).maxSelectable(1).forResult(COVER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or post returns here with nothing done.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == POST) {
            // A missing id reads as 0.
            viewModel.loadNewMoment(data.getLongExtra("momentId", 0));
        } else if (requestCode == COVER) {
            // Only the first picked uri is used, turned into a File.
            viewModel.changeBackground(UriUtils.getFile(this, Matisse.obtainResult(data).get(0)));
        }
    }

    @Override
    public void onOpenImageLooper(ArrayList<String> dataList, int itemClickPosition) {
        openImages(this, dataList, itemClickPosition);
    }

    @Override
    public void onDeleteItemShowDialog(MomentMainItemViewModel momentMainItemViewModel) {
        confirm(this, "确定删除这条动态吗？", () -> viewModel.deleteThisMoment(momentMainItemViewModel));
    }

    @Override
    public void onCommentShow(MomentMainItemViewModel momentMainItemViewModel, long commentId) {
        // Only focuses the feed's shared comment box; the bar itself is shown through the view
        // model's showCommentInput.
        findViewById(R.id.moment_main_comment).requestFocus();
    }

    @Override
    public void onCommentItemLongClick(MomentMainItemViewModel momentMainItemViewModel, long commentId) {
        confirm(this, "确定删除这条评论吗？", () -> viewModel.deleteCommentFromMoment(momentMainItemViewModel, commentId));
    }

    @Override
    public void onLoadMoreFinish() {
        // Clearing the flag lets the scroll listener start the next load.
        viewModel.isLoadMore.set(false);
    }

    @Override
    public void scrollToPosition(int scrollToPosition) {
        binding.list.scrollToPosition(scrollToPosition);
    }

    @Override
    public void onRefreshFinish() {
        // Stops the pull-to-refresh spinner.
        binding.refresh.setRefreshing(false);
    }

    @Override
    public void openVideoPlay(View videoPlayer, String videoUrl) {
        // The player gets the url under "video_url".
        startActivity(new Intent(this, SimplePlayActivity.class).putExtra("video_url", videoUrl));
    }
}
