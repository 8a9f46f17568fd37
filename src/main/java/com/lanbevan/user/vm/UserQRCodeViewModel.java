/*
 * Shows the signed-in user's own QR code. initData first shows the account from TokenManager, then
 * loads the user's own entity. On the io scheduler it stores that entity and its account, then
 * builds a profile URL for the current user id and encodes it as a black-on-white bitmap. The
 * bitmap is published on the main thread. Saving is left entirely to the registered listener.
 */
package com.lanbevan.user.vm;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import androidx.databinding.ObservableField;

import com.wind.imlib.connect.TokenManager;
import com.wind.imlib.db.dao.impl.UserDaoImpl;
import com.wind.imlib.db.entity.UserEntity;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;
import com.wind.kit.provider.KitUrlProcessProvider;
import com.wind.kit.provider.QRProvider;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

public class UserQRCodeViewModel extends BaseViewModel {
    public ObservableField<UserEntity> userObservableField = new ObservableField<>();
    public ObservableField<Bitmap> qrCodeObservableField = new ObservableField<>();
    public ObservableField<String> mAccount = new ObservableField<>();
    public ObservableField<String> qrTips = new ObservableField<>("安全聊天，请使用晴天");

    private UserQRCodeListener listener;

    public UserQRCodeViewModel(Application application) {
        super(application);
    }

    public void initData(){
        // Shown at once so the account appears before the query returns; the entity's account then
        // replaces it.
        mAccount.set(TokenManager.getAccount());
        UserDaoImpl.getMineRx()
                .map(new Function<UserEntity, Bitmap>() {
                    @Override
                    public Bitmap apply(UserEntity userEntity) throws Exception {
                        // These two fields are set inside map, on the io scheduler, before the
                        // bitmap is built.
                        userObservableField.set(userEntity);
                        mAccount.set(userEntity.getAccount());
                        // The URL carries TokenManager's user id, not the uid of the loaded
                        // entity.
                        String url = KitUrlProcessProvider.getInstance().create("user_profile", String.valueOf(TokenManager.getUserId()));
                        Timber.i(url);
                        // 黑色前景、白色背景
                        return QRProvider.encodeAsBitmap(url
                                ,(int) getApplication().getResources().getDimension(com.lanbevan.user.R.dimen.size_qr_code)
                                , Color.BLACK
                                , Color.WHITE);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        qrCodeObservableField.set(bitmap);
                    }

                    // Failures are ignored, so qrCodeObservableField stays null and no code is
                    // shown.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void setUserQRCodeListener(UserQRCodeListener listener){
        this.listener = listener;
    }

    /**
     * Passes no bitmap; the listener receives only the onQRSaved call, and does nothing when no
     * listener is set.
     */
    public View.OnClickListener saveQRCodeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(listener != null){
                listener.onQRSaved();
            }
        }
    };

    public interface UserQRCodeListener{
        void onQRSaved();
    }
}
