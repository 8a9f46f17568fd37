package com.lanbevan.group.vm;

import androidx.core.util.Consumer;

import com.wind.imlib.connect.http.error.ApiException;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;

import io.reactivex.CompletableObserver;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * A server call of a screen: tied to its view model, an error shows its message, and the result (null from a
 * call that answers none) goes to the step once.
 */
public class GroupCall<T> implements CompletableObserver, Observer<T> {
    private final BaseViewModel viewModel;
    private final Consumer<T> onResult;
    private boolean answered;

    public GroupCall(BaseViewModel viewModel, Consumer<T> onResult) {
        this.viewModel = viewModel;
        this.onResult = onResult;
    }

    @Override
    public void onSubscribe(Disposable d) {
        viewModel.addSubscribe(d);
    }

    @Override
    public void onNext(T result) {
        answered = true;
        onResult.accept(result);
    }

    @Override
    public void onComplete() {
        if (!answered) {
            onResult.accept(null);
        }
    }

    @Override
    public void onError(Throwable e) {
        viewModel.showErrorToast(ApiException.of(e).getDisplayMessage());
    }
}
