/*
 * Runs a mass send. initData turns the chosen friend groups into a flat list of receiver uids and
 * a title. Each send builds one local MessageExtra and adds it as a row, then hands it to
 * retrySendMessage. That method copies the message once per receiver and sends all copies as a
 * single batch. The batch's outcome is written into the message's state, and setState redraws the
 * row holding that same object. View actions such as scrolling, media clicks and long presses go
 * through the MessageItemClickCallable.
 */
package com.lanbevan.message.vm;

import android.app.Application;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.lanbevan.message.BR;
import com.lanbevan.message.KitAudioPlayer;
import com.lanbevan.message.R;
import com.lanbevan.message.bean.AudioPlayType;
import com.lanbevan.message.provider.MessageProvider;
import com.lanbevan.message.ui.pop.MessageBottomPop.MessageBottomItemType;
import com.wind.imlib.api.KitApiClient;
import com.wind.imlib.api.request.ApiCollectCustomEmotionRequest;
import com.wind.imlib.connect.TokenManager;
import com.wind.imlib.connect.http.callback.ApiObserver;
import com.wind.imlib.connect.http.error.ApiException;
import com.wind.imlib.db.dao.impl.UserDaoImpl;
import com.wind.imlib.db.entity.MessageEntity;
import com.wind.imlib.db.entity.MessageExtra;
import com.wind.imlib.db.inner.FriendExtra;
import com.wind.imlib.dispatcher.KitMessageSendDispatcher;
import com.wind.imlib.protocol.MessageBody;
import com.wind.imlib.protocol.MessageBodyCard;
import com.wind.imlib.protocol.MessageBodyImage;
import com.wind.imlib.protocol.MessageBodyText;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * A mass message: what the user sends here goes to each friend of the friend groups picked (data, their ids; 0 the
 * default group), as a message of its own in the friend's chat. The rows show what was sent here, and whether it
 * reached them all.
 */
public class MassMessageViewModel extends BaseViewModel {
    /**
     * Shared to serialize outgoing bodies and to parse image content in collectImage.
     */
    private static final Gson GSON = new Gson();
    public ObservableList<MassMessageItemViewModel> observableList = new ObservableArrayList<>();
    public ItemBinding<MassMessageItemViewModel> itemBinding = ItemBinding.of(BR.MassMessageItemVM, R.layout.adapter_item_message_mass);
    public ObservableBoolean showMessageTime = new ObservableBoolean(false);
    public ObservableInt bottomFloatStatus = new ObservableInt(0);
    public ObservableField<String> textContent = new ObservableField<>("");
    public ObservableField<String> title = new ObservableField<>("");
    /**
     * Stays empty until initData's query finishes; retrySendMessage reads it afresh on every send
     * or retry.
     */
    private final List<Long> receivers = new ArrayList<>();
    private MessageItemClickCallable callable;

    public MassMessageViewModel(@NonNull Application application) {
        super(application);
    }

    public void initData(ArrayList<Integer> data) {
        // A null list counts as no groups. concatMap keeps the groups in order, and take(1) takes
        // each group's current friends so that the stream completes; toList waits for that
        // completion before emitting.
        addSubscribe(Observable.fromIterable(data == null ? Collections.<Integer>emptyList() : data)
                .concatMap(nid -> UserDaoImpl.getFriendGroupFriendsFriendInGroupRx(nid).take(1))
                .flatMapIterable(friends -> friends).map(FriendExtra::getUid).toList()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(uids -> {
                    receivers.addAll(uids);
                    // Example: groups holding 3 and 4 friends give 7 uids and the title "群发给7位好友".
                    title.set("群发给" + uids.size() + "位好友");
                }, e -> {
                }));
    }

    public void setMessageItemClickCallable(MessageItemClickCallable callable) {
        this.callable = callable;
    }

    public int getItemPosition(MassMessageItemViewModel item) {
        return observableList.indexOf(item);
    }

    public void onSendClick() {
        MessageBodyText text = new MessageBodyText();
        text.setContent(textContent.get());
        // Text that is empty or only whitespace is not sent, and the input is left as it is.
        if (!text.getContent().trim().isEmpty()) {
            sendMessage(text);
            textContent.set("");
        }
    }

    public void sendImageMessage(MessageBodyImage image) {
        sendMessage(image);
    }

    public void sendVideoMessage(MessageBody video) {
        sendMessage(video);
    }

    /**
     * Shows the message as the user's, and sends it to every receiver.
     */
    public void sendMessage(MessageBody body) {
        MessageExtra message = new MessageExtra();
        // The id is a random UUID with an "A-" prefix, made locally for the row.
        message.messageId = "A-" + UUID.randomUUID();
        // Both the login and the sender are the current user, so the row shows as the user's own.
        message.loginId = message.fromId = TokenManager.getUserId();
        message.type = body.getMessageType();
        message.content = GSON.toJson(body);
        message.time = System.currentTimeMillis();
        message.avatar = UserDaoImpl.getMine().getAvatar();
        // The row is added before sending, so it shows at once; onSubscribe then sets its state to
        // 0.
        observableList.add(new MassMessageItemViewModel(this, message, message.time));
        if (callable != null) {
            callable.smoothScrollToEnd();
        }
        retrySendMessage(message);
    }

    /**
     * Sends the message to every receiver, one message each; its row tells whether all were sent (state 1) or not (2).
     */
    public void retrySendMessage(MessageExtra message) {
        List<MessageEntity> messages = new ArrayList<>();
        // Each receiver gets its own copy of the same message. Example: 7 receivers give 7
        // entities in a single batch.
        for (long uid : receivers) {
            messages.addAll(MessageProvider.copyMessageEntities(Collections.singletonList(message), uid, false));
        }
        // One observer serves the whole batch. onSubscribe sets state 0, onNext sets 1 and an API
        // error sets 2 and shows a toast. Completion changes nothing, so the state stays at
        // whatever was set last.
        KitMessageSendDispatcher.sendMessages(messages, new ApiObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registering the disposable ties the request to this view model's lifetime.
                addSubscribe(d);
                setState(message, 0);
            }

            @Override
            public void onNext(String s) {
                setState(message, 1);
            }

            @Override
            public void onApiError(ApiException e) {
                setState(message, 2);
                showErrorToast(e.getDisplayMessage());
            }

            @Override
            public void onApiComplete() {
            }
        });
    }

    private void setState(MessageExtra message, int state) {
        message.state = state;
        // Rows are matched by identity (==), so only the row built from this very MessageExtra is
        // refreshed. notifyChange is needed because the field still holds the same object, so it
        // would not notify on its own.
        for (MassMessageItemViewModel item : observableList) {
            if (item.messageEntityObservableField.get() == message) {
                item.messageEntityObservableField.notifyChange();
            }
        }
    }

    public void collectImage(MessageExtra message) {
        // Expects an image message, since the content is parsed as MessageBodyImage.
        MessageBodyImage image = GSON.fromJson(message.getContent(), MessageBodyImage.class);
        KitApiClient.collectCustomEmotion(ApiCollectCustomEmotionRequest.ApiCollectCustomEmotionRequestBuilder.anApiCollectCustomEmotionRequest()
                .withImagePath(image.getImagePath()).withHeight(image.getHeight()).withWidth(image.getWidth()).withOriginal(image.getOriginal())
                .build(), new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onComplete() {
                showSuccessToast("收藏成功");
            }

            @Override
            public void onError(Throwable e) {
                showErrorToast(ApiException.of(e).getDisplayMessage());
            }
        });
    }

    public void onCardClick(MessageBodyCard card) {
        ARouter.getInstance().build("/v9/user/profile").withLong("uid", card.getUserId()).navigation();
    }

    public void onVideoClick(View view, String videoPath) {
        if (callable != null) {
            callable.onVideoClick(view, videoPath);
        }
    }

    public void onImageClick(View view, String imagePath) {
        if (callable != null) {
            callable.onImageClick(view, imagePath);
        }
    }

    public void onItemLongClick(View v, MassMessageItemViewModel item) {
        // The actions depend only on the message type; when there are none, no menu is offered.
        List<MessageBottomItemType> actions = ChatMessageViewModel.kindActions(item.messageEntityObservableField.get().getMessageType());
        if (callable != null && !actions.isEmpty()) {
            callable.onMessageLongClick(v, item, actions);
        }
    }

    public void playAudio(File file, AudioPlayType type, AnimationDrawable drawable) {
        KitAudioPlayer.getInstance().play(file.getPath(), type, drawable);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Stops any clip still playing so audio does not continue after the screen is gone.
        KitAudioPlayer.getInstance().stopPlaying();
    }

    public interface MessageItemClickCallable {
        void onVideoClick(View view, String videoPath);

        void onImageClick(View view, String imagePath);

        void scrollToEnd();

        void smoothScrollToEnd();

        void onMessageLongClick(View v, MassMessageItemViewModel item, List<MessageBottomItemType> items);
    }
}
