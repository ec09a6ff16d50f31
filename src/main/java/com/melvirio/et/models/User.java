/*
 * Holds the account's numeric id, username, full name and email. Gson fills them from the nested
 * "account" object of a UserCallback, and they are read-only afterwards.
 */
package com.melvirio.et.models;

/**
 * The account the server returns on sign-up and sign-in.
 */
public class User {

    private int id;
    private String username;
    private String fullname;
    private String email;

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getFullname() {
        return fullname;
    }

    public String getEmail() {
        return email;
    }
}
