/*
 * Body of WalletService.pay, pairing the pay password with the transaction id returned by a red
 * pack or transfer call.
 */
package com.lanbevan.user.api.request;

/**
 * Pays the transaction with the pay password.
 */
public class ApiPayRequest {
    private String paymentPassword;
    private String transactionId;

    public void setPaymentPassword(String paymentPassword) {
        this.paymentPassword = paymentPassword;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
