/*
 * Binds a moment, held in an ObservableField, to a row of views for either a feed view model or a
 * detail head view model. setVariable takes the fields and listeners from whichever view model it
 * is given: bind keeps the ones executeBindings will need, and row wires the fixed buttons.
 * executeBindings then reads the moment, fills the text and like state, and rebuilds the media
 * grid on every pass. A null video listener marks the detail head, so that path neither adds a
 * video cell nor fills the comment list.
 */
package com.lanbevan.moment.databinding;

import android.text.TextUtils;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;

import com.lanbevan.moment.BR;
import com.lanbevan.moment.R;
import com.lanbevan.moment.api.response.MomentResponse;
import com.lanbevan.moment.vm.MomentInfoItemViewModel;
import com.lanbevan.moment.vm.MomentMainItemViewModel;
import com.lanbevan.moment.widget.CommentListView;
import com.lanbevan.moment.widget.liked.ShineButton;
import com.wind.imlib.connect.TokenManager;
import com.wind.kit.binding.KitBindingAdapters;
import com.wind.kit.utils.KitTimeUtils;
import com.wind.kit.binding.KitBinding;

import java.util.List;

/**
 * A moment: a feed row (with its comments) or the head of the moment's detail. Its images are a grid of two
 * columns for 2 or 4, else three; a video is a tap that plays it.
 */
public class KitMomentMainItemBinding extends KitBinding {
    /**
     * Looked up once in the constructor; only feed rows give it listeners and comments.
     */
    private final CommentListView comments;
    /**
     * These four are set together by bind and read only in executeBindings, so setVariable has to
     * run before the first rebind.
     */
    private ObservableField<MomentResponse> moment;
    private List<String> images;
    private View.OnClickListener imageClick;
    private View.OnClickListener videoClick;

    public KitMomentMainItemBinding(DataBindingComponent component, View root) {
        super(root);
        comments = view(R.id.moment_item_comments);
        // The like icon takes no taps of its own. The like listener goes to moment_item_like in
        // row, and executeBindings only sets the icon's checked state.
        view(R.id.kit_moment_main_item_like_icon).setClickable(false);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Feed rows also get a row click and both comment listeners. The detail head passes null
        // for videoClick, which executeBindings reads as the sign of a detail head.
        if (variableId == BR.MomentMainItemVM) {
            MomentMainItemViewModel vm = (MomentMainItemViewModel) value;
            bind(vm.momentBeanObservableField, vm.kitMomentImages, vm.imageClick, vm.videoClick);
            row(vm.likeClick, vm.onDeleteClick, vm.onCommentClick, vm.onUserClick);
            getRoot().setOnClickListener(vm.onItemClick);
            comments.setOnItemClickListener(vm.onCommentItemClick);
            comments.setOnItemLongClickListener(vm.onCommentLongClick);
        } else if (variableId == BR.MomentInfoItemVM) {
            MomentInfoItemViewModel vm = (MomentInfoItemViewModel) value;
            bind(vm.momentBeanObservableField, vm.kitMomentImages, vm.imageClick, null);
            row(vm.likeClick, vm.onDeleteClick, vm.onCommentClick, vm.onUserClick);
        } else {
            // Any other id is declined and nothing is stored.
            return false;
        }
        // Listeners are attached at once, but the values wait for executeBindings.
        requestRebind();
        return true;
    }

    private void bind(ObservableField<MomentResponse> moment, List<String> images, View.OnClickListener imageClick, View.OnClickListener videoClick) {
        this.moment = moment;
        this.images = images;
        this.imageClick = imageClick;
        this.videoClick = videoClick;
    }

    private void row(View.OnClickListener like, View.OnClickListener delete, View.OnClickListener comment, View.OnClickListener user) {
        onClick(R.id.moment_item_like, like);
        onClick(R.id.moment_item_delete, delete);
        onClick(R.id.moment_item_comment, comment);
        onClick(R.id.moment_item_avatar, user);
        // Avatar and name share the one user listener.
        onClick(R.id.moment_item_name, user);
    }

    @Override
    protected void executeBindings() {
        // The field is registered in slot 0 before its value is read.
        updateRegistration(0, moment);
        MomentResponse response = moment.get();
        MomentResponse.MomentBean bean = response.getMoment();
        image(R.id.moment_item_avatar, bean.getAvatar());
        text(R.id.moment_item_name, bean.getName());
        text(R.id.moment_item_content, bean.getContent());
        shown(R.id.moment_item_content, !TextUtils.isEmpty(bean.getContent()));
        text(R.id.moment_item_time, KitTimeUtils.getTimeDetail(bean.getCreateTime()));
        // The delete button shows only on the signed-in user's own moments, found by comparing the
        // moment's user id with TokenManager's.
        shown(R.id.moment_item_delete, bean.getUserId() == TokenManager.getUserId());
        ((ShineButton) view(R.id.kit_moment_main_item_like_icon)).setChecked(bean.isLike());
        text(R.id.moment_item_likes, "♥ " + bean.getLikes());
        // The likes text is written even when the count is empty, and then hidden.
        shown(R.id.moment_item_likes, !TextUtils.isEmpty(bean.getLikes()));
        GridLayout media = view(R.id.moment_item_media);
        // Cleared first, so a rebind or a recycled row does not keep the previous moment's images.
        media.removeAllViews();
        // Two images make one row of two, and four make a two-by-two square. Other counts use
        // three columns, so nine fill three rows and five give three then two. With no images the
        // grid stays empty.
        media.setColumnCount(images.size() == 2 || images.size() == 4 ? 2 : 3);
        // Cells are square: 160 dp for a lone image and 80 dp otherwise, turned into pixels by the
        // screen density and truncated. At density 2.75 one image is 440 px, and several are 220
        // px each.
        int size = (int) (media.getResources().getDisplayMetrics().density * (images.size() == 1 ? 160 : 80));
        for (String url : images) {
            ImageView image = new ImageView(media.getContext());
            // Every image shares imageClick, so this tag holding the url is what tells the cells
            // apart.
            image.setTag(R.id.momentId, url);
            image.setOnClickListener(imageClick);
            KitBindingAdapters.setImageUrl(image, url);
            media.addView(image, size, size);
        }
        // Only feed rows play a video and list the comments; the detail shows each comment as a row of its own.
        if (videoClick != null && !TextUtils.isEmpty(bean.getVideo())) {
            // The video cell is added after the images, as one more grid cell at its natural size.
            TextView video = new TextView(media.getContext());
            video.setText("▶ 播放视频");
            video.setTag(R.id.momentId, bean.getVideo());
            video.setOnClickListener(videoClick);
            media.addView(video);
        }
        if (videoClick != null) {
            comments.setComments(response.getMomentComments());
        }
    }
}
