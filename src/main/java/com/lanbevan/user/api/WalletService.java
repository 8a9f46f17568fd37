/*
 * Declares Retrofit calls for the wallet, each yielding an RxJava Observable of ApiResponse. A red
 * pack or transfer call answers with a TransactionIdMoneyExitsBean. Its transactionId then goes
 * into an ApiPayRequest together with the pay password, and that request is sent through pay.
 * Those two calls must follow in that order for a send to be paid.
 */
package com.lanbevan.user.api;

import com.lanbevan.user.api.request.ApiGroupRedPackRequest;
import com.lanbevan.user.api.request.ApiPayRequest;
import com.lanbevan.user.api.request.ApiTransferRequest;
import com.lanbevan.user.api.request.ApiUserRedPackRequest;
import com.lanbevan.user.bean.TransactionIdMoneyExitsBean;
import com.wind.imlib.api.response.ApiResponse;
import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

/**
 * The wallet's server calls: a payment is asked for (red pack, transfer), then paid with the pay password.
 */
public interface WalletService {

    @POST("api/wallet/redpack/user")
    Observable<ApiResponse<TransactionIdMoneyExitsBean>> sendUserRedPack(@Body ApiUserRedPackRequest request);

    @POST("api/wallet/redpack/group")
    Observable<ApiResponse<TransactionIdMoneyExitsBean>> sendGroupRedPack(@Body ApiGroupRedPackRequest request);

    @POST("api/wallet/transfer")
    Observable<ApiResponse<TransactionIdMoneyExitsBean>> transferToUser(@Body ApiTransferRequest request);

    @POST("api/wallet/pay")
    Observable<ApiResponse<String>> pay(@Body ApiPayRequest request);

    @POST("api/wallet/balance")
    Observable<ApiResponse<Long>> getBalance();

    /**
     * Lets a caller learn whether a pay password is set before asking for one; setting it goes
     * through UserSafetyService.setPayPassword.
     */
    @POST("api/pay/password/exists")
    Observable<ApiResponse<Boolean>> checkPayPasswordExits();
}
