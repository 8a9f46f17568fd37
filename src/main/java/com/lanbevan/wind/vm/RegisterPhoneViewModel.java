/*
 * Handles the phone-number step of registration. Get-code first checks the bound number against
 * REGEX_MOBILE_EXACT; a mismatch sets an error text and notifies the callback. A match requests an
 * SMS code behind a progress dialog and, on success, saves the phone into the shared builder and
 * routes to the code step. The text watcher clears the error whenever the length is not eleven.
 * initData must supply the builder before get-code can succeed.
 */
package com.lanbevan.wind.vm;

import android.app.Application;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbevan.wind.api.KitApiLoginClient;
import com.wind.imlib.api.request.ApiRegisterAccountRequest;
import com.wind.imlib.bean.Optional;
import com.wind.imlib.connect.http.error.ApiException;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.regex.Pattern;

public class RegisterPhoneViewModel extends BaseViewModel {

    /**
     * Matches eleven digits: a three-digit prefix from the listed groups plus eight more.
     * '13812345678' matches through 13[0-9], while '12345678901' fails because 12 is not a listed
     * prefix.
     */
    public static final String REGEX_MOBILE_EXACT = "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(16[6])|(17[0,1,3,5-8])|(18[0-9])|(19[1,8,9]))\\d{8}$";

    /**
     * Starts enabled; validation happens on click rather than by disabling next.
     */
    public ObservableBoolean nextEnable = new ObservableBoolean(true);
    public ObservableField<String> mPhone = new ObservableField<>("");
    public ObservableField<String> mInputErrorText = new ObservableField<>();
    private ApiRegisterAccountRequest.ApiRegisterAccountRequestBuilder builder;

    private RegisterPhoneVMCallback mRegisterPhoneVMCallback;

    public RegisterPhoneViewModel(Application application) {
        super(application);
    }

    public void setRegisterPhoneVMCallback(RegisterPhoneVMCallback registerPhoneVMCallback) {
        mRegisterPhoneVMCallback = registerPhoneVMCallback;
    }

    public void initData(ApiRegisterAccountRequest.ApiRegisterAccountRequestBuilder builder) {
        this.builder = builder;
    }

    public View.OnClickListener getCodeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // On a mismatch, validation stops here with no request made, and the callback receives
            // hasError=true.
            if (!Pattern.matches(REGEX_MOBILE_EXACT, mPhone.get())) {

                mInputErrorText.set("请输入正确的手机号");
                if (mRegisterPhoneVMCallback != null)
                    mRegisterPhoneVMCallback.onInputChange(true);

                return;
            }

            KitApiLoginClient.getRegisterPhoneCode(mPhone.get(), new Observer<Optional<String>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    showDialog();
                    addSubscribe(d);
                }

                @Override
                public void onNext(Optional<String> voidOptional) {
                    dissmissDialog();
                    // The phone enters the builder only once the server has sent a code, so the
                    // code step works with a number the server accepted.
                    builder.withPhone(mPhone.get());
                    ARouter.getInstance().build("/wind/kit/register/phone/code")
                            .withParcelable("builder", builder)
                            .navigation();

                }

                @Override
                public void onError(Throwable e) {
                    dissmissDialog();

                    if (e instanceof ApiException)
                        showErrorToast(((ApiException) e).getDisplayMessage());

                }

                @Override
                public void onComplete() {

                }
            });

        }
    };
    public TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // At exactly eleven characters nothing changes, so an error set by a failed click
            // stays until the length moves off eleven. For example, deleting one digit of a
            // rejected 11-digit number clears it.
            if (mPhone.get().length() != 11) {
                mInputErrorText.set("");
                if (mRegisterPhoneVMCallback != null)
                    mRegisterPhoneVMCallback.onInputChange(false);

            }
        }
    };

    /**
     * hasError is true after a failed format check and false when editing clears the error.
     */
    public interface RegisterPhoneVMCallback {
        void onInputChange(boolean hasError);
    }
}
