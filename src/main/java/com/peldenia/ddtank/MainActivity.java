/*
 * Hosts the Cocos2d-x game screen and connects it to the game SDK, the floating logo, local
 * notifications and native library updates. Native libraries load before the engine starts, from
 * either the paths saved by updateCLib or the bundled set. Static send methods post integer codes
 * to staticHandler, so SDK calls run on the thread that created it, whichever thread sends them. A
 * second, instance handler shows and hides the loading dialog and starts exit. Leaving the
 * activity schedules local notifications and ends the process.
 */
package com.peldenia.ddtank;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.peldenia.ddtank.localNotification.LocalNotificationHelper;
import com.fenvotix.gamesdk.m4399SdkActivity;
import com.jalleza.yyts.m4399.R;
import com.quaririo.floatview.Echosdk;
import com.quaririo.floatview.MoveLogo;
import com.quaririo.ghwwebview.GHWUIHelper;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxRenderer;
import org.cocos2dx.lib.ScreenShotInterfaces;

import utils.common.ApkUtils;
import utils.common.AppHelper;
import utils.common.AppJniHelper;
import utils.common.CrashActivity;
import utils.common.FileUtils;
import utils.common.IApp;
import utils.common.ImagePicker;
import utils.common.JavaCrashHandler;

public class MainActivity extends Cocos2dxActivity implements IApp {
	private static final String TAG = MainActivity.class.getName();
	Context mContext;
	public Cocos2dxGLSurfaceView mGLView;
	private static Handler staticHandler;
	private m4399SdkActivity mGameSdkActivity;
	private static boolean mToolBarVisible = false;
	private boolean isAppForeground   =   true;
	/**
	 * Handled by the instance handler, not staticHandler.
	 */
	private static final int MSG_EXIT_GAME = 999;  //退出游戏
	
	/**
	 * Written by sendMessageGotoGame and read only when code 7 is handled, so two quick calls both
	 * go to the later id.
	 */
	private static String mServerId = "";

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate so the native libraries are present before the Cocos2d-x
		// activity sets itself up.
		loadCLib();  //初始化库
		AppJniHelper.init(this); //初始化配置
		JavaCrashHandler.getInstance().init(this); //初始化Java崩溃日志
		ImagePicker.getInstance().init(this);
		// Each call replaces the whole flag set, so after the next line only HIDE_NAVIGATION
		// remains; onWindowFocusChanged later applies the full immersive set.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		super.onCreate(savedInstanceState);
		GHWUIHelper.getInstances().initWebViewHelper(this);
		mContext = this;
		//初始化sdk
		m4399SdkActivity.setCurrentActivity(this);
		mGameSdkActivity = new m4399SdkActivity();
		LocalNotificationHelper.setCurrentActivity(this);
		LocalNotificationHelper.setIsEnterForeground(true);
		// Bound to the thread running onCreate; any static send method called before this line
		// throws NullPointerException.
		staticHandler = new Handler(){
			/**
			 * Subclasses must implement this to receive messages.
			 *
			 * @param msg
			 */
			@Override
			public void handleMessage(Message msg) {
				if(!Thread.currentThread().isInterrupted())
				{
					// Codes 5 and 6 both end in logout, so sendMessageEnterPlatform and
					// sendMessageLogout act alike.
					switch(msg.what)
					{
						case 0:
							mGameSdkActivity.initSDK();
							break;
						case 1:
							mGameSdkActivity.Login();
							break;
						case 5:
						case 6:
							mGameSdkActivity.logout();
							break;
						case 4:
							// Element 0 is the boxed amount and element 1 the order JSON, as
							// packed by sendMessageAsynPay.
							Object[] order = (Object[]) msg.obj;
							mGameSdkActivity.pay((Double) order[0], (String) order[1]);
							break;
						case 7:
							mGameSdkActivity.gotoGame(mServerId);
					}
				}
				super.handleMessage(msg);
			}
		};
		// The handler field is set when the object is constructed, so it already exists here.
		showLoading();  //显示为加载
		
		Echosdk.getInstances().init(this);
		ViewGroup view = getWindow().getDecorView().findViewById(android.R.id.content);
		MoveLogo.sharedMoveLogo().init(this, view);
		// The logo view is attached to the content area only when init produced a root.
		if(MoveLogo.sharedMoveLogo().getRoot()!= null)
		{
			view.addView(MoveLogo.sharedMoveLogo().getRoot());
		}
		// Replaces the renderer's static hook so each drawn frame is passed to the floating logo.
		Cocos2dxRenderer.ssi = new ScreenShotInterfaces() {
			@Override
			public void onDrawFrame(GL10 gl, int width, int height) {
				MoveLogo.sharedMoveLogo().onDrawFrame(gl, width, height);
			}
		};

	}
    
	/**
	 * For example, sendMessageAsynPay(6.0, json) posts code 4 with {6.0, json}; the double is
	 * boxed to Double, which matches the handler's cast.
	 */
	public static void sendMessageAsynPay(double d, String jsonDataString)
	{
		// Each request carries its own order, so a second one cannot overwrite the first.
		staticHandler.obtainMessage(4, new Object[]{d, jsonDataString}).sendToTarget();
	}

	public static void sendMessageInitSdk()
	{
		staticHandler.sendEmptyMessage(0);
	}

	public static void sendMessageLogin()
	{
		staticHandler.sendEmptyMessage(1);
	}

	public static void sendMessageShowFloatButton(boolean val)
	{
		// Stored in the static field before the message is posted, so the handler would read the
		// new value.
		mToolBarVisible = val;
		staticHandler.sendEmptyMessage(3);
	}

	public static void sendMessageCreateFloatButton()
	{
		staticHandler.sendEmptyMessage(2);
	}
	public static boolean sendMessageIsDebug()
	{
		// Always false.
		return false;
	}
	
	public static void sendMessageEnterPlatform()
	{
		staticHandler.sendEmptyMessage(5);
	}
	
	public static void sendMessageLogout()
	{
		staticHandler.sendEmptyMessage(6);
	}
    
	public static void sendMessageGotoGame(String serverId)
	{
		// The id travels through the static field, not the message.
		mServerId=serverId;
		staticHandler.sendEmptyMessage(7);
	}
	@Override
	public void onStart() {
		super.onStart();
	}

	/*
	 * (表明程序关闭)
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		// The order matters: notifications are scheduled and the foreground flag cleared before
		// the process ends below; ActionService posts only when its stored isEnterForeground flag
		// is false.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		LocalNotificationHelper.startLocalNotifications();  //启动通知栏
		LocalNotificationHelper.setIsEnterForeground(false); //设置前台标记：游戏离开前台
		GHWUIHelper.getInstances().onDestroy();
		super.onDestroy();
		mGameSdkActivity.onDestroy();
		System.gc();  //回收垃圾
		// Ends the process, so the next launch starts with fresh static state and runs loadCLib
		// again.
		System.exit(0);  //退出游戏
	}

	/**
	 * 加载动态库
	 */
	private void loadCLib() {
		// A semicolon-separated list of absolute paths saved by updateCLib, such as
		// "/w/clib/a12.so;/w/clib/b12.so", each loaded in order with System.load; an empty string
		// means use the bundled libraries.
		String libpath = AppHelper.getInstance().getClibPath(this);  //获取c库路径
		if (!libpath.equals("") ) {  //如果c库pathList中不为空,设置库路径
			String[] paths = libpath.split(";");
			int len = paths.length;
			for (int i = 0; i < len; i++) {
				System.load(paths[i]);
			}
		} else {  //如果c库pathList为空 则加载应用内路径
			// Bundled libraries load by name in this fixed order.
			System.loadLibrary("echosdk");
			System.loadLibrary("ddtank") ;
			System.loadLibrary("game");
			System.loadLibrary("m4399OperateSDKNative");
		}
	}

	/**
	 * 程序停止
	 */
	@Override
	protected void onStop() {
		super.onStop();
		// The flag is only ever cleared here, and only when no process of this package has
		// foreground importance.
		if (!isAppOnForeground()) {  //如果没在前台
			isAppForeground = false;
		}
	}

	/**
	 * 程序在前台 WakeLock占位
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with releaseWakeLock in onPause.
		AppHelper.getInstance().acquireWakeLock(this);
	}

	/**
	 * 判断程序是否在前台运行
	 */
	public boolean isAppOnForeground() {
		// Scans running processes for one named after this package with IMPORTANCE_FOREGROUND; a
		// null list counts as background.
		ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if (appProcesses == null)
			return false;
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Bound to the thread constructing the activity; 999 asks for exit, 99999 shows the loading
	 * dialog and 100000 hides it.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_EXIT_GAME) {
				ConfirmExit();  //调用退出提示框
			} 
			 else if (msg.what == 99999) { //显示为加载中
				 AppHelper.getInstance().showLoading(mContext, R.string.app_name, mContext.getResources().getString(R.string.loading));
			 } else if (msg.what == 100000) { //显示加载完毕
				 AppHelper.getInstance().hideLoading();
			 }
			super.handleMessage(msg);
		}
	};

	/**
	 * 退出时提示框
	 */
	public void ConfirmExit() {
		mGameSdkActivity.exitGame();
	}

	@Override
	public void updateCLib(String paths, String version) {
		// For each listed file that exists, copies it into the writable path plus the extra
		// directory and adds the version to its name, then deletes the source. For example,
		// "/x/libgame.so" with version "12" becomes newPath + "libgame12.so". Missing entries are
		// skipped, and an IOException stops the loop before any path is saved.
		try {
			String[] pathArray = paths.split(";");
			StringBuffer buff = new StringBuffer();
			int len = pathArray.length;
			for (int i = 0; i < len; i++) {
				String libpath = pathArray[i];
				File lfile = new File(libpath);

				if (lfile.exists() && lfile.isFile()) {//如果文件存在
					String addDir = AppHelper.getInstance().getClibAdddir(); //获取附加目录
					String newPath = Cocos2dxHelper.getCocos2dxWritablePath() + addDir; //从中获取另一个路径
					new File(newPath).mkdirs();  //创建新的文件夹
					// Removes every ".so" in the name, not only the suffix.
					String name = lfile.getName().replace(".so", ""); //库文件名
					String targetPath = newPath + name + version + ".so"; //目标路径
					FileUtils.copyFile(lfile, targetPath);  
					lfile.delete(); //删除
					buff.append(targetPath).append(";");  //追加路径
				}
			}
			// The path is saved and the app restarted only if at least one file was copied.
			if (buff.length() > 0) {  //如果有已复制的库
				String newPaths = buff.toString(); //返回路径
				// Drops the trailing separator, so "a.so;b.so;" becomes "a.so;b.so".
				newPaths = newPaths.substring(0, newPaths.length() - 1); //去掉末尾分号
				AppHelper.getInstance().setClibPath(this, newPaths);     //设置c库路径
				Log.d(TAG, "update clib " + newPaths);
				restartApp(); //重启
			}
		} catch (IOException e) {  //异常
			Log.e(TAG, "update clib copy file fail", e);
		}
	}

	/**
	 * An alarm relaunches this activity one second later, then the process is killed; the new
	 * process loads the saved paths in loadCLib.
	 */
	public void restartApp() {    //重启
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		am.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, PendingIntent.getActivity(this, 0, new Intent(this, this.getClass()), 0));
		this.finish();
		android.os.Process.killProcess(android.os.Process.myPid());  //结束进程
	}

	@Override
	public void installApk(String path) {
		ApkUtils.install(path, this);      //安装
	}

	@Override
	public void exitGame() {
		// Posted rather than called directly, so ConfirmExit runs on the handler's thread.
		Message msg = new Message();       //消息
		msg.what = MSG_EXIT_GAME;          //出现提示框
		handler.sendMessage(msg);
	}

	@Override
	public void onNativeCrashed() {
		// Prints a marker stack trace, then opens CrashActivity with the log upload address.
		new RuntimeException("crashed here (native trace should follow after the Java trace)").printStackTrace();
		Intent i = new Intent(MainActivity.this, CrashActivity.class);  //开启新的Activity
		i.putExtra("url", AppJniHelper.getLogUploadUrl());
		startActivity(i);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each result goes to both the image picker and the SDK, which pick out their own request
		// codes.
		super.onActivityResult(requestCode, resultCode, data);
		ImagePicker.getInstance().onActivityResult(requestCode, resultCode, data);
		mGameSdkActivity.activityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void payCallback(boolean result) {
	}

	@Override
	public void showLoading() {
		// Posted so the dialog is changed on the handler's thread whichever thread calls this.
		handler.sendEmptyMessage(99999); //显示加载
	}

	@Override
	public void hideLoading() {
		handler.sendEmptyMessage(100000); //关闭加载
	}

	public static void doLoadedComplete() { //完成
		AppJniHelper.showLoading(false);
	}

	/*
	 * 程序暂停
	 * 
	 * @see org.cocos2dx.lib.Cocos2dxActivity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
		AppHelper.getInstance().releaseWakeLock();  //占位释放
	}
	/*保持android状态栏隐藏*/
    @SuppressLint("NewApi")
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	   {
	       super.onWindowFocusChanged(hasFocus);
	       // Runs on each focus gain, so the bars stay hidden after the window gets focus back.
	       if(hasFocus){
	    	   getWindow().getDecorView().setSystemUiVisibility(
	    			   View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
	    			   | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
	    			   | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
	    			   | View.SYSTEM_UI_FLAG_FULLSCREEN
	    			   | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	       }
	   }
}
