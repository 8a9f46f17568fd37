/*
 * Base view model for one chat window, either with one user or with one group, chosen at
 * construction. It holds the observable list of message item view models and fills it in pages
 * from the local database through Rx queries that run on the IO thread and deliver on the main
 * thread; each non-empty batch goes to an abstract hook, so subclasses decide where the items go.
 * Every database and API call reads roomIdObservable and isGroupObservable, so init must run
 * before any load. Sending, withdrawing, deleting, forwarding, progress updates and draft handling
 * all find list items by message id through indexMessage. UI-side effects go through the optional
 * MessageStateListener, which should be set before init so the saved draft can be shown.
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
import androidx.databinding.ObservableLong;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.lanbevan.message.KitAudioPlayer;
import com.lanbevan.message.bean.AudioPlayType;
import com.lanbevan.message.bean.ForwardMessageType;
import com.lanbevan.message.provider.MessageProvider;
import com.wind.imlib.WindClient;
import com.wind.imlib.api.KitApiClient;
import com.wind.imlib.api.request.ApiCollectCustomEmotionRequest;
import com.wind.imlib.api.request.ApiGroupMessageWithDrawRequest;
import com.wind.imlib.api.request.ApiUserMessageWithdrawRequest;
import com.wind.imlib.bean.Optional;
import com.wind.imlib.builder.MessageBodyBuilder;
import com.wind.imlib.connect.TokenManager;
import com.wind.imlib.connect.http.callback.ApiFileUploadCallback;
import com.wind.imlib.connect.http.callback.ApiObserver;
import com.wind.imlib.connect.http.error.ApiException;
import com.wind.imlib.db.dao.impl.MessageDaoRxImpl;
import com.wind.imlib.db.entity.MessageEntity;
import com.wind.imlib.db.entity.MessageExtra;
import com.wind.imlib.dispatcher.KitMessageSendDispatcher;
import com.wind.imlib.protocol.MessageBody;
import com.wind.imlib.protocol.MessageBodyCard;
import com.wind.imlib.protocol.MessageBodyImage;
import com.wind.imlib.protocol.MessageBodyReply;
import com.wind.imlib.protocol.MessageBodyText;
import com.wind.imlib.protocol.MessageBodyVideo;
import com.wind.imlib.protocol.MessageBodyZip;
import com.wind.imlib.protocol.MessageType;
import com.wind.imlib.protocol.event.GroupMessageRevertEvent;
import com.wind.imlib.protocol.event.UserMessageRevertEvent;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;

import io.reactivex.CompletableObserver;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import timber.log.Timber;

/**
 * 聊天窗口基类
 */
public abstract class MessageViewModel<T extends MessageItemViewModel> extends BaseViewModel {

    /**
     * Two taps on the chat area less than this many milliseconds apart count as a double tap.
     */
    private static final long DOUBLE_TIME = 1000;

    /**
     * Items on screen, updated in place on the main thread by load hooks, deletes and row
     * refreshes; getHistoryMessage and getNewMessage both take the item at index 0 as their
     * database anchor.
     */
    public ObservableList<T> messageDataObservable = new ObservableArrayList<>();
    /**
     * True while the list is in multi-select mode; set by a multi long click and cleared by
     * resumeSelect.
     */
    public ObservableBoolean messageMultiSelect = new ObservableBoolean(false);
    /**
     * Group id for group chats, otherwise the other user's id: withdraw requests send it as group
     * id or target user id, and user revert events are matched against it.
     */
    public ObservableLong roomIdObservable = new ObservableLong(0);
    public ObservableBoolean isGroupObservable = new ObservableBoolean(false);
    public ObservableInt bottomFloatStatus = new ObservableInt(0);
    /**
     * Text input bound to the view; cleared after each text send.
     */
    public ObservableField<String> textContent = new ObservableField<>("");
    /**
     * Message being replied to; sendTextMessage consumes it and sets it back to null, so only the
     * next text message becomes a reply.
     */
    public ObservableField<MessageExtra> replyMessageObservableField = new ObservableField<>();

    /**
     * May be null; every use in this class is guarded by a null check.
     */
    MessageStateListener messageStateListener;

    protected volatile long time = 0;

    /**
     * Toggled by a double tap on the chat area in onParentClick.
     */
    public ObservableBoolean showMessageTime = new ObservableBoolean(false);

    /**
     * Set once a history query returns nothing older than the anchor, after which
     * getHistoryMessage stops querying; nothing in this class sets it back to false.
     */
    private volatile boolean isLoadFurthest = false;

    /**
     * 上次点击时间
     */
    private long lastClickTime = 0;

    /**
     * The chat kind is fixed here; only the room id is set later, in init.
     */
    MessageViewModel(@NonNull Application application, boolean isGroup) {
        super(application);
        isGroupObservable.set(isGroup);
    }

    /**
     * The room id must be stored before any query because every DAO call reads it. A messageDBId
     * of 0 opens the chat at its newest messages; any other value loads from that database id
     * forward with isScroll false, so the results are shown directly instead of behind a
     * new-message indicator. The draft is requested first, but its result arrives asynchronously.
     */
    public void init(long id, int messageDBId) {
        roomIdObservable.set(id);
        initMessageNote();
        if (messageDBId == 0) {
            initMessage();
        } else {
            this.loadMessageStartMessageDBId(messageDBId, false);
        }
    }

    /**
     * 初始化聊天窗口
     * 从本地数据库拿最新的消息。
     *
     */
    void initMessage() {
        // Reads the newest stored messages for this room. An empty result leaves the list
        // untouched and never calls onLoadMessageSuccess; errors are ignored, so a failed read
        // simply shows nothing.
        MessageDaoRxImpl.getLastMessageRx(roomIdObservable.get(), isGroupObservable.get())
                .subscribeOn(Schedulers.io()) // 被观察者执行在IO线程
                .unsubscribeOn(Schedulers.io()) //解除订阅在IO线程
                .observeOn(AndroidSchedulers.mainThread()) //观察者执行在主线程
                .subscribe(new SingleObserver<List<MessageExtra>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registers the subscription with the base view model rather than keeping
                        // the Disposable here.
                        addSubscribe(d);
                    }

                    @Override
                    public void onSuccess(List<MessageExtra> messageExtras) {
                        if (messageExtras.isEmpty()) {
                            return;
                        }
                        onLoadMessageSuccess(messageExtras);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * 获取聊天的历史信息
     */
    public void getHistoryMessage() {
        // Once the furthest message has been reached, scrolling to the top makes no more database
        // calls.
        if (isLoadFurthest) {
            return;
        }

        // Needs a non-empty list: get(0) on an empty ObservableArrayList throws
        // IndexOutOfBoundsException, so this is meant to be called only after a first page is
        // shown.
        MessageExtra messageExtra = messageDataObservable.get(0).getMessageExtra();

        // An item without a MessageExtra has no database id to page from, so the request is
        // dropped rather than guessed.
        if (messageExtra == null) {
            return;
        }

        loadMessageEndMessageDBId(messageExtra.getId());
    }

    /**
     * 加载最后限定位置的消息
     *
     * @param messageDbId
     */
    private void loadMessageEndMessageDBId(int messageDbId) {
        // The offset query can return the anchor row itself, so a result made only of the anchor
        // means there is nothing older.
        MessageDaoRxImpl.getLastMessageOffsetRx(roomIdObservable.get(), isGroupObservable.get(), messageDbId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<MessageExtra>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSuccess(List<MessageExtra> messageExtras) {
                        // Example: with anchor id 40, a result of [40] or an empty list marks the
                        // history as fully loaded; [31..40] goes to onLoadHistoryMessageSuccess,
                        // including the anchor, and the subclass is left to handle the overlap.
                        if (messageExtras.isEmpty() || (messageExtras.size() == 1 && messageExtras.get(0).getId() == messageDbId)) {
                            isLoadFurthest = true;
                            return;
                        }

                        onLoadHistoryMessageSuccess(messageExtras);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * 获取新消息
     *
     * @param isScroll true 有新消息 显示按钮 false:有新消息直接加入消息里
     */
    public void getNewMessage(boolean isScroll) {
        //如果当前已经为空 则直接拉取最新的数据
        int messageDbId = 0;
        // With an empty list the anchor stays 0, asking the DAO for messages from the start of the
        // new-message range instead of after a shown item.
        if (!messageDataObservable.isEmpty()) {
            MessageExtra messageExtra = messageDataObservable.get(0).getMessageExtra();
            // An anchor item without a MessageExtra aborts the refresh rather than reloading from
            // 0 and duplicating what is shown.
            if (messageExtra == null) {
                return;
            }
            // The anchor is the database row id, not the string message id used everywhere else in
            // this class.
            messageDbId = messageExtra.getId();
        }
        this.loadMessageStartMessageDBId(messageDbId, isScroll);
    }

    /**
     * 加载最近消息
     *
     * @param messageDbId 在消息队列里面的ID
     * @param isScroll    true 获取最近消息之后的消息，显示小圆点  false 直接显示获取的最近的消息
     */
    private void loadMessageStartMessageDBId(int messageDbId, boolean isScroll) {
        // Shared by init with a given database id and by getNewMessage. Errors are ignored, so a
        // failed read leaves the list as it was.
        MessageDaoRxImpl.getNewMessageRx(roomIdObservable.get(), isGroupObservable.get(), messageDbId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<MessageExtra>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSuccess(List<MessageExtra> messageExtras) {
                        // Nothing after the anchor, which is already shown (a chat opened at its newest
                        // message shows it): nothing to add, and older history stays loadable.
                        if (messageExtras.isEmpty() || (messageExtras.size() == 1 && messageExtras.get(0).getId() == messageDbId && !messageDataObservable.isEmpty())) {
                            return;
                        }
                        // isScroll is passed through unchanged; the subclass decides whether to
                        // append directly or only signal that new messages exist.
                        onLoadNewMessageSuccess(messageExtras, isScroll);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }


    /**
     * 当数据库中的消息更新的时候会更新UI中的数据
     * <p>
     * 获取更新后，到消息列表里面找到需要更新的那个消息，然后更新状态
     *
     * @param messageId 更新此消息
     */
    public void updateMessageItem(String messageId) {
        // Re-reads one stored row after the database changed and swaps it into the matching item.
        // The index is looked up only when the row arrives, so it reflects the list at that
        // moment; a message no longer in the list is ignored.
        MessageDaoRxImpl.getMessageRx(messageId, roomIdObservable.get(), isGroupObservable.get())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<MessageExtra>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSuccess(MessageExtra messageExtra) {
                        Timber.i("更新Message：%s", messageExtra);
                        int i = indexMessage(messageId);
                        Timber.i("更新Message：%s", i);
                        if (i != -1) {
                            messageDataObservable.get(i).setMessageExtra(messageExtra);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * @param messageIds 更新这些IDS
     */
    public void updateMessageItem(@NonNull List<String> messageIds) {
        Timber.i("更新Message：%s", messageIds);
        // Batch form of the single-id refresh. Each returned row is matched on its own, so rows
        // for messages not on screen are skipped without affecting the rest.
        MessageDaoRxImpl.getMessagesRx(messageIds, roomIdObservable.get(), isGroupObservable.get())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<MessageExtra>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<MessageExtra> messageExtras) {
                        for (MessageExtra messageExtra : messageExtras) {
                            int i = indexMessage(messageExtra.getMessageId());
                            Timber.i("更新Message：%s", i);
                            if (i != -1) {
                                messageDataObservable.get(i).setMessageExtra(messageExtra);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * 发送文字信息
     *
     * @param textMessageBody 文字内容实体类
     */
    public void sendTextMessage(MessageBodyText textMessageBody) {

        // The reply target is read before the send, so a reply chosen while typing applies to this
        // message.
        MessageExtra replyMessage = replyMessageObservableField.get();

        //消息回复
        if (replyMessage != null) {
            // Wraps the typed text and its mentions together with the quoted message's content, id
            // and sender name, so the receiver can show the quote without loading the original
            // message.
            MessageBodyReply messageBodyReply = MessageBodyReply.MessageBodyReplyBuilder.aMessageBodyReply()
                    .withContent(textMessageBody.getContent())
                    .withAt(textMessageBody.getAt())
                    .withReplyMessageContent(MessageBodyBuilder.getMessageContent(replyMessage))
                    .withReplyMessageId(replyMessage.getMessageId())
                    .withReplyMessageUserName(replyMessage.getName())
                    .build();
            // Cleared before sending so a second tap on send does not reply again.
            replyMessageObservableField.set(null);
            sendMessage(messageBodyReply);
        } else {
            sendMessage(textMessageBody);
        }
        // The input is cleared on both paths, whether the message went out as a reply or as plain
        // text.
        textContent.set("");
    }

    /**
     * 发送图片消息
     *
     * @param bodyImage 图片实体类
     */
    public void sendImageMessage(MessageBodyImage bodyImage) {
        sendMessage(bodyImage);
    }

    /**
     * 发送视频消息
     *
     * @param video 视频实体类
     */
    public void sendVideoMessage(MessageBody video) {
        sendMessage(video);
    }

    /**
     * 发送消息
     *
     */
    protected void sendMessage(MessageBody messageBody) {
        // Builds the local outgoing entity: state 0, sender and login both the current user, room
        // and target both the room id, reply id "empty", and a client-made id "A-" plus a random
        // UUID. Progress updates are matched against that id, so it must stay unique for each
        // send.
        MessageEntity messageEntity = MessageEntity.MessageEntityBuilder.aMessageEntity()
                .withContent(messageBody)
                .withTime(System.currentTimeMillis())
                .withState(0)
                .withType(messageBody.getMessageType())
                .withFromId(TokenManager.getUserId())
                .withLoginId(TokenManager.getUserId())
                .withMessageId("A-" + UUID.randomUUID().toString())
                .withRoomId(roomIdObservable.get())
                .withReplyMessageId("empty")
                .withRead(false)
                .withIsGroup(isGroupObservable.get())
                .withToId(roomIdObservable.get())
                .build();

        // The client reports upload progress through this callback; errors and success are not
        // handled here, so any state change of the item has to come from a later row refresh.
        WindClient.getInstance().sendMessage(messageEntity, new ApiFileUploadCallback() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onProgress(int progress, String messageId) {
                // Progress for a message that is not in the list is dropped by setProgress.
                setProgress(messageId, progress);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onSuccess(Object o) {

            }
        });
    }

    /**
     * 重新发送消息
     *
     * @param messageExtra
     */
    public void retrySendMessage(MessageExtra messageExtra) {
        // Re-sends an existing stored message with the same progress handling as sendMessage, so
        // the progress bar of the existing item is reused.
        WindClient.getInstance().retrySendMessage(messageExtra, new ApiFileUploadCallback() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onProgress(int progress, String messageId) {
                setProgress(messageId, progress);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onSuccess(Object o) {

            }
        });
    }

    /**
     * 消息撤回
     *
     * @param messageId 消息ID
     */
    public void messageWithDraw(String messageId) {
        // Withdrawal goes to the server only; the list is not changed here. A group request
        // carries the room id as group id, a user request as the target user id.
        if (isGroupObservable.get()) {
            KitApiClient.withdrawGroupMessage(
                    ApiGroupMessageWithDrawRequest.ApiGroupMessageWithDrawRequestBuilder
                            .anApiGroupMessageWithDrawRequest()
                            .withGroupId(roomIdObservable.get())
                            .withMessageId(messageId)
                            .build(), new Observer<Optional<String>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            addSubscribe(d);
                        }

                        @Override
                        public void onNext(Optional<String> stringOptional) {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Only ApiException failures produce a toast, using its display
                            // message; any other error is silent.
                            if (e instanceof ApiException) {
                                showErrorToast(((ApiException) e).getDisplayMessage());
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            KitApiClient.withdrawUserMessage(
                    ApiUserMessageWithdrawRequest.ApiUserMessageWithdrawRequestBuilder
                            .anApiUserMessageWithdrawRequest()
                            .withToUserId(roomIdObservable.get())
                            .withMessageId(messageId)
                            .build(), new Observer<Optional<String>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            addSubscribe(d);
                        }

                        @Override
                        public void onNext(Optional<String> stringOptional) {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Same error rule as the group branch: only ApiException errors are
                            // shown to the user.
                            if (e instanceof ApiException) {
                                showErrorToast(((ApiException) e).getDisplayMessage());
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * 消息撤回
     *
     * @param event 撤回事件
     */
    public void messageWithDrawUpdate(UserMessageRevertEvent event) {
        // Applies a user withdrawal event to the list if it concerns this chat and the message is
        // on screen.
        String messageId = event.getMessageId();

        // Picks the other party of the event. Example: current user 7, event from 9 to 7 gives 9;
        // event from 7 to 9 also gives 9. Both directions therefore match the chat whose room id
        // is 9.
        long id = TokenManager.getUserId() == event.getToId() ? event.getFromId() : event.getToId();

        if (roomIdObservable.get() != id) {
            return;
        }

        // A message that is not loaded is skipped without a database read; it will be read in its
        // new state whenever its page is loaded.
        int position = indexMessage(messageId);

        if (position == -1) {
            return;
        }

        // The stored row is read again rather than edited from the event, so the item shows
        // whatever the database now holds for it.
        MessageDaoRxImpl.getMessageRx(messageId, roomIdObservable.get(), isGroupObservable.get())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<MessageExtra>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSuccess(MessageExtra messageExtra) {
                        // Found again at its current index, as the list may have changed meanwhile.
                        int i = indexMessage(messageId);
                        if (i != -1) {
                            messageDataObservable.get(i).setMessageExtra(messageExtra);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * 消息撤回
     *
     * @param event 撤回事件
     */
    public void messageWithDrawUpdate(GroupMessageRevertEvent event) {
        // Unlike the user variant, no room id comparison is made: finding the message id in this
        // list is the only check.
        String messageId = event.getMessageId();
        int position = indexMessage(messageId);
        if (position == -1) {
            return;
        }

        MessageDaoRxImpl.getMessageRx(messageId, roomIdObservable.get(), isGroupObservable.get())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<MessageExtra>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSuccess(MessageExtra messageExtra) {
                        // Found again at its current index, as the list may have changed meanwhile.
                        int i = indexMessage(messageId);
                        if (i != -1) {
                            messageDataObservable.get(i).setMessageExtra(messageExtra);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * 转发或删除消息
     */
    void sendMultiSelectMessage(ForwardMessageType type) {

        // Collects the ids of checked items in list order; checked items without a MessageExtra
        // are left out.
        ArrayList<String> messageIds = new ArrayList<>();

        for (MessageItemViewModel messageItemViewModel : messageDataObservable) {
            if (!messageItemViewModel.isSelect.get()) {
                continue;
            }
            MessageExtra messageExtra = messageItemViewModel.getMessageExtra();
            if (messageExtra == null) {
                continue;
            }
            messageIds.add(messageExtra.getMessageId());
        }

        // DELETE is handled here; every other type is passed to the listener with the collected
        // ids, and nothing happens when no listener is set.
        if (type == ForwardMessageType.DELETE) {
            deleteMessages(messageIds);
        } else if (messageStateListener != null) {
            this.messageStateListener.onMultiMessageForward(type, messageIds);
        }
    }

    private void deleteMessages(ArrayList<String> messageIds) {
        // Deletes the stored rows first and removes the items only after the delete completes, so
        // a failed delete leaves the list unchanged.
        MessageDaoRxImpl.deleteMessageArrayRx(isGroupObservable.get(), roomIdObservable.get(), messageIds)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                        // Multi-select is ended and all checks cleared as soon as the delete
                        // starts, not when it finishes.
                        resumeSelect();
                    }

                    @Override
                    public void onComplete() {
                        // An iterator is used so items can be removed in place while walking the
                        // list; messageIds.contains is a linear search, so the cost grows with
                        // items times ids.
                        Iterator<T> iterator = messageDataObservable.iterator();
                        while (iterator.hasNext()) {
                            T messageItemViewModel = iterator.next();
                            // Items without a MessageExtra are passed over, as in indexMessage.
                            if (messageItemViewModel.getMessageExtra() != null && messageIds.contains(messageItemViewModel.getMessageExtra().getMessageId())) {
                                iterator.remove();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * 消息删除
     *
     * @param messageId 消息ID
     */
    public void deleteMessage(String messageId) {

        // A message that is not on screen is not deleted from the database by this method.
        int position = indexMessage(messageId);

        if (position == -1) {
            return;
        }

        MessageDaoRxImpl.deleteMessageRx(isGroupObservable.get(), roomIdObservable.get(), messageId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onComplete() {
                        // Found again at its current index, as the list may have changed meanwhile.
                        int i = indexMessage(messageId);
                        if (i != -1) {
                            // Removing by index fires the list's change notification, so the view
                            // drops the row.
                            messageDataObservable.remove(i);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * 消息删除，仅仅是在Ui界面进行删除处理
     *
     * @param messageId 消息ID
     */
    public void deleteMessageInUI(String messageId) {
        // Removes only the on-screen item; the stored row is left as it is.
        int position = indexMessage(messageId);

        if (position == -1) {
            return;
        }

        messageDataObservable.remove(position);
    }

    /**
     * 消息发送进度显示
     *
     * @param messageId 当前更新的消息ID
     * @param progress  已完成百分比
     */
    private void setProgress(String messageId, int progress) {
        // Finds the item by message id each time, because the list may change between progress
        // callbacks.
        int i = indexMessage(messageId);
        if (i == -1) {
            return;
        }

        // The value is set on the item's own observable field, so only that row redraws.
        messageDataObservable.get(i).progress.set(progress);
    }

    /**
     * 判断是否含有当前消息
     *
     * @param messageId 判断的消息ID
     * @return 当前消息存在的位置
     */
    private int indexMessage(String messageId) {

        // Linear scan that returns the first item whose message id matches, or -1 when none does.
        // Items without a MessageExtra are passed over and never match.
        for (int i = 0; i < messageDataObservable.size(); i++) {
            MessageExtra messageExtra = messageDataObservable.get(i).getMessageExtra();
            if (messageExtra != null) {
                if (messageExtra.getMessageId().equals(messageId)) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * @param messageExtra 如果是图片类型 收藏到表情库
     */
    public void collectImage(MessageExtra messageExtra) {

        // Only image messages can be collected as custom emotions; any other type returns without
        // a request.
        if (messageExtra.getMessageType() != MessageType.Image) {
            return;
        }

        // The image's path, size and original flag are taken from the JSON content of the message.
        MessageBodyImage messageBodyImage = new Gson().fromJson(messageExtra.getContent(), MessageBodyImage.class);

        KitApiClient.collectCustomEmotion(
                ApiCollectCustomEmotionRequest.ApiCollectCustomEmotionRequestBuilder.anApiCollectCustomEmotionRequest()
                        .withImagePath(messageBodyImage.getImagePath())
                        .withHeight(messageBodyImage.getHeight())
                        .withWidth(messageBodyImage.getWidth())
                        .withOriginal(messageBodyImage.getOriginal())
                        .build(), new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onComplete() {
                        // The toast confirms the server accepted the emotion; no local emotion
                        // list is updated here.
                        showSuccessToast("收藏成功");
                    }

                    @Override
                    public void onError(Throwable e) {

                        if (e instanceof ApiException) {
                            // Non-API errors are not reported to the user.
                            showErrorToast(((ApiException) e).getDisplayMessage());
                        }
                    }
                });
    }

    /*
          读取本地存储的NOTE消息
         */
    private void initMessageNote() {

        // Loads the room's saved draft, stored as a text message, and parses its content into a
        // text body for the listener. The listener is checked only when the result arrives, so if
        // it is still unset then the draft is dropped; errors are ignored.
        MessageDaoRxImpl.getMessageNote(isGroupObservable.get(), roomIdObservable.get())
                .map(messageEntity -> new Gson().fromJson(messageEntity.getContent(), MessageBodyText.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<MessageBodyText>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSuccess(MessageBodyText messageBodyText) {
                        if (messageStateListener != null) {
                            messageStateListener.showNoteMessage(messageBodyText);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * 清空当前的note消息
     */
    public void clearNoteMessage() {
        try {
            // blockingAwait runs the delete on the calling thread and waits for it to finish; any
            // exception is printed instead of thrown.
            MessageDaoRxImpl.clearNoteMessage(isGroupObservable.get(), roomIdObservable.get()).blockingAwait();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存新的Note消息
     */
    public void saveNoteMessage(MessageBodyText messageBodyText) {
        try {
            // Mentions are cleared on the caller's own body before saving, so the stored draft
            // keeps only the text.
            messageBodyText.getAt().clear();
            // The draft is stored as a message with state -1 and id "A-U-" plus the room id, so
            // each room has a single draft id (room 42 gives "A-U-42") and insertOrUpdate replaces
            // the previous draft. The call blocks until the write is done.
            MessageDaoRxImpl.insertOrUpdateMessageRx(MessageEntity.MessageEntityBuilder.aMessageEntity()
                    .withContent(messageBodyText)
                    .withTime(System.currentTimeMillis())
                    .withState(-1)
                    .withType(messageBodyText.getMessageType())
                    .withFromId(TokenManager.getUserId())
                    .withLoginId(TokenManager.getUserId())
                    .withMessageId("A-U-" + roomIdObservable.get())
                    .withRoomId(roomIdObservable.get())
                    .withRead(false)
                    .withIsGroup(isGroupObservable.get())
                    .withReplyMessageId("empty")
                    .withToId(roomIdObservable.get())
                    .build()).blockingAwait();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playAudio(File file, AudioPlayType playType, AnimationDrawable drawable) {
        // Passes the file's path, play type and animation drawable to the shared audio player,
        // which is stopped when this view model is cleared.
        KitAudioPlayer.getInstance().play(file.getPath(), playType, drawable);
    }

    /**
     * 跳转视频播放界面
     */
    public void openVideoPlayer(View view, String videoPath) {
        // Navigation is left to the listener; without one the tap does nothing.
        if (messageStateListener != null) {
            this.messageStateListener.openVideoPlayer(view, videoPath);
        }
    }

    /**
     * 打开用户名片
     */
    public void openUserCard(MessageExtra messageExtra) {
        // The card's user id is read from the message's JSON content and passed as "uid" to the
        // profile route.
        MessageBodyCard messageBodyCard = new Gson().fromJson(messageExtra.getContent(), MessageBodyCard.class);
        ARouter.getInstance().build("/v9/user/profile")
                .withLong("uid", messageBodyCard.getUserId())
                .navigation();
    }

    /**
     * Ends multi-select and unchecks every loaded item, so a later selection starts empty.
     */
    public void resumeSelect() {
        messageMultiSelect.set(false);
        for (MessageItemViewModel messageItemViewModel : messageDataObservable) {
            messageItemViewModel.isSelect.set(false);
        }
    }

    public void onItemMultiLongClick() {
        messageMultiSelect.set(true);
    }

    /**
     * 主类的点击，对屏幕进行点击的显示和隐藏
     */
    public void onParentClick() {
        // Two taps less than DOUBLE_TIME apart toggle the time display. Resetting lastClickTime to
        // 0 makes the next tap start a new pair. Example: taps at 10000 and 10600 ms differ by
        // 600, which toggles; a tap at 11000 is then 11000 ms after 0 and counts as a single tap.
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastClickTime < DOUBLE_TIME) {
            this.showMessageTime.set(!showMessageTime.get());
            lastClickTime = 0;
            return;
        }
        // A single tap, including the first tap of a double tap, records its time and asks the
        // listener to hide the keyboard.
        lastClickTime = nowTime;
        if (messageStateListener != null) {
            messageStateListener.onKeyBoardHide();
        }
    }

    public void sendForwardMessage(ForwardMessageType type, long userId, boolean isGroup, String title, ArrayList<String> messageIds) {
        // Reads the chosen messages in ascending order, then builds the entities to send on the IO
        // thread. FOREACH forwards each message separately as copies addressed to the target;
        // every other type sends one merged record that carries the ids and the title.
        MessageDaoRxImpl.getMessageRxAsc(messageIds)
                .map(messageEntities -> {
                    if (type == ForwardMessageType.FOREACH) {
                        List<MessageEntity> copiedEntities = MessageProvider.copyMessageEntities(messageEntities, userId, isGroup);
                        // More than one copy is sent as it is; with exactly one copy, only a
                        // merged-record message is rebuilt below.
                        if (copiedEntities != null && copiedEntities.size() > 0) {
                            if (copiedEntities.size() > 1) {
                                return copiedEntities;
                            }
                            if (copiedEntities.get(0).getMessageType() == MessageType.ZipMessage) {
                                // The rebuilt message takes its zip body from the source message's
                                // content and gets a fresh "A-" id, the current user as sender,
                                // and the target as room and recipient, with "[聊天记录]" as its
                                // display text.
                                MessageBodyZip messageBodyZip = new Gson().fromJson(messageEntities.get(0).getContent(), MessageBodyZip.class);
                                return Collections.singletonList(MessageEntity.MessageEntityBuilder.aMessageEntity()
                                        .withContent(messageBodyZip)
                                        .withTime(System.currentTimeMillis())
                                        .withState(0)
                                        .withType(messageBodyZip.getMessageType())
                                        .withFromId(TokenManager.getUserId())
                                        .withLoginId(TokenManager.getUserId())
                                        .withMessageId("A-" + UUID.randomUUID().toString())
                                        .withRoomId(userId)
                                        .withReplyMessageId("empty")
                                        .withMessageShow("[聊天记录]")
                                        .withRead(false)
                                        .withIsGroup(isGroup)
                                        .withToId(userId)
                                        .build());
                            }
                        } else {
                            //这有点极端，查找了然后查找不到了
                            return copiedEntities;
                        }
                        // A single copy of any type other than a merged record is sent as the copy
                        // itself.
                        return copiedEntities;
                    } else {
                        // The merged record holds only the message ids and the title, not the
                        // message contents.
                        MessageBodyZip messageBodyZip = new MessageBodyZip();
                        messageBodyZip.setMessageIds(messageIds);
                        messageBodyZip.setTitle(title);
                        return Collections.singletonList(MessageEntity.MessageEntityBuilder.aMessageEntity()
                                .withContent(messageBodyZip)
                                .withTime(System.currentTimeMillis())
                                .withState(0)
                                .withType(messageBodyZip.getMessageType())
                                .withFromId(TokenManager.getUserId())
                                .withLoginId(TokenManager.getUserId())
                                .withMessageId("A-" + UUID.randomUUID().toString())
                                .withRoomId(userId)
                                .withReplyMessageId("empty")
                                .withMessageShow("[聊天记录]")
                                .withRead(false)
                                .withIsGroup(isGroup)
                                .withToId(userId)
                                .build());
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<MessageEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSuccess(List<MessageEntity> messageEntities) {
                        // Delivered on the main thread, which the dialog and toast calls in
                        // sendMessages rely on.
                        sendMessages(messageEntities, isGroup);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    private void sendMessages(List<MessageEntity> messageEntities, boolean isGroup) {
        // The target's group flag, not this chat's, selects the dispatcher, so forwards can cross
        // between user and group chats.
        if (isGroup) {
            KitMessageSendDispatcher.sendGMessages(messageEntities, new ApiObserver<String>() {
                @Override
                public void onSubscribe(Disposable d) {
                    addSubscribe(d);
                    // The progress dialog opens when sending starts; each successful emission
                    // shows a toast and closes it.
                    showDialog();
                }

                @Override
                public void onNext(String s) {
                    showSuccessToast("发送成功");
                    dissmissDialog();
                }

                @Override
                public void onApiError(ApiException e) {
                    // An API error shows its display message.
                    showErrorToast(e.getDisplayMessage());
                }

                @Override
                public void onApiComplete() {
                    // Completion closes the dialog again.
                    dissmissDialog();
                }
            });
        } else {
            KitMessageSendDispatcher.sendMessages(messageEntities, new ApiObserver<String>() {
                @Override
                public void onSubscribe(Disposable d) {
                    addSubscribe(d);
                    showDialog();
                }

                @Override
                public void onNext(String s) {
                    showSuccessToast("发送成功");
                    dissmissDialog();
                }

                @Override
                public void onApiError(ApiException e) {
                    showErrorToast(e.getDisplayMessage());
                }

                @Override
                public void onApiComplete() {
                    dissmissDialog();
                }
            });
        }
    }

    /**
     * Should be called before init so the draft loaded by initMessageNote has somewhere to go.
     */
    public void setMessageStateListener(MessageStateListener messageStateListener) {
        this.messageStateListener = messageStateListener;
    }

    /**
     * The audio player is shared, so playback is stopped when the chat's view model is destroyed.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        //销毁的时候停止播放
        KitAudioPlayer.getInstance().stopPlaying();
    }

    /**
     * 成功读取到本地最新的消息
     *
     * @param messageExtras
     */
    public abstract void onLoadMessageSuccess(List<MessageExtra> messageExtras);

    /**
     * 成功加载新的消息
     *
     * @param messageExtras
     */
    public abstract void onLoadNewMessageSuccess(List<MessageExtra> messageExtras, boolean isScroll);

    /**
     * 成功加载历史消息
     *
     * @param messageExtras
     */
    public abstract void onLoadHistoryMessageSuccess(List<MessageExtra> messageExtras);

    /**
     * Activity 需要 MessageViewModel 的 State监听
     */
    public interface MessageStateListener {

        void onTextSend();

        void appendTextMessage(MessageBodyText bodyText);

        void scrollToPosition(int position);

        void smoothScrollToPosition(int position);

        /**
         * Receives the tapped view and the video path from openVideoPlayer.
         */
        void openVideoPlayer(View view, String videoPath);

        /**
         * Receives the checked message ids in list order for every multi-select type except
         * DELETE.
         */
        void onMultiMessageForward(ForwardMessageType type, ArrayList<String> messageIds);

        /**
         * Receives the room's saved draft from initMessageNote, on the main thread.
         */
        void showNoteMessage(MessageBodyText bodyText);

        /**
         * Called on each tap of the chat area, including the first tap of a double tap.
         */
        void onKeyBoardHide();
    }
}
