/*
 * Robolectric tests for the about screen, reached through the Me tab and settings: its version
 * texts, the agreement page served by StubServer, and the update flow. The update test follows the
 * chain by hand. Confirming the dialog starts DownloadService, the test runs that intent service
 * itself with the captured intent, and then it checks the install intent, opens the downloaded APK
 * as a zip archive and checks that no notification is left. MeContactTest.fetch is reused to read
 * the page the WebView was pointed at.
 */
package com.oblefen.mingluandroidpro;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.oblefen.mingluandroidpro.ui.Activity4AboutObleFen;
import com.oblefen.mingluandroidpro.ui.Activity4Setting;
import com.oblefen.mingluandroidpro.ui.Activity4Webview;
import com.oblefen.mingluandroidpro.utils.DownloadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.zip.ZipFile;

import stubserver.StubServer;

import static com.oblefen.mingluandroidpro.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Me tab -> settings -> about: version, the agreement page, the update check and the download of a newer version. */
@RunWith(RobolectricTestRunner.class)
public class MeAboutTest {

    @Before
    public void setUp() {
        freshProcess();
    }

    @Test
    public void showsTheVersionAndTheAgreement() throws Exception {
        Activity4AboutObleFen about = about();
        assertTrue(texts(about).containsAll(java.util.Arrays.asList("云杉生活 V1.0.0", "用户协议", "检查更新", "V1.0.0")));
        click(about, R.id.ly_useragreement);
        Activity4Webview page = next(Activity4Webview.class);
        // The web screen shows its title in the action bar field that the activity exposes.
        assertEquals("云杉用户注册协议", page.actionBarTitle.getText().toString());
        String url = shadowOf((WebView) page.findViewById(R.id.webview_content)).getLastLoadedUrl();
        assertEquals(StubServer.base() + "/static/mobile/agreement", url);
        // The same URL is fetched directly to check the page body that the server returns.
        assertTrue(MeContactTest.fetch(url).contains("用户注册协议"));
    }

    @Test
    public void downloadsTheNewerVersion() throws Exception {
        Activity4AboutObleFen about = about();
        click(about, R.id.ly_update);
        // The dialog can only appear after the server answers, so the wait checks both that a
        // dialog exists and that it shows the new-version text.
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("发现新版本"));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The release notes appear as one text with newline separators, and the full list of texts
        // is the failure message.
        assertTrue(texts(dialog).toString(), texts(dialog).containsAll(java.util.Arrays.asList("新增健康档案\n优化购物车\n修复已知问题", "下次再说")));
        click(dialog.findViewById(R.id.dialog_common_sure));

        // Robolectric records the service start, and the intent carries the APK's url extra.
        Intent start = shadowOf(app()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
        assertEquals(StubServer.base() + "/files/minglu-1.1.0.apk", start.getStringExtra("url"));
        // Builds the IntentService with the captured intent and calls handleIntent on the test
        // thread, so the download has finished before the next line runs.
        Robolectric.buildIntentService(DownloadService.class, start).create().handleIntent();

        // The service then starts an install activity with the APK MIME type.
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals("minglu-1.1.0.apk", apk.getName());
        // Opening the saved file as a zip and finding the expected entry checks that the served
        // archive was written out.
        try (ZipFile zip = new ZipFile(apk)) {
            assertNotNull(zip.getEntry("stand-in.txt"));
        }
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).size());   // the progress notification is gone once the file is in
    }

    /**
     * Logs in and opens tab 3 (Me), then settings, then about. Each next call takes the activity
     * that the click before it started.
     */
    private static Activity4AboutObleFen about() {
        Activity main = startLoggedIn("13800000001", "abc12345");
        tab(main, 3);
        click(main, R.id.aboutme_relativelayout_setting);
        Activity4Setting setting = next(Activity4Setting.class);
        click(setting, R.id.setting_relativelayout_about);
        return next(Activity4AboutObleFen.class);
    }
}
