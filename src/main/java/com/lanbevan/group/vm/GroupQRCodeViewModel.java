/*
 * Shows a group's join QR code. initData stores the group id, puts the group's stored record into
 * group, and asks the server for the code's token. load turns that token into a group_join link
 * and draws the link as a bitmap into qrCode. refreshQRCode makes the same request with reset set,
 * and the result is drawn the same way. The two click listeners pass refresh and save on to the
 * callable, which must be set before either is clicked.
 */
package com.lanbevan.group.vm;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import androidx.databinding.ObservableField;

import com.google.zxing.WriterException;
import com.lanbevan.group.R;
import com.wind.imlib.api.KitApiClient;
import com.wind.imlib.db.dao.impl.GroupDaoImpl;
import com.wind.imlib.db.inner.GroupExtra;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;
import com.wind.kit.provider.KitUrlProcessProvider;
import com.wind.kit.provider.QRProvider;

/**
 * The group's QR code, which links to joining the group with the code's current token; it can be reset or saved.
 */
public class GroupQRCodeViewModel extends BaseViewModel {
    /**
     * Set by initData and read by load, so initData must run before refreshQRCode.
     */
    private long gid;
    private GroupQRCodeCallable callable;

    public ObservableField<GroupExtra> group = new ObservableField<>();
    public ObservableField<Bitmap> qrCode = new ObservableField<>();
    public View.OnClickListener onRefreshClick = v -> callable.onQRRefresh();
    public View.OnClickListener onSaveClick = v -> callable.onViewSaved();

    public GroupQRCodeViewModel(Application application) {
        super(application);
    }

    public void initData(long roomId) {
        gid = roomId;
        group.set(GroupDaoImpl.getGroupEntity(gid));
        load(false);
    }

    public void setGroupQRCodeCallable(GroupQRCodeCallable callable) {
        this.callable = callable;
    }

    public void refreshQRCode() {
        load(true);
    }

    private void load(boolean reset) {
        // With reset false the server returns the current token; with true it is asked for a new
        // one. The link's path is the group id and the token joined by a slash, for example 42/abc
        // for group 42 and token abc.
        KitApiClient.getGroupQRCode(gid, reset, new GroupCall<>(this, token -> {
            String link = KitUrlProcessProvider.getInstance().create("group_join", gid + "/" + token);
            try {
                // The bitmap's side is the size_qr_code dimension in pixels, cut down to an int,
                // and it is drawn black on white. An encoding failure shows its message as an
                // error toast and leaves the old bitmap in place.
                qrCode.set(QRProvider.encodeAsBitmap(link, (int) getApplication().getResources().getDimension(R.dimen.size_qr_code), Color.BLACK, Color.WHITE));
            } catch (WriterException e) {
                showErrorToast(e.getMessage());
            }
        }));
    }

    public interface GroupQRCodeCallable {
        void onQRRefresh();

        void onViewSaved();
    }
}
