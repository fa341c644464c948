package com.galmera.gameplus.config;

/**
 * Values the SDK sets while it runs.
 */
public class Config {
	public static final String RELEASE_DOMAIN = "http://gameplus.example";
	public static final String TEST_DOMAIN = "http://gameplus-test.example";

	// 平台服务器地址, GamePlus.setReleaseEnvironment 切换
	public static String DOMAIN = RELEASE_DOMAIN;
	// 会话3DES密钥, 握手时生成; 握手前为空
	public static String RANDOM_KEY = "";
	public static String AGREEMENT_CONTENT_FIRST;
	public static String AGREEMENT_CONTENT_SECOND;
}
