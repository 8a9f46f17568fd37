/*
 * Runs a compose-and-send screen for mass messages: the integer list injected from the launching
 * intent goes to MassMessageViewModel, and every outgoing message below is handed to that view
 * model to send. Messages arrive from three places: MessageBody events posted on
 * "mass_message_send", picker results under request code 2354, and camera captures under
 * REQUEST_CAMERA. Four bottom-bar triggers share one panel whose ViewPager2 page they choose,
 * while KitMessageConflictManager arbitrates between that panel and the soft keyboard. The view
 * model calls back into this activity for item clicks, long presses and scrolling.
 */
package com.lanbevan.message.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.FileProvider;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.lanbevan.message.BR;
import com.lanbevan.message.R;
import com.lanbevan.message.bean.AudioPlayType;
import com.lanbevan.message.databinding.MessageMassSendActivityBinding;
import com.lanbevan.message.provider.MessageProvider;
import com.lanbevan.message.ui.fragment.KitMessageEmotionFragment;
import com.lanbevan.message.ui.fragment.MessageAudioFragment;
import com.lanbevan.message.ui.fragment.MessageExtraFragment;
import com.lanbevan.message.ui.pop.MessageBottomPop;
import com.lanbevan.message.vm.MassMessageItemViewModel;
import com.lanbevan.message.vm.MassMessageViewModel;
import com.lanbevan.videoplayer.SimplePlayActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.wind.imlib.WindClient;
import com.wind.imlib.connect.PathSource;
import com.wind.imlib.db.manager.CommSettingManager;
import com.wind.imlib.protocol.MessageBody;
import com.wind.imlib.protocol.MessageBodyImage;
import com.wind.imlib.protocol.MessageBodyText;
import com.wind.imlib.protocol.MessageBodyVideo;
import com.wind.kit.common.WindActivity;
import com.wind.kit.ui.widget.inputkeyboard.KitMessageConflictManager;
import com.wind.kit.ui.widget.inputkeyboard.KitMessageExtraViewManager;
import com.wind.kit.utils.KitKeyBoardUtils;
import com.wind.kit.utils.KitSystemUtils;
import com.wind.kit.utils.MimeTypeUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.fragment.KitMediaSelectionFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

@Route(path = "/message/mass/")
public class KitMassSendMessageActivity extends WindActivity<MessageMassSendActivityBinding, MassMessageViewModel> implements View.OnLayoutChangeListener, MassMessageViewModel.MessageItemClickCallable {

    /**
     * Request code that links takePhoto's startActivityForResult to the camera branch of
     * onActivityResult; it is public, static and not final, so a change made anywhere affects both
     * ends.
     */
    public static int REQUEST_CAMERA = 1312;

    /**
     * Filled from the "data" extra by ARouter injection and passed unchanged to
     * viewModel.initData; it is null when the intent carries no such extra.
     */
    public ArrayList<Integer> data;

    /**
     * File the camera app writes into; null until takePhoto has run with permission, and kept
     * across recreation by the save and restore methods so the camera result can still find it.
     */
    File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so data is already filled when the base class
        // starts its own setup.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);

        KitSystemUtils.setStatusBarLightMode(this, true);

        // The toolbar must be installed as the action bar first, otherwise getSupportActionBar
        // returns null and the next two calls fail.
        setSupportActionBar(binding.toolbar);
        //设置 toolbar 左侧返回图标
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The up arrow's press arrives as android.R.id.home in onOptionsItemSelected, which closes
        // panels and then finishes the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initBackground();

        binding.messageSingleBottomCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });

        // Touches on the message list either close the open panel or, on a quick second tap,
        // toggle message times; see onParentTouch.
        binding.messageSingleContent.setOnTouchListener(onParentTouch);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();

        //收到群发消息事件后发送
        LiveEventBus.get("mass_message_send", MessageBody.class).observe(this, new Observer<MessageBody>() {
            @Override
            public void onChanged(MessageBody messageBody) {
                // Each MessageBody posted on "mass_message_send" while this activity's lifecycle
                // is active is sent through the view model; the observer is bound to this
                // activity, so it stops when the screen is destroyed.
                viewModel.sendMessage(messageBody);
            }
        });

    }

    @SuppressLint("CheckResult")
    private void initBackground() {
        // The stored background path decides the window background; TextUtils.isEmpty treats null
        // and "" alike, so both fall back to the flat colour.
        String background = CommSettingManager.getMessageBackground();
        if (TextUtils.isEmpty(background)) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F5F6FA")));
            return;
        }

        File backgroundFile = new File(background);
        // A path whose file has been deleted also falls back to the flat colour rather than
        // handing a missing file to Glide.
        if (!backgroundFile.exists()) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F5F6FA")));
            return;
        }

        // Glide decodes the file asynchronously and sets the window background only once it is
        // ready, so until then the window keeps whatever background it already had.
        Glide.with(this).asDrawable().load(backgroundFile).into(new SimpleTarget<Drawable>() {

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                getWindow().setBackgroundDrawable(resource);
            }
        });
    }

    /**
     * The photo's file outlives a recreated screen, as while the camera app is open.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("cameraFile", cameraFile);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the capture target; a null value is stored when no photo was started, so
        // cameraFile is null again after restoring in that case.
        cameraFile = (File) savedInstanceState.getSerializable("cameraFile");
    }

    /**
     * The annotation makes EasyPermissions call takePhoto again once every permission requested
     * under code 1109 is granted, which works only because onRequestPermissionsResult forwards
     * results to EasyPermissions.
     */
    @AfterPermissionGranted(1109)
    private void takePhoto() {
        String[] FILE_PERMISSION = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        boolean cameraPermission = EasyPermissions.hasPermissions(this, FILE_PERMISSION);
        // Without both permissions the method only asks and returns; the retry comes through the
        // annotation above, not from this call.
        if (!cameraPermission) {
            EasyPermissions.requestPermissions(this, "请求获取权限", 1109, FILE_PERMISSION);
            return;
        }

        // A random UUID name inside the image directory gives each capture its own file, so a
        // later photo never overwrites an earlier one.
        cameraFile = new File(PathSource.getImageFiles(), UUID.randomUUID().toString() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app receives a content URI from the FileProvider authority WindClient
        // reports; FileProvider throws IllegalArgumentException if the file lies outside the paths
        // that provider is configured for.
        Uri contentUri = FileProvider.getUriForFile(this, WindClient.getInstance().getFileProvider(), cameraFile);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);

        // The result comes back in onActivityResult under REQUEST_CAMERA, where cameraFile is read
        // to build the image message.
        startActivityForResult(intent, REQUEST_CAMERA);
    }


    @Override
    public void initData() {
        super.initData();

        // The injected list goes to the view model before the click callback is registered and
        // before the first scroll uses observableList.
        viewModel.initData(data);

        viewModel.setMessageItemClickCallable(this);
        // Starts the list at its last item, so the newest message is visible on opening.
        binding.messageSingleContent.scrollToPosition(viewModel.observableList.size() - 1);

    }

    @Override
    public void initParam() {
        super.initParam();
        // The list and the panel pager are configured before the permission prompt in
        // showImageSelect is raised.
        initRecycler();
        initViewPager();
        initExtra();
        showImageSelect();
    }

    private void initViewPager() {
        //消息键盘
        binding.messageSingleExtraFragmentParent.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                // Four pages, whose indices bottomSwitch relies on: 0 audio, 1 media selection, 2
                // emotion, 3 extra; the room id -10000L passed to them is the same value
                // onImageClick sends.
                return 4;
            }

            @NonNull
            @Override
            public Fragment createFragment(int position) {

                if (position == 0) {
                    return MessageActivity.room(new MessageAudioFragment(), -10000L, false);
                }

                if (position == 1) {
                    return new KitMediaSelectionFragment();
                }

                if (position == 2) {
                    KitMessageEmotionFragment fragment = new KitMessageEmotionFragment();
                    fragment.initRoomData(-10000L, false);
                    // The emotion page is tied to the message input field of this screen.
                    fragment.bindEditText(binding.messageSingleEtInputText);
                    return fragment;
                }

                return MessageActivity.room(new MessageExtraFragment(), -10000L, false);
            }
        });
        // Swiping is turned off, so pages change only through setCurrentItem calls in
        // bottomSwitch.
        binding.messageSingleExtraFragmentParent.setUserInputEnabled(false);
        // A limit of 4 keeps all four pages alive off screen, so switching between them does not
        // recreate the fragments.
        binding.messageSingleExtraFragmentParent.setOffscreenPageLimit(4);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initExtra() {
        binding.messageSingleExtraParent.setIgnoreRecommendHeight(true);
        KitMessageExtraViewManager.attach(this, binding.messageSingleExtraParent, new KitMessageExtraViewManager.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean showing) {
                // When the soft keyboard comes up, every bottom icon returns to its inactive
                // image, since no panel is showing then.
                if (showing) {
                    resetBottomIcon();
                }
            }
        });
        KitMessageConflictManager.SwitchClickListener switchClickListener = new KitMessageConflictManager.SwitchClickListener() {
            @Override
            public void onClickSwitch(View v, boolean panelSwitched) {
                bottomSwitch(v);
                // A tap that opened no panel while the input field is hidden closes everything, so
                // the panel is not left open behind a hidden input.
                if (!panelSwitched) {//未点击到任何Panel，dismiss当前所有Panel
                    if (binding.messageSingleEtInputText.getVisibility() == View.GONE) {
                        onPanelDismiss();
                    }
                }
            }
        };
        // All four triggers open the same container; the conflict manager decides panel versus
        // keyboard, and bottomSwitch picks which pager page the container shows.
        KitMessageConflictManager.attach(
                binding.messageSingleExtraParent,
                binding.messageSingleEtInputText,
                switchClickListener,
                new KitMessageConflictManager.SubPanelAndTrigger(binding.messageSingleExtraParent, binding.messageSingleBottomExtra),
                new KitMessageConflictManager.SubPanelAndTrigger(binding.messageSingleExtraParent, binding.messageSingleBottomVoice),
                new KitMessageConflictManager.SubPanelAndTrigger(binding.messageSingleExtraParent, binding.messageSingleBottomGallery),
                new KitMessageConflictManager.SubPanelAndTrigger(binding.messageSingleExtraParent, binding.messageSingleBottomEmotion)
        );
    }

    /**
     * Double-tap detector on the message list; it always returns false, so the list still scrolls
     * and its items still receive the touch.
     */
    private View.OnTouchListener onParentTouch = new View.OnTouchListener() {


        private static final long DOUBLE_TIME = 1000;
        private long lastClickTime = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                long now = System.currentTimeMillis();
                // Example: a press at 5000 ms stores 5000 and closes panels; a press at 5600 ms is
                // 600 ms later, under 1000, so it toggles showMessageTime and resets lastClickTime
                // to 0, making a third press start a new pair instead of toggling again.
                if (now - lastClickTime < DOUBLE_TIME) {
                    viewModel.showMessageTime.set(!viewModel.showMessageTime.get());
                    lastClickTime = 0;
                    return false;
                }
                lastClickTime = now;

                onPanelDismiss();
            }

            return false;
        }
    };

    /**
     * 处理与键盘冲突的事件
     *
     * @see #initExtra()
     */
    private void bottomSwitch(View trigger) {
        resetBottomIcon();

        // All icons are reset first so only the chosen trigger shows its active image; the ids map
        // to pages 1, 2, 3 and 0, and an unmatched id leaves every icon inactive.
        if (trigger.getId() == R.id.message_single_bottom_gallery) {
            //图片视频icon进入
            binding.messageSingleExtraFragmentParent.setCurrentItem(1, false);
            binding.messageSingleBottomGallery.setImageResource(R.mipmap.ic_message_bottom_gallery_active);
            return;
        }

        if (trigger.getId() == R.id.message_single_bottom_emotion) {
            //表情icon进入
            binding.messageSingleExtraFragmentParent.setCurrentItem(2, false);
            binding.messageSingleBottomEmotion.setImageResource(R.mipmap.ic_message_bottom_emotion_active);
            return;
        }

        if (trigger.getId() == R.id.message_single_bottom_extra) {
            //扩展icon进入
            binding.messageSingleExtraFragmentParent.setCurrentItem(3, false);
            binding.messageSingleBottomExtra.setImageResource(R.mipmap.ic_message_bottom_extra_active);
            return;
        }

        if (trigger.getId() == R.id.message_single_bottom_voice) {
            //语音icon进入
            binding.messageSingleExtraFragmentParent.setCurrentItem(0, false);
            binding.messageSingleBottomVoice.setImageResource(R.mipmap.ic_message_bottom_voice_active);
        }
    }

    //===选择图片
    private void showImageSelect() {
        //Easy Permission插件
        String[] FILE_PERMISSION = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
        // Asks for storage and audio permission at screen setup under request code 200, whether or
        // not they are already granted.
        EasyPermissions.requestPermissions(this, "请求获取权限", 200, FILE_PERMISSION);
    }

    //授权回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what re-runs annotated methods such as takePhoto after
        // the user grants code 1109.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 初始化消息展示通道，以及滑动监听
     */
    private void initRecycler() {
        binding.messageSingleContent.setLayoutManager(new LinearLayoutManager(this));
        // The list starts with an empty binding adapter; onLayoutChange and smoothScrollToEnd read
        // their item counts from it.
        binding.messageSingleContent.setAdapter(new BindingRecyclerViewAdapter<>());

        //布局高度变小时滚动到底部
        binding.messageSingleContent.addOnLayoutChangeListener(this);

        binding.messageSingleContent.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获取最后一个可见的ItemPosition
                int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                int itemCount = recyclerView.getLayoutManager().getItemCount();
                // bottomFloatStatus is 0 only when the last item is visible; with 20 items, a last
                // visible position of 19 gives 0 and 15 gives 1, and smoothScrollToEnd
                // auto-scrolls only at 0.
                if (lastVisibleItemPosition == itemCount - 1) {
                    viewModel.bottomFloatStatus.set(0);
                } else {
                    viewModel.bottomFloatStatus.set(1);
                }
            }
        });
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.message_mass_send_activity;
    }

    @Override
    public int initVariableId() {
        return BR.MassSendMessageVM;
    }

    @Override
    public MassMessageViewModel initViewModel() {
        return ViewModelProviders.of(this).get(MassMessageViewModel.class);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A smaller bottom means the list got shorter, as when the keyboard or panel opens; the
        // scroll is posted so it runs after this layout pass, and the count check avoids scrolling
        // to position -1 on an empty list.
        if (bottom < oldBottom) {
            binding.messageSingleContent.post(() -> {
                if (binding.messageSingleContent.getAdapter().getItemCount() > 0) {
                    binding.messageSingleContent.scrollToPosition(binding.messageSingleContent.getAdapter().getItemCount() - 1);
                }
            });
        }
    }

    /**
     * 底部项重置
     */
    public void resetBottomIcon() {
        // Puts all four bottom triggers back to their inactive images; bottomSwitch and
        // onPanelDismiss call this before choosing any active one.
        binding.messageSingleBottomVoice.setImageResource(R.mipmap.ic_message_bottom_voice);
        binding.messageSingleBottomGallery.setImageResource(R.mipmap.ic_message_bottom_gallery);
        binding.messageSingleBottomEmotion.setImageResource(R.mipmap.ic_message_bottom_emotion);
        binding.messageSingleBottomExtra.setImageResource(R.mipmap.ic_message_bottom_extra);
    }

    @Override
    public void onBackPressed() {

        // While the panel is visible, back closes it instead of leaving the screen; a second back
        // then finishes normally.
        if (binding.messageSingleExtraParent.getVisibility() == View.VISIBLE) {
            onPanelDismiss();
            return;
        }

        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Panels and keyboard are closed before finish so nothing is left open during the
            // exit.
            onPanelDismiss();
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * 对应{@link #bottomSwitch(View)}
     *
     * @see #initExtra()
     */
    private void onPanelDismiss() {

        resetBottomIcon();

        // Posts an empty string on "ui_chat_panel_dismiss" so anything observing that key is told
        // the panel is closing.
        LiveEventBus
                .get("ui_chat_panel_dismiss", String.class)
                .post("");

        // Hides both the panel and the soft keyboard together through the conflict manager that
        // initExtra attached.
        KitMessageConflictManager.hidePanelAndKeyboard(binding.messageSingleExtraParent);

    }

    /**
     * 获取消息实体
     */
    private MessageBodyText getTextMessageBody() {
        MessageBodyText body = new MessageBodyText();
        // Content is the input's current text as typed, not trimmed, and may be empty.
        body.setContent(binding.messageSingleEtInputText.getText().toString());

        return body;
    }

    @Override
    public void onVideoClick(View ivVideo, String videoPath) {
        // A plain click always opens the video with sound; the muted variant comes only from the
        // long-press menu.
        this.openVideoDetail(ivVideo, videoPath, false);
    }

    @Override
    public void onImageClick(View ivImage, String imagePath) {
        // Opens the image gallery route for one image, with isGroup false and the same roomId
        // -10000L the pager pages receive.
        ARouter.getInstance().build("/message/image/gallery")
                .withString("nowImageUrl", imagePath)
                .withBoolean("isGroup", false)
                .withLong("roomId", -10000L)
                .navigation();
    }

    @Override
    public void scrollToEnd() {
        // Jumps to the last item without animation, using the view model's list size rather than
        // the adapter count.
        binding.messageSingleContent.scrollToPosition(viewModel.observableList.size() - 1);
    }

    @Override
    public void smoothScrollToEnd() {
        // Auto-scrolls only if the user was already at the bottom, so reading older messages is
        // not interrupted; the adapter count is read when the delayed runnable runs, 50 ms later,
        // not at call time.
        if (viewModel.bottomFloatStatus.get() == 0) {
            binding.messageSingleContent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.messageSingleContent.smoothScrollToPosition(binding.messageSingleContent.getAdapter().getItemCount() - 1);
                }
            }, 50);

        }

    }


    @Override
    public void onMessageLongClick(View v, MassMessageItemViewModel itemViewModel, List<MessageBottomPop.MessageBottomItemType> mData) {

        // The keyboard is hidden first and the popup told not to move up for it, so the menu opens
        // at its normal position.
        KitKeyBoardUtils.hideSoftInput(this);

        new XPopup.Builder(this)
                .moveUpToKeyboard(false)
                .asCustom(new MessageBottomPop(this, mData, itemType -> {
                    switch (itemType) {
                        case Copy:
                            // Copy parses the stored JSON content as a text body and puts only its
                            // content field on the clipboard, with a null label.
                            String json = itemViewModel.messageEntityObservableField.get().getContent();
                            MessageBodyText text = new Gson().fromJson(json, MessageBodyText.class);
                            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText(null, text.getContent());
                            clipboard.setPrimaryClip(clip);
                            showSuccessToast("复制成功");
                            break;
                        case VideoMutePlay:
                            // Mute play parses the same content as a video body and opens its path
                            // with sound off.
                            String url = new Gson().fromJson(itemViewModel.messageEntityObservableField.get().getContent(), MessageBodyVideo.class).getVideoPath();
                            openVideoDetail(v, url, true);
                            break;
                        case Collect:
                            viewModel.collectImage(itemViewModel.messageEntityObservableField.get());
                            break;
                        case AudioEar:
                            // The two audio items differ only in the output they pass: ear piece
                            // or speaker.
                            itemViewModel.playAudio(v, AudioPlayType.Ears);
                            break;
                        case AudioSpeaker:
                            itemViewModel.playAudio(v, AudioPlayType.Speaker);
                            break;
                        // Any other menu item does nothing on this screen.
                        default:
                            break;
                    }
                }))
                .show();
    }

    private void openVideoDetail(View ivVideo, String videoPath, boolean isMute) {
        Intent videoIntent = new Intent(this, SimplePlayActivity.class);
        videoIntent.putExtra("video_url", videoPath);
        videoIntent.putExtra("mute", isMute);
        videoIntent.putExtra("TRANSITION", true);

        // On Lollipop and later the clicked view is shared with the player under the name
        // "IMG_TRANSITION"; older versions start it plainly with a fade in and out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Bundle options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, new Pair<>(ivVideo, "IMG_TRANSITION")).toBundle();
            ActivityCompat.startActivity(this, videoIntent, options);
        } else {
            startActivity(videoIntent);
            overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picker results under code 2354 are handled here and return before the super call.
        if (requestCode == 2354 && resultCode == RESULT_OK) {
            // Every returned path is checked against both types, so a path that is neither image
            // nor video sends nothing and is skipped silently.
            List<String> result = Matisse.obtainPathResult(data);
            for (String url : result) {
                if (MimeTypeUtils.isImage(url)) {
                    MessageBodyImage body = MessageProvider.getImageBodyMessage(url);
                    viewModel.sendImageMessage(body);
                }
                if (MimeTypeUtils.isVideo(url)) {
                    // The video body is built with only its path set before it is handed to the
                    // view model.
                    MessageBodyVideo.MessageBodyVideoBuilder builder = MessageBodyVideo.MessageBodyVideoBuilder.aMessageBodyVideo();
                    builder.withVideoPath(url);
                    viewModel.sendVideoMessage(builder.build());
                }
            }

            return;
        }

        super.onActivityResult(requestCode, resultCode, data);

        if (REQUEST_CAMERA == requestCode && resultCode == RESULT_OK) {
            // Uses cameraFile, which the restore step brings back if the screen was recreated
            // while the camera app was open.
            MessageBodyImage body = MessageProvider.getImageBodyMessage(cameraFile);

            viewModel.sendImageMessage(body);
        }
    }

}
