/*
 * Runs ManifestUtil.initMarketCode once per process start, after the Application's own setup and
 * before any activity is created.
 */
package com.velrizo.sdk.common;

import android.app.Application;

import com.galmera.gameplus.utils.ManifestUtil;

/**
 * SDK的Application基类：启动时初始化渠道号
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ManifestUtil.initMarketCode(this);
    }
}
