/*
 * Builds and posts local and push notifications through a lazily created single instance. Both
 * kinds share getBuilder, which sets the icon, the app-name title and a PendingIntent opening
 * GameEngineActivity. Local notifications are skipped while PFInterface reports the app active.
 * Push notifications come from a parameter map, may download a big picture, and use request code
 * 65535 so the tapped intent carries the push nid. Both resolve a sound by reflecting on the app's
 * R.raw class.
 */
package com.nornetia.lovelive;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;

import klb.android.GameEngine.GameEngineActivity;
import klb.android.GameEngine.PFInterface;
import klb.android.GameEngine.RClassReference;

public class NotificationBuilder 
{		
	/**
	 * Created on the first getInstance call and kept for the process lifetime.
	 */
	private static NotificationBuilder instance = null;
	private NotificationBuilder(){}
	
	/***
	 * 获取网络图片
	 * @param src 图片的url地址
	 * @return 返回构建的Bitmap
	 */
	private Bitmap getBitmapFromURL(String src)
	{
	    // Any failure, including a null or malformed src, is logged and gives null, which the
	    // caller treats as having no image.
	    Bitmap bitmap = null;
		try 
	    {
	        URL url = new URL(src);
	        // The download runs on the calling thread and blocks until the stream is decoded.
	        InputStream input = url.openConnection().getInputStream();
	        bitmap = BitmapFactory.decodeStream(input);
	    }
	    catch (Exception e) 
	    {
	        Log.d("TEST_RICH", e.toString());
	    }
		return bitmap;
	}
	/***
	 * 配置推送或本地通知的外观
	 * @param context Activity的context
	 * @param requestCode 外观和意图通用的integer类型requestCode
	 * @param nid 外观和意图通用的string类型notificationID
	 * @return 返回一个已经配置好的NotificationCompat.Builder对象
	 */
	private NotificationCompat.Builder getBuilder(Context context, int requestCode, String nid)
	{
		//应用准备
		String appName = (String)RClassReference.getAppName(context.getApplicationContext());
		// Application name and icon come from RClassReference, so they reflect the host app's
		// resources.
		int icon = RClassReference.getICLauncher();
		//初始化background的intent用于启动GameEngineActivity
		Intent intent = new Intent(context, GameEngineActivity.class);
		//判断是否是推送通知使用的特殊requestCode
		if (requestCode == 65535 && nid != null)
			intent.putExtra("nid", nid);
		//由intent创建pending
		PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// 创建设置小图标、标题、欢迎、优先级等设置
		long when = System.currentTimeMillis();
		// All pushes share request code 65535, so they share one PendingIntent, and
		// FLAG_UPDATE_CURRENT replaces its nid extra with the latest one. Local notifications use
		// their own id, so each id gets a separate intent.
		NotificationCompat.Builder notificationCompatBuilder = new NotificationCompat.Builder(context)
				.setSmallIcon(icon)
				.setContentTitle(appName)
				.setWhen(when)
				.setPriority(NotificationCompat.PRIORITY_HIGH)
				.setAutoCancel(true)
				.setColor(0xf9639d);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			notificationCompatBuilder.setVibrate(new long[0]);
		notificationCompatBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
		notificationCompatBuilder.setContentIntent(pendingIntent);
		return notificationCompatBuilder;
	}
	/****
	 * 获取推送或本地广播器单体
	 * @return 获取唯一的NotificationBuilder实例
	 */
	public static NotificationBuilder getInstance()
	{
		// Not synchronized; the instance is created on the first call.
		if (instance == null)
			instance = new NotificationBuilder();
		return instance;
	}
	/****
	 * 构建并发出本地通知
	 * 
	 * @param context 为要发出通知的Activity的context，用于构建参数和假如pending的申请（activity、broadcast、service都可以）
	 * @param tag 主要用于设置notify的tag，为String
	 * @param msg 通知内容
	 * @param soundName 通知声音在R.raw中的资源名，找不到时播放默认通知声音
	 * @param id 为notification中的ID，为int
	 */
	public void buildLocalNotification(Context context, String tag, String msg, String soundName, int id) 
	{
		// When the app is active, the method returns before anything is built or posted.
		if (PFInterface.getInstance().getActive())//当应用处于前台时不显示本地通知
			return;
		NotificationCompat.Builder notificationCompatBuilder = this.getBuilder(context, id, null);
		//设置通知内容
		notificationCompatBuilder.setContentText(msg);
		// The notification is built first, and its public fields such as sound and flags are then
		// set directly.
		Notification notification = notificationCompatBuilder.build();
		//设置流的媒体流
		notification.audioStreamType = AudioManager.STREAM_MUSIC;
		//获取R文件中的key，在remoteMsg是返回的snd
		if (soundName != null)
		{
			boolean bKeyExist = true;
			int resId = 0;
			try
			{
				// Reflection reads the static int of <package>.R$raw.<soundName>. A missing class
				// or field throws, and the fallback is the default ringtone. A null soundName
				// leaves sound unset.
				resId = Class.forName(context.getApplicationContext().getPackageName() + ".R$raw").getField(soundName).getInt(null);
			}
			catch(Exception ex)
			{
				bKeyExist = false;
			}
			if (bKeyExist)//key已经注册，播放key指向的ogg文件
			{
				String soundPath = "android.resource://" + context.getApplicationContext().getPackageName() + "/" + resId;
				Log.d("TEST_NOTIFICATION", "soundPath = " + soundPath);
				notification.sound = Uri.parse(soundPath);
			}
			else//key找不到了，播放默认通知声音
			{
				notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			}
		}
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		//得到文件后给notificationCompatBuilder构建通知
		NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		// A later call with the same tag and id replaces the shown notification instead of adding
		// one.
		notificationManager.notify(tag, id, notification);
	}
	/***
	 * 给Android系统注册推送，该方法执行完成后，如果给与了Notification权限将获得Notification的弹出权限
	 * @param context Notification要弹出的Activity的context上下文，用于定义notification
	 * @param params 推送消息体的各种参数，图片参数为图片的网络地址
	 */
	public void buildPushNotification(Context context, Map<String, String> params)
	{
		//判断参数不为空
		if (params != null && params.size() > 0)
		{
			// A null or empty map posts nothing. The "nid" value is attached to the tap intent
			// only because of request code 65535.
			NotificationCompat.Builder notificationCompatBuilder = this.getBuilder(context, 65535, params.get("nid"));
			//设置通知内容
			String msg = params.get("msg");
			String imgUrl = params.get("imgUrl");
			String tag = params.get("tag");
			String snd = params.get("snd");
			String title = params.get("title");
			notificationCompatBuilder.setContentText(msg);
			// The image is fetched synchronously. A null or failing imgUrl leaves a plain text
			// notification.
			Bitmap bitmap = this.getBitmapFromURL(imgUrl);
			if (bitmap != null)//已经能得到网络图片，进行显示
				notificationCompatBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).setBigContentTitle(title).setSummaryText(msg));
			Notification notification = notificationCompatBuilder.build();
			//设置流的媒体流
			notification.audioStreamType = AudioManager.STREAM_MUSIC;
			//获取R文件中的key，在remoteMsg是返回的snd
			if (snd != null)
			{
				// This is the same R.raw lookup and default-sound fallback as in
				// buildLocalNotification, keyed by snd.
				boolean bKeyExist = true;
				int resId = 0;
				try
				{
					resId = Class.forName(context.getApplicationContext().getPackageName() + ".R$raw").getField(snd).getInt(null);
				}
				catch(Exception ex)
				{
					bKeyExist = false;
				}
				if (bKeyExist)//key已经注册，播放key指向的ogg文件
				{
					String soundPath = "android.resource://" + context.getApplicationContext().getPackageName() + "/" + resId;
					Log.d("TEST_NOTIFICATION", "soundPath = " + soundPath);
					notification.sound = Uri.parse(soundPath);
				}
				else//key找不到了，播放默认通知声音
				{
					notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
				}
			}
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			//得到文件后给notificationCompatBuilder构建通知
			NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
			// The id comes from RClassReference.getAppName() rather than the params, so pushes
			// with the same tag replace one another.
			notificationManager.notify(tag, RClassReference.getAppName(), notification);
		}
	}
	
}
