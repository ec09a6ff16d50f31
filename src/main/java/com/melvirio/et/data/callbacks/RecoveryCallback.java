package com.melvirio.et.data.callbacks;

/**
 * Reply to a password recovery request; error is true when no account has the email.
 */
public class RecoveryCallback extends MessageCallback {
}
