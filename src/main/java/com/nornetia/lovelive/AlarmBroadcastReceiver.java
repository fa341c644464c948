/*
 * Forwards local-notification alarm broadcasts to LocalNotificationIntentService while holding a
 * wake lock.
 */
package com.nornetia.lovelive;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

public class AlarmBroadcastReceiver extends WakefulBroadcastReceiver
{
	/****
	 * 本地通知广播接收器
	 * 1、本地通知接收到广播后，由广播直接启动服务处理通知
	 */
	public AlarmBroadcastReceiver()
	{
		
	}
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		// The same intent, with its extras, is redirected to the service class inside this
		// package.
		ComponentName comp = new ComponentName(context.getPackageName(), LocalNotificationIntentService.class.getName());
		// The wake lock stays held until the service calls completeWakefulIntent with this intent.
		startWakefulService(context, intent.setComponent(comp));
		setResultCode(Activity.RESULT_OK);
	}
}
