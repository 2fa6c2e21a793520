/*
 * Robolectric tests for the health records path: the record list with its unread marks, then the
 * report list, the attachment list and the attachment detail screen. openRecords and
 * openAttachment go through the screens in order and wait for known texts. The tests then check
 * the StubServer healthRecords table, the download of an attachment (its progress, file name and
 * content, and the VIEW intent that opens it) and the retry offered when the server is stopped
 * during a download. waitForOpen takes the next intent from Robolectric's record of started
 * activities, so each call uses up one started intent.
 */
package com.oblefen.mingluandroidpro;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oblefen.mingluandroidpro.ui.Activity4CheckReportFileList;
import com.oblefen.mingluandroidpro.ui.Activity4CheckReportList;
import com.oblefen.mingluandroidpro.ui.Activity4HealthRecords;
import com.oblefen.mingluandroidpro.ui.Activity4HealthRecordsDetail;
import com.oblefen.mingluandroidpro.ui.Activity4ProductDetailNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

import static com.oblefen.mingluandroidpro.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Me -> 健康档案 -> 报告 -> 附件 -> the report file. */
@RunWith(RobolectricTestRunner.class)
public class HealthRecordsTest {

    @Before
    public void setUp() {
        freshProcess();
    }

    @Test
    public void readingARecordClearsItsUnreadMark() {
        Activity records = openRecords();
        // The first record is unread and shows the mark, while the second record's mark is gone.
        assertEquals(View.VISIBLE, mark(records, "思维必检测报告"));
        assertEquals(View.GONE, mark(records, "CTC检测报告"));

        clickText(records, "思维必检测报告");
        Activity reports = next(Activity4CheckReportList.class);
        // Opening a record sets readState to 1 on the first healthRecords row. The value is read
        // as a Number, so any numeric type the table holds will compare.
        waitFor("the record read on the server", () -> ((Number) StubServer.table("healthRecords").get(0).get("readState")).intValue() == 1);
        waitFor("the reports", () -> texts(reports).contains("报告1"));

        // A new login and a freshly loaded list show the mark cleared, which reflects the state on
        // the server.
        Activity again = openRecords();
        assertEquals(View.GONE, mark(again, "思维必检测报告"));
    }

    @Test
    public void anAttachmentIsDownloadedWithItsProgressAndOpened() throws Exception {
        Activity detail = openAttachment("附件1");
        // The detail screen shows the attachment's file name before any download.
        assertTrue(texts(detail).contains("检测报告：report-1-a.pdf"));

        click(detail, R.id.health_report_download_btn);
        Intent open = waitForOpen();
        // The downloaded file's path comes from the data URI of the VIEW intent.
        File file = new File(open.getData().getPath());
        assertEquals("report-1-a.pdf", file.getName());
        assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("stand-in report report-1-a.pdf"));
        // When the download is done, the progress bar is at 100 and the label shows the full
        // percentage.
        assertEquals(100, ((ProgressBar) detail.findViewById(R.id.health_report_download_pb)).getProgress());
        assertEquals("正在下载 100%", ((TextView) detail.findViewById(R.id.health_report_detail_tv_progress)).getText().toString());
        assertTrue(texts(detail).contains("打开报告"));

        click(detail, R.id.health_report_open_btn);
        // The open button starts a VIEW intent for the same URI as the first open.
        assertEquals(open.getData(), waitForOpen().getData());

        // The detail screen also links a product, and clicking its name opens the product detail
        // screen.
        clickText(detail, "深海鱼油软胶囊");
        Activity product = next(Activity4ProductDetailNew.class);
        assertNotNull(product);
    }

    @Test
    public void aFailedDownloadOffersRetry() {
        Activity detail = openAttachment("附件2");
        // Stopping the server makes the download fail. The finally block restarts the server even
        // when an assertion fails, so the retry below still has a server to reach.
        StubServer.stop();
        try {
            click(detail, R.id.health_report_download_btn);
            waitFor("the failure", () -> texts(detail).contains("下载失败，请检查网络"));
            assertTrue(texts(detail).contains("重新下载"));
        } finally {
            StubServer.start();
        }
        // With the server back, the redownload fetches the second attachment's file and hides the
        // retry text.
        click(detail, R.id.health_report_detail_btn_redownload);
        assertTrue(waitForOpen().getData().getPath().endsWith("report-1-b.pdf"));
        assertFalse(texts(detail).contains("重新下载"));
    }

    private static Activity openRecords() {
        Activity main = startLoggedIn("13800000001", "abc12345");
        // Switches to the Me tab by its label, then opens the records entry.
        clickText(main, "我的");
        click(main, R.id.aboutme_relativelayout_pointscard);
        Activity records = next(Activity4HealthRecords.class);
        waitFor("the records", () -> texts(records).contains("思维必检测报告"));
        return records;
    }

    private static Activity openAttachment(String name) {
        // Opens the first record, then its first report, then the attachment with the given name.
        // Each next call collects the screen that the click before it started.
        clickText(openRecords(), "思维必检测报告");
        Activity reports = next(Activity4CheckReportList.class);
        waitFor("the reports", () -> texts(reports).contains("报告1"));
        clickText(reports, "报告1");
        Activity files = next(Activity4CheckReportFileList.class);
        clickText(files, name);
        return next(Activity4HealthRecordsDetail.class);
    }

    private static Intent waitForOpen() {
        final Intent[] got = new Intent[1];
        // The intent is stored in a one-element array because a lambda can only capture
        // effectively final locals. The wait ends at the first non-null started intent.
        waitFor("the report opened", () -> (got[0] = shadowOf(app()).getNextStartedActivity()) != null);
        // The intent's toString is used as the failure message, so a failure shows what was
        // started instead of a VIEW intent.
        assertEquals(got[0].toString(), Intent.ACTION_VIEW, got[0].getAction());
        return got[0];
    }

    /** The unread mark of the record row that shows this title. */
    private static int mark(Activity a, String title) {
        // The mark is looked up inside the parent of the title's text view, so only that record's
        // row is searched.
        return ((View) find(a.getWindow().getDecorView(), title).getParent()).findViewById(R.id.health_records_item_isRead).getVisibility();
    }

}
