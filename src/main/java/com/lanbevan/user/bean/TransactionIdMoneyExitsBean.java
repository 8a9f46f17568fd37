package com.lanbevan.user.bean;

/**
 * A payment the server awaits: its transaction, and the money in the payer's wallet (cents).
 */
public class TransactionIdMoneyExitsBean {
    private String transactionId;
    private long money;

    public String getTransactionId() {
        return transactionId;
    }

    public long getMoney() {
        return money;
    }
}
