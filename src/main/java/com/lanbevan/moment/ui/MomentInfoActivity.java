/*
 * Shows one moment in detail and answers its view model's callbacks. initData registers the
 * activity as the listener, then hands the view model the "momentId" extra, which is 0 when
 * absent. The view model calls back to confirm deletions, open images and ask for comments.
 * Confirmation and image viewing reuse MomentMainActivity's static helpers, and a new comment is
 * sent from here, with the server's updated moment put straight into the view model.
 */
package com.lanbevan.moment.ui;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbevan.moment.BR;
import com.lanbevan.moment.R;
import com.lanbevan.moment.api.MomentApiClient;
import com.lanbevan.moment.api.request.ApiMomentCommentRequest;
import com.lanbevan.moment.api.response.MomentResponse;
import com.lanbevan.moment.databinding.MomentActivityInfoBinding;
import com.lanbevan.moment.vm.MomentInfoItemViewModel;
import com.lanbevan.moment.vm.MomentInfoViewModel;
import com.wind.imlib.connect.http.callback.ApiObserver;
import com.wind.imlib.connect.http.error.ApiException;
import com.wind.kit.common.InputDialog;
import com.wind.kit.common.WindActivity;

import java.util.ArrayList;

import io.reactivex.disposables.Disposable;

/**
 * One moment ("momentId") with its comments, one a row: like, comment, reply, delete.
 */
@Route(path = "/moment/info/")
public class MomentInfoActivity extends WindActivity<MomentActivityInfoBinding, MomentInfoViewModel> implements MomentInfoViewModel.MomentInfoListener {

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.moment_activity_info;
    }

    @Override
    public int initVariableId() {
        return BR.MomentInfoVM;
    }

    @Override
    public MomentInfoViewModel initViewModel() {
        return ViewModelProviders.of(this).get(MomentInfoViewModel.class);
    }

    @Override
    public void initData() {
        initStatusBar(binding.toolbar, true);
        // The listener is set before initData, so the view model has one from the start of
        // loading.
        viewModel.setMomentInfoListener(this);
        viewModel.initData(getIntent().getLongExtra("momentId", 0));
    }

    @Override
    public void onDeleteItemShowDialog(MomentInfoItemViewModel momentInfoItemViewModel) {
        MomentMainActivity.confirm(this, "确定删除这条动态吗？", () -> viewModel.deleteThisMoment(momentInfoItemViewModel));
    }

    @Override
    public void onOpenImageLooper(ArrayList<String> urls, int position) {
        MomentMainActivity.openImages(this, urls, position);
    }

    /**
     * Asks for the comment, or the reply to the comment, and shows the moment as the server answers.
     */
    @Override
    public void onCommentShow(long commentId) {
        // A commentId of 0 asks for a comment on the moment itself, with a comment title. Any
        // other id asks for a reply to that comment, with a reply title.
        showInputDialog(commentId == 0 ? "评论" : "回复", "请输入评论内容", "", new InputDialog.InputCallable() {
            @Override
            public void onResult(String content) {
                // The moment id is read when the user confirms, from whatever moment
                // momentRespObservable holds at that point.
                ApiMomentCommentRequest request = ApiMomentCommentRequest.ApiMomentCommentRequestBuilder.anApiMomentCommentRequest()
                        .withMomentId(viewModel.momentRespObservable.get().getMoment().getId())
                        .withCommentId(commentId)
                        .withContent(content)
                        .build();
                MomentApiClient.commitComment2Moment(request, new ApiObserver<MomentResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The view model keeps this subscription's Disposable.
                        viewModel.addSubscribe(d);
                    }

                    @Override
                    public void onNext(MomentResponse momentResponse) {
                        // The server answers with the whole moment, which replaces the held one
                        // rather than the comment being added locally.
                        viewModel.momentRespObservable.set(momentResponse);
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        // An error shows the exception's display message and leaves the moment as
                        // it was.
                        showErrorToast(e.getDisplayMessage());
                    }

                    @Override
                    public void onApiComplete() {
                    }
                });
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void onCommentItemDeleteClick(MomentInfoItemViewModel momentInfoItemViewModel) {
        // Comments are deleted through the same confirmation as moments, using the comment's own
        // row view model.
        MomentMainActivity.confirm(this, "确定删除这条评论吗？", () -> viewModel.deleteCommentFromMoment(momentInfoItemViewModel));
    }
}
