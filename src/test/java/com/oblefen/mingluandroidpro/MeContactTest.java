/*
 * Robolectric tests for the contact screen under the Me tab: the FAQ list, whose entries open the
 * shared web page screen, and the customer hotline dialog, whose confirm starts a dial intent.
 * fetch reads a URL directly over HTTP, so these tests and MeAboutTest can check the body of the
 * page the WebView was given. contactUs gives every test the same login and navigation.
 */
package com.oblefen.mingluandroidpro;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.oblefen.mingluandroidpro.ui.Activity4CommonProblem;
import com.oblefen.mingluandroidpro.ui.Activity4ContactUs;
import com.oblefen.mingluandroidpro.ui.Activity4Webview;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static com.oblefen.mingluandroidpro.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Me tab: contact us, the FAQ whose entries open in the web page screen, and the hotline. */
@RunWith(RobolectricTestRunner.class)
public class MeContactTest {

    @Before
    public void setUp() {
        freshProcess();
    }

    @Test
    public void faqEntriesOpenTheirPage() throws Exception {
        click(contactUs(), R.id.contactus_easy_question);
        Activity4CommonProblem faq = next(Activity4CommonProblem.class);
        // The FAQ loads from the server, so the test waits for one question before it checks the
        // others.
        waitFor("the questions", () -> texts(faq).contains("订单多久发货？"));
        assertTrue(texts(faq).containsAll(java.util.Arrays.asList("海外医疗服务介绍", "如何预约检测？", "如何使用优惠券？")));
        clickText(faq, "订单多久发货？");
        Activity4Webview page = next(Activity4Webview.class);
        assertEquals("问题详情", page.actionBarTitle.getText().toString());
        String url = shadowOf((WebView) page.findViewById(R.id.webview_content)).getLastLoadedUrl();
        // Only the end of the URL is checked, so the test does not depend on the server's host and
        // port.
        assertTrue(url, url.endsWith("/cms/articlepage/showpage?id=3"));
        // The article body is checked by fetching the same URL.
        assertTrue(fetch(url).contains("付款后48小时内发货。"));
    }

    @Test
    public void hotlineDialsTheServiceNumber() {
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);   // the user allows phone calls
        Activity4ContactUs contact = contactUs();
        click(contact, R.id.contactus_customer);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).contains("7*12小时客服热线"));
        click(dialog.findViewById(R.id.dialog_common_sure));
        Intent dial = shadowOf(app()).getNextStartedActivity();
        // This hotline uses ACTION_DIAL, which only opens the dialer, while the overseas hotline
        // starts ACTION_CALL.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    // ---- helpers

    private static Activity4ContactUs contactUs() {
        // Logs in, opens the Me tab (index 3) and then the contact entry.
        Activity main = startLoggedIn("13800000001", "abc12345");
        tab(main, 3);
        click(main, R.id.aboutme_relativelayout_contact);
        return next(Activity4ContactUs.class);
    }

    /** What the web page screen shows: the page at the address it loads. */
    static String fetch(String url) throws Exception {
        // Reads the whole stream as UTF-8. The \A delimiter matches only at the start of input, so
        // next() returns everything, and an empty body makes next() throw NoSuchElementException.
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return s.useDelimiter("\\A").next();
        }
    }
}
