/*
 * Loads the protocol text on construction and exposes the disclaimer as bindable text in html. A
 * loading dialog is shown from subscription until completion, and API errors show a toast. A
 * missing response or an empty disclaimer becomes a fixed placeholder message.
 */
package com.lanbevan.home.vm;

import android.app.Application;
import android.text.Html;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.lanbevan.home.api.HomeApiClient;
import com.lanbevan.home.api.response.ApiHomeProtocolResponse;
import com.wind.imlib.bean.Optional;
import com.wind.imlib.connect.http.callback.ApiObserver;
import com.wind.imlib.connect.http.error.ApiException;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;

import io.reactivex.disposables.Disposable;

public class KitWaiverViewModel extends BaseViewModel {

    /**
     * Typed as CharSequence so it can hold either the plain placeholder string or the styled
     * Spanned produced from HTML.
     */
    public ObservableField<CharSequence> html = new ObservableField<>();

    public KitWaiverViewModel(@NonNull Application application) {
        super(application);
        HomeApiClient.getProtocol(new ApiObserver<Optional<ApiHomeProtocolResponse>>() {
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
                showDialog();
                addSubscribe(d);
            }

            @Override
            public void onNext(Optional<ApiHomeProtocolResponse> apiHomeProtocolResponseOptional) {
                // getIncludeNull gives null when the optional holds no response, which is the
                // first placeholder case.
                ApiHomeProtocolResponse response = apiHomeProtocolResponseOptional.getIncludeNull();
                if (response == null) {
                    html.set("暂时没有配置此信息");
                    return;
                }
                if (TextUtils.isEmpty(response.getDisclaimer())) {
                    html.set("暂时没有配置此信息");
                    return;
                }
                // Html.fromHtml turns the disclaimer's markup into a Spanned whose tags become
                // styling spans, ready for a TextView.
                html.set(Html.fromHtml(apiHomeProtocolResponseOptional.get().getDisclaimer()));
            }
        });

    }
}
