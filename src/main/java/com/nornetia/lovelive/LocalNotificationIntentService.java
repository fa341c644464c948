/*
 * Handles a forwarded alarm intent on a worker thread. It reports the expiry of notification id to
 * PFInterface, asks NotificationBuilder to show the local notification, and finally releases the
 * wake lock taken by AlarmBroadcastReceiver.
 */
package com.nornetia.lovelive;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import klb.android.GameEngine.PFInterface;

public class LocalNotificationIntentService extends IntentService
{
	/****
	 * 本地通知IntentService
	 * 可以通过：>adb shell pm disable com.nornetia.lovelive/com.nornetia.lovelive.LocalNotificationIntentService，让这个意图过滤器暂时失效
	 * 然后通过：>adb shell pm enable com.nornetia.lovelive/com.nornetia.lovelive.LocalNotificationIntentService让过滤器可用
	 */
	public LocalNotificationIntentService()
	{
		super(null);
	}
	
	@Override
	protected void onHandleIntent(Intent intent)
	{
		//取出启动Intent携带的数据
		Bundle bundle = intent.getExtras();
		// The same id keys the expiry update and becomes the notification id and request code.
		int id = bundle.getInt("id");
		//要更新通知过期时间到数据库，所以要调用PFInterface方法进入数据库处理
		PFInterface pfInst = PFInterface.getInstance();
		pfInst.onNotificationExpired(this.getApplicationContext(), id);
		//创建本地通知
		String tag = bundle.getString("tag");
		String msg = bundle.getString("msg");
		String soundName = bundle.getString("soundName");
		// The builder may skip display when the app is active, but the wake lock below is still
		// released either way.
		NotificationBuilder.getInstance().buildLocalNotification(this, tag, msg, soundName, id);
		//通知系统休眠服务，这个时候广播器也完成了任务
		AlarmBroadcastReceiver.completeWakefulIntent(intent);
	}
}
