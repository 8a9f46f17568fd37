/*
 * Backs the screen for editing the current user's signature. On creation it reads the user's own
 * record from the local database and copies its signature into signObservable, which the view
 * edits. The post button sends that text to the server and closes the screen on success.
 */
package com.lanbevan.user.vm;

import android.app.Application;
import android.view.View;

import androidx.databinding.ObservableField;

import com.wind.imlib.api.KitApiClient;
import com.wind.imlib.connect.http.error.ApiException;
import com.wind.imlib.db.dao.impl.UserDaoImpl;
import com.wind.imlib.db.entity.UserEntity;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;

import io.reactivex.CompletableObserver;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ChangeUserSignViewModel extends BaseViewModel {

    public ObservableField<UserEntity> mineObservable = new ObservableField<>();
    /**
     * Starts as an empty string so the bound text has a value before the database read returns;
     * after that it holds whatever the user typed.
     */
    public ObservableField<String> signObservable = new ObservableField<>("");


    public ChangeUserSignViewModel(Application application) {
        super(application);
        UserDaoImpl.getMineRxSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<UserEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSuccess(UserEntity userEntity) {
                        mineObservable.set(userEntity);
                        // Runs once the record loads; any text typed before this point is replaced
                        // by the stored signature.
                        signObservable.set(userEntity.getSignature());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only ApiException failures produce a toast; other errors show no
                        // message.
                        if (e instanceof ApiException) {
                            showErrorToast(((ApiException) e).getDisplayMessage());
                        }
                    }
                });
    }

    public View.OnClickListener onSignChangePostClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Sends the current field value as-is, including an empty string when nothing was
            // loaded or typed.
            KitApiClient.changeMineSign(signObservable.get(), new CompletableObserver() {
                @Override
                public void onSubscribe(Disposable d) {
                    addSubscribe(d);
                }

                @Override
                public void onComplete() {
                    showSuccessToast("操作成功");
                    // The activity closes only after the server confirms; on error the screen
                    // stays open with the typed text.
                    finishActivity();
                }

                @Override
                public void onError(Throwable e) {
                    if (e instanceof ApiException) {
                        showErrorToast(((ApiException) e).getDisplayMessage());
                    }
                }
            });


        }
    };
}
