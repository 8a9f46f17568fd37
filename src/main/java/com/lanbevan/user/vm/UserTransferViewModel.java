/*
 * Runs the screen for transferring money to one user. initData records the recipient, asks the
 * server whether a payment password exists, and loads the friend record from the local database. A
 * commit click turns the amount into cents, rejects values below 0 or above 5000000 cents, and
 * creates the transfer. The server's reply goes to the listener to collect the password, and
 * payTransaction confirms the transaction; success shows a toast and finishes the screen.
 */
package com.lanbevan.user.vm;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.lanbevan.user.api.UserApiClient;
import com.lanbevan.user.api.request.ApiPayRequest;
import com.lanbevan.user.api.request.ApiTransferRequest;
import com.lanbevan.user.bean.TransactionIdMoneyExitsBean;
import com.wind.imlib.bean.Optional;
import com.wind.imlib.connect.http.callback.ApiObserver;
import com.wind.imlib.connect.http.error.ApiException;
import com.wind.imlib.db.dao.impl.UserDaoImpl;
import com.wind.imlib.db.inner.FriendExtra;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;
import com.wind.kit.utils.KitKeyBoardUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;

public class UserTransferViewModel extends BaseViewModel {


    public interface UserTransferListener {
        /**
         * money is the requested amount in cents. balance and transactionId are passed through
         * unchanged from the server response.
         */
        void showPayPasswordInputDialog(long money, long balance, String transactionId);

        /**
         * Called only when the server reports that no payment password is set.
         */
        void onPayPasswordWithoutExits();
    }

    /**
     * Recipient id; it is 0 until initData runs and is sent with every transfer request.
     */
    private long toUserId;
    /**
     * Friend record for the recipient, filled by the database query in initData.
     */
    public ObservableField<FriendExtra> friendExtraObservableField = new ObservableField<>();
    /**
     * Amount as typed, a decimal string.
     */
    public ObservableField<String> money = new ObservableField<>("");
    public ObservableField<String> note = new ObservableField<>("");

    public UserTransferViewModel(@NonNull Application application) {
        super(application);
    }

    public void initData(long toUserId) {
        this.toUserId = toUserId;

        // This check and the database query below start together, and either may finish first.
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

                if (transferListener != null) {
                    transferListener.onPayPasswordWithoutExits();
                }
            }
        });

        // The query runs on the io scheduler and delivers on the main thread. Query errors are
        // ignored, so the field keeps its old value.
        UserDaoImpl.getFriendRx(toUserId).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<FriendExtra>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onNext(FriendExtra friendExtra) {
                friendExtraObservableField.set(friendExtra);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private UserTransferListener transferListener;

    public void setTransferListener(UserTransferListener transferListener) {
        this.transferListener = transferListener;
    }

    public View.OnClickListener onTransferCommitClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // An empty field returns here silently, before the keyboard is hidden.
            String inputMoney = money.get();
            if (TextUtils.isEmpty(inputMoney)) {
                return;
            }
            KitKeyBoardUtils.hideSoftInput(v);
            try {
                commitTransfer(inputMoney);
            } catch (NumberFormatException e) {
                showErrorToast("请输入正确的金额");
            }

        }
    };

    /**
     * Limits are in cents, after longValue drops the fraction. "50000" gives 5000000 and is
     * allowed, "50000.01" gives 5000001 and is rejected, "-1" gives -100 and is rejected, and "0"
     * gives 0 and is allowed.
     */
    private void commitTransfer(String inputMoney) {
        // amount is sent in cents
        long money = new BigDecimal(inputMoney).multiply(new BigDecimal("100")).longValue();

        if (money < 0) {
            showErrorToast("请输入正确的金额");
            return;
        }

        if (money > 5000000L) {
            showErrorToast("单次转账最大限制金额五万");
            return;
        }

        ApiTransferRequest request = new ApiTransferRequest();
        request.setMoney(money);
        request.setToUserId(toUserId);
        request.setComment(note.get());

        // The reply only opens a transaction; no money moves until payTransaction confirms it with
        // the password.
        UserApiClient.transferToUser(request, new ApiObserver<TransactionIdMoneyExitsBean>() {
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
            public void onNext(TransactionIdMoneyExitsBean transactionIdMoneyExitsBean) {

                if (transferListener != null) {
                    // money is the local value in cents, captured because it is effectively final;
                    // the second argument is the server's amount.
                    transferListener.showPayPasswordInputDialog(money, transactionIdMoneyExitsBean.getMoney(), transactionIdMoneyExitsBean.getTransactionId());
                }
            }
        });
    }

    /**
     * transactionId is the one given to showPayPasswordInputDialog, and code is the typed
     * password. No loading dialog is shown for this call, and its completion callback does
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
