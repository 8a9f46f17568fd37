/*
 * Profile tab fragment that binds MeViewModel and carries out the actions the view model cannot do
 * alone. The view model calls back here to show the avatar full-screen or to start group selection
 * for a mass message. The selected group ids come back through onActivityResult and are forwarded
 * to the mass-message route. Status-bar styling and listener registration happen in initData.
 */
package com.lanbevan.home.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.lanbevan.home.BR;
import com.lanbevan.home.R;
import com.lanbevan.home.databinding.FragmentMeBinding;
import com.lanbevan.home.vm.MeViewModel;
import com.wind.imlib.db.entity.UserEntity;
import com.wind.kit.common.WindFragment;
import com.wind.kit.ui.ImagePagerActivity;

import java.util.ArrayList;

import timber.log.Timber;

public class MeFragment extends WindFragment<FragmentMeBinding, MeViewModel> implements MeViewModel.OnMeVMListener {

    /**
     * Request code that ties the group-selection result back to this fragment in onActivityResult.
     */
    public static final int REQUEST_SELECT_FRIEND_GROUP = 12423;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_me;
    }

    @Override
    public void initData() {
        super.initData();
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .navigationBarColorInt(Color.WHITE)
                    .navigationBarDarkIcon(true)
                    .titleBar(binding.toolbar)
                    .init();
        }

        viewModel.setOnMeVMListener(this);
    }

    @Override
    public int initVariableId() {
        return BR.MeVM;
    }

    @Override
    public MeViewModel initViewModel() {
        return ViewModelProviders.of(this).get(MeViewModel.class);
    }

    @Override
    public void onAvatarClick() {
        UserEntity entity = viewModel.user.get();
        // Nothing happens until loadMineDate has set a user.
        if (entity == null) {
            return;
        }
        ArrayList<String> list = new ArrayList<>();
        // The list has one item and the pager opens at position 0, so it shows the avatar with
        // nothing to swipe to.
        list.add(entity.getAvatar());

        Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
        intent.putExtra("position", 0);
        intent.putExtra("imageList", list);
        getActivity().startActivity(intent);
    }

    @Override
    public void onShare() {

    }

    @Override
    public void onMassSend() {
        Postcard postcard = ARouter.getInstance().build("/user/friend/group/select");
        // Resolving the route fills in the destination Activity class. A plain Intent can then be
        // started for a result from this fragment, which ARouter navigation alone would not do.
        LogisticsCenter.completion(postcard);
        Intent intent = new Intent(getActivity(), postcard.getDestination());
        intent.putExtras(postcard.getExtras());
        startActivityForResult(intent, REQUEST_SELECT_FRIEND_GROUP);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes are ignored.
        if (requestCode == REQUEST_SELECT_FRIEND_GROUP && Activity.RESULT_OK == resultCode) {
            // The picker returns its selection as an Integer list under the "data" key, and the
            // list is passed on unchanged under the same key.
            ArrayList<Integer> groupIds = data.getIntegerArrayListExtra("data");
            Timber.i("选择的是" + groupIds);
            ARouter.getInstance().build("/message/mass/").withIntegerArrayList("data", groupIds).navigation();
        }

    }
}
