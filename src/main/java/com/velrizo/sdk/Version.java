package com.velrizo.sdk;

/**
 * The SDK's own version, returned by GHome.getGalmeRaVersion; separate from the channel SDK
 * version.
 */
public class Version {
    public static final String VERSION="5.0.0.26";
}
