/*
 * Runs a one-to-one chat screen: it wires the message list, input bar and pop-up menus to
 * UserMessageViewModel and reports which visible incoming messages have been read. Intent extras
 * give the peer's roomId and messageDbId, and those feed both the view model and a
 * KitMessageReadDispatcher. Events from LiveEventBus (insert, send state, withdraw, clear, read,
 * delete, room delete) are filtered by peer id before they touch the list. Read reporting runs
 * when the list comes to rest, when a position is jumped to, a second after data init, and on
 * return from background, and is suppressed while isBackground is set between onStop and
 * onRestart.
 */
package com.lanbevan.message.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.lanbevan.message.BR;
import com.lanbevan.message.R;
import com.lanbevan.message.bean.AudioPlayType;
import com.lanbevan.message.bean.ForwardMessageType;
import com.lanbevan.message.databinding.MessageUserActivityBinding;
import com.lanbevan.message.ui.pop.MessageBottomPop;
import com.lanbevan.message.ui.pop.MessageForwardBottomPop;
import com.lanbevan.message.vm.MessageViewModel;
import com.lanbevan.message.vm.UserMessageItemViewModel;
import com.lanbevan.message.vm.UserMessageViewModel;
import com.lanbevan.videoplayer.SimplePlayActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.wind.imlib.bean.event.MessageDeleteEvents;
import com.wind.imlib.bean.event.MessageInsertEvent;
import com.wind.imlib.bean.event.MessageStateEvent;
import com.wind.imlib.bean.event.RoomEvent;
import com.wind.imlib.connect.TokenManager;
import com.wind.imlib.db.entity.MessageExtra;
import com.wind.imlib.db.inner.FriendExtra;
import com.wind.imlib.dispatcher.KitMessageReadDispatcher;
import com.wind.imlib.protocol.MessageBodyText;
import com.wind.imlib.protocol.MessageBodyVideo;
import com.wind.imlib.protocol.MessageType;
import com.wind.imlib.protocol.event.UserMessageReadedEvent;
import com.wind.imlib.protocol.event.UserMessageRevertEvent;
import com.wind.kit.common.CommDialog;
import com.wind.kit.ui.widget.KitLinearLayoutManager;
import com.wind.kit.ui.widget.inputkeyboard.KitMessageExtraFrameLayout;
import com.wind.kit.utils.KitKeyBoardUtils;

import java.util.ArrayList;
import java.util.List;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

import timber.log.Timber;

/**
 * 单聊
 */
@Route(path = "/message/user/")
public class KitUserMessageActivity extends MessageActivity<MessageUserActivityBinding, UserMessageViewModel> implements View.OnLayoutChangeListener, MessageViewModel.MessageStateListener, UserMessageViewModel.UserMessageStateListener {

    /**
     * Peer user id of this chat, from the "roomId" extra; every event handler compares against it
     * to drop traffic for other chats.
     */
    public long roomId;

    /**
     * Passed with roomId to viewModel.init in initData; comes from the "messageDbId" extra.
     */
    public int messageDbId;
    /**
     * Receives the message ids that messageRead finds unread; created in onCreate once roomId has
     * been injected.
     */
    private KitMessageReadDispatcher readDispatcher;
    /**
     * True between onStop and onRestart; while set, messageRead reports nothing.
     */
    private boolean isBackground = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection must come first so roomId and messageDbId hold the Intent extras before
        // anything in creation reads them.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);

        // Built after injection so it is tied to the real peer id rather than the default 0.
        readDispatcher = new KitMessageReadDispatcher(roomId);

        // This listener only drives read reports; the history loading and bottom-float listener is
        // added separately in initRecycler.
        binding.messageSingleContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Read reports fire once the list comes to rest, on the rows then shown.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }

                messageRead();
            }
        });

    }

    @Override
    public Toolbar getToolbar() {
        return binding.toolbar;
    }

    @Override
    public EditText getInputEditText() {
        return binding.messageEtInputText;
    }

    @Override
    public View getCamera() {
        return binding.messageBottomCamera;
    }

    @Override
    public ViewPager2 getBottomViewPager2() {
        return binding.messageExtraFragmentParent;
    }

    @Override
    public ImageView getBottomVoice() {
        return binding.messageBottomVoice;
    }

    @Override
    public ImageView getBottomGallery() {
        return binding.messageBottomGallery;
    }

    @Override
    public ImageView getBottomEmotion() {
        return binding.messageBottomEmotion;
    }

    @Override
    public ImageView getBottomExtra() {
        return binding.messageBottomExtra;
    }

    @Override
    public KitMessageExtraFrameLayout getBottomParent() {
        return binding.messageExtraParent;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();

        LiveEventBus.get("room_delete", RoomEvent.class).observe(this, (roomEvent -> {
            // Group room events are ignored; a matching user room deletion closes this chat.
            if (roomEvent.isGroup()) return;
            if (roomEvent.getRoomId() == roomId) finish();
        }));

        LiveEventBus.get("message_insert", MessageInsertEvent.class)
                .observe(this, messageInsertEvent -> {
                    Timber.i("插入消息%s", messageInsertEvent);
                    // getUserIds lists the users the inserted messages concern; only inserts
                    // involving this peer reload the list.
                    if (!messageInsertEvent.getUserIds().contains(roomId))
                        return;

                    viewModel.getNewMessage(true);

                    // canScrollVertically(1) is false when the list is already at its bottom, so
                    // status 2 is only set when the user is reading older rows and the new message
                    // lands out of sight.
                    if (!binding.messageSingleContent.canScrollVertically(1)) {
                        return;
                    }

                    viewModel.bottomFloatStatus.set(2);
                });

        // Send failure and send success are handled the same way: the listed items are refreshed
        // so their state badges redraw.
        LiveEventBus.get("message_error", MessageStateEvent.class)
                .observe(this, (messageStateEvent -> {
                    viewModel.updateMessageItem(messageStateEvent.getMessageIds());
                }));

        LiveEventBus.get("message_success", MessageStateEvent.class)
                .observe(this, (messageStateEvent -> {
                    viewModel.updateMessageItem(messageStateEvent.getMessageIds());
                }));

        LiveEventBus.get("user_message_withdraw", UserMessageRevertEvent.class)
                .observe(this, (messageRevertEvent -> {
                    // The peer is whichever end is not the current user, e.g. current user 5,
                    // event from 9 to 5 gives 9, which then must equal roomId.
                    final long userId = TokenManager.getUserId() == messageRevertEvent.getToId() ? messageRevertEvent.getFromId() : messageRevertEvent.getToId();

                    if (roomId != userId) {
                        return;
                    }

                    viewModel.messageWithDrawUpdate(messageRevertEvent);
                }));

        LiveEventBus.get("user_message_clear", Long.class)
                .observe(this, aLong -> {
                    // Clears the list when the id is this roomId or -1; any other id returns
                    // early.
                    if (aLong != roomId) {
                        if (aLong != -1L) return;
                    }

                    viewModel.messageDataObservable.clear();
                });

        LiveEventBus.get("message_read", UserMessageReadedEvent.MessageReaded.class)
                .observe(this, messageReaded -> {
                    final long toId = messageReaded.getToId();
                    // Same peer rule as withdrawal: if the current user is the receiver the peer
                    // is the sender, otherwise the peer is the receiver.
                    final long userId = TokenManager.getUserId() == toId ? messageReaded.getFromId() : toId;
                    if (userId != roomId) {
                        return;
                    }

                    viewModel.updateMessageItem(messageReaded.getMessageId());
                });


        // One event can carry deletions for many rooms; each entry is checked and only this room's
        // message ids are removed from the list.
        LiveEventBus.get("message_delete_event", MessageDeleteEvents.class)
                .observe(this, new Observer<MessageDeleteEvents>() {
                    @Override
                    public void onChanged(@Nullable MessageDeleteEvents messageDeleteEvents) {
                        for (MessageDeleteEvents.MessageDeleteEvent event : messageDeleteEvents.getEvents()) {
                            if (event.getRoomId() != roomId) {
                                continue;
                            }

                            viewModel.deleteMessageInUI(event.getMessageId());
                        }
                    }
                });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Cleared before messageRead, which returns early while the flag is still true.
        isBackground = false;
        /*屏幕不在前台不更新读取状态，所以在返回前台时，需要重新读取*/
        messageRead();
    }

    @Override
    public void initData() {
        super.initData();

        // Both listeners are registered before init so the view model already has its callbacks
        // when loading starts.
        viewModel.setUserMessageStateListener(this);
        viewModel.setMessageStateListener(this);
        viewModel.init(roomId, messageDbId);

        /*延迟一秒后上报当前可见消息的已读状态*/
        binding.messageSingleContent.postDelayed(() -> {
            messageRead();
            },1000);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with isBackground: reading stops when the screen leaves the foreground and
        // resumes through onRestart.
        readDispatcher.onDestory();
        isBackground = true;
    }

    /** 检测当前页面可见的消息，未读的消息并进行上报 **/
    private void messageRead() {
        if (isBackground) {
            return;
        }

        RecyclerView.LayoutManager layoutManager = binding.messageSingleContent.getLayoutManager();
        // Visible positions can only be read from a LinearLayoutManager; KitLinearLayoutManager
        // set in initRecycler is expected to pass this check.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        final int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        final int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();

        // findFirst/LastVisibleItemPosition give a negative value when nothing is laid out, e.g.
        // an empty list, so there is nothing to report.
        if (firstVisibleItemPosition < 0 || lastVisibleItemPosition < 0) {
            return;
        }

        // The upper bound is exclusive, hence +1: first 3 and last 7 gives subList(3, 8), rows 3
        // through 7.
        for (UserMessageItemViewModel itemViewModel : viewModel.messageDataObservable.subList(firstVisibleItemPosition, lastVisibleItemPosition + 1)) {

            // Rows already marked read, or where isSend() is true, need no read report.
            if (itemViewModel.messageEntityObservableField.get().isRead() || itemViewModel.messageEntityObservableField.get().isSend()) {
                continue;
            }

            MessageType messageType = itemViewModel.messageEntityObservableField.get().getMessageType();
            // A System or Withdrawal message is skipped, and the scan goes on to later visible rows.
            if (messageType == MessageType.System) {
                continue;
            }
            if (messageType == MessageType.Withdrawal) {
                continue;
            }

            // Each remaining row is handed to the dispatcher by message id; batching and sending
            // are left to KitMessageReadDispatcher.
            readDispatcher.read(itemViewModel.messageEntityObservableField.get().getMessageId());
        }
    }

    @Override
    public void initParam() {
        super.initParam();
        initRecycler();
    }


    /**
     * Set by onScrolled from the sign of dy, negative meaning the list moved toward older rows;
     * read when the scroll state changes to decide on loading history.
     */
    private boolean isSlidingUpward = false;

    private void initRecycler() {
        binding.messageSingleContent.setLayoutManager(new KitLinearLayoutManager(this));
        binding.messageSingleContent.setAdapter(new BindingRecyclerViewAdapter<UserMessageItemViewModel>());
        binding.messageSingleContent.addOnLayoutChangeListener(this);
        binding.messageSingleContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // onScrolled runs before the state change, so isSlidingUpward reflects the last
                // movement.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                // History is fetched only when the top row is fully shown and the last scroll went
                // upward, so settling at the top after a downward scroll loads nothing.
                if (firstCompletelyVisibleItemPosition == 0 && isSlidingUpward) {
                    //第一条完全可见的Item索引position为0时，表示可以刷新了。
                    //并且只有是向上滑动状态才进行刷新
                    viewModel.getHistoryMessage();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {//dy为上下滑动状态的负正
                super.onScrolled(recyclerView, dx, dy);
                // Any non-negative dy, including 0 from a layout pass, clears the flag.
                isSlidingUpward = dy < 0;

                final int itemCount = recyclerView.getLayoutManager().getItemCount();
                // Status 0 when the last row is visible, e.g. 20 items with last visible 19,
                // otherwise status 1; insert events may raise it to 2.
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() == itemCount - 1) {
                    /*显示最后一条，所以不显示*/
                    viewModel.bottomFloatStatus.set(0);
                    return;
                }

                viewModel.bottomFloatStatus.set(1);
            }
        });
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.message_user_activity;
    }


    @Override
    public int initVariableId() {
        return BR.UserMessageVM;
    }

    @Override
    public UserMessageViewModel initViewModel() {
        return ViewModelProviders.of(this).get(UserMessageViewModel.class);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        /*
         * 列表高度变小（如软键盘弹出）时滚动到最后一条
         */
        if (bottom < oldBottom) {
            // Runs only when the list's bottom edge rises, e.g. the keyboard opening; posting
            // defers the scroll until the new layout is done, and an empty adapter is skipped.
            binding.messageSingleContent.post(() -> {
                if (binding.messageSingleContent.getAdapter().getItemCount() > 0) {
                    binding.messageSingleContent.scrollToPosition(binding.messageSingleContent.getAdapter().getItemCount() - 1);
                }
            });
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The input panel is dismissed before finishing so no panel state outlives the screen.
            onPanelDismiss();
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void smoothScrollToPosition(int pos) {
        // messageRead runs at once, on the rows visible before the smooth scroll ends; the idle
        // listener from onCreate reports again when the scroll stops.
        binding.messageSingleContent.smoothScrollToPosition(pos);

        /*直接跳转到指定位置，触发读取*/
        messageRead();
    }

    @Override
    public void onMessageLongClick(View v, UserMessageItemViewModel itemViewModel, List<MessageBottomPop.MessageBottomItemType> mData) {
        // The keyboard is hidden before the menu opens, and moveUpToKeyboard(false) keeps the
        // pop-up from shifting.
        KitKeyBoardUtils.hideSoftInput(this);

        MessageExtra messageExtra = itemViewModel.getMessageExtra();
        // Items without a MessageExtra get no menu at all.
        if (messageExtra == null) {
            return;
        }
        new XPopup.Builder(this)
                .moveUpToKeyboard(false)
                .asCustom(new MessageBottomPop(
                        this,
                        mData,
                        messageBottomItemType -> {
                            switch (messageBottomItemType) {
                                case Copy:
                                    String content = messageExtra.getContent();
                                    // Content is JSON; only the text field of the parsed
                                    // MessageBodyText goes to the clipboard, with a null label.
                                    MessageBodyText messageBodyText = new Gson().fromJson(content, MessageBodyText.class);
                                    ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                    cmb.setPrimaryClip(ClipData.newPlainText(null, messageBodyText.getContent()));
                                    showSuccessToast("复制成功");
                                    break;

                                case Reply:
                                    // Setting the reply target and then opening the keyboard lets
                                    // the next send carry the reply.
                                    viewModel.replyMessageObservableField.set(messageExtra);
                                    KitKeyBoardUtils.showSoftInput(binding.messageEtInputText);
                                    break;

                                case Delete:
                                    // Deletion happens only after the dialog is confirmed; cancel
                                    // does nothing.
                                    CommDialog.CommDialogBuilder.aCommDialog()
                                            .withDialogPositive("删除")
                                            .withDialogMessage("确认删除消息？")
                                            .withGravity(Gravity.CENTER)
                                            .withIsBold(true)
                                            .withPositiveColor(Color.parseColor("#FA374B"))
                                            .build()
                                            .show(this, new CommDialog.CommCallable() {
                                                @Override
                                                public void onResult() {
                                                    viewModel.deleteMessage(messageExtra.getMessageId());
                                                }

                                                @Override
                                                public void onCancel() {

                                                }
                                            });
                                    break;

                                case Collect:
                                    viewModel.collectImage(messageExtra);
                                    break;

                                case Withdraw:
                                    CommDialog.CommDialogBuilder.aCommDialog()
                                            .withDialogPositive("确定")
                                            .withDialogMessage("是否撤回该消息？")
                                            .withGravity(Gravity.CENTER)
                                            .withIsBold(true)
                                            .withPositiveColor(getResources().getColor(R.color.kitColorPrimary)).build()
                                            .show(this, new CommDialog.CommCallable() {
                                                @Override
                                                public void onResult() {
                                                    // Withdrawal is only requested here; the list is
                                                    // updated when the "user_message_withdraw" event
                                                    // comes back for this peer.
                                                    viewModel.messageWithDraw(messageExtra.getMessageId());
                                                }

                                                @Override
                                                public void onCancel() {

                                                }
                                            });
                                    break;

                                case Forward:
                                    // Single-message forwarding reuses the multi-forward path with
                                    // a one-id list and FOREACH type.
                                    final ArrayList<String> list = new ArrayList<>();
                                    list.add(messageExtra.getMessageId());
                                    onMultiMessageForward(ForwardMessageType.FOREACH, list);
                                    break;

                                case MultiSelect:
                                    // The pressed item is marked selected before the view model
                                    // enters multi-select.
                                    itemViewModel.isSelect.set(true);
                                    viewModel.onItemMultiLongClick();
                                    break;

                                case VideoMutePlay:
                                    // The content is parsed as MessageBodyVideo and its path is
                                    // opened muted; openVideoPlayer uses the same route unmuted.
                                    MessageBodyVideo data = new Gson().fromJson(messageExtra.getContent(), MessageBodyVideo.class);
                                    openVideoDetail(v, data.getVideoPath(), true);
                                    break;

                                case AudioEar:
                                    itemViewModel.playAudio(v, AudioPlayType.Ears);
                                    break;

                                case AudioSpeaker:
                                    itemViewModel.playAudio(v, AudioPlayType.Speaker);
                                    break;
                            }
                        }))
                .show();
    }

    private void openVideoDetail(View v, String videoPath, boolean mute) {
        final Intent intent = new Intent(this, SimplePlayActivity.class);
        intent.putExtra("video_url", videoPath);
        intent.putExtra("mute", mute);
        intent.putExtra("TRANSITION", true);
        // From Lollipop on, the tapped view is shared into the player under the name
        // "IMG_TRANSITION"; older versions start it plainly with a fade.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityCompat.startActivity(this, intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this, new Pair<View, String>(v, "IMG_TRANSITION")).toBundle());
        } else {
            startActivity(intent);
            overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        }
    }

    @Override
    public void showNoteMessage(MessageBodyText content) {
        // Replaces the whole input text, while appendTextMessage below adds to what is already
        // typed.
        binding.messageEtInputText.setText(content.getContent());
    }

    @Override
    public void scrollToPosition(int pos) {
        binding.messageSingleContent.scrollToPosition(pos);
    }

    @Override
    public void openVideoPlayer(View v, String url) {
        openVideoDetail(v, url, false);
    }

    @Override
    public void appendTextMessage(MessageBodyText content) {
        binding.messageEtInputText.append(content.getContent());
    }

    @Override
    public void onMultiMessageForward(ForwardMessageType type, ArrayList<String> messageIds) {
        List<MessageForwardBottomPop.MessageForwardBottomItemType> mData = new ArrayList<>();

        mData.add(MessageForwardBottomPop.MessageForwardBottomItemType.ForwardUser);
        mData.add(MessageForwardBottomPop.MessageForwardBottomItemType.ForwardGroup);

        MessageForwardBottomPop.MessageFrowardBottomAdapter.OnItemClickListener listener =
                (messageForwardBottomItemType) -> {
                    // The chat title needs the peer's display name, so without a loaded peer the
                    // tap does nothing and selection is not reset.
                    FriendExtra friendEntity = viewModel.userEntityObservableField.get();
                    if (friendEntity == null) {
                        return;
                    }

                    // Group and user targets are separate routes with their own request codes;
                    // both get the same ids, title and forward type.
                    if (messageForwardBottomItemType == MessageForwardBottomPop.MessageForwardBottomItemType.ForwardGroup) {
                        ARouter.getInstance()
                                .build("/v16/group/forward/message")
                                .withStringArrayList("messageIds", messageIds)
                                .withString("title", friendEntity.getShowAliasOrName() + "的聊天记录")
                                .withSerializable("type", type)
                                .navigation(this, 7671);
                    } else if (messageForwardBottomItemType == MessageForwardBottomPop.MessageForwardBottomItemType.ForwardUser) {
                        ARouter.getInstance()
                                .build("/v15/friend/forward/message")
                                .withStringArrayList("messageIds", messageIds)
                                .withString("title", friendEntity.getShowAliasOrName() + "的聊天记录")
                                .withSerializable("type", type)
                                .navigation(this, 7670);
                    }

                    // Runs after either route is opened, so multi-select ends once a target kind
                    // is chosen.
                    viewModel.resumeSelect();
                };
        MessageForwardBottomPop pop = new MessageForwardBottomPop(this, mData, listener);

        new XPopup.Builder(this)
                .moveUpToKeyboard(false)
                .asCustom(pop)
                .show();
    }

    @Override
    public void onKeyBoardHide() {
        onPanelDismiss();
    }

    @Override
    public void onTextSend() {
        viewModel.sendTextMessage(getTextMessageBody());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from the forward routes are passed straight to the superclass; nothing is read
        // here.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
