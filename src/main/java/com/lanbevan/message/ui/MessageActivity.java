/*
 * Base chat screen for chats such as the group chat. Subclasses supply the toolbar, input, camera
 * and bottom views, and this class links the four bottom icons to a four-page panel pager. It
 * takes photos behind a permission check and turns camera, gallery and forward-picker results into
 * view model sends. On stop, the input is saved as the room's note, or the note is cleared. Panel
 * fragments get roomId and isGroup as arguments, which the static send reads to route a body
 * either to the mass-send bus or to this activity's view model.
 */
package com.lanbevan.message.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lanbevan.message.R;
import com.lanbevan.message.bean.ForwardMessageType;
import com.lanbevan.message.provider.MessageProvider;
import com.lanbevan.message.ui.fragment.KitMessageEmotionFragment;
import com.lanbevan.message.ui.fragment.MessageAudioFragment;
import com.lanbevan.message.ui.fragment.MessageExtraFragment;
import com.lanbevan.message.vm.MessageViewModel;
import com.wind.imlib.WindClient;
import com.wind.imlib.bean.event.MessageStateEvent;
import com.wind.imlib.connect.PathSource;
import com.wind.imlib.protocol.MessageBody;
import com.wind.imlib.protocol.MessageBodyText;
import com.wind.imlib.protocol.MessageBodyVideo;
import com.wind.kit.common.WindActivity;
import com.wind.kit.ui.widget.inputkeyboard.KitMessageConflictManager;
import com.wind.kit.ui.widget.inputkeyboard.KitMessageConflictManager.SubPanelAndTrigger;
import com.wind.kit.ui.widget.inputkeyboard.KitMessageExtraFrameLayout;
import com.wind.kit.ui.widget.inputkeyboard.KitMessageExtraViewManager;
import com.wind.kit.utils.MimeTypeUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.fragment.KitMediaSelectionFragment;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * A chat screen: the toolbar, the input with the panels that take the keyboard's place (voice, gallery, emotions,
 * extras), the camera and the gallery's picks, and the draft kept when the screen is left.
 */
public abstract class MessageActivity<V extends ViewDataBinding, VM extends MessageViewModel> extends WindActivity<V, VM> {
    /**
     * Request codes for the camera and the gallery, kept apart from the forward codes 7670 and
     * 7671 that onActivityResult also checks.
     */
    private static final int REQUEST_CAMERA = 1312;
    private static final int REQUEST_GALLERY = 2354;
    /**
     * Both icon tables are indexed like bottomIcons(): voice, gallery, emotion, extra.
     * ICONS.length also fixes the pager's page count.
     */
    private static final int[] ICONS = {R.mipmap.ic_message_bottom_voice, R.mipmap.ic_message_bottom_gallery,
            R.mipmap.ic_message_bottom_emotion, R.mipmap.ic_message_bottom_extra};
    private static final int[] ACTIVE_ICONS = {R.mipmap.ic_message_bottom_voice_active, R.mipmap.ic_message_bottom_gallery_active,
            R.mipmap.ic_message_bottom_emotion_active, R.mipmap.ic_message_bottom_extra_active};
    /**
     * The file the camera writes into; it survives recreation through the saved state, so the
     * camera result can still find it.
     */
    private File cameraFile;

    public abstract Toolbar getToolbar();

    public abstract EditText getInputEditText();

    public abstract View getCamera();

    public abstract ViewPager2 getBottomViewPager2();

    public abstract ImageView getBottomVoice();

    public abstract ImageView getBottomGallery();

    public abstract ImageView getBottomEmotion();

    public abstract ImageView getBottomExtra();

    public abstract KitMessageExtraFrameLayout getBottomParent();

    @Override
    public void initParam() {
        super.initParam();
        initStatusBar(getToolbar(), true);
        // The toolbar shows no title of its own; subclasses fill the title in themselves.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getCamera().setOnClickListener(v -> takePhoto());
        initPanels();
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        LiveEventBus.get("message_error", MessageStateEvent.class).observe(this, event -> {
            if (event.getError() != null) {
                showErrorToast(event.getError());
            }
        });
    }

    private List<ImageView> bottomIcons() {
        return Arrays.asList(getBottomVoice(), getBottomGallery(), getBottomEmotion(), getBottomExtra());
    }

    /**
     * The panel's pages, in the order of the icons that show them.
     */
    private void initPanels() {
        ViewPager2 pages = getBottomViewPager2();
        // Swiping is off, so pages change only through the icons.
        pages.setUserInputEnabled(false);
        // All four pages stay attached rather than being rebuilt when another is shown.
        pages.setOffscreenPageLimit(4);
        pages.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Room id and group flag are read when a page is created, so the view model must
                // hold them before a page is first built.
                long roomId = viewModel.roomIdObservable.get();
                boolean isGroup = viewModel.isGroupObservable.get();
                if (position == 0) {
                    return room(new MessageAudioFragment(), roomId, isGroup);
                }
                if (position == 1) {
                    return new KitMediaSelectionFragment();
                }
                if (position == 2) {
                    KitMessageEmotionFragment emotions = new KitMessageEmotionFragment();
                    emotions.initRoomData(roomId, isGroup);
                    emotions.bindEditText(getInputEditText());
                    return emotions;
                }
                // Position 3, and any position past it, is the extras page.
                return room(new MessageExtraFragment(), roomId, isGroup);
            }

            @Override
            public int getItemCount() {
                return ICONS.length;
            }
        });
        // Each trigger pairs the panel container with one icon, in bottomIcons() order.
        SubPanelAndTrigger[] triggers = new SubPanelAndTrigger[4];
        for (int i = 0; i < 4; i++) {
            triggers[i] = new SubPanelAndTrigger(getBottomParent(), bottomIcons().get(i));
        }
        // Every switch first sets all icons to idle. When a panel opens, the tapped view's index
        // in bottomIcons() picks the page and its active icon, so tapping the emotion icon shows
        // page 2.
        KitMessageConflictManager.attach(getBottomParent(), getInputEditText(), (v, switched) -> {
            resetBottomIcon();
            if (switched) {
                int page = bottomIcons().indexOf(v);
                pages.setCurrentItem(page, false);
                bottomIcons().get(page).setImageResource(ACTIVE_ICONS[page]);
            }
        }, triggers);
        // When the extra view starts showing, every icon goes back to idle.
        KitMessageExtraViewManager.attach(this, getBottomParent(), showing -> {
            if (showing) {
                resetBottomIcon();
            }
        });
    }

    /**
     * A panel's send (a card, a file, a place, a voice message) goes the way of its own chat's, or to the mass send
     * where the panel's room is the mass send's (-10000).
     */
    public static void send(Fragment panel, MessageBody body) {
        // requireArguments throws for a fragment without arguments, so a panel must be built
        // through room() or given its own roomId. Any room other than -10000, 0 included, sends
        // through the activity.
        if (panel.requireArguments().getLong("roomId") == -10000L) {
            LiveEventBus.get("mass_message_send", MessageBody.class).post(body);
        } else {
            ((MessageActivity<?, ?>) panel.requireActivity()).viewModel.sendVideoMessage(body);
        }
    }

    /**
     * Stores roomId and isGroup as the fragment's arguments, which send() reads back, and returns
     * the same fragment for chaining.
     */
    static Fragment room(Fragment page, long roomId, boolean isGroup) {
        Bundle room = new Bundle();
        room.putLong("roomId", roomId);
        room.putBoolean("isGroup", isGroup);
        page.setArguments(room);
        return page;
    }

    public void resetBottomIcon() {
        for (int i = 0; i < 4; i++) {
            bottomIcons().get(i).setImageResource(ICONS[i]);
        }
    }

    /**
     * Closes the panel and the keyboard.
     */
    void onPanelDismiss() {
        resetBottomIcon();
        // Posts an empty string on the dismiss channel for any listener, then hides both the panel
        // and the keyboard.
        LiveEventBus.get("ui_chat_panel_dismiss", String.class).post("");
        KitMessageConflictManager.hidePanelAndKeyboard(getBottomParent());
    }

    @Override
    public void onBackPressed() {
        // Back first closes a visible panel; only the next press leaves the screen.
        if (getBottomParent().getVisibility() == View.VISIBLE) {
            onPanelDismiss();
        } else {
            super.onBackPressed();
        }
    }

    MessageBodyText getTextMessageBody() {
        MessageBodyText body = new MessageBodyText();
        body.setContent(getInputEditText().getText().toString());
        return body;
    }

    /**
     * Text left in the input stays as the room's draft.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Input of only whitespace counts as empty and clears the note; any other input is saved
        // untrimmed.
        if (getInputEditText().getText().toString().trim().isEmpty()) {
            viewModel.clearNoteMessage();
        } else {
            viewModel.saveNoteMessage(getTextMessageBody());
        }
    }

    /**
     * The photo's file outlives a recreated screen, as while the camera app is open.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // cameraFile is null until a photo has been started.
        outState.putSerializable("cameraFile", cameraFile);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        cameraFile = (File) savedInstanceState.getSerializable("cameraFile");
    }

    /**
     * Asks for the camera (again once it is granted, request 1109), then takes a picture into a new file.
     */
    @AfterPermissionGranted(1109)
    private void takePhoto() {
        // Both permissions must be held before the camera opens.
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, permissions)) {
            // A new random-named .jpg in the image folder each time, so earlier captures are not
            // overwritten.
            cameraFile = new File(PathSource.getImageFiles(), UUID.randomUUID() + ".jpg");
            // The camera writes through a content URI with write permission granted; the outcome
            // arrives under REQUEST_CAMERA.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, WindClient.getInstance().getFileProvider(), cameraFile)), REQUEST_CAMERA);
        } else {
            // Once the user grants both, EasyPermissions runs this method again through the 1109
            // annotation.
            EasyPermissions.requestPermissions(this, "请求获取权限", 1109, permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result to EasyPermissions is what triggers that rerun.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Sends the picture taken, or the gallery's picks: each image as an image, each video as a video; or forwards
     * messages to the friend (7670) or the group (7671) picked, as the picker hands them back with their target.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results of every kind stop here.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 7670 || requestCode == 7671) {
            // The target id defaults to 0, and request code 7671 marks it as a group.
            viewModel.sendForwardMessage((ForwardMessageType) data.getSerializableExtra("type"), data.getLongExtra("id", 0), requestCode == 7671,
                    data.getStringExtra("title"), data.getStringArrayListExtra("messageIds"));
        } else if (requestCode == REQUEST_CAMERA) {
            // Uses the file created in takePhoto, restored from the saved state if the screen was
            // recreated in between.
            viewModel.sendImageMessage(MessageProvider.getImageBodyMessage(cameraFile));
        } else if (requestCode == REQUEST_GALLERY) {
            // Picked paths are sent in order, and a path that is neither a video nor an image is
            // skipped.
            for (String path : Matisse.obtainPathResult(data)) {
                if (MimeTypeUtils.isVideo(path)) {
                    // The video body carries only its path.
                    viewModel.sendVideoMessage(MessageBodyVideo.MessageBodyVideoBuilder.aMessageBodyVideo().withVideoPath(path).build());
                } else if (MimeTypeUtils.isImage(path)) {
                    viewModel.sendImageMessage(MessageProvider.getImageBodyMessage(path));
                }
            }
        }
    }
}
