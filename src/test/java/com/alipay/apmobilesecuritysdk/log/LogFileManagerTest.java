/*
 * Robolectric tests of LogFileManager's clean-up. Each test writes one log file a day with
 * LogFiles.folder, runs scheduleCleanupOnWifi and waits for the folder to change. It then checks
 * the files left and the bodies StubServer received. setUp turns on Wi-Fi and the upload switch
 * and clears earlier uploads.
 */
package com.alipay.apmobilesecuritysdk.log;

import android.net.ConnectivityManager;

import com.alipay.apmobilesecuritysdk.settings.UploadSwitch;
import com.alipay.security.mobile.module.http.upload.LogUploader;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Uploading the newest finished day's log on Wi-Fi with the switch on, then deleting the older ones. */
@RunWith(RobolectricTestRunner.class)
public class LogFileManagerTest {

    /**
     * Kept so that tearDown can restore the server address that aFailedUploadKeepsThatDaysLog
     * points elsewhere.
     */
    private final String server = System.getProperty("alipay.log.server");

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
        UploadSwitch.setEnabled(RuntimeEnvironment.getApplication(), true);
        LogFiles.network(ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void tearDown() {
        if (server != null) System.setProperty("alipay.log.server", server);
    }

    private static File clean(int daysAgo) throws Exception {
        File dir = LogFiles.folder(daysAgo);
        int before = dir.list().length;
        new LogFileManager(dir.getAbsolutePath(), new LogUploader()).scheduleCleanupOnWifi(RuntimeEnvironment.getApplication());
        // Returns once the file count differs from before, or after about 5 s, so a case where
        // nothing is deleted takes the full wait.
        LogFiles.awaitChange(dir, before);
        return dir;
    }

    @Test
    public void onWifiTheNewestFinishedDayIsUploadedAndTheOlderDaysDeleted() throws Exception {
        // Days 3 to 0 give four files. Only day-1, the newest finished day, is sent, and today's
        // file is the only one kept.
        File dir = clean(3);
        assertEquals(1, StubServer.logUploads.size());
        JSONObject sent = new JSONObject(StubServer.logUploads.get(0));
        assertEquals("id", sent.getString("type"));
        assertTrue(sent.getString("error").contains(",3.2.0,uploader,day-1,ok,null"));
        assertArrayEquals(new String[]{LogFiles.day(0) + ".log"}, LogFiles.names(dir));
    }

    @Test
    public void aFailedUploadKeepsThatDaysLog() throws Exception {
        System.setProperty("alipay.log.server", "http://127.0.0.1:1");
        File dir = clean(2);
        // With the upload failing, day-2 is still deleted but day-1 stays beside today's file.
        assertArrayEquals(new String[]{LogFiles.day(1) + ".log", LogFiles.day(0) + ".log"}, LogFiles.names(dir));
    }

    @Test
    public void nothingHappensOffWifiOrWithTheSwitchOff() throws Exception {
        LogFiles.network(ConnectivityManager.TYPE_MOBILE);
        // On a mobile network, and then on Wi-Fi with the switch off, all three files stay and
        // nothing is uploaded.
        assertEquals(3, clean(2).list().length);
        LogFiles.network(ConnectivityManager.TYPE_WIFI);
        UploadSwitch.setEnabled(RuntimeEnvironment.getApplication(), false);
        assertEquals(3, clean(2).list().length);
        assertTrue(StubServer.logUploads.isEmpty());
    }
}
