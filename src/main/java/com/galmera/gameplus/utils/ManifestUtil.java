/*
 * Reads the app's version and manifest meta-data, and resolves two cached channel codes. The
 * market code comes from the APPLICATION_CHANNEL meta-data, then from the GHome SDK, then from the
 * default "A1". The super channel comes from APPLICATION_SUPER_CHANNEL, falling back to the market
 * code. initMarketCode should run before the no-argument getters, which only return the cached
 * statics and give null until then.
 */
package com.galmera.gameplus.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.velrizo.sdk.common.GHomeApiBase;

/**
 * 获得AndroidManifest.xml的Meta数据
 */
public class ManifestUtil {
	
	/**
	 * Any failure, including a null context, is swallowed, and null is returned.
	 */
	public static String getApkVersionName(Context context){
		String versionName = null;
		try {  
		     versionName = context.getPackageManager().  
		         getPackageInfo(context.getPackageName(), 0).versionName;  
		} catch (Exception e) {  
		}
		
		return versionName;
	}
	
	/**
	 * The integer versionCode is returned as text, for example 42 becomes "42", or null on
	 * failure.
	 */
	public static String getApkVersionCode(Context context){
		String versionCode = null;
		try {  
		     int code = context.getPackageManager().  
		         getPackageInfo(context.getPackageName(), 0).versionCode;  
		     versionCode = String.valueOf(code);
		} catch (Exception e) {  
		}
		
		return versionCode;
	}

	/**
	 * 获取配置在AndroidManifest.xml的Meta数据
	 * @param context
	 * @param key
	 */
	public static String getMetaData(Context context, String key){
		try{
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// When the manifest declares no meta-data, metaData is null and the resulting
			// exception is caught, so the result is null.
			Object value = appInfo.metaData.get(key);
			if(value != null){
				// Non-string meta-data such as an integer 5 comes back as "5".
				return value.toString();
			}else{
				return null;
			}
		}catch(Exception e){
			return null;
		}
	}

	/**
	 * 获取渠道编号
	 * 
	 * 优先顺序: AndroidManifest.xml->SDK实时渠道->默认渠道
	 */
	public static String marketCode = null;
	/**
	 * Both codes are cached once resolved and never re-read while the process lives.
	 */
	public static String superChannelCode = null;
	/**
	 * Returns only the cached value and never resolves it, so it is null before initMarketCode or
	 * getApplicationChannel(Context) has run.
	 */
	public static String getMarketCode(){
		return getApplicationChannel();
	}
	/*
	 * 初始化渠道号
	 */
	public static void initMarketCode(Context context){
		// The channel is resolved first, so the super-channel fallback reuses the already cached
		// market code.
		getApplicationChannel(context);
		getApplicationSuperChannel(context);
	}
	public static String getMarketCode(Context context){
		return getApplicationChannel(context);
	}
	/**
	 * After the first call, the cached value is returned even if the context or meta-data differ.
	 */
	public static String getApplicationChannel(Context activity) {
		if (marketCode == null) {
			//1.获得AndroidManfiests.xml的渠道号
			marketCode = getMetaData(activity, "APPLICATION_CHANNEL");
			if (marketCode == null) {
				//2.sdk实时渠道
				marketCode = getChannelCodeFromGHome();
				// The "A1" default means a resolved market code is never null.
				if (marketCode == null) {
					//3.设置为默认渠道
					marketCode = "A1";
				}
			}
		}
		return marketCode;
	}
	private static String getChannelCodeFromGHome() {
		return GHomeApiBase.getInstance().getChannelCode();
	}
	/**
	 * Without APPLICATION_SUPER_CHANNEL, this resolves to the same value as the market code.
	 */
	public static String getApplicationSuperChannel(Context activity) {
		if (superChannelCode == null) {
			//1.获得AndroidManfiests.xml的渠道号
			superChannelCode = getMetaData(activity, "APPLICATION_SUPER_CHANNEL");
			if (superChannelCode == null) {
				//2.使用渠道号
				superChannelCode = getApplicationChannel(activity);
			}
		}
		return superChannelCode;
	}
	/**
	 * Unlike the Context overload, this never triggers the lookup chain.
	 */
	public static String getApplicationChannel() {
		return marketCode;
	}
	public static String getApplicationSuperChannel() {
		return superChannelCode;
	}
}
