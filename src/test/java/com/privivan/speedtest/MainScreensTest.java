/*
 * Robolectric tests that drive the main screen's bottom tabs and the history, result and Wi-Fi
 * list screens, checking what each shows and stores. Helpers open Main2Activity, switch tabs and
 * idle the main looper so posted work runs before assertions. saveRows fills the database with
 * three rows that differ by network type and speed. list forces a measure and layout so the
 * RecyclerView creates its row views.
 */
package com.privivan.speedtest;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.anastr.speedviewlib.SpeedView;
import com.privivan.speedtest.Database.DataBaseHelper;
import com.privivan.speedtest.Database.PrefManager;
import com.privivan.speedtest.Utils.FragmentSetting;
import com.privivan.speedtest.Utils.FragmentThemes;
import com.privivan.speedtest.service.DataService;
import com.privivan.speedtest.ui.AvailableWifi;
import com.privivan.speedtest.ui.History;
import com.privivan.speedtest.ui.Main2Activity;
import com.privivan.speedtest.ui.ResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import your.name.here.speedtest.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private Main2Activity openMain() {
        Main2Activity activity = Robolectric.buildActivity(Main2Activity.class).setup().get();
        // Idles the main looper so work posted during setup runs before the caller checks views.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private void select(Main2Activity activity, int tab) {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(tab);
        // The looper is idled so work posted by the tab change runs before the caller asserts.
        shadowOf(getMainLooper()).idle();
    }

    private static Fragment shown(Activity activity) {
        // Returns whatever fragment currently sits in the Container view.
        return activity.getFragmentManager().findFragmentById(R.id.Container);
    }

    /** Saves three rows: wifi with upload above 600, data with upload below, and one more. */
    private DataBaseHelper saveRows() {
        DataBaseHelper helper = new DataBaseHelper(context);
        helper.insertData("5", "1", "800", "1500", "18-12-2026 10:15:00", "wifi");
        helper.insertData("6", "2", "300", "500", "19-12-2026 11:30:00", "data");
        helper.insertData("7", "3", "900", "700", "20-12-2026 12:45:00", "data");
        return helper;
    }

    private static RecyclerView list(Activity activity) {
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // A RecyclerView has no child views until it is measured and laid out; the fixed size is
        // tall enough for all saved rows.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 480, 1600);
        return recycler;
    }

    private static String text(RecyclerView recycler, int row, int id) {
        // row is a child position on screen, which matches the adapter position here because
        // nothing is scrolled.
        return ((TextView) recycler.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void tabsSwapFragmentsAndEverySecondChoiceShowsTheInterstitial() {
        Main2Activity activity = openMain();
        assertTrue(shown(activity) instanceof FragmentSpeed);
        assertNotNull(activity.findViewById(R.id.adView));
        // Opening the main screen starts DataService while service_status is false.
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(DataService.class.getName(), service.getComponent().getClassName());

        final List<Class<?>> created = new ArrayList<>();
        // Recording fragment creations shows which tab choices built a fragment, including the
        // reloads after the interstitial closes.
        activity.getFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
                created.add(f.getClass());
            }
        }, false);
        // The choices in order are history, themes, settings, then speed again.
        select(activity, R.id.menu_navi_subscription);
        select(activity, R.id.menu_navi_view);
        select(activity, R.id.menu_navi_like);
        select(activity, R.id.menu_navi_home);
        assertTrue(shown(activity) instanceof FragmentSpeed);
        // the 2nd and 4th choices show the interstitial, whose close loads the chosen tab once more
        assertEquals(Arrays.<Class<?>>asList(FragmentResult.class, FragmentThemes.class, FragmentThemes.class,
                FragmentSetting.class, FragmentSpeed.class, FragmentSpeed.class), created);

        // With the flag set, a second main screen must not start the service; finally restores the
        // static field so later tests start from false.
        DataService.service_status = true;
        try {
            assertNull(shadowOf(openMain()).getNextStartedService());
        } finally {
            DataService.service_status = false;
        }
    }

    @Test
    public void historyTabListsRowsAndLongPressDeletes() {
        DataBaseHelper helper = saveRows();
        Main2Activity activity = openMain();
        select(activity, R.id.menu_navi_subscription);
        RecyclerView recycler = list(activity);

        // All three saved rows are listed, in the order they were inserted.
        assertEquals(3, recycler.getChildCount());
        assertEquals("18-12-2026\n10:15:00", text(recycler, 0, R.id.date));
        // Row 0, a wifi row, shows 1500 and 800 as 1.5 and 0.8, while row 1, a data row, shows 500
        // and 300 unchanged; the icon follows the saved type.
        assertEquals("1.5", text(recycler, 0, R.id.upload));
        assertEquals("0.8", text(recycler, 0, R.id.download));
        assertEquals("500", text(recycler, 1, R.id.upload));
        assertEquals("300", text(recycler, 1, R.id.download));
        assertEquals(R.drawable.wifi_icon, shadowOf(((ImageView) recycler.getChildAt(0).findViewById(R.id.type))
                .getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.data, shadowOf(((ImageView) recycler.getChildAt(1).findViewById(R.id.type))
                .getDrawable()).getCreatedFromResId());

        // A long press on any view of a row opens the delete dialog; the negative button keeps the
        // row.
        recycler.getChildAt(1).findViewById(R.id.upload).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(3, helper.getAllData().getCount());

        recycler.getChildAt(1).findViewById(R.id.date).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles the looper so work posted by the deletion runs before counting.
        shadowOf(getMainLooper()).idle();
        assertEquals(2, helper.getAllData().getCount());
        assertEquals(2, recycler.getAdapter().getItemCount());
        // Lays the list out again so the shown rows match the smaller adapter: the third saved row
        // has moved to position 1.
        recycler = list(activity);
        assertEquals("20-12-2026\n12:45:00", text(recycler, 1, R.id.date));
    }

    @Test
    public void themeTapSavesIndexMovesCheckAndStylesTheSpeedGauge() {
        Main2Activity activity = openMain();
        select(activity, R.id.menu_navi_view);
        // The sixth theme tile is saved as index 5.
        activity.findViewById(R.id.theme6).performClick();

        assertEquals(5, new PrefManager(context).getTheme());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.theme6_check).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.theme1_check).getVisibility());

        select(activity, R.id.menu_navi_home);
        // Index 5 is 4 or more, so FragmentSpeed builds a SpeedView rather than an
        // AwesomeSpeedometer when home is shown again.
        assertTrue(((ViewGroup) activity.findViewById(R.id.gauge)).getChildAt(0) instanceof SpeedView);
    }

    @Test
    public void historyActivityListsRowsAndBackCloses() {
        saveRows();
        History activity = Robolectric.buildActivity(History.class).setup().get();
        assertEquals(3, list(activity).getChildCount());
        // The back view must finish the activity.
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resultActivityShowsSavedResults() {
        saveRows();
        ResultActivity activity = Robolectric.buildActivity(ResultActivity.class).setup().get();
        // Row 1 is the second saved row, with its saved time split over two lines.
        assertEquals("19-12-2026\n11:30:00", text(list(activity), 1, R.id.date));
    }

    @Test
    public void availableWifiListsScanAndWarnsWhenWifiIsOff() {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Two scan results are given to the Wi-Fi shadow before the activity starts.
        shadowOf(wifi).setScanResults(Arrays.asList(ShadowScanResult.newInstance("home", "00:00:00:00:00:01", "", -50, 2412),
                ShadowScanResult.newInstance("office", "00:00:00:00:00:02", "", -60, 2437)));
        ActivityController<AvailableWifi> controller = Robolectric.buildActivity(AvailableWifi.class).setup();
        AvailableWifi activity = controller.get();
        // The scan broadcast makes the activity read the results; idling delivers it.
        context.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(getMainLooper()).idle();

        RecyclerView recycler = activity.findViewById(R.id.available_recycler);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 480, 800);
        // The list shows office before home, and the loading view is hidden once results arrive.
        assertEquals("office", ((TextView) recycler.getChildAt(0)).getText().toString());
        assertEquals("home", ((TextView) recycler.getChildAt(1)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.bookloading).getVisibility());
        assertNull(ShadowToast.getLatestToast());
        controller.destroy();
        // The activity must unregister its scan receiver when destroyed.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().isEmpty());

        // With Wi-Fi off, a new activity shows the disabled warning as a toast during setup.
        wifi.setWifiEnabled(false);
        Robolectric.buildActivity(AvailableWifi.class).setup();
        assertEquals("wifi is disabled..", ShadowToast.getTextOfLatestToast());
    }
}
