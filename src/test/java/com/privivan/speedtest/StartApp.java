package com.privivan.speedtest;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.privivan.speedtest.ui.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import speedtestserver.SpeedTestServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the phone would, with Robolectric for the phone: the speed-test server
 * stand-in on the port of R.string.speed_server, then Main2Activity, whose first screen is written
 * to target/start.png. Run by the README's start command, not by the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        SpeedTestServer server = SpeedTestFragmentTest.startServer();
        try {
            Main2Activity activity = Robolectric.buildActivity(Main2Activity.class).setup().get();
            shadowOf(getMainLooper()).idle();
            View screen = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Main2Activity started; first screen in target/start.png");
        } finally {
            server.stop();
        }
    }
}
