/*
 * Static wrappers around the user module's server calls. Each one gets a service interface from
 * KitApiClient.service, builds the call, passes it through ApiResponseTransformer and hands it
 * with the observer to KitApiClient.subscribe. blankUser instead sends its call through
 * KitApiClient.complete. Calls whose observer takes an Optional use handleResult1, and calls whose
 * observer takes the bare value use handleResult2.
 */
package com.lanbevan.user.api;

import com.lanbevan.user.api.request.ApiBlankUserRequest;
import com.lanbevan.user.api.request.ApiCheckLoginPasswordRequest;
import com.lanbevan.user.api.request.ApiGroupRedPackRequest;
import com.lanbevan.user.api.request.ApiPayRequest;
import com.lanbevan.user.api.request.ApiReportRequest;
import com.lanbevan.user.api.request.ApiTransferRequest;
import com.lanbevan.user.api.request.ApiUserRedPackRequest;
import com.lanbevan.user.bean.TransactionIdMoneyExitsBean;
import com.wind.imlib.api.ContactService;
import com.wind.imlib.api.KitApiClient;
import com.wind.imlib.bean.Optional;
import com.wind.imlib.connect.http.callback.ApiObserver;
import com.wind.imlib.connect.http.transformer.ApiResponseTransformer;
import com.wind.imlib.db.dao.impl.UserDaoImpl;
import com.wind.imlib.db.dao.impl.UserDaoRxImpl;
import com.wind.imlib.db.inner.FriendExtra;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.CompletableObserver;
import io.reactivex.Observer;

/**
 * The user module's server calls; each observer is called on the main thread.
 */
public class UserApiClient {

    /**
     * Fetches the service on every call; report, checkLoginPassword and setPayPassword go through
     * it.
     */
    private static UserSafetyService safety() {
        return KitApiClient.service(UserSafetyService.class);
    }

    public static void report(ApiReportRequest request, ApiObserver<Optional<String>> observer) {
        KitApiClient.subscribe(safety().report(request).compose(ApiResponseTransformer.handleResult1()), observer);
    }

    public static void checkLoginPassword(ApiCheckLoginPasswordRequest request, ApiObserver<Boolean> observer) {
        KitApiClient.subscribe(safety().checkLoginPassword(request).compose(ApiResponseTransformer.handleResult2()), observer);
    }

    /**
     * Sets the pay password; type says what vouches for it, and data carries that (1: the login password).
     */
    public static void setPayPassword(String payPassword, int type, String data, ApiObserver<Optional<String>> observer) {
        // The fields go as a map under the keys payPassword, type and data.
        Map<String, Object> fields = new HashMap<>();
        fields.put("payPassword", payPassword);
        fields.put("type", type);
        fields.put("data", data);
        KitApiClient.subscribe(safety().setPayPassword(fields).compose(ApiResponseTransformer.handleResult1()), observer);
    }

    /**
     * Stores the blacklist the server answers, then answers the stored one.
     */
    public static void getBlankUserList(Observer<List<FriendExtra>> observer) {
        // The server's list is saved to the user store first, and then the stored blacklist is
        // read back. The observer therefore sees what the store holds after saving, which needs
        // doOnNext to stay before flatMap.
        KitApiClient.subscribe(KitApiClient.service(ContactService.class).getBlankUsers().compose(ApiResponseTransformer.handleResult2())
                .doOnNext(users -> UserDaoImpl.saveProfiles(users, false))
                .flatMap(users -> UserDaoRxImpl.getBlankUserList().toObservable()), observer);
    }

    public static void blankUser(ApiBlankUserRequest request, CompletableObserver observer) {
        // The request goes under the "blank" action of the friend call and reports only completion
        // or error.
        KitApiClient.complete(KitApiClient.friend("blank", request), observer);
    }

    private static WalletService wallet() {
        return KitApiClient.service(WalletService.class);
    }

    public static void sendUserRedPack(ApiUserRedPackRequest request, ApiObserver<TransactionIdMoneyExitsBean> observer) {
        // The red packet sends and the transfer all answer a TransactionIdMoneyExitsBean.
        KitApiClient.subscribe(wallet().sendUserRedPack(request).compose(ApiResponseTransformer.handleResult2()), observer);
    }

    public static void sendGroupRedPack(ApiGroupRedPackRequest request, ApiObserver<TransactionIdMoneyExitsBean> observer) {
        KitApiClient.subscribe(wallet().sendGroupRedPack(request).compose(ApiResponseTransformer.handleResult2()), observer);
    }

    public static void transferToUser(ApiTransferRequest request, ApiObserver<TransactionIdMoneyExitsBean> observer) {
        KitApiClient.subscribe(wallet().transferToUser(request).compose(ApiResponseTransformer.handleResult2()), observer);
    }

    public static void payTransactionId(ApiPayRequest request, ApiObserver<Optional<String>> observer) {
        // Goes through the wallet service's pay call and, like report, answers an Optional.
        KitApiClient.subscribe(wallet().pay(request).compose(ApiResponseTransformer.handleResult1()), observer);
    }

    /**
     * The money in the user's wallet, in cents.
     */
    public static void getBalance(Observer<Long> observer) {
        KitApiClient.subscribe(wallet().getBalance().compose(ApiResponseTransformer.handleResult2()), observer);
    }

    public static void checkPayPasswordExits(ApiObserver<Optional<Boolean>> observer) {
        // Whether a pay password is set comes back as an Optional of Boolean.
        KitApiClient.subscribe(wallet().checkPayPasswordExits().compose(ApiResponseTransformer.handleResult1()), observer);
    }
}
