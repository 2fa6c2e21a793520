/*
 * Drives the test-site booking screen through the whole app under Robolectric, with StubServer
 * supplying the data. openSites reaches the screen from a logged-in home page. The first test
 * narrows stations by county, switches to health managers, and picks another city through the
 * lettered city list. The second test checks that a location outside the server's cities falls
 * back to Beijing. addCity writes extra rows into the server's tables before the city picker
 * opens, and touchLetter turns a letter into a touch on the side bar.
 */
package com.oblefen.mingluandroidpro;

import android.Manifest;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.oblefen.mingluandroidpro.ui.Activity4ProductDetailNew;
import com.oblefen.mingluandroidpro.ui.Activity4SelectCheckPoint;
import com.oblefen.mingluandroidpro.ui.Activity4SelectCity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubserver.StubServer;

import static com.oblefen.mingluandroidpro.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookingSiteTest {

    @Before
    public void setUp() {
        freshProcess();
    }

    @Test
    public void choosesATestSite() {
        Activity site = openSites();
        // The stations arrive after the screen opens, so the title is read only once a station
        // name is on screen.
        waitFor("the stations near the location", () -> texts(site).contains("海淀健康检测点"));
        assertEquals("北京市", text(site, R.id.select_checkpoint_tv_tittle_address));   // Baidu code 131 -> the server's city
        assertTrue(texts(site).containsAll(Arrays.asList("朝阳健康检测点", "北京市朝阳区建国路89号", "5.02km")));

        click(site, R.id.select_checkpoint_ll_city);   // the counties of the city, from the server
        View pop = shadowOf(app()).getLatestPopupWindow().getContentView();
        assertEquals(Arrays.asList("朝阳区", "海淀区"), texts(pop));
        clickText(pop, "朝阳区");
        // Picking 朝阳区 narrows the list, so the wait ends when the 海淀 station disappears.
        waitFor("the county's stations", () -> !texts(site).contains("海淀健康检测点"));
        // rb_two switches the list from stations to the chosen county's health managers.
        site.findViewById(R.id.select_checkpoint_rb_two).performClick();
        waitFor("the county's health managers", () -> texts(site).contains("刘医生（健康管家）"));

        // Two more cities are added before the picker opens, so its list groups cities under B, G
        // and S.
        addCity(440100, "广州市");
        addCity(130600, "保定市");
        click(site, R.id.select_checkpoint_tv_tittle_address);
        Activity city = next(Activity4SelectCity.class);
        waitFor("the cities", () -> texts(city).contains("上海市"));
        assertEquals(Arrays.asList("B", "北京市", "保定市", "G", "广州市", "S", "上海市"), texts(city.findViewById(R.id.location_listview)));
        ListView rows = (ListView) city.findViewById(R.id.location_listview);
        // The letters go down and then back up (G, then B, then S), so the bar must jump both
        // ways. Each time, the selected row's header must be that letter.
        for (String letter : new String[]{"G", "B", "S"}) {   // the letter bar jumps to the letter's row
            touchLetter(city.findViewById(R.id.side_letter_bar), letter);
            assertEquals(letter, text(rows.getSelectedView(), R.id.gridview_hot_letter));
        }
        clickText(city.getWindow().getDecorView(), "上海市");
        // Hands the picker's result back to the booking screen, which then reloads for 上海市.
        returnResult(site, city);
        waitFor("the new city's health managers", () -> texts(site).contains("王医生（健康管家）"));
        assertEquals("上海市", text(site, R.id.select_checkpoint_tv_tittle_address));
        site.findViewById(R.id.select_checkpoint_rb_one).performClick();
        waitFor("the new city's stations", () -> texts(site).contains("浦东健康检测点"));
    }

    @Test
    public void aLocationTheServerDoesNotServeFallsBackToBeijing() {
        // System properties are JVM-wide, so this one is cleared in finally even if an assertion
        // fails.
        System.setProperty("baidu.location", "22.5431,114.0579,深圳市,340,深圳市福田区");
        try {
            Activity site = openSites();
            waitFor("Beijing's stations", () -> texts(site).contains("海淀健康检测点"));
            // Here the title reads 北京 without 市, unlike the 北京市 the first test gets.
            assertEquals("北京", text(site, R.id.select_checkpoint_tv_tittle_address));
        } finally {
            System.clearProperty("baidu.location");
        }
    }

    /** Home tile 思威必 -> product -> "预约" (location permission granted) -> choose a test site. */
    static Activity openSites() {
        Activity main = startLoggedIn("13800000001", "abc12345");
        click(main, R.id.siweibi);
        Activity pdp = next(Activity4ProductDetailNew.class);
        waitFor("the product", () -> texts(pdp).contains("思威必脑健康检测"));
        // The location permission is granted before 预约 is pressed, so the booking screen opens
        // with it already held.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        click(pdp, R.id.tv_subscribe);
        return next(Activity4SelectCheckPoint.class);
    }

    /** A station in a city the seed does not have. */
    private static void addCity(long id, String name) {
        // The new city gets one station, a copy of the first seeded site with its id, name and
        // city replaced. The city id doubles as the station's sid.
        StubServer.Row area = new StubServer.Row();
        area.put("id", id);
        area.put("name", name);
        StubServer.table("areas").add(area);
        StubServer.Row station = new StubServer.Row();
        station.putAll(StubServer.table("sites").get(0));
        station.put("sid", id);
        station.put("sname", name + "检测点");
        station.put("city", id);
        StubServer.table("sites").add(station);
    }

    private static void touchLetter(View bar, String letter) {
        // Centres the touch in the letter's band: the bar is split into 27 equal bands for A to Z
        // and #. For G (index 6) on a 540-pixel bar, y = 6.5 × 540 / 27 = 130.
        float y = ("ABCDEFGHIJKLMNOPQRSTUVWXYZ#".indexOf(letter) + 0.5f) * bar.getHeight() / 27;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, y, 0));
        advance(0);
    }

}
