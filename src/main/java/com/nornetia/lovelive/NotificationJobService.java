/*
 * Schedules and runs persisted jobs that post push notifications from string extras. buildJob
 * packs a parameter map into a job with a delay in seconds, under one fixed id. onStartJob unpacks
 * the extras and posts the notification when the app is not active. Otherwise setRetryNotification
 * reschedules the same params after retryInterval seconds, with retryCounter decremented, until it
 * reaches zero.
 */
package com.nornetia.lovelive;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

import java.util.HashMap;
import java.util.Map;

import klb.android.GameEngine.PFInterface;

public class NotificationJobService extends JobService {
	//注册完系统服务后，系统将在androidMenifest中找到NotificationJobService进行处理
	static final int NOTIFICATION_JOB_ID = 0x000000FF;
	
	/**
	 * Every job uses NOTIFICATION_JOB_ID, so scheduling a new one replaces any pending one. The
	 * delay is in seconds, for example 30 gives a minimum latency of 30000 ms. The job is
	 * persisted across reboots, and every param is stored as a string extra.
	 */
	static JobInfo buildJob(Context context, Map<String,String> params, int delay)
	{
		JobInfo.Builder builder = new JobInfo.Builder(NOTIFICATION_JOB_ID, new ComponentName(context, NotificationJobService.class.getName()));
		//设置回调以及线程中的信息
		builder.setMinimumLatency(delay * 1000);
		builder.setPersisted(true);
		PersistableBundle extra = new PersistableBundle();
		for(String key: params.keySet())
			extra.putString(key, params.get(key));
		builder.setExtras(extra);
		return builder.build();
	}
	
	static void setRetryNotification(Context context, Map<String,String> params)
	{
		try
		{
			// A missing or non-numeric retryInterval or retryCounter throws, and the exception is
			// swallowed, so no retry is scheduled.
			int retryInterval = Integer.parseInt(params.get("retryInterval"));
			if (retryInterval > 0)
			{
				int retryCounter = Integer.parseInt(params.get("retryCounter"));
				if (retryCounter > 0)
				{
					--retryCounter;
					// The caller's map is changed in place. For example, interval "60" and counter
					// "3" reschedule in 60 s with counter "2"; once the counter reaches "0",
					// retries stop.
					params.put("retryCounter", String.valueOf(retryCounter));
					//创建本地工作给系统同时，返回工作JobInfo
					JobInfo jobInfo = buildJob(context, params, retryInterval);
					//注册本地通知的工作给系统
					JobScheduler jobScheduler = context.getSystemService(JobScheduler.class);
					jobScheduler.schedule(jobInfo);
				}
			}
		}
		catch(Exception ex)
		{
			
		}
	}

	/**
	 * Extras are copied into a map of strings. The job is always finished synchronously, and false
	 * is returned, so the system keeps no work running for it.
	 */
	@Override
	public boolean onStartJob(JobParameters params)
	{
		//获取传入的参数
		//PersistableBundle(empty) <- 一种是PersistableBundle(empty)(即无参数)；还有一种是PersistableBundle[{key=value}]（有参数,但是key和value会不断变化），可以从中获取到我们需要的params信息
		PersistableBundle extra = params.getExtras();
		Map<String, String> mapParams = new HashMap<String, String>();
		for(String key: extra.keySet())
			mapParams.put(key, extra.getString(key));
		//boolean needsSchedule:  代表job没有执行完，需要系统重新调度一次, 值为true的时候，系统会再调用onStopJob，如果为false，系统不会调用onStopJob 也就是不会重新调度，直到符合下一次的执行条件。
		//但是:  如果这个计划的是周期性的job， 那这个方法返回true或false， 当到了再一次符合条件的时候，还是会执行任务
		//如果应用处于前台，重新安排重试；否则弹出推送通知
		if (PFInterface.getInstance().getActive())
		{
			jobFinished(params, false);
			// A retry is scheduled only while the app is active; the notification is not shown in
			// that case.
			NotificationJobService.setRetryNotification(this, mapParams);
		}
		else
		{
			// This runs on the main thread, and the image download inside blocks until it
			// completes.
			NotificationBuilder.getInstance().buildPushNotification(this, mapParams);
			jobFinished(params, false);
		}
		return false;
	}

	@Override
	public boolean onStopJob(JobParameters params) 
	{
		//任务在完成前被系统停止时调用，返回true表示需要重新调度
		return true;
	}
	
}
