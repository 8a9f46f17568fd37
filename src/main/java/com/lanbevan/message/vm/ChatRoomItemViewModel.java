/*
 * Backs one row of the conversation list: it holds a room record in an observable field and turns
 * that room's latest message into styled preview text whenever the field changes. Building an item
 * subscribes to the room's database rows. Each emitted row replaces the field, rebuilds the
 * preview and asks the parent to re-sort and refresh. A room without a name also triggers a server
 * profile request. Click handlers open the chat, toggle pinning on the server or delete the room,
 * while compareTo, equals and hashCode define the order and identity the parent relies on for
 * sorting, lookup and removal.
 */
package com.lanbevan.message.vm;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.databinding.Observable;
import androidx.databinding.ObservableField;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.lanbevan.message.ImKitMessage;
import com.lanbevan.message.R;
import com.lanbevan.message.ui.ait.AitManager;
import com.wind.imlib.api.KitApiClient;
import com.wind.imlib.api.request.ApiGroupProfileTopRequest;
import com.wind.imlib.api.request.ApiUserUpdateFriendTopRequest;
import com.wind.imlib.connect.http.error.ApiException;
import com.wind.imlib.db.dao.impl.GroupMemberDaoImpl;
import com.wind.imlib.db.dao.impl.RoomDaoRxImpl;
import com.wind.imlib.db.entity.RoomExtra;
import com.wind.imlib.db.inner.GroupMemberExtra;
import com.wind.imlib.db.manager.AtRoomManager;
import com.wind.imlib.protocol.MessageBodyNotice;
import com.wind.imlib.protocol.MessageBodyRedPackSystem;
import com.wind.imlib.protocol.MessageBodyText;
import com.wind.imlib.protocol.MessageType;
import com.wind.kit.base.model.ItemViewModel;
import com.wind.kit.ui.widget.WindSwipeMenuLayout;

import io.reactivex.CompletableObserver;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Objects;

import timber.log.Timber;

public class ChatRoomItemViewModel extends ItemViewModel<ChatRoomViewModel> implements Comparable<ChatRoomItemViewModel> {
    /**
     * Each set with a different object reruns updateContent through the callback registered in the
     * constructor. The click handlers return early when it holds null, but compareTo, equals and
     * hashCode read it without a check and expect it to be set.
     */
    public ObservableField<RoomExtra> room = new ObservableField<>();
    /**
     * Preview text for the row; updateContent replaces it with a new builder and keeps the old one
     * when building fails.
     */
    public ObservableField<SpannableStringBuilder> ssbObservable = new ObservableField<>();

    ChatRoomItemViewModel(ChatRoomViewModel viewModel, RoomExtra roomExtra) {
        super(viewModel);

        // Registered before the first set so that the initial room value already produces preview
        // text.
        room.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                updateContent();
            }
        });
        room.set(roomExtra);
        // Starts listening to the stored room; its subscription is handed to the parent through
        // addSubscribe.
        initRoomProfile();

        RoomExtra roomExtras = room.get();
        // An empty name means the local row lacks profile data. The server callbacks below never
        // touch room, so this item only changes when the database observable from initRoomProfile
        // emits again.
        if (roomExtras != null && TextUtils.isEmpty(roomExtras.getName())) {
            Timber.i("当前Room没有信息id:" + roomExtras.getRoomId() + " 是否群：" + roomExtras.isGroup());
            initProfileFromRemote();
        }
    }

    private void initRoomProfile() {
        RoomExtra roomExtras = room.get();

        if (roomExtras == null) {
            return;
        }

        io.reactivex.Observable<RoomExtra> roomObservable;

        // Group and one-to-one rooms are queried separately, so the group flag picks the query;
        // the same room id can exist in both.
        if (roomExtras.isGroup()) {
            roomObservable = RoomDaoRxImpl.getGroupRoomRx2(roomExtras.getRoomId());
        } else {
            roomObservable = RoomDaoRxImpl.getUserRoomRx2(roomExtras.getRoomId());
        }

        roomObservable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RoomExtra>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        viewModel.addSubscribe(d);
                    }

                    @Override
                    public void onNext(RoomExtra roomExtra) {
                        // Each emission replaces the whole record, which reruns updateContent, and
                        // then the parent re-sorts the full list because pinning or message time
                        // may have changed.
                        room.set(roomExtra);
                        viewModel.notifyDataSetChangedSort();
                    }

                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void initProfileFromRemote() {

        RoomExtra roomExtras = room.get();

        if (roomExtras == null) {
            return;
        }

        // Only the request is started here. Success is logged for groups and ignored for users,
        // and user failures are dropped.
        if (roomExtras.isGroup()) {
            KitApiClient.getGroupProfile(roomExtras.getRoomId(), new CompletableObserver() {
                @Override
                public void onSubscribe(Disposable d) {
                    viewModel.addSubscribe(d);
                }

                @Override
                public void onComplete() {
                    Timber.i("获取到新的Room信息了FromNet");
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }
            });

        } else {
            KitApiClient.getUserProfile(roomExtras.getRoomId(), new CompletableObserver() {
                @Override
                public void onSubscribe(Disposable d) {
                    viewModel.addSubscribe(d);
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onError(Throwable e) {

                }
            });
        }
    }

    public View.OnClickListener chatRoomItemClick = v -> {

        RoomExtra roomExtras = room.get();

        if (roomExtras == null) {
            return;
        }

        // Opening a group clears its pending mention flag first, so the "[@我]" label is gone the
        // next time the preview is rebuilt.
        if (roomExtras.isGroup()) {
            AtRoomManager.cancelRoomAit(roomExtras.getRoomId());
            ARouter.getInstance().build("/message/group/")
                    .withLong("roomId", roomExtras.getRoomId())
                    .navigation();
        } else {
            ARouter.getInstance().build("/message/user/")
                    .withLong("roomId", roomExtras.getRoomId())
                    .navigation();
        }
    };

    public View.OnClickListener chatRoomItemTopClick = v -> {
        try {
            // The button sits two levels below the swipe layout, and the menu is closed first. If
            // the hierarchy differs, the cast or lookup throws an exception that is caught here,
            // and the request still goes out.
            WindSwipeMenuLayout windSwipeMenuLayout = (WindSwipeMenuLayout) v.getParent().getParent();
            windSwipeMenuLayout.resetStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }

        RoomExtra roomExtras = room.get();

        if (roomExtras == null) {
            return;
        }

        if (roomExtras.isGroup()) {
            KitApiClient.updateGroupProfileTop(ApiGroupProfileTopRequest.ApiGroupProfileTopRequestBuilder.anApiGroupProfileTopRequest()
                    .withGroupId(roomExtras.getRoomId())
                    .withChange(roomExtras.isTop() ? 2 : 1)
                    .build(), new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(String s) {

                }

                @Override
                public void onError(Throwable e) {
                    // Only server-side ApiException errors reach the user; network and other
                    // errors are dropped.
                    if (e instanceof ApiException) {
                        viewModel.showErrorToast(((ApiException) e).getDisplayMessage());
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            KitApiClient.topRelationUser(ApiUserUpdateFriendTopRequest.ApiUserUpdateFriendTopRequestBuilder.anApiUserUpdateFriendTopRequest()
                    .withUserId(roomExtras.getRoomId())
                    .withChange(roomExtras.isTop() ? 2 : 1)
                    .build(), new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(String s) {

                }

                @Override
                public void onError(Throwable e) {
                    if (e instanceof ApiException) {
                        viewModel.showErrorToast(((ApiException) e).getDisplayMessage());
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        }
    };

    public View.OnClickListener chatRoomItemDeleteClick = v -> {
        try {
            WindSwipeMenuLayout windSwipeMenuLayout = (WindSwipeMenuLayout) v.getParent().getParent();
            windSwipeMenuLayout.resetStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
        deleteSelf();
    };

    /**
     * Removes the stored room and its unread count on an io thread, and only after that completes
     * drops this item from the parent list on the main thread. Removal matches by room id and
     * group flag through equals, and a failed delete leaves the row in place.
     */
    private void deleteSelf() {
        RoomExtra roomExtras = room.get();

        if (roomExtras == null) {
            return;
        }

        RoomDaoRxImpl.removeRoomWithClearUnreadNum(roomExtras.getRoomId(), roomExtras.isGroup())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        viewModel.addSubscribe(d);
                    }

                    @Override
                    public void onComplete() {
                        viewModel.removeItem(ChatRoomItemViewModel.this);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Pinned rooms come before unpinned ones. Two pinned rooms sort by ascending topTime, so the
     * earlier pin comes first; two unpinned rooms sort by descending message time. For example,
     * unpinned times 100 and 200 give the older room myTime 200 - 100 = 100, whose signum is 1, so
     * the newer room comes first. Long.signum keeps the long difference from being truncated to
     * int.
     */
    @Override
    public int compareTo(ChatRoomItemViewModel o) {
        long myTime;
        if (room.get().isTop() && o.room.get().isTop()) {
            myTime = room.get().getTopTime() - o.room.get().getTopTime();
        } else if (room.get().isTop() && !o.room.get().isTop()) {
            return -1;
        } else if (!room.get().isTop() && o.room.get().isTop()) {
            return 1;
        } else {
            myTime = o.room.get().getTime() - room.get().getTime();
        }
        return Long.signum(myTime);
    }


    /**
     * Maps the message type to preview text. Text and reply messages get the rebuilt text, system
     * and red-pack system messages show the content field of their JSON body, and other known
     * types get a bracketed label. A withdrawal shows a notice only to the sender and is empty
     * otherwise, as are unknown types. Any exception, such as a null room or malformed JSON, is
     * caught and the previous preview is kept.
     */
    private void updateContent() {
        try {
            //更新会话内容.
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            if (room.get().getMessageType() == MessageType.Text ||
                    room.get().getMessageType() == MessageType.Reply) {
                ssb.append(setRoomTextContent());
            } else if (room.get().getMessageType() == MessageType.Image) {
                ssb.append("[图片]");
            } else if (room.get().getMessageType() == MessageType.File) {
                ssb.append("[文件]");
            } else if (room.get().getMessageType() == MessageType.Video) {
                ssb.append("[视频]");
            } else if (room.get().getMessageType() == MessageType.Audio) {
                ssb.append("[语音]");
            } else if (room.get().getMessageType() == MessageType.System) {
                ssb.append(new Gson().fromJson(room.get().getContent(),
                        MessageBodyNotice.class).getContent());
            } else if (room.get().getMessageType() == MessageType.Card) {
                ssb.append("[名片]");
            } else if (room.get().getMessageType() == MessageType.Withdrawal) {
                if (room.get().isSend()) {
                    ssb.append("你撤回了一条消息");
                } else {
                    ssb.append("");
                }
            } else if (room.get().getMessageType() == MessageType.Transfer) {
                ssb.append("[转账]");
            } else if (room.get().getMessageType() == MessageType.UserRedPack ||
                    room.get().getMessageType() == MessageType.GroupFixRedPack ||
                    room.get().getMessageType() == MessageType.GroupRandomRedPack) {
                ssb.append("[红包]");
            } else if (room.get().getMessageType() == MessageType.RedPackSystem) {
                ssb.append(new Gson().fromJson(room.get().getContent(), MessageBodyRedPackSystem.class).getContent());
            } else if (room.get().getMessageType() == MessageType.Map) {
                ssb.append("[位置]");
            } else if (room.get().getMessageType() == MessageType.ZipMessage) {
                ssb.append("[聊天记录]");
            }

            ssbObservable.set(ssb);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private SpannableStringBuilder setRoomTextContent() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        //字符串转对象
        MessageBodyText bodyText = new Gson().fromJson(room.get().getContent(), MessageBodyText.class);
        List<MessageBodyText.AtBean> at = bodyText.getAt();

        boolean isAit = false;
        // The mention flag is only consulted for group rooms; one-to-one previews never get the
        // label.
        if (room.get().isGroup()) {
            if (AtRoomManager.isAit(room.get().getRoomId())) {
                isAit = true;
            }
        }

        if (at.isEmpty()) {
            ssb.append(bodyText.getContent());
        } else {
            int oldIndex = 0;
            for (MessageBodyText.AtBean atBean : at) {
                ssb.append(bodyText.getContent().substring(oldIndex, atBean.getIndex()));
                if (atBean.getUserId() == -1) {
                    ssb.append("@所有人 ");
                } else {

                    // Known members are named through AitManager from the group member record;
                    // otherwise the name carried in the mention is used.
                    GroupMemberExtra extra = GroupMemberDaoImpl.getGroupMemberExtra(room.get().getRoomId(), atBean.getUserId());
                    if (extra != null) {
                        ssb.append("@" + AitManager.getAitTeamMemberName(extra) + " ");
                    } else {
                        ssb.append("@" + atBean.getUserName() + " ");
                    }

                }

                oldIndex = atBean.getIndex();
            }
            ssb.append(bodyText.getContent().substring(oldIndex));
        }

        // state -1 marks a draft
        if (room.get().getState() == -1) {
            // The label is four characters followed by a space, so the span over 0 to 4 colours
            // only the label.
            ssb.insert(0, "[草稿] ");
            ssb.setSpan(new ForegroundColorSpan(ImKitMessage.getApp().getResources()
                    .getColor(R.color.kitColorRoomMessageSpan)), 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        if (isAit) {
            // Inserted after the draft label, so a mentioned draft reads "[@我] [草稿] ..." with the
            // mention label first.
            ssb.insert(0, "[@我] ");
            ssb.setSpan(new ForegroundColorSpan(ImKitMessage.getApp().getResources()
                    .getColor(R.color.kitColorRoomMessageSpan)), 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        return ssb;
    }

    /**
     * Identity is the room id plus the group flag, matching indexRoomId and hashCode. A user room
     * and a group room that share an id therefore stay distinct items.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ChatRoomItemViewModel that = (ChatRoomItemViewModel) o;

        if (room.get().getRoomId() != that.room.get().getRoomId()) {
            return false;
        } else if (room.get().isGroup() != that.room.get().isGroup()) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(room.get().getRoomId(), room.get().isGroup());
    }
}
