package qs921.deepsea.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.Log;

import qs921.deepsea.util.Utils;

/**
 * 远程服务aidl使用
 */
public class RemoteServiceHandler {

	IRemoteService remoteServiceImp;
	private ServiceConnection sConection;


	private RemoteServiceHandler() {
	}

	/**
	 * Lazy singleton without synchronization; it should only be reached from one thread.
	 */
	private static RemoteServiceHandler instance = null;

	public static RemoteServiceHandler getInstance() {
		if (instance == null) {
			instance = new RemoteServiceHandler();
		}
		return instance;
		
	}

	public void startService(Activity activity) {
		// A non-null connection blocks rebinding until stopService clears it.
		if (sConection != null) {
			return;
		}
		sConection = new ServiceConnectionImpl(this, activity);
		Intent in = new Intent();
		in.setAction("com.android.aidl.action.REMOTESERVICE");
		in.addCategory(Utils.getPackageName(activity));
		// a service intent must name its package (Android 5 and later)
		in.setPackage(Utils.getPackageName(activity));
		// The application context is used, so the binding outlives the activity passed in.
		activity.getApplication().bindService(in, sConection,Context.BIND_AUTO_CREATE);
	}


	/**
	 * Unbinds the service and drops the connection, so startService binds again.
	 */
	public void stopService(Activity activity) {
		Log.e("service","unbind");
		if (sConection != null) {
			activity.getApplication().unbindService(sConection);
			sConection = null;
			remoteServiceImp = null;
		}

	}

}
