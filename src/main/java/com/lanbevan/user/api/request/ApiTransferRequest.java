/*
 * Body of WalletService.transferToUser; the server answers with a transaction that must then be
 * settled through pay.
 */
package com.lanbevan.user.api.request;

/**
 * A transfer to a user; money in cents.
 */
public class ApiTransferRequest {
    private long money;
    private long toUserId;
    private String comment;

    public void setMoney(long money) {
        this.money = money;
    }

    public void setToUserId(long toUserId) {
        this.toUserId = toUserId;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
