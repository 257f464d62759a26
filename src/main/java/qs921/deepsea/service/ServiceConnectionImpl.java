package qs921.deepsea.service;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import qs921.deepsea.util.GlobalConfig;
import qs921.deepsea.util.Utils;

/**
 * Binds the remote service proxy into the handler and sends it the app and user identifiers once
 * connected.
 */
final class ServiceConnectionImpl implements ServiceConnection {
		private RemoteServiceHandler handler;
		private Activity activity;

		ServiceConnectionImpl(RemoteServiceHandler handler, Activity activity) {
			this.handler = handler;
			this.activity = activity;
		}

		@Override
		public final void onServiceConnected(ComponentName name, IBinder service) {
			// The proxy is kept until the service disconnects; a reconnect then sets the new one.
			if (handler.remoteServiceImp == null) {
				handler.remoteServiceImp = IRemoteService.Stub
						.asInterface(service);
			}
			// initService runs on every connect, including reconnects.
			if (handler.remoteServiceImp != null) {
				try {
					handler.remoteServiceImp.initService(Utils
							.getPackageName(activity), Utils
							.getUserSerialNumber(activity),
							GlobalConfig.gameCode,
							GlobalConfig.channelCode,
							GlobalConfig.gameCode,
							GlobalConfig.promoteId,
							GlobalConfig.version,
							"YOUR_SERVICE_KEY");
				} catch (RemoteException e) {
					// A failed remote call is only printed; the proxy stays set until a disconnect.
					e.printStackTrace();
				}
			}
		}
		@Override
		public final void onServiceDisconnected(ComponentName name) {
			handler.remoteServiceImp = null;
		}
	}
