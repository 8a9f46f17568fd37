/*
 * Binds the moment feed screen. setVariable wires the post, camera, cover and comment-commit
 * buttons, the comment box and the feed list. executeBindings fills the header from the user's own
 * profile and shows or hides the comment bar. The list and refresh views are public because
 * MomentMainActivity attaches its refresh and load-more listeners to them directly.
 */
package com.lanbevan.moment.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanbevan.moment.BR;
import com.lanbevan.moment.R;
import com.lanbevan.moment.vm.MomentMainViewModel;
import com.wind.imlib.db.entity.UserEntity;
import com.wind.kit.binding.KitBinding;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class MomentActivityMainBinding extends KitBinding {
    public final RecyclerView list;
    public final SwipeRefreshLayout refresh;
    private MomentMainViewModel vm;

    public MomentActivityMainBinding(DataBindingComponent component, View root) {
        super(root);
        list = view(R.id.moment_main_list);
        refresh = view(R.id.moment_main_refresh);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.MomentMainVM) {
            return false;
        }
        vm = (MomentMainViewModel) value;
        onClick(R.id.moment_main_post, vm.onMomentPostClick);
        onClick(R.id.moment_main_camera, vm.onMomentCameraPostClick);
        onClick(R.id.moment_main_cover, vm.onBackgroundClick);
        onClick(R.id.moment_main_comment_commit, vm.onCommentCommitClick);
        input(R.id.moment_main_comment, vm.comment);
        list(R.id.moment_main_list, ItemBinding.of(vm.onItemBind), vm.itemViewModels);
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        updateRegistration(0, vm.mine);
        UserEntity mine = vm.mine.get();
        // mine can be null before the profile is known; the header is then left as it was.
        if (mine != null) {
            image(R.id.moment_main_cover, mine.getMomentCover());
            image(R.id.moment_main_avatar, mine.getAvatar());
            text(R.id.moment_main_name, mine.getName());
        }
        updateRegistration(1, vm.showCommentInput);
        // The comment bar follows showCommentInput, which is registered in slot 1.
        shown(R.id.moment_main_comment_bar, vm.showCommentInput.get());
        // Slot 2 writes vm.comment back into the box, while input in setVariable ties the box to
        // the same field.
        text(2, R.id.moment_main_comment, vm.comment);
    }
}
