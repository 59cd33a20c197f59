/*
 * End-to-end tests of the Speed tab against a SpeedTestServer started on the port of
 * R.string.speed_server. runTest sets a one-second duration, presses start, then alternates idling
 * the main looper with short sleeps. It does so because the measuring thread runs in real time and
 * reaches the views only through posts to the main looper. One test checks the saved row and the
 * shown texts after a run with Wi-Fi active; the other starts no server and checks the failure
 * path.
 */
package com.privivan.speedtest;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Button;
import android.widget.TextView;

import com.privivan.speedtest.Database.DataBaseHelper;
import com.privivan.speedtest.Database.PrefManager;
import com.privivan.speedtest.ui.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import speedtestserver.SpeedTestServer;
import your.name.here.speedtest.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpeedTestFragmentTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** The stand-in server on the port of R.string.speed_server. */
    static SpeedTestServer startServer() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        // The port is taken from the same resource the fragment connects to.
        return new SpeedTestServer(Uri.parse(context.getString(R.string.speed_server)).getPort());
    }

    /** Opens the Speed tab, presses start and waits until the button can be pressed again. */
    private Main2Activity runTest() throws InterruptedException {
        // One second each for download and upload keeps the run short.
        new PrefManager(context).setDuration("1");
        Main2Activity activity = Robolectric.buildActivity(Main2Activity.class).setup().get();
        Button start = activity.findViewById(R.id.start);
        start.performClick();
        // The button is disabled right after the press, while the worker thread runs.
        assertFalse(start.isEnabled());
        // Gives up after 20 seconds, so a stuck run fails the test instead of blocking it.
        long end = System.currentTimeMillis() + 20000;
        while (!start.isEnabled() && System.currentTimeMillis() < end) {
            // Runs the posted gauge updates and the final save or failure post.
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(start.isEnabled());
        return activity;
    }

    @Test
    public void testAgainstServerSavesAndShowsResults() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // An active Wi-Fi network makes save record the type "wifi".
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        SpeedTestServer server = startServer();
        Main2Activity activity;
        try {
            activity = runTest();
        } finally {
            // Stopped in finally so the port is freed even when the run fails.
            server.stop();
        }

        Cursor row = new DataBaseHelper(context).getAllData();
        // Exactly one row is saved; its columns 1 to 6 hold ping, jitter, download, upload, time
        // and type.
        assertEquals(1, row.getCount());
        row.moveToFirst();
        assertEquals(Gloable.RESULT_PING, row.getString(1));
        assertEquals(Gloable.RESULT_JITTER, row.getString(2));
        assertEquals(Gloable.RESULT_DOWNLOAD, row.getString(3));
        assertEquals(Gloable.RESULT_UPLOAD, row.getString(4));
        assertTrue(row.getString(5).matches("\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("wifi", row.getString(6));
        // All five pings were answered, so loss is 0.
        assertEquals("0", Gloable.RESULT_LOSS);
        long down = Long.parseLong(Gloable.RESULT_DOWNLOAD);
        assertTrue(down > 0 && Long.parseLong(Gloable.RESULT_UPLOAD) > 0);
        row.close();

        // The default unit is Mbps, so the text shows the download through inUnit with that unit.
        assertEquals("Download " + FragmentSpeed.inUnit(down, "Mbps") + " Mbps",
                ((TextView) activity.findViewById(R.id.download)).getText().toString());
        assertEquals("Ping " + Gloable.RESULT_PING + " ms",
                ((TextView) activity.findViewById(R.id.ping)).getText().toString());
    }

    @Test
    public void serverDownSavesNothing() throws Exception {
        // No server was started, so every ping fails, ping throws, and the failure post enables
        // start again.
        runTest();
        assertEquals(context.getString(R.string.server_unreachable), ShadowToast.getTextOfLatestToast());
        // Nothing is written to the database on failure.
        assertEquals(0, new DataBaseHelper(context).getAllData().getCount());
    }
}
