/*
 * Backs the screen for sending a lucky red pack in a group chat. initData stores the group id and
 * loads the member count. The send click parses the amount and count and sends a group red pack
 * request; on success it hands the transaction to a GroupLuckRedPackListener so the screen can ask
 * for the payment password. payTransaction then pays that transaction with the password and
 * finishes the screen on success, so the two calls run in that order with the same transaction id.
 * The constructor also builds a tip whose last words, when tapped, post an event asking to switch
 * to the normal red pack.
 */
package com.lanbevan.user.vm;

import android.app.Application;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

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

/**
 * 群聊中发拼手气红包
 */
public class LuckyRedPackViewModel extends BaseViewModel {

    public ObservableLong groupMembersNumber = new ObservableLong(0);
    public ObservableField<String> errorTips = new ObservableField<>("");
    public ObservableField<String> inputMoney = new ObservableField<>("");
    public ObservableField<String> inputCount = new ObservableField<>("");
    public ObservableField<String> luckyMoneyNotes = new ObservableField<>("");
    public ObservableField<SpannableStringBuilder> switchTips = new ObservableField<>();
    /**
     * Set by initData and sent with every red pack request; it stays 0 if initData was never
     * called.
     */
    private long groupId;

    public LuckyRedPackViewModel(Application application) {
        super(application);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("当前为拼手气红包，改为普通红包");

        ClickableSpan recoverySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Posts 1 on the type-change channel; whatever subscribes there decides what the
                // switch does.
                LiveEventBus.get("group_red_pack_type_change", Integer.class).post(1);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Removes the underline that ClickableSpan draws by default.
                ds.setUnderlineText(false);
            }
        };

        // The last four characters, "普通红包", are the clickable part, so any change to the text must
        // keep those four characters at the end or adjust these offsets.
        builder.setSpan(recoverySpan, builder.length() - 4, builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        int color = WindClient.getApp().getResources().getColor(R.color.kit_red_pack_text_color_red);
        builder.setSpan(new ForegroundColorSpan(color), builder.length() - 4, builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        switchTips.set(builder);
    }

    public void initData(long groupId) {
        this.groupId = groupId;
        // The count query runs on the io scheduler and is delivered on the main thread, where it
        // sets a bound field. On error groupMembersNumber keeps its previous value.
        GroupMemberDaoRxImpl.getGroupMemberCountRx(groupId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(Integer integer) {
                        groupMembersNumber.set(integer);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public View.OnClickListener onLuckyRedPackClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            KitKeyBoardUtils.hideSoftInput(view);
            try {
                commitLuckRedPack(inputMoney.get());
            } catch (NumberFormatException e) {
                showErrorToast("请输入正确的金额和个数");
            }
        }
    };

    /**
     * Turns the amount into cents: "12.34" × 100 = 1234. longValue drops any remaining fraction,
     * so "0.005" gives 0. Both inputs must parse, or BigDecimal/parseInt throw
     * NumberFormatException before any request is made, which the click shows as a toast.
     */
    private void commitLuckRedPack(final String textInputMoney) {
        BigDecimal bigDecimal = new BigDecimal(textInputMoney);
        bigDecimal = bigDecimal.multiply(new BigDecimal("100"));
        final long money = bigDecimal.longValue();
        int count = Integer.parseInt(inputCount.get());

        ApiGroupRedPackRequest apiRedPackRequest = new ApiGroupRedPackRequest();
        apiRedPackRequest.setMoney(money);
        apiRedPackRequest.setComment(luckyMoneyNotes.get());
        apiRedPackRequest.setGroupId(groupId);
        apiRedPackRequest.setRedType(2);
        apiRedPackRequest.setCount(count);

        // showDialog runs on subscribe and dissmissDialog runs on completion, so a progress dialog
        // brackets the request; API errors are shown through their display message.
        UserApiClient.sendGroupRedPack(apiRedPackRequest, new ApiObserver<TransactionIdMoneyExitsBean>() {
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
            public void onNext(TransactionIdMoneyExitsBean transactionIdBean) {
                // Passes the amount in cents from this request, the wallet balance from the
                // response and the transaction id that payTransaction needs next. Without a
                // listener, the transaction is created but nothing asks for the password.
                if (groupLuckRedPackListener != null) {
                    groupLuckRedPackListener.showPayPasswordInputDialog(money, transactionIdBean.getMoney(), transactionIdBean.getTransactionId());
                }
            }
        });
    }

    public interface GroupLuckRedPackListener {
        void showPayPasswordInputDialog(long outMoney, long moneyInWallet, String transactionId);
    }

    private GroupLuckRedPackListener groupLuckRedPackListener;

    public void setGroupLuckRedPackListener(GroupLuckRedPackListener listener) {
        groupLuckRedPackListener = listener;
    }

    /**
     * Second step of sending: pays the transaction that commitLuckRedPack created, using the
     * password the listener collected. On success it shows a toast and finishes the screen; on
     * error only a toast with the message appears and the screen stays open.
     */
    public void payTransaction(String transactionId, String code) {
        ApiPayRequest apiPayRequest = new ApiPayRequest();
        apiPayRequest.setPaymentPassword(code);
        apiPayRequest.setTransactionId(transactionId);

        UserApiClient.payTransactionId(apiPayRequest, new ApiObserver<Optional<String>>() {
            @Override
            public void onApiError(ApiException e) {
                showErrorToast(e.getDisplayMessage());
            }

            @Override
            public void onApiComplete() {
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
        });
    }
}
