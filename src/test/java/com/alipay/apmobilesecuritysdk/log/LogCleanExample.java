package com.alipay.apmobilesecuritysdk.log;

import android.net.ConnectivityManager;

import com.alipay.apmobilesecuritysdk.settings.UploadSwitch;
import com.alipay.security.mobile.module.http.upload.LogUploader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

import stubserver.StubServer;

/**
 * Example of the log piece: a log folder with four days' files, LogFileManager with a LogUploader, the
 * clean-up run on Wi-Fi; prints what the log server received and what is left. Run it with
 * {@code mvn -q test -Dtest=LogCleanExample}.
 */
@RunWith(RobolectricTestRunner.class)
public class LogCleanExample {

    @Test
    public void run() throws Exception {
        StubServer.start();
        // Four files: three days ago up to today.
        File dir = LogFiles.folder(3);
        System.out.println("log files: " + Arrays.toString(LogFiles.names(dir)));
        UploadSwitch.setEnabled(RuntimeEnvironment.getApplication(), true);
        LogFiles.network(ConnectivityManager.TYPE_WIFI);
        // The clean-up runs on its own thread; awaitChange gives it up to 5 s to move the file
        // count away from 4.
        new LogFileManager(dir.getAbsolutePath(), new LogUploader()).scheduleCleanupOnWifi(RuntimeEnvironment.getApplication());
        LogFiles.awaitChange(dir, 4);
        // Expected: one upload, for yesterday's file, with only today's file left, as
        // LogFileManagerTest checks.
        System.out.println("uploaded to " + System.getProperty("alipay.log.server") + LogUploader.PATH + ": " + StubServer.logUploads);
        System.out.println("left: " + Arrays.toString(LogFiles.names(dir)));
    }
}
