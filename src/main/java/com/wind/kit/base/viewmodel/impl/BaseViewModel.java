/*
 * Base view model that forwards progress, dialog and finish requests to the screen passed to
 * attachView, and shows toasts itself through the application context. Every screen call checks
 * for a null view, so calls made before attachView or after the ON_DESTROY event do nothing.
 * Subscriptions passed to addSubscribe are kept together and disposed when the view model is
 * cleared.
 */
package com.wind.kit.base.viewmodel.impl;

import android.app.Application;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.wind.kit.base.view.IBaseView;
import com.wind.kit.common.CommDialog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseViewModel extends AndroidViewModel implements LifecycleObserver {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private IBaseView view;

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    public void attachView(IBaseView view) {
        this.view = view;
    }

    public void addSubscribe(Disposable disposable) {
        disposables.add(disposable);
    }

    public void showErrorToast(String message) {
        Toast.makeText(getApplication(), message, Toast.LENGTH_SHORT).show();
    }

    public void showSuccessToast(String message) {
        Toast.makeText(getApplication(), message, Toast.LENGTH_SHORT).show();
    }

    public void showDialog() {
        if (view != null) {
            view.showProgressDialog();
        }
    }

    public void dissmissDialog() {
        if (view != null) {
            view.dismissProgressDialog();
        }
    }

    public void finishActivity() {
        if (view != null) {
            view.finish();
        }
    }

    public void showCommDialog(String title, String content, String confirmText, boolean showCancel, CommDialog.CommCallable callable) {
        if (view != null) {
            view.showCommDialog(title, content, confirmText, showCancel, callable);
        }
    }

    /**
     * Runs only when this object has been added as an observer of a lifecycle; dropping the view
     * keeps a destroyed screen from being held or called.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        view = null;
    }

    @Override
    protected void onCleared() {
        // clear disposes every stored subscription yet leaves the container usable for later adds.
        disposables.clear();
    }
}
