/*
 * STAND-IN, not part of the SDK: the remote service RemoteServiceHandler binds (action
 * "com.android.aidl.action.REMOTESERVICE", category = the app's package name). It only records
 * what initService is given.
 */
package stub.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import qs921.deepsea.service.IRemoteService;

/**
 * Answers the bind with an IRemoteService whose initService keeps its eight arguments, in call
 * order, in {@link #CALLS}.
 */
public class RemoteServiceStub extends Service {
    /** One entry per initService call: package, user serial, app, channel, game, promote, version, key. */
    public static final List<String[]> CALLS = new CopyOnWriteArrayList<String[]>();

    private final IRemoteService.Stub binder = new IRemoteService.Stub() {
        @Override
        public void initService(String packageName, String userSerial, String appId, String channelId,
                                String gameId, String promoteId, String version, String key) {
            Log.i("RemoteServiceStub", "initService " + packageName + " game " + gameId + " channel " + channelId);
            CALLS.add(new String[] { packageName, userSerial, appId, channelId, gameId, promoteId, version, key });
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
