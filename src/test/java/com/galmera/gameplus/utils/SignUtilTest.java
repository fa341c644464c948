/*
 * Checks that SignUtil.sign and paySign build an MD5 from the form. Per the hash inputs noted
 * below, the form is joined as key=value pairs in key order and lower-cased, with the session key
 * or pay key at the end and, for paySign, also in front.
 */
package com.galmera.gameplus.utils;

import static org.junit.Assert.assertEquals;

import com.galmera.gameplus.config.Config;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class SignUtilTest {

    @Test
    public void signsTheSortedFormLowerCasedWithTheSessionOrPayKey() {
        Map<String, String> form = new HashMap<>();
        form.put("b", "2");
        form.put("a", "X");
        form.put("c", null);
        // The session key is static shared state, so the finally block puts it back and later
        // tests don't sign with it.
        Config.RANDOM_KEY = "Session-Key";
        try {
            // md5("a=x&b=2&c=session-key")
            assertEquals("CCD9DC7621A0C2D330F24CCE50445862", SignUtil.sign(form));
        } finally {
            Config.RANDOM_KEY = "";
        }
        // md5("paykeya=x&b=2&c=paykey")
        assertEquals("F388F4AF2D8F162FBCBE133C7FE79C66", SignUtil.paySign(form, "PayKey"));
    }
}
