/*
 * Wraps one stored message for a mass-message list row and turns taps on it into actions. Most
 * handlers parse the message content JSON with Gson into the body type for that tap: card, video,
 * file, image or audio. The parsed body then goes to the parent MassMessageViewModel or to an
 * ARouter route. Audio is downloaded first, then the parent plays it along with the row's
 * animation drawable. Equality and hashing use only the login id and message id, so two wrappers
 * of the same message are equal whatever their time or position.
 */
package com.lanbevan.message.vm;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableLong;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.lanbevan.message.R;
import com.lanbevan.message.bean.AudioPlayType;
import com.wind.imlib.connect.http.KitDownLoader;
import com.wind.imlib.db.entity.MessageExtra;
import com.wind.imlib.protocol.MessageBodyAudio;
import com.wind.imlib.protocol.MessageBodyCard;
import com.wind.imlib.protocol.MessageBodyFile;
import com.wind.imlib.protocol.MessageBodyImage;
import com.wind.imlib.protocol.MessageBodyVideo;
import com.wind.imlib.protocol.MessageType;
import com.wind.kit.base.model.ItemViewModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Objects;

public class MassMessageItemViewModel extends ItemViewModel<MassMessageViewModel> {

    /**
     * Holds the wrapped message, which the handlers, equals and hashCode all read. The constructor
     * sets it, so it is never read before a value exists.
     */
    public ObservableField<MessageExtra> messageEntityObservableField = new ObservableField<>();
    public ObservableInt progress = new ObservableInt(0);
    public ObservableInt position = new ObservableInt();
    public ObservableLong time = new ObservableLong(0);

    //单击item
    public View.OnClickListener onItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only card messages react to a plain item tap. Other types are handled by their own
            // listeners.
            if (messageEntityObservableField.get().getMessageType() == MessageType.Card) {
                MessageBodyCard card = new Gson().fromJson(messageEntityObservableField.get().getContent(), MessageBodyCard.class);
                viewModel.onCardClick(card);
            }
        }
    };

    //点击开始播放音频
    public View.OnClickListener onAudioClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            playAudio(v, AudioPlayType.Default);
        }
    };

    //点击开始播放视频
    public View.OnClickListener onVideoClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MessageBodyVideo video = new Gson().fromJson(messageEntityObservableField.get().getContent(), MessageBodyVideo.class);
            viewModel.onVideoClick(v, video.getVideoPath());
        }
    };
    //点击头像
    public View.OnClickListener onAvatarClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the sender's profile, passing the message's from id as uid.
            ARouter.getInstance()
                    .build("/v9/user/profile")
                    .withLong("uid", messageEntityObservableField.get().getFromId())
                    .navigation();
        }
    };

    public View.OnClickListener onFileClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MessageBodyFile file = new Gson().fromJson(messageEntityObservableField.get().getContent(), MessageBodyFile.class);
            // Forwards the parsed file body's path, name and byte size as route extras.
            ARouter.getInstance()
                    .build("/v20/file/content")
                    .withString("url", file.getFilePath())
                    .withString("name", file.getName())
                    .withLong("size", file.getSize())
                    .navigation();
        }
    };

    //点击查看大图
    public View.OnClickListener onImageClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MessageBodyImage image = new Gson().fromJson(messageEntityObservableField.get().getContent(), MessageBodyImage.class);
            viewModel.onImageClick(v, image.getImagePath());
        }
    };

    public View.OnLongClickListener onLongItemClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Returning true consumes the long press, so no click follows it.
            viewModel.onItemLongClick(v, MassMessageItemViewModel.this);
            return true;
        }
    };

    public View.OnClickListener retrySend = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            viewModel.retrySendMessage(messageEntityObservableField.get());
        }
    };

    /**
     * The position is taken from the parent once, at construction, and this class never updates it
     * afterwards.
     */
    public MassMessageItemViewModel(MassMessageViewModel viewModel, MessageExtra messageEntity, long time) {
        super(viewModel);
        messageEntityObservableField.set(messageEntity);
        position.set(viewModel.getItemPosition(this));
        this.time.set(time);
    }

    //开始播放音频
    public void playAudio(View v, AudioPlayType audioPlayType) {
        // The clicked view must contain the audio animation ImageView, and that view's drawable
        // must be an AnimationDrawable; otherwise the lookup or the cast fails.
        ImageView view = v.findViewById(R.id.message_single_item_audio_anim);
        AnimationDrawable animationDrawable = (AnimationDrawable) view.getDrawable();
        downLoadAudio(animationDrawable, audioPlayType);
    }

    private void downLoadAudio(AnimationDrawable animationDrawable, AudioPlayType audioPlayType) {
        // The subscription is added to the parent's subscriptions. Each downloaded file is passed
        // to the parent with the play type and drawable. A failure prints the stack trace and
        // shows a toast.
        KitDownLoader.downLoadAudio(new Gson().fromJson(messageEntityObservableField.get().getContent(), MessageBodyAudio.class), new Observer<File>() {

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
                e.printStackTrace();
                viewModel.showErrorToast("语音下载失败");
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Returns the parent's single flag, so changing it affects every row at once.
     */
    public ObservableBoolean isShowMessageTime() {
        return viewModel.showMessageTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MassMessageItemViewModel itemViewModel = (MassMessageItemViewModel) o;
        // The login id is compared by value and the message id with Objects.equals, so two null
        // message ids still match.
        return messageEntityObservableField.get().getLoginId() == itemViewModel.messageEntityObservableField.get().getLoginId() &&
                Objects.equals(messageEntityObservableField.get().getMessageId(), itemViewModel.messageEntityObservableField.get().getMessageId());
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal items always get equal hashes.
        return Objects.hash(messageEntityObservableField.get().getMessageId(), messageEntityObservableField.get().getLoginId());
    }
}
