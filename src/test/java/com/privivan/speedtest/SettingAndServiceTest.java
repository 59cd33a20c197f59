/*
 * Robolectric tests for the Setting tab and DataService. The first test changes each setting on
 * one main screen, opens a fresh one to see the stored values come back, and checks where the
 * Wi-Fi button leads. The second sets the traffic counters by hand and advances the main looper
 * one second at a time, so each tick of the service works on a known byte difference.
 */
package com.privivan.speedtest;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.TrafficStats;
import android.support.design.widget.BottomNavigationView;
import android.widget.Spinner;
import android.widget.Switch;

import com.privivan.speedtest.Database.PrefManager;
import com.privivan.speedtest.service.DataService;
import com.privivan.speedtest.ui.AvailableWifi;
import com.privivan.speedtest.ui.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowTrafficStats;

import java.time.Duration;

import your.name.here.speedtest.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingAndServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Reads the same preferences that the screens and the service write.
     */
    private final PrefManager prefManager = new PrefManager(context);

    private Main2Activity openSettingTab(Main2Activity activity) {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.menu_navi_like);
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void settingTabSavesEachChangeAndShowsItAgain() {
        Main2Activity activity = openSettingTab(Robolectric.buildActivity(Main2Activity.class).setup().get());
        // These are the values before any change: Mbps and 10 seconds.
        assertEquals("Mbps", ((Spinner) activity.findViewById(R.id.unit)).getSelectedItem());
        assertEquals("10", ((Spinner) activity.findViewById(R.id.duration)).getSelectedItem());

        ((Spinner) activity.findViewById(R.id.unit)).setSelection(1);
        ((Spinner) activity.findViewById(R.id.duration)).setSelection(2);
        // Items 1 and 2 are Kbps and 15; clicking the switch turns notifications on, so they start
        // off.
        activity.findViewById(R.id.notification).performClick();
        // Idling lets the spinner selection callbacks run before the preferences are read.
        shadowOf(getMainLooper()).idle();
        assertEquals("Kbps", prefManager.getUnit());
        assertEquals("15", prefManager.getDuration());
        assertTrue(prefManager.getIsAllowNotification());

        // A new activity builds a new FragmentSetting, which must show the saved values.
        activity = openSettingTab(Robolectric.buildActivity(Main2Activity.class).setup().get());
        assertEquals("Kbps", ((Spinner) activity.findViewById(R.id.unit)).getSelectedItem());
        assertEquals("15", ((Spinner) activity.findViewById(R.id.duration)).getSelectedItem());
        assertTrue(((Switch) activity.findViewById(R.id.notification)).isChecked());

        activity.findViewById(R.id.available_wifi).performClick();
        // The button starts AvailableWifi.
        assertEquals(AvailableWifi.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serviceNotifiesTrafficSpeedWhileAllowed() {
        prefManager.setIsAllowNotification(true);
        prefManager.setUnit("Kbps");
        // These counters, set before create, become the service's first baseline.
        ShadowTrafficStats.setTotalRxBytes(1000);
        ShadowTrafficStats.setTotalTxBytes(2000);
        ServiceController<DataService> service = Robolectric.buildService(DataService.class).create();
        assertTrue(DataService.service_status);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // one second with 125000 bytes in (1000 kilobits) and 62500 out (500 kilobits)
        ShadowTrafficStats.setTotalRxBytes(126000);
        ShadowTrafficStats.setTotalTxBytes(64500);
        // idleFor runs the tick posted one second after create, so ms is 1000: 125000 * 8 / 1000 =
        // 1000 and 62500 * 8 / 1000 = 500, shown unchanged because the unit is Kbps.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Down 1000 Kbps, Up 500 Kbps", shadowOf(notification).getContentText().toString());
        // The ongoing flag comes from setOngoing(true).
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        prefManager.setIsAllowNotification(false);
        // The next tick sees the preference off and cancels the notification.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, shadowOf(manager).size());

        service.destroy();
        // onDestroy clears the static flag.
        assertFalse(DataService.service_status);
    }
}
