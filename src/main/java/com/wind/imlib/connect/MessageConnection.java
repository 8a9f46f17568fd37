package com.wind.imlib.connect;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.wind.imlib.api.KitApiClient;
import com.wind.imlib.api.MessageService;
import com.wind.imlib.bean.event.MessageInsertEvent;
import com.wind.imlib.bean.event.MessageStateEvent;
import com.wind.imlib.bean.event.RoomEvent;
import com.wind.imlib.connect.http.callback.ApiFileUploadCallback;
import com.wind.imlib.connect.http.error.ApiException;
import com.wind.imlib.connect.http.transformer.ApiResponseTransformer;
import com.wind.imlib.db.dao.impl.MessageDaoImpl;
import com.wind.imlib.db.entity.MessageEntity;
import com.wind.imlib.db.entity.MessageExtra;
import com.wind.imlib.db.manager.AtRoomManager;
import com.wind.imlib.protocol.MessageBodyText;
import com.wind.imlib.protocol.MessageType;
import com.wind.imlib.protocol.event.GroupMessageRevertEvent;
import com.wind.imlib.protocol.event.UserMessageReadedEvent;
import com.wind.imlib.protocol.event.UserMessageRevertEvent;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The logged-in user's messaging: sends, each message's media uploaded first, and the long-poll pull of the user's
 * queue on the server. What arrives is kept in Room and posted on LiveEventBus for the screens; "connect_status"
 * tells after each pull whether the server answered.
 */
public class MessageConnection {
    private static final Gson GSON = new Gson();
    private static final Map<MessageType, String> MEDIA = new EnumMap<>(MessageType.class);

    static {
        MEDIA.put(MessageType.Image, "imagePath");
        MEDIA.put(MessageType.Video, "videoPath");
        MEDIA.put(MessageType.Audio, "audioPath");
        MEDIA.put(MessageType.File, "filePath");
    }

    private Disposable pulling;
    private long seq;

    private static MessageService service() {
        return KitApiClient.service(MessageService.class);
    }

    private static void post(String event, Object value) {
        LiveEventBus.get(event, Object.class).post(value);
    }

    public void start() {
        stop();
        seq = 0;
        pulling = Observable.defer(() -> service().pull(seq))
                .compose(ApiResponseTransformer.handleResult2())
                .doOnNext(this::handle)
                .doOnNext(events -> post("connect_status", true))
                .doOnError(e -> post("connect_status", false))
                .retryWhen(errors -> errors.delay(1, TimeUnit.SECONDS))
                .repeat()
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    public void stop() {
        if (pulling != null) {
            pulling.dispose();
        }
    }

    private void handle(List<JsonObject> events) {
        for (JsonObject event : events) {
            seq = event.get("seq").getAsLong();
            JsonObject data = event.getAsJsonObject("data");
            switch (event.get("kind").getAsString()) {
                case "message":
                    MessageEntity message = GSON.fromJson(data, MessageEntity.class);
                    message.loginId = TokenManager.getUserId();
                    message.roomId = message.isGroup || message.fromId == message.loginId ? message.toId : message.fromId;
                    message.state = 1;
                    if (message.isGroup && mentionsMe(message)) {
                        AtRoomManager.setAit(message.roomId);
                    }
                    keep(message);
                    break;
                case "read":
                    UserMessageReadedEvent.MessageReaded read = GSON.fromJson(data, UserMessageReadedEvent.MessageReaded.class);
                    MessageDaoImpl.markRead(read.getMessageId());
                    post("message_read", read);
                    break;
                case "user_withdraw":
                    UserMessageRevertEvent revert = GSON.fromJson(data, UserMessageRevertEvent.class);
                    withdraw(revert.getMessageId());
                    post("user_message_withdraw", revert);
                    break;
                case "group_withdraw":
                    GroupMessageRevertEvent groupRevert = GSON.fromJson(data, GroupMessageRevertEvent.class);
                    withdraw(groupRevert.getMessageId());
                    post("group_message_withdraw", groupRevert);
                    break;
                case "user_clear":
                    long uid = data.get("uid").getAsLong();
                    MessageDaoImpl.deleteMessageHistory(false, uid);
                    post("user_message_clear", uid);
                    break;
                default:
            }
        }
    }

    /**
     * Keeps a message that is new to the user, and tells of it and of its room where that is new on the chat list.
     */
    private static void keep(MessageEntity message) {
        Boolean newRoom = MessageDaoImpl.insertMessage(message);
        if (newRoom == null) {
            return;
        }
        if (!message.isGroup) {
            post("message_insert", new MessageInsertEvent(Collections.singletonList(message.roomId)));
        } else {
            post("group_message_insert", message.roomId);
        }
        if (newRoom) {
            post("room_insert", new RoomEvent(message.isGroup, message.roomId));
        }
    }

    /**
     * Whether a text mentions the user, or everyone (-1).
     */
    private static boolean mentionsMe(MessageEntity message) {
        if (message.type != MessageType.Text && message.type != MessageType.Reply) {
            return false;
        }
        for (MessageBodyText.AtBean at : GSON.fromJson(message.content, MessageBodyText.class).getAt()) {
            if (at.getUserId() == -1 || at.getUserId() == message.loginId) {
                return true;
            }
        }
        return false;
    }

    /**
     * A withdrawn message becomes a Withdrawal whose content is the message as it was.
     */
    private static void withdraw(String messageId) {
        MessageExtra message = MessageDaoImpl.getMessage(messageId);
        if (message != null) {
            message.content = GSON.toJson(message);
            message.type = MessageType.Withdrawal;
            message.read = true;
            MessageDaoImpl.replaceMessage(message);
        }
    }

    /**
     * Sends a message: a new one is kept first, a failed one tried again. Its media, where a local file, is uploaded
     * first; then it is sent, and "message_success" or "message_error" tells how it went.
     */
    public void send(MessageEntity message, boolean isNew, ApiFileUploadCallback callback) {
        List<String> ids = Collections.singletonList(message.messageId);
        Observable.fromCallable(() -> {
                    if (isNew) {
                        keep(message);
                    } else {
                        MessageDaoImpl.updateMessageState(message.messageId, 0);
                    }
                    return message;
                })
                .flatMap(m -> upload(m, callback))
                .flatMap(m -> service().send(m).compose(ApiResponseTransformer.handleResult1()))
                .doOnNext(done -> MessageDaoImpl.updateMessageState(message.messageId, 1))
                .doOnError(e -> MessageDaoImpl.updateMessageState(message.messageId, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        callback.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Object done) {
                        post("message_success", new MessageStateEvent(ids, null));
                        callback.onSuccess(done);
                    }

                    @Override
                    public void onError(Throwable e) {
                        post("message_error", new MessageStateEvent(ids, e instanceof ApiException ? ((ApiException) e).getDisplayMessage() : null));
                        callback.onError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private static Observable<MessageEntity> upload(MessageEntity message, ApiFileUploadCallback callback) {
        String field = MEDIA.get(message.type);
        JsonObject body = field == null ? null : JsonParser.parseString(message.content).getAsJsonObject();
        String path = body == null || !body.has(field) ? null : body.get(field).getAsString();
        if (path == null || path.startsWith("http")) {
            return Observable.just(message);
        }
        return service().upload(message.type.name(), new ProgressBody(new File(path), message.messageId, callback))
                .compose(ApiResponseTransformer.handleResult2())
                .map(url -> {
                    body.addProperty(field, url);
                    message.content = body.toString();
                    MessageDaoImpl.updateMessageContent(message.messageId, message.content);
                    return message;
                });
    }

    /**
     * A file upload that reports, on the main thread, how much of it is sent.
     */
    private static class ProgressBody extends RequestBody {
        private final File file;
        private final String messageId;
        private final ApiFileUploadCallback callback;

        ProgressBody(File file, String messageId, ApiFileUploadCallback callback) {
            this.file = file;
            this.messageId = messageId;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse("application/octet-stream");
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long sent;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    sent += byteCount;
                    int progress = (int) (sent * 100 / Math.max(1, contentLength()));
                    AndroidSchedulers.mainThread().scheduleDirect(() -> callback.onProgress(progress, messageId));
                }
            });
            RequestBody.create(contentType(), file).writeTo(counting);
            counting.flush();
        }
    }
}
