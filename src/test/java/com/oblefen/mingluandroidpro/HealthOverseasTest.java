/*
 * Robolectric tests for the overseas medical screen, which the tests open through its static
 * getInstance starter from a logged-in main activity. One test checks the article URL loaded into
 * the WebView and that confirming the hotline dialog starts an ACTION_CALL intent. The other
 * writes a PNG into the shared Pictures folder, picks it through the image picker and follows the
 * upload: through the case list, the StubServer cases table and file store, and on to the case
 * detail screen. The picker's result is handed back to the case list with returnResult before the
 * new case is looked for.
 */
package com.oblefen.mingluandroidpro;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.lzy.imagepicker.ui.ImageGridActivity;
import com.oblefen.mingluandroidpro.ui.Activity4CaseDetail;
import com.oblefen.mingluandroidpro.ui.Activity4CaseList;
import com.oblefen.mingluandroidpro.ui.Activity4OverseasMedicalTreatment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

import stubserver.StubServer;

import static com.oblefen.mingluandroidpro.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** 海外就医 (nothing in the app starts it: the test calls its own starter from the main screen). */
@RunWith(RobolectricTestRunner.class)
public class HealthOverseasTest {

    @Before
    public void setUp() {
        freshProcess();
    }

    @Test
    public void theArticlePageAndTheHotline() {
        Activity omt = openOverseas();
        WebView page = omt.findViewById(R.id.overseas_medical_treatment_webview);
        // The page address is the server base plus the article path with id 1.
        assertEquals(StubServer.base() + "/cms/articlepage/showpage?id=1", shadowOf(page).getLastLoadedUrl());

        // The permission is granted before the hotline is clicked, because the test expects a
        // started call intent afterwards.
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(omt, R.id.omt_phone_to);
        Dialog call = ShadowDialog.getLatestDialog();
        // The dialog's texts are read from its window's decor view, where the hotline number is
        // shown.
        assertTrue(texts(call.getWindow().getDecorView()).contains("4000-1234-56"));
        click(call.findViewById(R.id.dialog_common_sure));
        // getNextStartedActivity returns the intent that the confirm click started, taken from
        // Robolectric's record of started activities.
        Intent dial = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:4000-1234-56", dial.getDataString());
    }

    @Test
    public void aPickedCaseImageIsUploadedListedAndShown() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdirs comes first because the Pictures directory may not exist yet.
        pictures.mkdirs();
        // Writes a blank 40x30 RGB PNG, so the picker has exactly one image to list.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(pictures, "case.png"));
        // Read access to storage is granted so the picker can list the file.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        click(openOverseas(), R.id.omt_upload_btn);
        Activity cases = next(Activity4CaseList.class);
        // The two existing cases are recognised by the date texts the server returns for them.
        waitFor("the cases", () -> texts(cases).containsAll(Arrays.asList("2017-03-12", "2017-04-01")));

        click(cases, R.id.omt_case_upload_btn);
        // The chooser dialog's album option is clicked by its label text.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从手机相册选择");
        Activity picker = next(ImageGridActivity.class);
        GridView grid = grid(picker.getWindow().getDecorView());
        // Exactly one picture is expected, which is the PNG written above.
        waitFor("the pictures", () -> grid.getAdapter().getCount() == 1);
        // Clicks position 0 with a null view, and the wait below expects the picker to finish
        // after this single pick.
        grid.performItemClick(null, 0, 0);
        waitFor("the pick", picker::isFinishing);
        // Hands the picker's result back to the case list, which then uploads the image.
        returnResult(cases, picker);

        // The new case shows today's date in yyyy-MM-dd form, the same form as the existing cases'
        // date texts.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        ListView list = cases.findViewById(R.id.omt_case_list);
        // Each poll scrolls to the last row before reading the texts, because a ListView only
        // creates views for rows in its visible range.
        waitFor("the new case", () -> {
            list.setSelection(list.getCount() - 1);   // scrolled down to it
            return texts(cases).contains(today);
        });
        // The newest case is the last row of the cases table. Its imgKey must name a file the
        // server received, and its userId must be the first account's.
        List<StubServer.Row> stored = StubServer.table("cases");
        String key = (String) stored.get(stored.size() - 1).get("imgKey");
        assertTrue(StubServer.files.containsKey(key));
        assertEquals(10001L, stored.get(stored.size() - 1).get("userId"));

        // The parent of the date text is the case row, and the first cell of its image grid opens
        // the detail screen.
        View row = (View) find(cases.getWindow().getDecorView(), today).getParent();
        grid(row).performItemClick(null, 0, 0);
        Activity one = next(Activity4CaseDetail.class);
        // The detail screen receives the stored image key as its imgUrl extra.
        assertEquals(key, one.getIntent().getStringExtra("imgUrl"));
    }

    private static Activity openOverseas() {
        // Logs in, calls the screen's static starter with the main activity, and then collects the
        // started activity with next.
        Activity main = startLoggedIn("13800000001", "abc12345");
        Activity4OverseasMedicalTreatment.getInstance(main);
        return next(Activity4OverseasMedicalTreatment.class);
    }

    /**
     * Depth-first search that returns the first GridView in v's tree, v itself included, or null
     * when there is none.
     */
    private static GridView grid(View v) {
        if (v instanceof GridView) return (GridView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                GridView g = grid(((ViewGroup) v).getChildAt(i));
                if (g != null) return g;
            }
        }
        return null;
    }
}
