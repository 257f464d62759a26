/*
 * Checks that `RemoteServiceHandler` binds the app's remote service once despite two start calls,
 * hands over its ids through `initService`, and hands them over again when the service reconnects
 * with a new binder. Robolectric binds no real services, so the test resolves the component
 * declared for the action and package category and registers the stub's binder for it.
 */
package qs921.deepsea.service;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import qs921.deepsea.util.GlobalConfig;
import stub.service.RemoteServiceStub;

@RunWith(RobolectricTestRunner.class)
public class RemoteServiceHandlerTest {
    @Test
    public void startServiceBindsOnceAndHandsOverTheIds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GlobalConfig.initSetting(activity);
        GlobalConfig.promoteId = "p9";
        // Action plus the package name as category is what the declared service must match; the
        // assert shows it resolves to `RemoteServiceStub`.
        Intent bind = new Intent("com.android.aidl.action.REMOTESERVICE").addCategory(activity.getPackageName());
        ComponentName declared = activity.getPackageManager().resolveService(bind, 0).getComponentInfo().getComponentName();
        assertEquals(RemoteServiceStub.class.getName(), declared.getClassName());
        // Robolectric hands this binder to whoever binds the declared component.
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(declared,
                Robolectric.setupService(RemoteServiceStub.class).onBind(bind));
        // `CALLS` is static, so it is cleared to count only this test's calls.
        RemoteServiceStub.CALLS.clear();

        RemoteServiceHandler.getInstance().startService(activity);
        RemoteServiceHandler.getInstance().startService(activity);
        // Idling delivers `onServiceConnected`, where the handler calls the service.
        shadowOf(getMainLooper()).idle();

        assertEquals(1, shadowOf(activity.getApplication()).getBoundServiceConnections().size());
        assertEquals(1, RemoteServiceStub.CALLS.size());
        // The eight `initService` arguments in order: package name, "0", game code, channel code,
        // game code again, promote id, version and key.
        assertArrayEquals(new String[] { activity.getPackageName(), "0", GlobalConfig.gameCode, GlobalConfig.channelCode,
                GlobalConfig.gameCode, "p9", GlobalConfig.version, "YOUR_SERVICE_KEY" }, RemoteServiceStub.CALLS.get(0));
        // the service's process dies and comes back with a new binder
        ServiceConnection c = shadowOf(activity.getApplication()).getBoundServiceConnections().get(0);
        String[] got = new String[1];
        // A disconnect followed by a connect with a fresh binder must lead to `initService` again;
        // `got[0]` records its game argument.
        c.onServiceDisconnected(declared);
        c.onServiceConnected(declared, new IRemoteService.Stub() {
            @Override public void initService(String p, String u, String a, String ch, String g, String pr, String v, String k) { got[0] = g; }
        });
        assertEquals(GlobalConfig.gameCode, got[0]);
    }
}
