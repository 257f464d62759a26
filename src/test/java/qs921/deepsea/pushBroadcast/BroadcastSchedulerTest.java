/*
 * Tests BroadcastScheduler.startBroadcast. With true it leaves one alarm set for the next reminder
 * slot at 12:00:02 or 18:00:02, moving to the next day's noon once the evening slot has been
 * reached. With false it cancels the alarm. Each start sets the clock first, because the scheduler
 * reads the current time when it picks the slot.
 */
package qs921.deepsea.pushBroadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.SystemClock;

import java.text.SimpleDateFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

/** Instruments this package so that its System.currentTimeMillis() reads Robolectric's clock. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "qs921.deepsea.pushBroadcast")
public class BroadcastSchedulerTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * The shadow records the alarms that were set, so the trigger time can be read back.
     */
    private final ShadowAlarmManager alarms = shadowOf(ctx.getSystemService(AlarmManager.class));

    private static long at(String time) throws Exception {
        // Parsed in the JVM's default time zone, so the expected and actual times use the same
        // zone.
        return new SimpleDateFormat("yyyyMMdd HH:mm:ss").parse(time).getTime();
    }

    private long alarmWhenStartedAt(String now) throws Exception {
        SystemClock.setCurrentTimeMillis(at(now));
        BroadcastScheduler.startBroadcast(true, ctx);
        // Exactly one alarm after each start shows that a new start replaces the earlier alarm
        // instead of adding to it.
        assertEquals(1, alarms.getScheduledAlarms().size());
        return alarms.peekNextScheduledAlarm().triggerAtTime;
    }

    @Test
    public void remindsAtNoonAtSixOrNextNoonAndCancels() throws Exception {
        assertEquals(at("20260131 12:00:02"), alarmWhenStartedAt("20260131 09:00:00"));
        // At exactly 12:00:00 the noon slot still applies, but at 12:01 the next slot is 18:00:02.
        assertEquals(at("20260131 12:00:02"), alarmWhenStartedAt("20260131 12:00:00"));
        assertEquals(at("20260131 18:00:02"), alarmWhenStartedAt("20260131 12:01:00"));
        // At 18:00:00 the alarm goes to the next day's noon, so the evening boundary does not
        // behave like the noon one.
        assertEquals(at("20260201 12:00:02"), alarmWhenStartedAt("20260131 18:00:00"));
        BroadcastScheduler.startBroadcast(false, ctx);
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
