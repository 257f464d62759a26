/*
 * Single public entry point a game calls to initialize, log in, pay, log out, exit and upload role
 * data. Each call stores the game's callback on this instance and hands the shared
 * SdkCallbackAdapter to a helper. Results come back through that adapter, which reads the stored
 * callbacks and the activity, initialized and payParams fields. initSdk must run first, since the
 * adapter and isLogined use the activity it saves.
 */
package qs921.deepsea.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;

import deepsea.usercenter.UserCenterActivity;
import qs921.deepsea.floatingView.bind.BindTipHelper;
import qs921.deepsea.exit.ExitHelper;
import com.dornebex.sdkmisc.RoleInfoUploader;
import qs921.deepsea.init.InitRequester;
import qs921.deepsea.login.LoginController;
import qs921.deepsea.login.LoginTask;
import qs921.deepsea.pay.PayHelper;
import qs921.deepsea.sdk.callback.ExitCallback;
import qs921.deepsea.sdk.callback.InitCallback;
import qs921.deepsea.sdk.callback.LoginCallback;
import qs921.deepsea.sdk.callback.LogoutCallback;
import qs921.deepsea.sdk.callback.PayCallback;
import qs921.deepsea.sdk2.Sdk;
import qs921.deepsea.util.GlobalConfig;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.ToastUtil;
import qs921.deepsea.util.Utils;
import qs921.third.base.SdkCallback;

/**
 * 新的产品入口类定义
 */
public class SDKEntry {
	private static volatile SDKEntry instance = null;
	
	//获取入口类的实例
    public static SDKEntry getSdkInstance() {
    	// Double-checked locking; the volatile field makes the fully built instance visible to
    	// other threads.
    	if (instance == null ) {
    		synchronized (SDKEntry.class) {
    			if(instance == null) {
    				instance = new SDKEntry();
    			}
    		}
    		
    	}
    	
    	return instance;
    }
    //登陆管理类的实例
    public LoginTask loginManager;
    //是否登录  
    public boolean logined = false;
    //是否进行初始化 
    public boolean initialized = false;

    //调用游戏传过来的Activity
    public Activity activity = null;
    
    //回调函数定义
    InitCallback initCallback;
    LoginCallback loginCallback;
    LogoutCallback logoutCallback;
    PayCallback payCallback;
    ExitCallback exitCallback;
    HashMap<String, Object> payParams;
    
    //SDK内部回调
    private SdkCallback callback = new SdkCallbackAdapter(this);

    private SDKEntry() {
	}

	//外部调用初始化函数
    public void initSdk(Activity activity, InitCallback callback, boolean debug){
		// Saved before init starts because the adapter reads this activity for result strings and
		// to run payment.
		this.activity = activity;
		this.initCallback = callback;
		GlobalConfig.debug = debug;
		GlobalConfig.initSetting(activity);
		Sdk.i("sdk init start -----921sdkversion"+GlobalConfig.sdkVersion);
		InitRequester.requestInit(activity, this.callback);
	}
	
    //外部调用登陆函数 外部调用
     public void login(Activity activity, LoginCallback callback){
    	 Sdk.i("sdk login start");
    	 this.loginCallback = callback;
		 // Before init succeeds, login only triggers init and returns. The adapter's init result
		 // does not start login, so the game must call login again after onInitSuccess.
		 if (!initialized) {
				InitRequester.requestInit(activity, this.callback);
				return;
		 }
		 LoginController.getInstance().login(activity, this.callback);
    }
    //支付
    public void pay(HashMap<String, Object> params, PayCallback callback, Activity activity){
    	Sdk.i("sdk pay start");
    	this.payCallback = callback;
		this.payParams = params;
		// Payment runs in two steps. PayHelper first inits it with this map, which now also
		// carries the internal callback. On success, PayRunnable passes the same stored map to
		// PayManager with the activity saved by initSdk, not the one given here.
		params.put("SdkCallback",this.callback);
		PayHelper.requestInitPay(params, activity, this.callback);
    }
    //登出接口回调
    public void setSDKLogoutListener(LogoutCallback logoutCallback){
    	Sdk.i("sdk logOut");
    	this.logoutCallback = logoutCallback;
    	// Setting the listener while loginManager is non-null reports a logout at once and clears
    	// the login flag.
    	if (loginManager != null) {
			if (BindTipHelper.getCONTROLLER() != null) {
				BindTipHelper.getCONTROLLER().removeAllWindow();
			}
			logoutCallback.onLogoutSuccess();
			logined = false;
    	}
    	
    }
   
    public void logOut(){
    	// When not logged in, isLogined shows a toast and nothing else happens.
    	if (!isLogined()) {
    		return;
    	}
    	if (loginManager != null) {
			if (BindTipHelper.getCONTROLLER() != null) {
				BindTipHelper.getCONTROLLER().removeAllWindow();
			}
			// The logout callback is told when setSDKLogoutListener has set one.
			if (logoutCallback != null) {
				logoutCallback.onLogoutSuccess();
			}
			logined = false;
    	}
    }
    //退出游戏 接口的实现
    public void exitGame(Activity activity, ExitCallback callback){
        Sdk.i("sdk exitGame");
    	this.exitCallback = callback;
    	ExitHelper.exitGame(activity, this.callback);
    }
    //回调处理
    public void handleResult(int requestCode, int requestReslt, Intent data){
		// Only request code 1 is handled. Result 1 reports success with code 0, result 2 reports a
		// close as failure code 1, and any other result is ignored.
		if (requestCode == 1) {
			switch (requestReslt) {
			case 1:
				payCallback.onPaySuccess(0, "pay--success");
				Sdk.i("pay--success");
				break;
			case 2:
				Sdk.i("pay--close");
				payCallback.onPayFailed(1, "pay--close");
				break;
			default:
				break;
			}
		}
    }
    //上传信息
    public void uploadUserInfo(int eventId, Activity activity, String roleId, String roleName,
			String roleLevel, String serverId, String serverName, String vipLevel, String balance,
			String partyName){
    	Sdk.i("sdk uploadUserInfo");
    	// Requires login; otherwise a toast is shown and nothing is sent.
    	if(!isLogined()){
    		return;
    	}
    	RoleInfoUploader.uploadUserInfo(eventId, activity, roleId, roleName, roleLevel, serverId, serverName, vipLevel, balance, partyName, callback);
    }
    //显示个人中心
    public void showUserCenter(Activity activity){
    	Sdk.i("sdk showUserCenter");
    	Bundle bundle = new Bundle();
    	bundle.putString("status", "usercenter");
    	Utils.startActivity(activity, UserCenterActivity.class, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
    
    /**
     * When not logged in this shows the need-login toast, so even a plain check displays a
     * message.
     */
    public boolean isLogined() {
    	if (!logined) {
			ToastUtil.show(activity,activity.getString(ResourceUtil.getStringId(activity, "nto_shsdk_need_login")));
    	}
		return logined;
	}
    
    public SdkCallback getCallBack(){
    	return callback;
    }
}
