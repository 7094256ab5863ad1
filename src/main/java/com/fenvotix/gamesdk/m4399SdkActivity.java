/*
 * Bridges the game to the 4399 operate SDK singleton: initSDK configures and starts it, and the
 * listener registered there reports init, logout and account-switch events back to native code.
 * Login works only after init has reported success, because m_initSuccess gates it. Login and pay
 * results go to native code through JniCallback, posted to the UI thread, while the account-switch
 * callback is queued on the Cocos2dx GL thread. Other methods forward server choice, phone
 * binding, account switching and quitting to the SDK.
 */
package com.fenvotix.gamesdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.widget.Toast;

import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.OperateCenter.OnCheckPhoneBindStateListener;
import cn.m4399.operate.OperateCenter.OnInitGloabListener;
import cn.m4399.operate.OperateCenter.OnLoginFinishedListener;
import cn.m4399.operate.OperateCenter.OnPhoneBindResultListener;
import cn.m4399.operate.OperateCenter.OnQuitGameListener;
import cn.m4399.operate.OperateCenter.OnRechargeFinishedListener;
import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.User;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

/**
 * 
 *类文件描述:代理业务
 */
public class m4399SdkActivity extends BaseActivity {

	/**
	 * Set once the SDK's init listener fires; until then Login does nothing and initSDK may call
	 * init again.
	 */
	private boolean m_initSuccess = false;
	private boolean m_switchSuccess = false;

	/**
	 * 初始化接口提供处理悬浮窗的逻辑
	 */
	public void initSDK() {
		if (!m_initSuccess) {
			 // The config must be set on the singleton before init is called below; the debug flag
			 // and game key come from Constant.
			 OperateCenterConfig opeConfig =
			    new OperateCenterConfig.Builder(_gameActivity)
			    .setDebugEnabled(Constant.isDebug)
			    .setOrientation(Configuration.ORIENTATION_UNDEFINED)
			    .setPopLogoStyle(OperateCenterConfig.PopLogoStyle.POPLOGOSTYLE_ONE)
			    .setPopWinPosition(OperateCenterConfig.PopWinPosition.POS_LEFT)
			    .setSupportExcess(true)
			    .setGameKey(Constant.appKEY)
			    .build();
			
			OperateCenter.getInstance().setConfig(opeConfig);
			
			OperateCenter.getInstance().init(_gameActivity, new OnInitGloabListener() {
				@Override
				public void onInitFinished(boolean isLogined, User logedUser) {
					// Init is reported as successful whatever isLogined says.
					m_initSuccess = true;
					_gameActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							JniCallback.nativeInitSdkCallback(true);
						}
					});
				}

				// 退出帐号
				@Override
				public void onUserAccountLogout(final boolean canceled, int code) {
					_gameActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// A canceled logout keeps the user, so native is told it failed.
							JniCallback.nativeLogoutSdkCallback(!canceled);
						}
					});
				}

				//切换帐号
				@Override
				public void onSwitchUserAccountFinished(boolean logined, User logedUser) {
					((Cocos2dxActivity) _gameActivity).runOnGLThread(new Runnable() {
						@Override
						public void run() {
							// Runs on the GL thread, unlike the other callbacks here; an exception
							// from the native call is printed and swallowed.
							try {
								JniCallback.nativeLogoutSdkCallback(true);
							} catch (Exception e) {
								e.printStackTrace();
							}
							
						}
					});
				}
			});
		}
	}
	
	
	
	public void Login() {
		// Before init succeeds this returns without any callback, so native code gets no login
		// result.
		if (m_initSuccess) {
			OperateCenter.getInstance().login(_gameActivity, new OnLoginFinishedListener() {
						@Override
						public void onLoginFinished(boolean success, int code, final User userInfo) {
							// 获取错误信息
							String messageString = OperateCenter.getResultMsg(code);
							if (success) {
								Toast.makeText(_gameActivity, "登录成功", Toast.LENGTH_SHORT).show();
								_gameActivity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										JniCallback.nativeLoginCallback(true, userInfo.getUid(), userInfo.getState());
									}
								});
							} else {
								// On failure the SDK's message for the code is shown and native is
								// told, with empty uid and state.
								Toast.makeText(_gameActivity, messageString, Toast.LENGTH_SHORT).show();
								_gameActivity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										JniCallback.nativeLoginCallback(false, "", "");
									}
								});
							}
						}
					});
		}
	}

	public void createFloatButton(){
	}
	
	public void setShowFloatButton(boolean bShow){
		
	}
	
	public void showSocial(){
	}

	/**
	 * 重新选择服务器
	 */
	public void gotoGame(String serverId) {
		try {
			// Exceptions from the SDK are printed and not passed back to the caller.
			OperateCenter.getInstance().setServer(serverId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param money   充值金额
	 * @param jsData   含 serverID、id、orderName 的 JSON 字符串
	 */
	public void pay(double money, String jsData) {
		try {
			// Bad JSON or a missing key throws into the catch below, so in that case no pay
			// callback is sent.
			JSONObject jsonObject=new JSONObject(jsData);
			String serverId = jsonObject.getString("serverID");
			OperateCenter.getInstance().setServer(serverId);
			String notifyUrl = jsonObject.getString("id");
			String orderId = jsonObject.getString("orderName");
			
			// The cast drops the fraction, so a money of 6.9 recharges 6.
			OperateCenter.getInstance().recharge(_gameActivity, (int)money, notifyUrl, orderId, new OnRechargeFinishedListener() {
				@Override
				public void onRechargeFinished(boolean success, int code, String msg) {
					if (success) { // 充值成功
						_gameActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								JniCallback.nativePayCallback(true);
							}
						});
					} else { //充值失败
						// A failed recharge shows msg and tells native.
						Toast.makeText(_gameActivity, msg, Toast.LENGTH_SHORT).show();
						_gameActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								JniCallback.nativePayCallback(false);
							}
						});
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void logout() {
		OperateCenter.getInstance().logout();
	}

	public void activityResult(int requestCode, int resultCode, Intent data) {}

	public void exitGame() {
		// Only a confirmed quit finishes the activity; otherwise the game keeps running.
		OperateCenter.getInstance().shouldQuitGame(_gameActivity, new OnQuitGameListener() {
			@Override
			public void onQuitGame(boolean exit) {
				if (exit) {
					_gameActivity.finish();
				}
			}
		});
	}

	@Override
	public void onDestroy(){
		// 游戏退出时，调用此方法
		OperateCenter.getInstance().destroy();
		// The SDK is destroyed first because killing the process ends all code after this point.
		android.os.Process.killProcess(android.os.Process.myPid()); // 结束进程之前可以把你程序的注销或者退出代码放在这段代码之前
	}

	public void BindPhone(){
		OperateCenter.getInstance().bindPhone(_gameActivity, new OnPhoneBindResultListener() {
			@Override
			public void onPhoneBindResult(int resultCode, String msg) {
			}
		});
	}

	public void SwitchAccount(){
		OperateCenter.getInstance().switchAccount(_gameActivity, new OnLoginFinishedListener() {
			@Override
			public void onLoginFinished(boolean success, int code, final User userInfo) {
			}
		});
	}

	public void checkBindPhone(){
		OperateCenter.getInstance().checkBindPhoneState(new OnCheckPhoneBindStateListener() {
			@Override
			public void onCheckPhoneBindState(int resultCode, String msg) {
			}
		});
	}
}
