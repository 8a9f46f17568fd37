/*
 * Backs the user's own profile screen. The constructor loads the logged-in user from the local
 * database into mine for binding. Avatar, name and age clicks go to a MineProfileCallable that the
 * screen registers, and the sex buttons send the change to the server directly. The signature and
 * QR code clicks open other screens by route.
 */
package com.lanbevan.user.vm;

import android.app.Application;
import android.view.View;

import androidx.databinding.ObservableField;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wind.imlib.api.KitApiClient;
import com.wind.imlib.db.dao.impl.UserDaoImpl;
import com.wind.imlib.db.entity.UserEntity;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MineProfileViewModel extends BaseViewModel {

    public ObservableField<UserEntity> mine = new ObservableField<>();
    /**
     * Must be set through setCallable before the avatar or name is tapped, because those listeners
     * call it without a null check; only the age click tolerates null.
     */
    public MineProfileCallable callable;

    public MineProfileViewModel(Application application) {
        super(application);
        loadMineDate();
    }

    public void setCallable(MineProfileCallable callable) {
        this.callable = callable;
    }

    /**
     * Reads on the io scheduler and sets mine on the main thread; each emission replaces the bound
     * user, and an error leaves mine unchanged.
     */
    public void loadMineDate(){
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
                        mine.set(userEntity);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public View.OnClickListener changeMineAvatarClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
           callable.onChangeMineAvatar();
        }
    };

    public View.OnClickListener changeUserNameClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // mine must already be loaded, because mine.get() is used directly; the current name
            // reaches the callable as oldName.
            callable.onChangeMineName(mine.get().getName());
        }
    };

    public View.OnClickListener changeSexManClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // This button sends 1 and the other sends 2. The response and any error are ignored,
            // so nothing in this class updates mine after the change.
            KitApiClient.changeMineSex(1, new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {
                    addSubscribe(d);
                }

                @Override
                public void onNext(String response) {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    };

    public View.OnClickListener changeSexWomanClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            KitApiClient.changeMineSex(2, new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {
                    addSubscribe(d);
                }

                @Override
                public void onNext(String response) {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    };

    public View.OnClickListener onAgeClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(callable != null) {
                callable.changeAge();
            }
        }
    };

    public View.OnClickListener onPersonalSignClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Opens the personal signature screen by route, without passing any data.
            ARouter.getInstance().build("/v31/mine/change/sign").navigation();
        }
    };

    public View.OnClickListener onUserQRCodeClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ARouter.getInstance().build("/v23/user/qr/code").navigation();
        }
    };

    /**
     * Implemented by the screen; this class calls it only from the avatar, name and age clicks.
     */
    public interface MineProfileCallable{
        void onChangeMineAvatar();
        void onChangeMineName(String oldName);
        void changeAge();
    }
}
