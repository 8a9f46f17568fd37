/*
 * Backs one row of a one-to-one chat list and turns taps on the row's parts into actions on the
 * owning UserMessageViewModel. Each click listener first checks the parent's shared multi-select
 * flag. While that flag is on, a tap only toggles this row's selection instead of acting.
 * Otherwise the listener decodes the stored message JSON with Gson into the body class for that
 * kind of message. It then either routes to another screen through ARouter with extras or calls
 * back into the parent view model. Equality and hashing use the message id and login id, so two
 * rows built for the same stored message compare equal.
 */
package com.lanbevan.message.vm;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ObservableBoolean;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.lanbevan.message.R;
import com.lanbevan.message.bean.AudioPlayType;
import com.wind.imlib.connect.http.KitDownLoader;
import com.wind.imlib.db.dao.impl.MessageDaoImpl;
import com.wind.imlib.db.entity.MessageExtra;
import com.wind.imlib.protocol.MessageBodyAudio;
import com.wind.imlib.protocol.MessageBodyFile;
import com.wind.imlib.protocol.MessageBodyImage;
import com.wind.imlib.protocol.MessageBodyRedPackSystem;
import com.wind.imlib.protocol.MessageBodyText;
import com.wind.imlib.protocol.MessageBodyUserReadPack;
import com.wind.imlib.protocol.MessageBodyVideo;
import com.wind.imlib.protocol.MessageBodyZip;
import com.wind.imlib.protocol.MessageType;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Objects;

/**
 * The viewModel, messageEntityObservableField and isSelect members used throughout are inherited
 * from MessageItemViewModel, so every listener reads the entity currently held by that observable
 * field rather than a copy taken at construction.
 */
public class UserMessageItemViewModel extends MessageItemViewModel<UserMessageViewModel> {

    /**
     * Exposes the inherited per-row selection flag for data binding; within this class it changes
     * only through onMessageMultiSelect.
     */
    public ObservableBoolean isSelect() {
        return isSelect;
    }

    public UserMessageItemViewModel(UserMessageViewModel viewModel, MessageExtra messageEntity, long time) {
        super(viewModel, messageEntity, time);
    }

    /**
     * Looks up the audio animation image inside the clicked view; if the view has no such child,
     * nothing is downloaded or played. The image's drawable is cast to AnimationDrawable and
     * handed on, so the parent can run the animation during playback.
     */
    public void playAudio(View v, AudioPlayType audioPlayType) {
        ImageView anim = v.findViewById(R.id.message_user_item_audio_anim);
        if (anim == null) {
            return;
        }

        downLoadAudio((AnimationDrawable) anim.getDrawable(), audioPlayType);
    }

    /**
     * Decodes the audio body from the message content and asks KitDownLoader for the file. The
     * subscription is registered with the parent so its lifetime follows the parent's. Each
     * emitted File goes to viewModel.playAudio with the same play type and drawable, and a
     * download error shows an error toast instead.
     */
    private void downLoadAudio(AnimationDrawable drawable, AudioPlayType audioPlayType) {
        MessageBodyAudio bodyAudio = new Gson().fromJson(messageEntityObservableField.get().getContent(), MessageBodyAudio.class);
        KitDownLoader.downLoadAudio(bodyAudio, new Observer<File>() {
            @Override
            public void onSubscribe(Disposable d) {
                viewModel.addSubscribe(d);
            }

            @Override
            public void onNext(File file) {
                viewModel.playAudio(file, audioPlayType, drawable);
            }

            @Override
            public void onError(Throwable e) {
                viewModel.showErrorToast("语音下载失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Row tap: in multi-select mode it toggles selection. Otherwise it acts only for Card
     * messages, opening the card through the parent; taps on any other message type do nothing
     * here.
     */
    public View.OnClickListener onItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (viewModel.messageMultiSelect.get()) {
                onMessageMultiSelect();
                return;
            }
            if (messageEntityObservableField.get().getMessageType() == MessageType.Card) {
                MessageExtra messageExtra = messageEntityObservableField.get();
                if (null == messageExtra) {
                    return;
                }
                viewModel.openUserCard(messageExtra);
            }
        }
    };

    /**
     * The audio bubble always plays with AudioPlayType.Default; other play types reach playAudio
     * only when it is called directly.
     */
    public View.OnClickListener onAudioClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (viewModel.messageMultiSelect.get()) {
                onMessageMultiSelect();
                return;
            }
            playAudio(v, AudioPlayType.Default);
        }
    };

    /**
     * For a bundled (zip) message, reads the list of wrapped message ids from the body and opens
     * the zip detail screen with them under "messageIds".
     */
    public View.OnClickListener onZipMessageClick = v -> {
        if (viewModel.messageMultiSelect.get()) {
            onMessageMultiSelect();
            return;
        }
        MessageExtra messageExtra = messageEntityObservableField.get();
        if (null == messageExtra) {
            return;
        }
        // Parsing and routing are wrapped together, so a malformed body only prints a stack trace
        // and the tap has no visible effect.
        try {
            MessageBodyZip messageBodyZip = new Gson().fromJson(messageExtra.getContent(), MessageBodyZip.class);
            ARouter.getInstance().build("/message/zip/detail")
                    .withStringArrayList("messageIds", messageBodyZip.getMessageIds())
                    .navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    };

    /**
     * The clicked view is passed along with the decoded video path, so the parent has both the
     * source view and the file location when it opens its player.
     */
    public View.OnClickListener onVideoClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (viewModel.messageMultiSelect.get()) {
                onMessageMultiSelect();
                return;
            }
            MessageBodyVideo bodyVideo = new Gson().fromJson(messageEntityObservableField.get().getContent(), MessageBodyVideo.class);
            viewModel.openVideoPlayer(v, bodyVideo.getVideoPath());
        }
    };

    /**
     * Opens the profile of the message's sender, taken from getFromId, under the "uid" extra.
     */
    public View.OnClickListener onAvatarClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (viewModel.messageMultiSelect.get()) {
                onMessageMultiSelect();
                return;
            }
            ARouter.getInstance().build("/v9/user/profile")
                    .withLong("uid", messageEntityObservableField.get().getFromId())
                    .navigation();
        }
    };

    /**
     * Passes the file's path, display name and size from the decoded body as separate extras
     * instead of passing the raw JSON.
     */
    public View.OnClickListener onFileClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (viewModel.messageMultiSelect.get()) {
                onMessageMultiSelect();
                return;
            }
            MessageBodyFile bodyFile = new Gson()
                    .fromJson(messageEntityObservableField.get().getContent(), MessageBodyFile.class);
            ARouter.getInstance().build("/v20/file/content")
                    .withString("url", bodyFile.getFilePath())
                    .withString("name", bodyFile.getName())
                    .withLong("size", bodyFile.getSize())
                    .navigation();
        }
    };

    /**
     * Opens the image gallery positioned at this image's path, with isGroup set to false and the
     * room id read from the parent's roomIdObservable.
     */
    public View.OnClickListener onImageClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (viewModel.messageMultiSelect.get()) {
                onMessageMultiSelect();
                return;
            }
            MessageBodyImage bodyImage = new Gson()
                    .fromJson(messageEntityObservableField.get().getContent(), MessageBodyImage.class);
            ARouter.getInstance().build("/message/image/gallery")
                    .withString("nowImageUrl", bodyImage.getImagePath())
                    .withBoolean("isGroup", false)
                    .withLong("roomId", viewModel.roomIdObservable.get())
                    .navigation();
        }
    };

    /**
     * Returns true in both branches, so the long press is always consumed. In multi-select mode it
     * does nothing else; otherwise the parent handles the long press for this row.
     */
    public View.OnLongClickListener onLongItemClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (viewModel.messageMultiSelect.get()) {
                return true;
            }
            viewModel.onItemLongClick(v, UserMessageItemViewModel.this);
            return true;
        }
    };

    /**
     * Both getters return the parent's own observables, so every row bound to them sees one shared
     * value.
     */
    public ObservableBoolean getMultiSelectStatus() {
        return viewModel.messageMultiSelect;
    }

    public ObservableBoolean isShowMessageTime() {
        return viewModel.showMessageTime;
    }

    /**
     * Re-edits a withdrawn message. The content here is itself a serialized MessageExtra wrapping
     * the withdrawn message. Only when that inner message is Text is its body decoded and handed
     * to withdrawEdit; parse errors are caught and printed.
     */
    public View.OnClickListener withdrawClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (viewModel.messageMultiSelect.get()) {
                onMessageMultiSelect();
                return;
            }
            try {
                Gson gson = new Gson();
                MessageExtra messageEntity = gson.fromJson(messageEntityObservableField.get().getContent(), MessageExtra.class);
                if (messageEntity.getMessageType() == MessageType.Text) {
                    MessageBodyText body = gson.fromJson(messageEntity.getContent(), MessageBodyText.class);
                    viewModel.withdrawEdit(body);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Hands the whole stored entity to the parent to resend it.
     */
    public View.OnClickListener retrySend = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (viewModel.messageMultiSelect.get()) {
                onMessageMultiSelect();
                return;
            }
            viewModel.retrySendMessage(messageEntityObservableField.get());
        }
    };

    /**
     * Marks the user red-pack body as clicked, then opens the red-pack screen for its
     * getUserRedPackId.
     */
    public View.OnClickListener onRedPackClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (viewModel.messageMultiSelect.get()) {
                onMessageMultiSelect();
                return;
            }
            MessageBodyUserReadPack bodyUserReadPack = new Gson()
                    .fromJson(messageEntityObservableField.get().getContent(), MessageBodyUserReadPack.class);
            bodyUserReadPack.setClick(true);
            // The database row, keyed by message id, and the in-memory entity below both receive
            // the same serialized body, so the stored copy and the displayed row agree before the
            // screen opens.
            MessageDaoImpl.updateMessageContent(messageEntityObservableField.get().getMessageId(), bodyUserReadPack.toJson());
            MessageExtra messageExtra = messageEntityObservableField.get();
            messageExtra.setContent(bodyUserReadPack.toJson());
            // clear first so observers are notified of the changed content
            messageEntityObservableField.set(null);
            messageEntityObservableField.set(messageExtra);
            ARouter.getInstance().build("/message/user/red/pack")
                    .withLong("redPackId", bodyUserReadPack.getUserRedPackId())
                    .navigation();
        }
    };

    /**
     * A system red-pack notice opens the same red-pack route as a user red pack, but takes the id
     * from MessageBodyRedPackSystem. It does not mark the message as clicked or write anything
     * back.
     */
    public View.OnClickListener onRedPackGetSystemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (viewModel.messageMultiSelect.get()) {
                onMessageMultiSelect();
                return;
            }
            MessageBodyRedPackSystem bodyRedPackSystem = new Gson().fromJson(messageEntityObservableField.get().getContent(), MessageBodyRedPackSystem.class);
            ARouter.getInstance().build("/message/user/red/pack")
                    .withLong("redPackId", bodyRedPackSystem.getRedPackId())
                    .navigation();
        }
    };

    /**
     * Passes the message's getToId as "userId", together with the message time and the raw JSON
     * content unparsed as "data".
     */
    public View.OnClickListener onTransferClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (viewModel.messageMultiSelect.get()) {
                onMessageMultiSelect();
                return;
            }
            long toId = messageEntityObservableField.get().getToId();
            ARouter.getInstance().build("/message/user/transfer/info")
                    .withLong("userId", toId)
                    .withLong("time", messageEntityObservableField.get().getTime())
                    .withString("data", messageEntityObservableField.get().getContent())
                    .navigation();
        }
    };

    /**
     * A tap on the row outside any specific bubble is reported to the parent through
     * onParentClick.
     */
    public View.OnClickListener onMessageItemClick = v -> {
        if (viewModel.messageMultiSelect.get()) {
            onMessageMultiSelect();
            return;
        }
        viewModel.onParentClick();
    };

    /**
     * Rechecks the flag itself, so a call outside multi-select mode leaves isSelect unchanged.
     * While the flag is on, each call flips it, for example false to true on one tap and back to
     * false on the next.
     */
    private void onMessageMultiSelect() {
        if (viewModel.messageMultiSelect.get()) {
            isSelect.set(!isSelect.get());
        }
    }

    /**
     * Two rows are equal when they have the same runtime class and their current entities share
     * both login id and message id. Both rows must hold a non-null entity when they are compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserMessageItemViewModel that = (UserMessageItemViewModel) o;
        return messageEntityObservableField.get().getLoginId() == that.messageEntityObservableField.get().getLoginId() && Objects.equals(messageEntityObservableField.get().getMessageId(), that.messageEntityObservableField.get().getMessageId());
    }

    /**
     * Hashes the same two values that equals compares, so rows that are equal always produce the
     * same hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(messageEntityObservableField.get().getMessageId(), messageEntityObservableField.get().getLoginId());
    }

}
