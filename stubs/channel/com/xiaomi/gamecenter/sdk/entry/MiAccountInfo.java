/*
 * Stand-in for the channel's sign-in and billing SDK (not served by any registry): only the
 * members this project calls. Sign-in always succeeds with an account; pay answers unpaid.
 */
package com.xiaomi.gamecenter.sdk.entry;

public class MiAccountInfo {
    private final long uid;
    private final String sessionId;

    public MiAccountInfo(long uid, String sessionId) {
        this.uid = uid;
        this.sessionId = sessionId;
    }

    public long getUid() {
        return uid;
    }

    public String getSessionId() {
        return sessionId;
    }
}
