/*
 * Checks the bookings screen, reached two ways: from the "me" tab with all of the user's bookings,
 * and from one order's detail page with only that order's booking. The test compares visible texts
 * in layout order and reads the overdue stamp of each row.
 */
package com.oblefen.mingluandroidpro;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.oblefen.mingluandroidpro.ui.Activity4AllOrderCenter;
import com.oblefen.mingluandroidpro.ui.Activity4MyBooking;
import com.oblefen.mingluandroidpro.ui.Activity4Orderdetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static com.oblefen.mingluandroidpro.AppRun.*;
import static com.oblefen.mingluandroidpro.BookingSiteTest.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class BookingMineTest {

    @Before
    public void setUp() {
        freshProcess();
    }

    @Test
    public void showsMyBookingsAndAnOrdersBooking() {
        Activity main = startLoggedIn("13800000001", "abc12345");
        tab(main, 3);   // 我的
        click(main, R.id.aboutme_relativelayout_points);
        Activity all = next(Activity4MyBooking.class);
        waitFor("the bookings", () -> texts(all).contains("YY20009"));
        // The upcoming booking is listed before the expired one, each with its site, time slot and
        // booking number in this order.
        assertInOrder(texts(all), "思威必脑健康检测", "朝阳健康检测点", "2030-01-15 上午：8:00-12:00", "YY80003",
                "已过期的预约", "CTC循环肿瘤细胞检测", "2016-12-28 下午：13:00-19:00", "YY20009");
        ListView rows = (ListView) all.findViewById(R.id.booking_lv);
        // Only the second, past booking shows the overdue stamp.
        assertEquals(Arrays.asList(View.GONE, View.VISIBLE), Arrays.asList(stamp(rows, 0), stamp(rows, 1)));   // upcoming; checked

        click(main, R.id.aboutme_tv_allorder);
        Activity orders = next(Activity4AllOrderCenter.class);
        waitFor("the orders", () -> texts(orders).contains("买家已付款"));
        clickText(orders.getWindow().getDecorView(), "思威必脑健康检测");
        Activity detail = next(Activity4Orderdetail.class);
        waitFor("the order", () -> texts(detail).contains("查看预约"));
        clickText(detail.getWindow().getDecorView(), "查看预约");
        Activity one = next(Activity4MyBooking.class);
        waitFor("the order's booking", () -> texts(one).contains("YY80003"));
        // Opened from the order, the bookings screen lists that order's booking alone.
        assertFalse(texts(one).contains("YY20009"));
    }

    private static void assertInOrder(List<String> texts, String... expected) {
        int at = -1;
        for (String e : expected) {
            // Each expected text is searched only after the previous match. With texts [a, b, c]
            // and expected b, c: b is found at 1, so `at` becomes 1, and c is then sought in [c]
            // and found, so `at` becomes 2.
            int next = texts.subList(at + 1, texts.size()).indexOf(e);
            assertTrue(e + " missing or out of order in " + texts, next >= 0);
            at += next + 1;
        }
    }

    private static int stamp(ListView rows, int row) {
        // Reads laid-out children, so row numbers match positions only while the list starts at
        // its top.
        return rows.getChildAt(row).findViewById(R.id.item_booking_iv_overdue).getVisibility();
    }
}
