/*
 * View model for one message row in a group chat, with the parent GMessageViewModel as its owner.
 * The message sits in the inherited messageEntityObservableField. For received messages, the
 * sender's group-member record is loaded into fromMember. Each content type has its own click
 * listener. These listeners parse the message's JSON content with Gson into the matching body
 * class, then open an ARouter route or call back into the parent. Most listeners first check the
 * parent's messageMultiSelect, and when it is on they toggle this row's selection instead. Rx
 * subscriptions are passed to the parent through addSubscribe.
 */
package com.lanbevan.message.vm;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.lanbevan.message.R;
import com.lanbevan.message.bean.AudioPlayType;
import com.wind.imlib.connect.http.KitDownLoader;
import com.wind.imlib.db.dao.impl.GroupMemberDaoRxImpl;
import com.wind.imlib.db.dao.impl.MessageDaoImpl;
import com.wind.imlib.db.dao.impl.MessageDaoRxImpl;
import com.wind.imlib.db.entity.MessageExtra;
import com.wind.imlib.db.inner.GroupMemberExtra;
import com.wind.imlib.protocol.MessageBodyAudio;
import com.wind.imlib.protocol.MessageBodyCard;
import com.wind.imlib.protocol.MessageBodyFile;
import com.wind.imlib.protocol.MessageBodyGroupRandomRedPack;
import com.wind.imlib.protocol.MessageBodyImage;
import com.wind.imlib.protocol.MessageBodyMap;
import com.wind.imlib.protocol.MessageBodyRedPackSystem;
import com.wind.imlib.protocol.MessageBodyText;
import com.wind.imlib.protocol.MessageBodyVideo;
import com.wind.imlib.protocol.MessageBodyZip;
import com.wind.imlib.protocol.MessageType;

import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Objects;

public class GMessageItemViewModel extends MessageItemViewModel<GMessageViewModel> {
    /**
     * Stays null for sent messages, and until the member lookup emits.
     */
    public ObservableField<GroupMemberExtra> fromMember = new ObservableField<>();

    public GMessageItemViewModel(GMessageViewModel viewModel, MessageExtra messageExtra, long time) {
        super(viewModel, messageExtra, time);
        // load the sender's group member info for received messages
        if (!messageExtra.isSend()) {
            // The query runs on the io scheduler and results arrive on the main thread. Each
            // emission replaces fromMember. Errors are ignored, so on failure fromMember keeps its
            // last value.
            GroupMemberDaoRxImpl.getGroupMemberExtraRx(messageExtra.getRoomId(), messageExtra.getFromId())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<GroupMemberExtra>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            viewModel.addSubscribe(d);
                        }

                        @Override
                        public void onNext(GroupMemberExtra groupMemberExtra) {
                            fromMember.set(groupMemberExtra);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

    }

    /**
     * Re-reads this message from the DAO by message id and room id and replaces the field, so
     * bound views redraw. If the read fails, the old message stays.
     */
    void updateMessage() {
        MessageExtra extra = messageEntityObservableField.get();
        if (extra == null) return;
        MessageDaoRxImpl.getMessageRx(extra.getMessageId(), extra.getRoomId(),true)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<MessageExtra>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        viewModel.addSubscribe(d);
                    }

                    @Override
                    public void onSuccess(MessageExtra messageExtra) {
                        messageEntityObservableField.set(messageExtra);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    public View.OnClickListener onVideoClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // In multi-select mode a tap only toggles selection. The same guard opens most
            // listeners below.
            if (viewModel.messageMultiSelect.get()) {
                onMessageMultiSelect();
                return;
            }
            MessageExtra extra = messageEntityObservableField.get();
            if (extra == null) return;
            // The content is expected to be the JSON of a MessageBodyVideo. The parent opens the
            // player anchored on the clicked view.
            MessageBodyVideo bodyVideo = new Gson().fromJson(extra.getContent(), MessageBodyVideo.class);
            viewModel.openVideoPlayer(v, bodyVideo.getVideoPath());
        }
    };
    public View.OnClickListener onImageClick = v -> {
        if (viewModel.messageMultiSelect.get()) {
            onMessageMultiSelect();
            return;
        }
        MessageExtra extra = messageEntityObservableField.get();
        if (extra == null) return;
        MessageBodyImage messageBodyImage = new Gson().fromJson(extra.getContent(), MessageBodyImage.class);
        // Opens the gallery at this image. isGroup is true and roomId comes from the parent.
        ARouter.getInstance().build("/message/image/gallery").withString("nowImageUrl", messageBodyImage.getImagePath()).withBoolean("isGroup", true).withLong("roomId", viewModel.roomIdObservable.get()).navigation();
    };

    public View.OnClickListener onAvatarClick = v -> {
        if (viewModel.messageMultiSelect.get()) {
            onMessageMultiSelect();
            return;
        }
        MessageExtra extra = messageEntityObservableField.get();
        if (extra == null) return;
        // The parent receives only the sender's id.
        viewModel.onAvatarClick(extra.getFromId());
    };

    public View.OnClickListener onFileClick = v -> {
        if (viewModel.messageMultiSelect.get()) {
            onMessageMultiSelect();
            return;
        }
        MessageExtra extra = messageEntityObservableField.get();
        if (extra == null) return;
        MessageBodyFile file = new Gson().fromJson(extra.getContent(), MessageBodyFile.class);
        // The file screen gets the remote path, display name and size from the file body.
        ARouter.getInstance().build("/v20/file/content").withString("url", file.getFilePath())
                .withString("name", file.getName())
                .withLong("size", file.getSize()).navigation();
    };

    public View.OnClickListener onRedPackClick = v -> {
        if (viewModel.messageMultiSelect.get()) {
            onMessageMultiSelect();
            return;
        }
        MessageExtra extra = messageEntityObservableField.get();
        if (extra == null) return;
        // Marks the red pack as clicked in the database and in memory, then opens its detail.
        MessageBodyGroupRandomRedPack pack = new Gson().fromJson(extra.getContent(), MessageBodyGroupRandomRedPack.class);
        pack.setClick(true);
        MessageDaoImpl.updateMessageContent(extra.getMessageId(), pack.toJson());
        extra.setContent(pack.toJson());
        // ObservableField.set does not notify when given the same reference, so setting null first
        // forces bound views to redraw the clicked state.
        messageEntityObservableField.set(null);
        messageEntityObservableField.set(extra);
        ARouter.getInstance().build("/message/group/red/pack/detail")
                .withLong("redPackId", pack.getGroupRedPackId())
                .navigation();
    };

    public View.OnClickListener onRedPackGetSystemClick = v -> {
        if (viewModel.messageMultiSelect.get()) {
            onMessageMultiSelect();
            return;
        }
        MessageExtra extra = messageEntityObservableField.get();
        if (extra == null) return;
        // System red-pack notices open the same detail screen, using their own redPackId.
        MessageBodyRedPackSystem system = new Gson().fromJson(extra.getContent(), MessageBodyRedPackSystem.class);
        ARouter.getInstance().build("/message/group/red/pack/detail")
                .withLong("redPackId", system.getRedPackId())
                .navigation();
    };

    public View.OnClickListener onMapViewClick = v -> {
        if (viewModel.messageMultiSelect.get()) {
            onMessageMultiSelect();
            return;
        }
        MessageExtra extra = messageEntityObservableField.get();
        if (extra == null) return;
        MessageBodyMap map = new Gson().fromJson(extra.getContent(), MessageBodyMap.class);
        // The address joins province, city, adName and snippet with no separator, and skips city
        // when it equals province. Province "Shanghai", city "Shanghai", adName "Pudong" and
        // snippet "Lujiazui" give "ShanghaiPudongLujiazui".
        StringBuilder builder = new StringBuilder();
        builder.append(map.getProvince());
        if (!map.getProvince().equals(map.getCity())) {
            builder.append(map.getCity());
        }
        builder.append(map.getAdName()).append(map.getSnippet());
        ARouter.getInstance().build("/common/guide/map")
                .withDouble("latitude", map.getLat())
                .withDouble("longitude", map.getLng())
                .withString("poi", map.getPoi())
                .withString("address", builder.toString())
                .navigation();
    };

    public View.OnClickListener onAudioClick = v -> {
        if (viewModel.messageMultiSelect.get()) {
            onMessageMultiSelect();
            return;
        }
        // Plays with AudioPlayType.Default. playAudio below does the lookup and download.
        playAudio(v, AudioPlayType.Default);
    };

    public View.OnClickListener onCardClick = v -> {
        if (viewModel.messageMultiSelect.get()) {
            onMessageMultiSelect();
            return;
        }
        MessageExtra extra = messageEntityObservableField.get();
        if (extra == null) return;
        // Only Card messages are parsed. Other types make this click do nothing.
        if (extra.getMessageType() == MessageType.Card) {
            MessageBodyCard card = new Gson().fromJson(extra.getContent(), MessageBodyCard.class);
            viewModel.onCardClick(card);
        }
    };

    public View.OnClickListener onZipMessageClick = v -> {
        if (viewModel.messageMultiSelect.get()) {
            onMessageMultiSelect();
            return;
        }
        MessageExtra extra = messageEntityObservableField.get();
        if (extra == null) return;
        // Bad zip content is printed rather than thrown, so the tap just does nothing.
        try {
            MessageBodyZip zip = new Gson().fromJson(extra.getContent(), MessageBodyZip.class);
            ARouter.getInstance().build("/message/zip/detail")
                    .withStringArrayList("messageIds", zip.getMessageIds())
                    .navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    };

    /**
     * Outside multi-select mode a plain row tap has no effect.
     */
    public View.OnClickListener onMessageItemClick = v -> {
        if (viewModel.messageMultiSelect.get()) {
            onMessageMultiSelect();
        }
    };

    /**
     * Retry is ignored in multi-select mode and does not toggle selection. The current message,
     * which may be null, goes to the parent.
     */
    public View.OnClickListener retrySend = v -> {
        if (viewModel.messageMultiSelect.get()) return;
        viewModel.retrySendMessage(messageEntityObservableField.get());
    };

    /**
     * The clicked view must contain the audio animation ImageView with a drawable. If either is
     * missing, it returns without downloading.
     */
    public void playAudio(View view, AudioPlayType type) {
        ImageView anim = view.findViewById(R.id.message_group_item_audio_anim);
        if (anim == null) return;
        AnimationDrawable drawable = (AnimationDrawable) anim.getDrawable();
        if (drawable == null) return;
        downLoadAudio(drawable, type);
    }

    /**
     * Each file the downloader emits is handed to the parent with the play type and animation, so
     * the parent runs playback and the animation. Download errors are ignored.
     */
    private void downLoadAudio(AnimationDrawable animationDrawable, AudioPlayType audioPlayType) {
        MessageExtra extra = messageEntityObservableField.get();
        if (extra == null) return;
        MessageBodyAudio audio = new Gson().fromJson(extra.getContent(), MessageBodyAudio.class);
        KitDownLoader.downLoadAudio(audio, new Observer<File>() {
            @Override
            public void onSubscribe(Disposable d) {
                viewModel.addSubscribe(d);
            }

            @Override
            public void onNext(File file) {
                viewModel.playAudio(file, audioPlayType, animationDrawable);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Repeats the mode check, so calls outside multi-select mode change nothing.
     */
    private void onMessageMultiSelect() {
        if (viewModel.messageMultiSelect.get()) {
            isSelect.set(!isSelect.get());
        }
    }

    /**
     * Exposes the parent's shared flag so every row binds to the same time-visibility state.
     */
    public ObservableBoolean isShowMessageTime() {
        return viewModel.showMessageTime;
    }

    /**
     * Two rows are equal when they have the same login id and message id, whatever the content. So
     * a refreshed copy of a message equals the old row. Both rows must hold a message.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        GMessageItemViewModel that = (GMessageItemViewModel) obj;
        return messageEntityObservableField.get().getLoginId() == that.messageEntityObservableField.get().getLoginId()
                && Objects.equals(messageEntityObservableField.get().getMessageId(), that.messageEntityObservableField.get().getMessageId());
    }

    /**
     * Hashes the same two fields that equals compares, so the two stay consistent.
     */
    @Override
    public int hashCode() {
        return Objects.hash(messageEntityObservableField.get().getMessageId(), messageEntityObservableField.get().getLoginId());
    }

    public View.OnClickListener withdrawClick = v -> {
        try {
            MessageExtra extra = messageEntityObservableField.get();
            if (extra == null) return;
            // The stored content is itself a MessageExtra in JSON form. Its inner content is
            // parsed as text when the inner message type is Text. Any parse failure is caught and
            // printed.
            MessageExtra withdrawnExtra = new Gson().fromJson(extra.getContent(), MessageExtra.class);
            if (withdrawnExtra.getMessageType() == MessageType.Text) {
                MessageBodyText bodyText = new Gson().fromJson(withdrawnExtra.getContent(), MessageBodyText.class);
                // Only text messages reach withdrawEdit. Other withdrawn types do nothing, and
                // this listener has no multi-select check.
                viewModel.withdrawEdit(bodyText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    };

    /**
     * Always returns true, so the long press is consumed and no normal click follows, even in
     * multi-select mode.
     */
    public View.OnLongClickListener onAvatarLongItemClick = v -> {
        if (viewModel.messageMultiSelect.get()) {
            return true;
        }
        viewModel.onAvatarLongClick(v, this);
        return true;
    };

    public View.OnLongClickListener onLongItemClick = v -> {
        // long press is ignored while in multi-select mode
        if (viewModel.messageMultiSelect.get()) return true;
        // Passes this row so the parent knows which message was pressed.
        viewModel.onItemLongClick(v, this);
        return true;
    };

    /**
     * Returns the parent's own flag, not a copy, so bindings follow mode changes.
     */
    public ObservableBoolean getMultiSelectStatus() {
        return viewModel.messageMultiSelect;
    }
}
