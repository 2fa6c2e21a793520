package com.alipay.apmobilesecuritysdk.log;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: a log folder with a file a day, and the phone's network. */
final class LogFiles {

    private LogFiles() {
    }

    /** Writes one file a day, from daysAgo days ago up to today, each with a line made by LogRecord. */
    static File folder(int daysAgo) throws Exception {
        // The same folder on every call; emptied first so each test sees only its own files.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "apsec-logs");
        dir.mkdirs();
        for (File f : dir.listFiles()) f.delete();
        // Writes daysAgo + 1 files: folder(2) writes two days ago, yesterday and today.
        for (int d = daysAgo; d >= 0; d--) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, day(d) + ".log"))) {
                out.write((new LogRecord("3.2.0", "uploader", "day-" + d, "ok", null, null, null) + "\n").getBytes("UTF-8"));
            }
        }
        return dir;
    }

    static String day(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        // yyyyMMdd names sort in date order, so names() lists the files oldest first.
        return new SimpleDateFormat("yyyyMMdd").format(c.getTime());
    }

    static String[] names(File dir) {
        String[] names = dir.list();
        Arrays.sort(names);
        return names;
    }

    static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Through the Robolectric shadow, the app sees a connected network of this type (WIFI or
        // MOBILE).
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Waits until the clean-up thread has changed the folder, or 5 s have passed. */
    static void awaitChange(File dir, int before) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (dir.list().length == before && System.currentTimeMillis() < end) Thread.sleep(20);
        Thread.sleep(100);
    }
}
