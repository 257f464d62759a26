/*
 * Turns the SDK's internal results into calls on the game callbacks stored in SDKEntry, updating
 * the entry's state on the way. Each callback field read here must first be set by the matching
 * SDKEntry call, for example payCallback by pay and exitCallback by exitGame.
 */
package qs921.deepsea.sdk;

import qs921.deepsea.floatingView.FloatViewManager;
import qs921.deepsea.login.CertificationHelper;
import qs921.deepsea.login.LoginResult;
import qs921.deepsea.pushBroadcast.BroadcastScheduler;
import qs921.deepsea.sdk2.Sdk;
import qs921.deepsea.util.GlobalConfig;
import qs921.deepsea.util.ResourceUtil;
import qs921.third.base.SdkCallback;

final class SdkCallbackAdapter implements SdkCallback {
		final SDKEntry entry;
		
		SdkCallbackAdapter(SDKEntry entry) {
			this.entry = entry;
		}
		
		@Override
		public final void onInitCallback(boolean isSuccess, String msg) {
			Sdk.i(msg);
			if (isSuccess) {
				// Set before reporting, so a game that calls login from onInitSuccess proceeds to
				// the real login.
				entry.initialized = true;
				entry.initCallback.onInitSuccess(0, 
						entry.activity.getString(ResourceUtil.getStringId(
								entry.activity, "nto_shsdk_init_success")));
			} else {
				entry.initCallback.onInitFailed(-100, 
						entry.activity.getString(ResourceUtil.getStringId(
								entry.activity, "nto_shsdk_init_fail")));
			}
		}
		@Override
		public final void onLoginCallback(int loginType, LoginResult result,String msg) {
			// A value of 0 means success: the float view is shown and any pending reminder alarm
			// is cancelled. When realName is "0", a certification tip also opens with the uid,
			// user name, message and current time in ms. A value of -1 reports a failure, and any
			// other value an error.
			if(loginType == 0){
	 			FloatViewManager.requestShowFloatView(entry.activity);
	 			BroadcastScheduler.startBroadcast(false, entry.activity);
	 			//开启认证请求
	 			if (GlobalConfig.realName.equals("0")) {
	 				CertificationHelper.openCertificationTip(entry.activity, 
							GlobalConfig.uid,
							GlobalConfig.userName,
							msg,
							System.currentTimeMillis()+"");
				}
				entry.loginCallback.onLoginSuccess(loginType, result);
	 		} else if(loginType == -1){
	 			entry.loginCallback.onLoginFailed(loginType, msg);
	 		} else{
	 			entry.loginCallback.onLoginError(msg);
 			}
		}
		@Override
		public final void onUserCenterCallback(boolean usercenter, String msg) {
			Sdk.i(msg);
		}
		@Override
		public final void onUploadInfoCallback(boolean flag, String msg) {
		  Sdk.i(msg);
		}
		@Override
		public final void onPayFinishCallback(boolean isSuccess, String msg) {
			Sdk.i(msg);
			if (isSuccess) {
				// Codes passed on are 0 for success and -1 for failure.
				entry.payCallback.onPaySuccess(0, msg);
			} else {
				entry.payCallback.onPayFailed(-1, msg);
			}
		}
		@Override
	    public final void onPayInitCallback(boolean isSuccess, String msg) {
			Sdk.i(msg);
	        if (isSuccess) {
	        	// Payment starts on the UI thread only after pay init succeeds; a failed init is
	        	// reported to the game as a failed payment.
	        	entry.activity.runOnUiThread(new PayRunnable(this));
	        } else {
	        	entry.payCallback.onPayFailed(-1, msg);
	        }
	    }
		@Override
		public final void onLogOutCallback(boolean isOut, String msg) {
			Sdk.i(msg);
			if (isOut) {
				entry.logoutCallback.onLogoutSuccess();
			} else {
				entry.logoutCallback.onLogoutFailed();
			}
		}
		@Override
		public final void onExiGameCallback(boolean isExit, String msg) {
			Sdk.i(msg);
			// A false result is only logged, so the game hears nothing when exit is declined.
			if (isExit) {
				entry.exitCallback.onExit(isExit);
			}
		}
	}
