/*
 * Stand-in for the channel's sign-in and billing SDK (not served by any registry): only the
 * members this project calls. Sign-in always succeeds with an account; pay answers unpaid.
 */
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
