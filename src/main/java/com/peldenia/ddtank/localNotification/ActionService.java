/*
 * Turns a start intent into a status-bar notification, but only when the "data" preferences hold
 * isEnterForeground as false. The title, message, id and sound and repeat options come from the
 * intent's extras, and tapping the notification opens MainActivity. After a one-time notification
 * it cancels the alarm that matches this intent.
 */
package com.peldenia.ddtank.localNotification;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import com.peldenia.ddtank.MainActivity;
import com.jalleza.yyts.m4399.R;

@SuppressLint("NewApi")
public class ActionService extends Service {
	/**
	 * Counts starts for the log only; it is static and resets when the process restarts.
	 */
	private static int num=0;
  @Override
  public IBinder onBind(Intent intent) {
    // Returns null, so the service can only be started, not bound.
    return null;
  }
  //设置被触发后放到通知栏的内容

  @SuppressLint("NewApi")
@Override
  public void onStart(Intent intent, int startId) {
    super.onStart(intent, startId);
    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("data", Context.MODE_PRIVATE); 
    // Defaults to true, so nothing is posted until the flag has been stored as false.
    boolean isEnterForeground=sharedPreferences.getBoolean("isEnterForeground", true);
    
    Log.e("ActionService", "Service New Message !"+(num++)+"ActionService.mIsEnterForeground="+isEnterForeground);
		// A null intent, which the system can deliver when it restarts the service, is ignored.
		if(intent!=null&&(!isEnterForeground)){
			int pushId=intent.getIntExtra("LocalNotificationId", 0);
	  	    String title=intent.getStringExtra("LocalNotificationTitle");
	  	    String message=intent.getStringExtra("LocalNotificationMessage");
	  	    boolean isRepeat=intent.getBooleanExtra("LocalNotificationRepeat",false);
	  	    boolean isPlaySound=intent.getBooleanExtra("LocalNotificationPlaySound", false);
	  	    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		      Notification.Builder builder = new Notification.Builder(getApplicationContext());
		      builder.setSmallIcon(R.drawable.icon).setWhen(System.currentTimeMillis())
		      .setTicker(message);
		      Intent notificationIntent = new Intent(getApplicationContext(),MainActivity.class); 
		      // The notification id is also the request code, so each id has its own
		      // PendingIntent, and a later notify with the same id replaces the earlier
		      // notification.
		      PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), pushId, notificationIntent, 0); 
		      if(isPlaySound)
		        {
		        	builder.setDefaults(Notification.DEFAULT_SOUND|Notification.DEFAULT_VIBRATE);
		        }
		      builder.setContentTitle(title).setContentText(message) .setContentIntent(contentIntent);
		      Notification notification = builder.build();
	  	    notificationManager.notify(pushId,notification);
	        Log.e("ActionService", "++++++LocalNotificationId="+pushId+",LocalNotificationTitle"+title+",LocalNotificationMessage="+message+",LocalNotificationRepeat="+isRepeat);
		  	    
	        // 非重复通知：取消对应的定时任务
	        if(!isRepeat){
	      	    Log.e("ActionService", "is not repeat notification id="+pushId);
	      	    // Rebuilt with the same id and intent, so AlarmManager.cancel matches the alarm
	      	    // that started this service.
	      	    PendingIntent pi = PendingIntent.getService(getApplicationContext(), pushId, intent, 0);
		  	    AlarmManager aManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		  	    aManager.cancel(pi);
	        }
		}
  }
  
  
  	@Override
  	public int onStartCommand(Intent intent, int flags, int startId)
  	{
		Log.e("ActionService", "----------");
		// The base onStartCommand calls onStart, and the notification is built there.
		return super.onStartCommand(intent, flags, startId);
  	}
}
