/*
 * Backs the screen for sending an ordinary group red packet. The constructor builds a tip text
 * whose tail is a tappable red link that posts a type-change event. initData records the group id
 * and loads the group's member count. The click handler turns the entered amount and count into a
 * send request, and a successful send hands the amounts and the transaction id to the registered
 * GroupRedPackListener. payTransaction pays a transaction by id with a password and closes the
 * screen on success; initData must run before a send, or the request carries group id 0.
 */
package com.lanbevan.user.vm;

import android.app.Application;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableLong;

import com.lanbevan.user.R;
import com.lanbevan.user.api.UserApiClient;
import com.lanbevan.user.api.request.ApiGroupRedPackRequest;
import com.lanbevan.user.api.request.ApiPayRequest;
import com.lanbevan.user.bean.TransactionIdMoneyExitsBean;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.wind.imlib.WindClient;
import com.wind.imlib.bean.Optional;
import com.wind.imlib.connect.http.callback.ApiObserver;
import com.wind.imlib.connect.http.error.ApiException;
import com.wind.imlib.db.dao.impl.GroupMemberDaoRxImpl;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;
import com.wind.kit.utils.KitKeyBoardUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;

public class NormalRedPackViewModel extends BaseViewModel {


    /**
     * Bound input text: inputMoney is the amount per packet in yuan and inputCount the number of
     * packets; both stay strings and are parsed only when a send is committed.
     */
    public ObservableField<String> inputMoney = new ObservableField<>("");
    public ObservableField<String> inputCount = new ObservableField<>("");

    /**
     * Built once in the constructor and never changed afterwards.
     */
    public ObservableField<SpannableStringBuilder> switchTips = new ObservableField<SpannableStringBuilder>();
    /**
     * Member count of the group; 0 until the lookup in initData delivers, and it stays 0 if that
     * lookup fails.
     */
    public ObservableLong groupMembersNumber = new ObservableLong(0);

    /**
     * Sent unchanged as the request's comment.
     */
    public ObservableField<String> normalMoneyNotes = new ObservableField<>("");

    public ObservableField<String> errorTips = new ObservableField<>("");

    /**
     * Set by initData and sent as the request's group id.
     */
    private long groupId;

    public NormalRedPackViewModel(@NonNull Application application) {
        super(application);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("当前为普通红包，改为拼手气红包");
        // Tapping the linked part only posts 0 to the group_red_pack_type_change event key;
        // whatever observes that key does the switching.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

                LiveEventBus.get("group_red_pack_type_change", Integer.class)
                        .post(0);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };


        // Both spans cover the last five characters, indices 10 to 15 of the 15-character text,
        // which is the trailing switch phrase; if the text no longer ends in that phrase, the link
        // lands on other characters.
        builder.setSpan(clickableSpan, builder.length() - 5, builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(WindClient.getApp().getResources().getColor(R.color.kit_red_pack_text_color_red));
        builder.setSpan(colorSpan, builder.length() - 5, builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        switchTips.set(builder);
    }

    public void initData(long groupId) {
        this.groupId = groupId;
        // The count query runs on the io scheduler and is delivered on the main thread; its
        // Disposable goes to addSubscribe, and errors are ignored.
        GroupMemberDaoRxImpl.getGroupMemberCountRx(groupId).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(@NonNull Integer integer) {
                        groupMembersNumber.set(integer);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    public View.OnClickListener onNormalRedPackClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The keyboard is hidden first; a NumberFormatException from parsing either field in
            // commitRedPack becomes a toast, and no request is sent.
            KitKeyBoardUtils.hideSoftInput(v);
            try {
                commitRedPack(inputMoney.get());
            } catch (NumberFormatException e) {
                showErrorToast("请输入正确的金额和个数");
            }
        }
    };

    private void commitRedPack(String money) {
        String count = inputCount.get();
        // The amount is in yuan and is sent in cents for all packets: "1.5" with count "3" gives
        // 1.5 × 100 × 3 = 450. Fractions below a cent are dropped by longValue, so "0.015" with
        // count "1" gives 1. Both fields must hold numbers, since BigDecimal throws
        // NumberFormatException on an empty string; the click shows it as a toast.
        long moneyLong = new BigDecimal(money).multiply(new BigDecimal(100)).multiply(new BigDecimal(count)).longValue();
        ApiGroupRedPackRequest request = new ApiGroupRedPackRequest();
        request.setMoney(moneyLong);
        request.setComment(normalMoneyNotes.get());
        request.setGroupId(groupId);
        request.setRedType(1);
        // Integer.parseInt is stricter than BigDecimal: a count of "2.0" passes the money product
        // above but throws here, still before any request.
        request.setCount(Integer.parseInt(count));

        UserApiClient.sendGroupRedPack(request, new ApiObserver<TransactionIdMoneyExitsBean>() {

            @Override
            public void onApiError(ApiException e) {
                showErrorToast(e.getDisplayMessage());
            }

            @Override
            public void onApiComplete() {
                dissmissDialog();
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // The progress dialog opens on subscription and is closed in onApiComplete.
                addSubscribe(d);
                showDialog();
            }

            @Override
            public void onNext(@NonNull TransactionIdMoneyExitsBean transactionIdMoneyExitsBean) {
                // Without a listener, a successful send shows nothing. payAmount is the locally
                // computed total in cents, and money is the value the server returned.
                if (groupRedPackListener != null) {
                    groupRedPackListener.showPayPasswordInputDialog(moneyLong, transactionIdMoneyExitsBean.getMoney(),
                            transactionIdMoneyExitsBean.getTransactionId());
                }

            }
        });
    }

    /**
     * Pays the given transaction with the payment password, without a progress dialog. On success
     * it shows a toast and finishes the activity; on an API error it shows the server's message.
     */
    public void payTransaction(String transactionId, String paymentPassword) {
        ApiPayRequest request = new ApiPayRequest();
        request.setPaymentPassword(paymentPassword);
        request.setTransactionId(transactionId);
        UserApiClient.payTransactionId(request, new ApiObserver<Optional<String>>() {
            @Override
            public void onApiError(ApiException e) {
                showErrorToast(e.getDisplayMessage());
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onNext(@NonNull Optional<String> stringOptional) {
                showSuccessToast("支付成功");
                finishActivity();
            }

            @Override
            public void onApiComplete() {

            }
        });

    }

    /**
     * Receiver for the send result; it must be set through setGroupRedPackListener before a send,
     * because onNext skips the callback when it is null.
     */
    private GroupRedPackListener groupRedPackListener;

    public void setGroupRedPackListener(GroupRedPackListener groupRedPackListener) {
        this.groupRedPackListener = groupRedPackListener;
    }

    /**
     * Callback to the screen after the server accepts a send, carrying the amounts and the
     * transaction id.
     */
    public interface GroupRedPackListener {
        /**
         * 显示支付弹框
         *
         * @param payAmount 支付的金额
         * @param money     红包总金额
         */
        void showPayPasswordInputDialog(long payAmount, long money, String transactionId);

    }
}
