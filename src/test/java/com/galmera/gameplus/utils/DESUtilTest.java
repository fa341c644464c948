package com.galmera.gameplus.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DESUtilTest {

    @Test
    public void encryptsWithTheKeyTextAsATwentyFourByteKey() throws Exception {
        // printf 'deviceid=abc123' | openssl enc -des-ede3 -K <hex of the key, zero-padded to 24 bytes> -nosalt | base64
        assertEquals("p5RVYeJY5uyizSEQKyIjRA==", DESUtil.des3encrypt("deviceid=abc123", "0123456789abcdefABCDEF01"));
        assertEquals("OxmC9Zn7M9mTzRIYgQsbyg==", DESUtil.des3encrypt("deviceid=abc123", "short"));
    }
}
