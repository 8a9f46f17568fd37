/*
 * Group chat screen built on the shared chat screen. It hands the layout's views to the base
 * class, sets up the message list and drives the group view model. Scrolling loads older history
 * at the top and updates bottomFloatStatus. Bus events for new, sent, failed, read, withdrawn and
 * deleted messages reach the view model, and those that carry a room are matched against roomId
 * first. Mentions come from the member picker opened through AitManager or from onAit. Long
 * presses open an action pop whose choices copy, reply, delete, collect, withdraw, forward,
 * multi-select or play media.
 */
package com.lanbevan.message.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lanbevan.message.BR;
import com.lanbevan.message.R;
import com.lanbevan.message.bean.AudioPlayType;
import com.lanbevan.message.bean.ForwardMessageType;
import com.lanbevan.message.databinding.MessageUserActivityBinding;
import com.lanbevan.message.ui.ait.AitManager;
import com.lanbevan.message.ui.pop.MessageBottomPop;
import com.lanbevan.message.ui.pop.MessageForwardBottomPop;
import com.lanbevan.message.ui.pop.MessageForwardBottomPop.MessageForwardBottomItemType;
import com.lanbevan.message.vm.GMessageItemViewModel;
import com.lanbevan.message.vm.GMessageViewModel;
import com.lanbevan.message.vm.MessageViewModel;
import com.lanbevan.videoplayer.SimplePlayActivity;
import com.lxj.xpopup.XPopup;
import com.wind.imlib.bean.event.MessageDeleteEvents;
import com.wind.imlib.bean.event.MessageStateEvent;
import com.wind.imlib.bean.event.RoomEvent;
import com.wind.imlib.db.entity.MessageExtra;
import com.wind.imlib.protocol.MessageBodyText;
import com.wind.imlib.protocol.MessageBodyVideo;
import com.wind.imlib.protocol.event.GroupMessageRevertEvent;
import com.wind.imlib.protocol.event.UserMessageReadedEvent;
import com.wind.kit.common.CommDialog;
import com.wind.kit.ui.widget.KitLinearLayoutManager;
import com.wind.kit.ui.widget.inputkeyboard.KitMessageExtraFrameLayout;
import com.wind.kit.utils.KitKeyBoardUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

/**
 * A group's chat (extras roomId, the group, and messageDbId, a message to open at): the friend's chat's screen, whose
 * toolbar opens the group's profile; "@" typed, or a long press on a sender's avatar, mentions a member.
 */
@Route(path = "/message/group/")
public class KitGroupMessageActivity extends MessageActivity<MessageUserActivityBinding, GMessageViewModel>
        implements MessageViewModel.MessageStateListener, GMessageViewModel.GMessageStateListener {
    /**
     * Request code for the member picker; onActivityResult matches it to read the chosen uid and
     * name.
     */
    private static final int REQUEST_AIT = 1433;
    /**
     * Group id from the roomId extra, 0 when absent; used to open the member picker, to start the
     * view model and to filter bus events.
     */
    private long roomId;
    private AitManager aitManager;
    /**
     * True when the latest scroll delta was upward (dy < 0); history loads only when such a scroll
     * settles at the top.
     */
    private boolean slidingUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set ahead of super.onCreate, so the value is in place before any of the base setup runs.
        roomId = getIntent().getLongExtra("roomId", 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.message_user_activity;
    }

    @Override
    public int initVariableId() {
        return BR.GMessageVM;
    }

    @Override
    public GMessageViewModel initViewModel() {
        return ViewModelProviders.of(this).get(GMessageViewModel.class);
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
    public void initParam() {
        super.initParam();
        // AitManager gets the input and a callback that opens this group's member picker with
        // REQUEST_AIT; the pick comes back through onActivityResult to onAit.
        aitManager = new AitManager(binding.messageEtInputText, () -> ARouter.getInstance().build("/group/ait/member")
                .withLong("gid", roomId).navigation(this, REQUEST_AIT));
        RecyclerView list = binding.messageSingleContent;
        list.setLayoutManager(new KitLinearLayoutManager(this));
        list.setAdapter(new BindingRecyclerViewAdapter<GMessageItemViewModel>());
        // When the list's bottom edge moves up, say from 1800 to 1100 px as something opens below
        // it, the last message is scrolled back into view. post defers this until the layout pass
        // ends, and the empty check keeps size() - 1 from being -1.
        list.addOnLayoutChangeListener((v, l, top, r, bottom, ol, oldTop, or, oldBottom) -> {
            if (bottom < oldBottom && !viewModel.messageDataObservable.isEmpty()) {
                list.post(() -> list.scrollToPosition(viewModel.messageDataObservable.size() - 1));
            }
        });
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int state) {
                // History is fetched only when scrolling stops with item 0 fully visible after an
                // upward drag, so merely resting at the top does not load more.
                if (slidingUp && ((LinearLayoutManager) view.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0) {
                    viewModel.getHistoryMessage();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // Negative dy means the content moved down, revealing earlier messages.
                slidingUp = dy < 0;
                // bottomFloatStatus is 0 when the last item is visible and 1 otherwise; with 10
                // items, seeing position 9 gives 0.
                boolean atEnd = ((LinearLayoutManager) view.getLayoutManager()).findLastVisibleItemPosition() == view.getLayoutManager().getItemCount() - 1;
                viewModel.bottomFloatStatus.set(atEnd ? 0 : 1);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.setMessageStateListener(this);
        viewModel.setGMessageStateListener(this);
        // messageDbId is 0 when the chat is opened without a message to open at.
        viewModel.init(roomId, getIntent().getIntExtra("messageDbId", 0));
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // The boxed id unboxes for the comparison with roomId. When new messages arrive and the
        // list can still scroll down, bottomFloatStatus becomes 2 instead of the 0 or 1 that
        // scrolling sets.
        LiveEventBus.get("group_message_insert", Long.class).observe(this, id -> {
            if (id == roomId) {
                viewModel.getNewMessage(true);
                if (binding.messageSingleContent.canScrollVertically(1)) {
                    viewModel.bottomFloatStatus.set(2);
                }
            }
        });
        // Sent-state updates are not filtered by room; the ids go straight to the view model.
        LiveEventBus.get("message_success", MessageStateEvent.class).observe(this, event -> viewModel.updateMessageItem(event.getMessageIds()));
        // Failures refresh the items and reload the group; the base class's own observer of this
        // event shows the error toast.
        LiveEventBus.get("message_error", MessageStateEvent.class).observe(this, event -> {
            viewModel.updateMessageItem(event.getMessageIds());
            viewModel.loadGroup();
        });
        // Read receipts count only when addressed to this group.
        LiveEventBus.get("message_read", UserMessageReadedEvent.MessageReaded.class).observe(this, read -> {
            if (read.getToId() == roomId) {
                viewModel.updateMessageItem(read.getMessageId());
            }
        });
        // Withdraw events go to the view model unfiltered.
        LiveEventBus.get("group_message_withdraw", GroupMessageRevertEvent.class).observe(this, viewModel::messageWithDrawUpdate);
        // Only a deleted group room with this id closes the screen, so a friend room with the same
        // number is ignored.
        LiveEventBus.get("room_delete", RoomEvent.class).observe(this, room -> {
            if (room.isGroup() && room.getRoomId() == roomId) {
                finish();
            }
        });
        // One event can list deletions from several rooms; only this room's messages leave the
        // list.
        LiveEventBus.get("message_delete_event", MessageDeleteEvents.class).observe(this, events -> {
            for (MessageDeleteEvents.MessageDeleteEvent event : events.getEvents()) {
                if (event.getRoomId() == roomId) {
                    viewModel.deleteMessageInUI(event.getMessageId());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked uid defaults to 0 if the extra is missing.
        if (requestCode == REQUEST_AIT && resultCode == RESULT_OK) {
            onAit(data.getLongExtra("uid", 0), data.getStringExtra("name"));
        }
    }

    /**
     * After an "@" just typed, the name goes in without one.
     */
    @Override
    public void onAit(long uid, String name) {
        EditText input = binding.messageEtInputText;
        int at = input.getSelectionStart();
        // If the caret sits right after a typed '@', no second one is added. With "hi @" and the
        // caret at 4, picking Ann inserts "Ann ". At caret 0, or after any other character, it
        // inserts "@Ann ".
        aitManager.ait(uid, name, (at > 0 && input.getText().charAt(at - 1) == '@' ? "" : "@") + name + " ");
    }

    @Override
    public void onTextSend() {
        // AitManager builds the message body from the input text, using the mentions it recorded.
        viewModel.sendTextMessage(aitManager.body(binding.messageEtInputText.getText().toString()));
    }

    @Override
    public void appendTextMessage(MessageBodyText bodyText) {
        // Appends to whatever is already typed, unlike showNoteMessage, which replaces the input.
        binding.messageEtInputText.append(bodyText.getContent());
    }

    @Override
    public void showNoteMessage(MessageBodyText bodyText) {
        binding.messageEtInputText.setText(bodyText.getContent());
    }

    @Override
    public void scrollToPosition(int position) {
        binding.messageSingleContent.scrollToPosition(position);
    }

    @Override
    public void smoothScrollToPosition(int position) {
        binding.messageSingleContent.smoothScrollToPosition(position);
    }

    @Override
    public void openVideoPlayer(View view, String videoPath) {
        // The tapped view is not used; playback starts with sound.
        playVideo(videoPath, false);
    }

    /**
     * Normal play and the long-press muted play both open the player here and differ only in the
     * mute extra.
     */
    private void playVideo(String videoPath, boolean mute) {
        startActivity(new Intent(this, SimplePlayActivity.class).putExtra("video_url", videoPath).putExtra("mute", mute));
    }

    @Override
    public void onKeyBoardHide() {
        // Hiding the keyboard also closes any open panel and resets the icons.
        onPanelDismiss();
    }

    /**
     * Asks whether to forward to a friend or to a group; the chosen picker hands the target back.
     */
    @Override
    public void onMultiMessageForward(ForwardMessageType type, ArrayList<String> messageIds) {
        // The group's title plus a chat-history suffix; it travels to the picker and back with the
        // result.
        String title = viewModel.title.get() + "的聊天记录";
        // Every target type is offered.
        List<MessageForwardBottomItemType> targets = Arrays.asList(MessageForwardBottomItemType.values());
        new XPopup.Builder(this).moveUpToKeyboard(false).asCustom(new MessageForwardBottomPop(this, targets, target -> {
            boolean group = target == MessageForwardBottomItemType.ForwardGroup;
            // The picker returns messageIds, title and type with the chosen id, under request code
            // 7671 for a group or 7670 for a friend, the codes the base class's onActivityResult
            // checks.
            ARouter.getInstance().build(group ? "/v16/group/forward/message" : "/v15/friend/forward/message").withStringArrayList("messageIds", messageIds)
                    .withString("title", title).withSerializable("type", type).navigation(this, group ? 7671 : 7670);
            // Called once the picker has been launched, before any result arrives.
            viewModel.resumeSelect();
        })).show();
    }

    /**
     * Untitled confirmation dialog: onConfirm runs only on the confirm button, and cancelling does
     * nothing.
     */
    private void confirm(String question, String button, Runnable onConfirm) {
        showCommDialog(null, question, button, true, new CommDialog.CommCallable() {
            @Override
            public void onResult() {
                onConfirm.run();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void onMessageLongClick(View v, GMessageItemViewModel item, List<MessageBottomPop.MessageBottomItemType> items) {
        // The keyboard is hidden first, so the pop is not laid out above it.
        KitKeyBoardUtils.hideSoftInput(this);
        MessageExtra message = item.getMessageExtra();
        Gson gson = new Gson();
        new XPopup.Builder(this).moveUpToKeyboard(false).asCustom(new MessageBottomPop(this, items, action -> {
            switch (action) {
                case Copy:
                    // Copy parses the content as a text body's JSON and puts only its content
                    // string on the clipboard.
                    String text = gson.fromJson(message.getContent(), MessageBodyText.class).getContent();
                    ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, text));
                    showSuccessToast("复制成功");
                    break;
                case Reply:
                    // Setting the reply target and raising the keyboard lets the user type the
                    // reply at once.
                    viewModel.replyMessageObservableField.set(message);
                    KitKeyBoardUtils.showSoftInput(binding.messageEtInputText);
                    break;
                case Delete:
                    confirm("确认删除消息？", "删除", () -> viewModel.deleteMessage(message.getMessageId()));
                    break;
                case Collect:
                    viewModel.collectImage(message);
                    break;
                case Withdraw:
                    confirm("是否撤回该消息？", "确定", () -> viewModel.messageWithDraw(message.getMessageId()));
                    break;
                case Forward:
                    // A single message goes through the multi-forward path with the FOREACH type,
                    // wrapped in a mutable ArrayList because the route extra takes one.
                    onMultiMessageForward(ForwardMessageType.FOREACH, new ArrayList<>(Arrays.asList(message.getMessageId())));
                    break;
                case MultiSelect:
                    // The pressed item is marked selected before the view model switches to
                    // multi-select.
                    item.isSelect.set(true);
                    viewModel.onItemMultiLongClick();
                    break;
                case VideoMutePlay:
                    // Muted play reads the video path from the content's video body JSON.
                    playVideo(gson.fromJson(message.getContent(), MessageBodyVideo.class).getVideoPath(), true);
                    break;
                default:
                    // Any other action plays audio: AudioEar uses the Ears mode, and every other
                    // choice uses Speaker.
                    item.playAudio(v, action == MessageBottomPop.MessageBottomItemType.AudioEar ? AudioPlayType.Ears : AudioPlayType.Speaker);
            }
        })).show();
    }
}
