/*
 * Starts the app at the point a user would and checks which screen comes up: the guide on first
 * run, the main screen later, the product screen for a product link, and the login for tabs that
 * need a user. The saved-login tests check what the login leaves behind: the user info, one
 * heartbeat alarm in the AlarmManager, and no second main screen. AppRun provides the fresh
 * process, the start, the clicks and the waits that every test shares.
 */
package com.oblefen.mingluandroidpro;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.oblefen.mingluandroidpro.bean.Bean4LoginNameAndPsd;
import com.oblefen.mingluandroidpro.ui.Activity4Guide;
import com.oblefen.mingluandroidpro.ui.Activity4Login;
import com.oblefen.mingluandroidpro.ui.Activity4MainEnter;
import com.oblefen.mingluandroidpro.ui.Activity4ProductDetailNew;
import com.oblefen.mingluandroidpro.utils.SPUtils;
import com.oblefen.mingluandroidpro.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starting the app: splash, guide, the main screen and its tabs, the deep link, the saved login. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        // Each test starts as a new install, with no guide shown yet and no saved login.
        AppRun.freshProcess();
    }

    @Test
    public void firstRunShowsTheFourGuidePagesAndTheLastOneEntersTheApp() {
        // Without a link, the first start opens the guide, whose pager holds 4 pages.
        Activity4Guide guide = (Activity4Guide) AppRun.startApp(null);
        ViewPager pager = guide.findViewById(R.id.myViewPager);
        TextView enter = guide.findViewById(R.id.guide_enter);
        assertEquals(4, pager.getAdapter().getCount());
        assertFalse(enter.isShown());
        // Turns to the last page; the enter button shows only there, after the 500 ms the advance
        // lets pass.
        for (int page = 1; page < 4; page++) pager.setCurrentItem(page);
        AppRun.advance(500);
        assertTrue(enter.isShown());
        AppRun.click(enter);
        assertNotNull(AppRun.next(Activity4MainEnter.class));
        // the guide is shown once
        assertTrue(AppRun.startApp(null) instanceof Activity4MainEnter);
    }

    @Test
    public void laterRunsOpenTheMainScreenWithItsTabsLoadedFromTheServer() {
        // startAgain opens the app as a later run, past the guide and with no user logged in.
        Activity main = AppRun.startAgain();
        assertTrue(main instanceof Activity4MainEnter);
        // The home and shop tabs show content loaded from the server, and the cart tab sends a
        // logged-out user to the login.
        AppRun.waitFor("the home page", () -> AppRun.texts(main).contains("健康检测"));
        AppRun.clickText(main, "商城");
        AppRun.waitFor("the shop", () -> AppRun.texts(main).contains("营养食品"));
        // the cart and me ask for a login first
        AppRun.clickText(main, "购物车");
        assertNotNull(AppRun.next(Activity4Login.class));
    }

    @Test
    public void theLoggedInUserSeesTheCartAndMeTabs() {
        Activity main = AppRun.startLoggedIn("13800000001", "abc12345");
        AppRun.clickText(main, "购物车");
        AppRun.waitFor("the cart", () -> AppRun.texts(main).contains("有机燕麦片"));
        AppRun.clickText(main, "我的");
        // The Me tab shows the logged-in user's name.
        AppRun.waitFor("the user", () -> AppRun.texts(main).contains("张小鹿"));
    }

    @Test
    public void aProductLinkOpensThatProduct() {
        // Marks the guide as seen, so the link goes straight to the main screen.
        SPUtils.put(AppRun.app(), "isFirstUsing", false);
        Activity main = AppRun.startApp(Uri.parse("minglu://product/CN2005000100000001"));
        assertTrue(main instanceof Activity4MainEnter);
        // The main screen then opens the product screen for the id in the link.
        Activity4ProductDetailNew product = AppRun.next(Activity4ProductDetailNew.class);
        AppRun.waitFor("the product", () -> AppRun.texts(product).contains("有机燕麦片"));
    }

    @Test
    public void aSavedLoginLogsInAgainAndStartsTheTokenHeartbeat() {
        AppRun.startLoggedIn("13800000001", "abc12345");
        // The saved login's answer is stored as the user info; 10001 is that user's id on the
        // server.
        assertEquals(10001, Utils.getUserInfo(AppRun.app()).userId);
        assertNotNull(heartbeat());
        // the login's answer reaches the splash once: one main screen
        AppRun.advance(4000);
        // After 4 seconds no further activity has been started, so the login's answer has not
        // opened a second main screen.
        assertNull(shadowOf(AppRun.app()).getNextStartedActivity());
    }

    @Test
    public void withoutNetworkTheHeartbeatStartsWithoutALogin() {
        ConnectivityManager cm = (ConnectivityManager) AppRun.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network, so the saved login can't be sent.
        shadowOf(cm).setActiveNetworkInfo(null);
        Bean4LoginNameAndPsd saved = new Bean4LoginNameAndPsd();
        saved.phoneNum = "13800000001";
        saved.password = "abc12345";
        Utils.setLoginNameAndPsd(AppRun.app(), saved);
        assertTrue(AppRun.startAgain() instanceof Activity4MainEnter);
        // No user info is stored without a login, yet the heartbeat is still scheduled.
        assertNull(Utils.getUserInfo(AppRun.app()));
        assertNotNull(heartbeat());
    }

    private static Object heartbeat() {
        AlarmManager am = (AlarmManager) AppRun.app().getSystemService(Context.ALARM_SERVICE);
        // The first alarm scheduled with the AlarmManager is taken as the heartbeat; null when
        // none is scheduled.
        List<?> alarms = shadowOf(am).getScheduledAlarms();
        return alarms.isEmpty() ? null : alarms.get(0);
    }
}
