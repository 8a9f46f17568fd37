/*
 * Runs the screen for sending a red packet to one user. initData stores the recipient and asks the
 * server whether a payment password exists; the listener hears about it only when none is set. A
 * click on the send button turns the typed amount into cents and creates the red-packet order. The
 * server's reply goes to the listener as a transaction id and an amount, and payTransaction later
 * sends that id with the entered password. Each request's Disposable is handed to addSubscribe,
 * and a successful payment shows a toast and finishes the activity.
 */
package com.lanbevan.user.vm;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.lanbevan.user.api.UserApiClient;
import com.lanbevan.user.api.request.ApiPayRequest;
import com.lanbevan.user.api.request.ApiUserRedPackRequest;
import com.lanbevan.user.bean.TransactionIdMoneyExitsBean;
import com.wind.imlib.bean.Optional;
import com.wind.imlib.connect.http.callback.ApiObserver;
import com.wind.imlib.connect.http.error.ApiException;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;
import com.wind.kit.utils.KitKeyBoardUtils;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;

public class UserRedPackViewModel extends BaseViewModel {


    /**
     * Callbacks to the hosting screen; each call is skipped while no listener has been set.
     */
    public interface UserRedPackListener {

        /**
         * money is the typed amount in cents; exitsMoney and transactionId come unchanged from the
         * server's reply.
         */
        void showPayPasswordInputDialog(long money, long exitsMoney, String transactionId);

        /**
         * Called only when the server reports that no payment password is set.
         */
        void onPayPasswordWithoutExits();
    }

    /**
     * Recipient id; it is 0 until initData runs and is sent with every red-packet request.
     */
    private long toUserId;
    /**
     * Amount as typed, a decimal string; commitRedPack multiplies it by 100 before sending.
     */
    public ObservableField<String> inputMoney = new ObservableField("");
    /**
     * Sent as the request comment.
     */
    public ObservableField<String> normalMoneyNotes = new ObservableField("");
    public ObservableField<String> errorTips = new ObservableField("");

    private UserRedPackListener userRedPackListener;

    public UserRedPackViewModel(@NonNull Application application) {
        super(application);

    }

    /**
     * commitRedPack throws NumberFormatException before any request is made when the text is not a
     * number, for example "" or "abc". The user then gets the amount-format toast instead of a
     * crash.
     */
    public View.OnClickListener onNormalRedPackClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            KitKeyBoardUtils.hideSoftInput(v);
            try {
                commitRedPack(inputMoney.get());
            } catch (NumberFormatException e) {
                showErrorToast("请输入正确的金额");
            }
        }
    };

    /**
     * longValue drops the fraction after multiplying by 100. For example, "12.345" becomes 1234.5,
     * which is sent as 1234 cents.
     */
    private void commitRedPack(String money) {
        // amount is sent in cents
        final long moneyL = new BigDecimal(money).multiply(new BigDecimal("100")).longValue();
        ApiUserRedPackRequest request = new ApiUserRedPackRequest();
        request.setComment(normalMoneyNotes.get());
        request.setMoney(moneyL);
        request.setToUserId(toUserId);

        // The reply only opens a transaction; no money moves until payTransaction confirms it with
        // the password.
        UserApiClient.sendUserRedPack(request, new ApiObserver<TransactionIdMoneyExitsBean>() {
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
                // The loading dialog shown here is closed by dissmissDialog in onApiComplete.
                showDialog();
            }

            @Override
            public void onNext(TransactionIdMoneyExitsBean transactionIdMoneyExitsBean) {

                if (userRedPackListener != null) {
                    // moneyL is final so this observer can capture it; it carries the typed cents,
                    // while the second argument is the server's amount.
                    userRedPackListener.showPayPasswordInputDialog(moneyL, transactionIdMoneyExitsBean.getMoney(), transactionIdMoneyExitsBean.getTransactionId());
                }
            }
        });
    }

    /**
     * Must run before a send click, because it sets the toUserId that commitRedPack sends.
     */
    public void initData(long toUserId) {
        this.toUserId = toUserId;

        UserApiClient.checkPayPasswordExits(new ApiObserver<Optional<Boolean>>() {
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
            public void onNext(Optional<Boolean> aBoolean) {

                // pay password already set
                if (aBoolean.getIncludeNull().booleanValue()) {
                    return;
                }

                // Reached only when the server's value is false, meaning no payment password
                // exists yet.
                if (userRedPackListener != null) {
                    userRedPackListener.onPayPasswordWithoutExits();
                }
            }
        });
    }

    public void setUserRedPackListener(UserRedPackListener userRedPackListener) {
        this.userRedPackListener = userRedPackListener;
    }


    /**
     * transactionId is the one given to showPayPasswordInputDialog, and code is the password the
     * user typed. No loading dialog is shown for this call, and its completion callback does
     * nothing.
     */
    public void payTransaction(String transactionId, String code) {
        ApiPayRequest request = new ApiPayRequest();
        request.setPaymentPassword(code);
        request.setTransactionId(transactionId);

        UserApiClient.payTransactionId(request, new ApiObserver<Optional<String>>() {
            @Override
            public void onApiError(ApiException e) {
                showErrorToast(e.getDisplayMessage());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onNext(Optional<String> stringOptional) {
                showSuccessToast("支付成功");
                finishActivity();
            }

            @Override
            public void onApiComplete() {

            }
        });
    }
}
