/*
 * Represents one custom emotion in a picker grid. A tap rebuilds the emotion as an image body,
 * then either posts it on the mass-message event bus or sends it as an image message to the room
 * set by initRoomData. A long press asks the parent view model to delete the emotion.
 */
package com.lanbevan.message.vm;

import android.view.View;

import androidx.databinding.ObservableField;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.wind.imlib.WindClient;
import com.wind.imlib.connect.TokenManager;
import com.wind.imlib.connect.http.callback.ApiFileUploadCallback;
import com.wind.imlib.db.entity.CustomEmotionEntity;
import com.wind.imlib.db.entity.MessageEntity;
import com.wind.imlib.protocol.MessageBody;
import com.wind.imlib.protocol.MessageBodyImage;
import com.wind.imlib.protocol.MessageType;
import com.wind.kit.base.model.ItemViewModel;

import io.reactivex.disposables.Disposable;

import java.util.UUID;

public class MessageCustomItemViewModel extends ItemViewModel<MessageCustomViewModel> {

    public ObservableField<CustomEmotionEntity> entityObservableField = new ObservableField<>();
    /**
     * The room id defaults to 0 and isGroup to false until initRoomData is called, so a tap before
     * that call sends to room 0.
     */
    private long roomId;
    private boolean isGroup;

    public MessageCustomItemViewModel(MessageCustomViewModel viewModel) {
        super(viewModel);
    }

    public View.OnLongClickListener onItemLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            viewModel.onEmotionDeleteRequest(entityObservableField.get());
            // Returning true consumes the long press, so releasing afterwards does not also send
            // the emotion.
            return true;
        }
    };

    public View.OnClickListener onItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Copies the stored emotion's original flag, path, height and width into a new image
            // body used by both send paths.
            MessageBodyImage image = MessageBodyImage.MessageBodyImageBuilder.aMessageBodyImage()
                    .withOriginal(entityObservableField.get().getOriginal())
                    .withImagePath(entityObservableField.get().getImagePath())
                    .withHeight(entityObservableField.get().getHeight())
                    .withWidth(entityObservableField.get().getWidth())
                    .build();

            // 群发消息使用的虚拟房间，表情交给群发页面发送
            if (roomId == -10000L) {
                // Posts the body and returns, so nothing is sent through the client for this room.
                LiveEventBus.get("mass_message_send",MessageBody.class).post(image);
                return;
            }

            // Builds an outgoing image message from the current user. The message id is "A-" plus
            // a random UUID, and the room id doubles as the recipient id. State starts at 0, read
            // is false, and the reply id is the literal "empty".
            MessageEntity entity = MessageEntity.MessageEntityBuilder.aMessageEntity()
                    .withContent(image)
                    .withTime(System.currentTimeMillis())
                    .withState(0)
                    .withType(MessageType.Image)
                    .withFromId(TokenManager.getUserId())
                    .withLoginId(TokenManager.getUserId())
                    .withMessageId("A-" + UUID.randomUUID().toString())
                    .withRoomId(roomId)
                    .withReplyMessageId("empty")
                    .withRead(false)
                    .withIsGroup(isGroup)
                    .withToId(roomId)
                    .build();

            WindClient.getInstance().sendMessage(entity, new ApiFileUploadCallback() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(Object o) {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onProgress(int progress, String messageId) {

                }

            });
        }
    };

    /**
     * Must be called before any tap. A room id of -10000 sends taps to the mass-message event
     * instead of the client.
     */
    public void initRoomData(long roomId, boolean isGroup) {
        this.roomId = roomId;
        this.isGroup = isGroup;

    }

}
