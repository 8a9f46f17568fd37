/*
 * Shows the phone's contacts for picking and hands the picked ones back to the caller. initData
 * wires the view model's listener, the pick-all box and the letter index, then loads the contacts,
 * which needs the READ_CONTACTS permission first. Without that permission a request goes out, and
 * a grant re-enters loadContacts through EasyPermissions. When the view model reports the pick
 * finished, the list goes back under "result" with RESULT_OK and the screen closes.
 */
package com.lanbevan.message.ui;

import android.Manifest;
import android.content.Intent;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbevan.message.BR;
import com.lanbevan.message.R;
import com.lanbevan.message.bean.MobileContactCard;
import com.lanbevan.message.databinding.MessageActivityMobileContactBinding;
import com.lanbevan.message.vm.MessageMobileContactCardViewModel;
import com.lanbevan.user.ui.activity.FriendBaseActivity;
import com.wind.kit.ui.widget.KitLetterIndex;

import java.util.ArrayList;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Picks contacts of the phone's address book (read once allowed), A-Z with a letter index and a pick of all; those
 * picked are the result ("result", a list of MobileContactCard).
 */
@Route(path = "/message/mobile/contact")
public class MessageMobileContactCardActivity extends FriendBaseActivity<MessageActivityMobileContactBinding, MessageMobileContactCardViewModel>
        implements MessageMobileContactCardViewModel.MessageMobileContactCardListener {
    private static final int READ_CONTACTS = 1110;

    public MessageMobileContactCardActivity() {
        super(R.layout.message_activity_mobile_contact, BR.MessageMobileContactCardVM, MessageMobileContactCardViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.setMobileContactCardListener(this);
        ((CompoundButton) findViewById(R.id.contact_all)).setOnCheckedChangeListener((box, all) -> viewModel.selectAll(all));
        // The letter index scrolls the list to the position the view model gives for a tapped
        // letter.
        KitLetterIndex.attach(findViewById(R.id.contact_index), findViewById(R.id.contact_list), viewModel::getPosByTag);
        loadContacts();
    }

    @AfterPermissionGranted(READ_CONTACTS)
    private void loadContacts() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_CONTACTS)) {
            viewModel.loadMobileContacts();
        } else {
            EasyPermissions.requestPermissions(this, "请允许读取通讯录", READ_CONTACTS, Manifest.permission.READ_CONTACTS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls loadContacts again through its
        // annotation once the permission is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onSelectFinished(ArrayList<MobileContactCard> selectedCards) {
        setResult(RESULT_OK, new Intent().putExtra("result", selectedCards));
        finish();
    }
}
