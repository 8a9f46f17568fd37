/*
 * Backs the profile tab. At construction it loads the current user from the local database and
 * builds the version label, and it exposes one click listener per menu entry. Most listeners
 * navigate straight to an ARouter route. The avatar and mass-send clicks go through OnMeVMListener
 * because they need the hosting fragment, and sign-in first runs a server check. The listener is
 * null until setOnMeVMListener is called, and those two clicks do nothing before then.
 */
package com.lanbevan.home.vm;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbevan.home.api.HomeApiClient;
import com.wind.imlib.bean.Optional;
import com.wind.imlib.connect.http.callback.ApiObserver;
import com.wind.imlib.connect.http.error.ApiException;
import com.wind.imlib.db.dao.impl.UserDaoImpl;
import com.wind.imlib.db.entity.UserEntity;
import com.wind.imlib.utils.KitDeviceUtils;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MeViewModel extends BaseViewModel {


    /**
     * Set on the main thread by loadMineDate. It stays null until the first user arrives, which
     * MeFragment.onAvatarClick checks for.
     */
    public ObservableField<UserEntity> user = new ObservableField<>();
    public ObservableField<String> version = new ObservableField<>();

    public View.OnClickListener mineProfileSettingClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ARouter.getInstance().build("/mine/profile/setting").navigation();
        }
    };
    //通用设置点击
    public View.OnClickListener commSetClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ARouter.getInstance().build("/comm/setting").navigation();
        }
    };

    public View.OnClickListener onAvatarClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mOnMeVMListener != null) {
                mOnMeVMListener.onAvatarClick();
            }
        }
    };
    //分享点击
    public View.OnClickListener shareClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ARouter.getInstance().build("/common/shared").navigation();
        }
    };

    //签到点击
    public View.OnClickListener signInClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Shows a loading dialog for the check, which is dismissed on completion. An API error
            // shows a toast and does not navigate.
            HomeApiClient.checkSignIn(new ApiObserver<Optional<Boolean>>() {
                @Override
                public void onApiError(ApiException e) {
                    showErrorToast(e.getDisplayMessage());
                }

                @Override
                public void onApiComplete() {
                    dissmissDialog();
                }

                @Override
                public void onSubscribe(Disposable d) {
                    addSubscribe(d);
                    showDialog();
                }

                @Override
                public void onNext(Optional<Boolean> booleanOptional) {

                    // Navigates whenever the check emits a value, whatever the Boolean holds.
                    ARouter.getInstance().build("/home/sign/in").navigation();

                }
            });
        }
    };

    //钱包点击
    public View.OnClickListener walletClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ARouter.getInstance().build("/user/wallet").navigation();
        }
    };
    //朋友圈点击
    public View.OnClickListener friendCircleClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ARouter.getInstance().build("/moment/main/").navigation();
        }
    };

    public View.OnClickListener massSendRobot = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mOnMeVMListener != null) mOnMeVMListener.onMassSend();
        }
    };

    public View.OnClickListener reportClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ARouter.getInstance().build("/v35/report/").navigation();
        }
    };

    public View.OnClickListener userSafetyClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ARouter.getInstance().build("/v24/user/safety").navigation();
        }
    };

    public MeViewModel(@NonNull Application application) {
        super(application);
        loadMineDate();

        // Puts the fixed label prefix in front of the full version string from KitDeviceUtils.
        version.set("版本："+KitDeviceUtils.getAppFullVersion());
    }


    //我的数据

    private void loadMineDate() {
        // The database read runs on the io scheduler and results arrive on the main thread, so
        // user.set reaches bound views on the UI thread. Each emitted entity replaces the previous
        // one.
        UserDaoImpl.getMineRx()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(UserEntity userEntity) {
                        user.set(userEntity);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    public void setOnMeVMListener(OnMeVMListener mOnMeVMListener) {
        this.mOnMeVMListener = mOnMeVMListener;
    }

    private OnMeVMListener mOnMeVMListener;

    /**
     * Callbacks implemented by MeFragment for actions that need the fragment or its Activity.
     */
    public interface OnMeVMListener {
        void onAvatarClick();

        void onShare();

        void onMassSend();
    }
}
