/*
 * Measures a connection in three steps on one worker thread: five timed requests to the ping path,
 * then a timed read from the download path, then a timed write to the upload path. Each step runs
 * against the server in R.string.speed_server, and download and upload last for the stored
 * duration in seconds. While bytes move, showLive posts the running speed to the gauge through the
 * main-thread handler. When all three steps finish, save runs on the main thread, fills Gloable,
 * inserts one database row and redraws the result texts. The start button stays disabled for the
 * whole run and is enabled again by save or by the failure path.
 */
package com.privivan.speedtest;

import android.app.Fragment;
import android.content.Context;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.github.anastr.speedviewlib.AwesomeSpeedometer;
import com.github.anastr.speedviewlib.Gauge;
import com.github.anastr.speedviewlib.SpeedView;
import com.privivan.speedtest.Database.DataBaseHelper;
import com.privivan.speedtest.Database.PrefManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import your.name.here.speedtest.R;

/**
 * The Speed tab. Measures ping, jitter, loss, download and upload against the server named by
 * R.string.speed_server off the main thread, then keeps the results in Gloable and saves one row.
 * Speeds are kept and saved as whole kilobits per second and shown in PrefManager.getUnit().
 */
public class FragmentSpeed extends Fragment {

    private static final String TAG = "FragmentSpeed";
    private static final int PINGS = 5;
    /**
     * Size of each download read buffer and each upload write, and also the chunk size of the
     * upload stream.
     */
    private static final int BLOCK = 64 * 1024;
    /**
     * Minimum gap between gauge redraws, 200 ms in nanoseconds, so a fast stream does not flood
     * the main thread with posts.
     */
    private static final long REDRAW_NANOS = 200000000L;

    Gauge gauge;
    TextView ping, jitter, loss, download, upload;
    Button start;
    PrefManager prefManager;
    Context context;
    /**
     * Bound to the main looper so the worker thread can hand gauge, text and button changes to the
     * UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * nanoTime of the last posted redraw; only showLive reads and writes it, on the worker thread.
     */
    private long redrawn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_speed, container, false);
        // The application context serves the preferences, strings, toast, database and
        // connectivity service used by the later main-thread posts.
        context = getActivity().getApplicationContext();
        prefManager = new PrefManager(context);

        // Themes 0 to 3 are the AwesomeSpeedometer tiles of the Theme tab, 4 to 7 the SpeedView
        // ones, both in gauge_colors order.
        int theme = prefManager.getTheme();
        // For example, theme 5 is not below 4, so a SpeedView is built and tinted with
        // gauge_colors item 5 % 4 = 1.
        gauge = theme < 4 ? new AwesomeSpeedometer(getActivity()) : new SpeedView(getActivity());
        TypedArray colors = getResources().obtainTypedArray(R.array.gauge_colors);
        gauge.setColor(colors.getColor(theme % 4, 0));
        // Releases the typed array once the one color has been read.
        colors.recycle();
        gauge.setUnit(prefManager.getUnit());
        ((ViewGroup) view.findViewById(R.id.gauge)).addView(gauge);

        ping = view.findViewById(R.id.ping);
        jitter = view.findViewById(R.id.jitter);
        loss = view.findViewById(R.id.loss);
        download = view.findViewById(R.id.download);
        upload = view.findViewById(R.id.upload);
        start = view.findViewById(R.id.start);
        // Shows the results kept in Gloable from an earlier run, or a dash for each one that is
        // still empty.
        showResults();

        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled first so a second press cannot start another worker thread while one is
                // running.
                start.setEnabled(false);
                // The duration preference is text such as "10" and is parsed to whole seconds
                // here; the server address comes from resources, not from settings.
                runTest(context.getString(R.string.speed_server), Integer.parseInt(prefManager.getDuration()));
            }
        });
        return view;
    }

    private void runTest(final String server, final int seconds) {
        // All network work runs on this thread because HttpURLConnection blocks; only the handler
        // posts touch views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final float[] pingResult = ping(server);
                    final long down = download(server, seconds);
                    // Ping, download and upload run in this order; an IOException from any of them
                    // skips the rest, and nothing is saved.
                    final long up = upload(server, seconds);
                    // save touches views and the database, so it runs on the main thread once all
                    // three values are known.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            save(pingResult, down, up);
                        }
                    });
                } catch (IOException e) {
                    Log.d(TAG, "runTest: " + e.getMessage());
                    // Failure path: tells the user, drops the gauge to zero and enables start
                    // again for another try.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, R.string.server_unreachable, Toast.LENGTH_SHORT).show();
                            gauge.speedTo(0);
                            start.setEnabled(true);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Returns the mean round trip and the mean difference between consecutive round trips, in ms,
     * and the share of failed requests in %. Throws when no request was answered.
     */
    private float[] ping(String server) throws IOException {
        // sum, differences and last hold answered round trips only; a failed request adds nothing
        // to them.
        float sum = 0, differences = 0, last = 0;
        int answered = 0;
        for (int i = 0; i < PINGS; i++) {
            // Timing covers the whole connect and response, so each value includes connection
            // setup.
            long begin = System.nanoTime();
            try {
                HttpURLConnection connection = open(server + "/ping");
                connection.getResponseCode();
                connection.disconnect();
            } catch (IOException e) {
                // A failed request only counts as loss and does not break the jitter chain: the
                // next answer is compared with the last answered one.
                continue;
            }
            float ms = (System.nanoTime() - begin) / 1e6f;
            if (answered > 0) {
                differences += Math.abs(ms - last);
            }
            sum += ms;
            last = ms;
            answered++;
        }
        if (answered == 0) {
            throw new IOException("no answer from " + server);
        }
        // Example: answers of 10, 14 and 12 ms with two failures give mean 12, jitter (4 + 2) / 2
        // = 3 and loss 100 * 2 / 5 = 40. With a single answer, jitter is 0 and no division by zero
        // happens.
        return new float[]{sum / answered, answered > 1 ? differences / (answered - 1) : 0,
                100f * (PINGS - answered) / PINGS};
    }

    private long download(String server, int seconds) throws IOException {
        HttpURLConnection connection = open(server + "/download");
        InputStream in = connection.getInputStream();
        byte[] buffer = new byte[BLOCK];
        long bytes = 0, begin = System.nanoTime();
        int read;
        // The clock is checked before each read, so the loop ends at the first read after the
        // duration has passed, or when the server closes the stream. seconds is widened to long
        // before multiplying.
        while (System.nanoTime() - begin < seconds * 1000000000L && (read = in.read(buffer)) != -1) {
            bytes += read;
            showLive(bytes, begin);
        }
        connection.disconnect();
        // The speed is taken over the time until now, which also counts the disconnect.
        return kbps(bytes, begin);
    }

    private long upload(String server, int seconds) throws IOException {
        HttpURLConnection connection = open(server + "/upload");
        connection.setDoOutput(true);
        // Chunked mode streams each block instead of buffering the whole body to learn its length.
        connection.setChunkedStreamingMode(BLOCK);
        OutputStream out = connection.getOutputStream();
        byte[] block = new byte[BLOCK];
        long bytes = 0, begin = System.nanoTime();
        while (System.nanoTime() - begin < seconds * 1000000000L) {
            out.write(block);
            // Counts a full block per write, that is, bytes handed to the stream.
            bytes += BLOCK;
            showLive(bytes, begin);
        }
        // Closing the stream ends the request body; reading the response code then waits for the
        // server's reply.
        out.close();
        connection.getResponseCode();
        connection.disconnect();
        return kbps(bytes, begin);
    }

    private static HttpURLConnection open(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        // Both timeouts are 3 seconds, so an unreachable server fails each ping, the download or
        // the upload instead of hanging.
        connection.setConnectTimeout(3000);
        connection.setReadTimeout(3000);
        return connection;
    }

    private static long kbps(long bytes, long begin) {
        // Bits per nanosecond times 1e6 gives kilobits per second: 1,250,000 bytes in 1e9 ns give
        // 10000. The divisor is at least 1, so a zero elapsed time cannot divide by zero.
        return Math.round(bytes * 8e6 / Math.max(1, System.nanoTime() - begin));
    }

    /** Moves the gauge to the speed so far, a few times a second. */
    private void showLive(long bytes, long begin) {
        // Returns early unless 200 ms have passed since the last redraw.
        if (System.nanoTime() - redrawn < REDRAW_NANOS) {
            return;
        }
        redrawn = System.nanoTime();
        // The speed is turned into text in the chosen unit and parsed back, so the gauge shows the
        // same rounding as the result texts.
        final float speed = Float.parseFloat(inUnit(kbps(bytes, begin), prefManager.getUnit()));
        handler.post(new Runnable() {
            @Override
            public void run() {
                gauge.speedTo(speed);
            }
        });
    }

    private void save(float[] pingResult, long down, long up) {
        // Ping and jitter keep one decimal and loss none; Locale.US keeps a dot as the decimal
        // mark whatever the device locale.
        Gloable.RESULT_PING = String.format(Locale.US, "%.1f", pingResult[0]);
        Gloable.RESULT_JITTER = String.format(Locale.US, "%.1f", pingResult[1]);
        Gloable.RESULT_LOSS = String.format(Locale.US, "%.0f", pingResult[2]);
        // Speeds stay whole kilobits per second in Gloable and in the row; only the display
        // converts them.
        Gloable.RESULT_DOWNLOAD = String.valueOf(down);
        Gloable.RESULT_UPLOAD = String.valueOf(up);

        // HistoryAdapter splits the time on its first space into date and time.
        String time = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US).format(new Date());
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // Any active network that is not Wi-Fi, and no active network at all, is saved as "data".
        String type = network != null && network.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "data";
        // Loss is kept in Gloable but is not passed to the database.
        new DataBaseHelper(context).insertData(Gloable.RESULT_PING, Gloable.RESULT_JITTER,
                Gloable.RESULT_DOWNLOAD, Gloable.RESULT_UPLOAD, time, type);

        showResults();
        // The gauge ends on the download speed.
        gauge.speedTo(Float.parseFloat(inUnit(down, prefManager.getUnit())));
        // Enabled only now, after the row is saved and the texts are redrawn.
        start.setEnabled(true);
    }

    private void showResults() {
        String unit = prefManager.getUnit();
        ping.setText(context.getString(R.string.ping, orDash(Gloable.RESULT_PING)));
        jitter.setText(context.getString(R.string.jitter, orDash(Gloable.RESULT_JITTER)));
        loss.setText(context.getString(R.string.loss, orDash(Gloable.RESULT_LOSS)));
        download.setText(context.getString(R.string.download, speed(Gloable.RESULT_DOWNLOAD, unit), unit));
        upload.setText(context.getString(R.string.upload, speed(Gloable.RESULT_UPLOAD, unit), unit));
    }

    /**
     * An empty result shows as a dash.
     */
    private static String orDash(String result) {
        return result.isEmpty() ? "-" : result;
    }

    private static String speed(String kbps, String unit) {
        // The same for speeds; a non-empty value must be whole kilobits per second to parse.
        return kbps.isEmpty() ? "-" : inUnit(Long.parseLong(kbps), unit);
    }

    /** A speed in whole kilobits per second, written in unit: "Kbps" as it is, else in Mbps. */
    public static String inUnit(long kbps, String unit) {
        // For example, 1500 with "Kbps" gives "1500", and with any other unit gives "1.50". The
        // dot from Locale.US matters because showLive and save parse this text with
        // Float.parseFloat.
        return unit.equals("Kbps") ? String.valueOf(kbps) : String.format(Locale.US, "%.2f", kbps / 1000f);
    }
}
