/*
 * Gson fills accountId, accessToken and account from keys of the same names, with error and
 * message coming from MessageCallback. Both credentials arrive as text, while the nested account
 * carries a numeric id.
 */
package com.melvirio.et.data.callbacks;

import com.melvirio.et.models.User;

/**
 * Reply to sign-up and sign-in: the account and the credentials later requests send.
 */
public class UserCallback extends MessageCallback {

    private String accountId;
    private String accessToken;
    private User account;

    public String getAccountId() {
        return accountId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public User getAccount() {
        return account;
    }
}
