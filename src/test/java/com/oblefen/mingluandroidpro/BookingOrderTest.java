/*
 * Books health checks in the running app against StubServer. Each test edits the sites or coupons
 * table, then picks a station or a health manager, a day and a half day, and fills in the order.
 * It then checks the total, the stored order row and where submitting leads. closure(),
 * closedApart() and day() build the closure rows, each a begin and end time. A half day that a
 * closure covers shows a blank cell in the day list, and an open half day shows 预约. The day list
 * counts from tomorrow, so child 0 is day(1), child 1 is day(2) and so on.
 */
package com.oblefen.mingluandroidpro;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.oblefen.mingluandroidpro.ui.Activity4AllOrderCenter;
import com.oblefen.mingluandroidpro.ui.Activity4AvailableCoupon;
import com.oblefen.mingluandroidpro.ui.Activity4Detection2Address;
import com.oblefen.mingluandroidpro.ui.Activity4Detection2Person;
import com.oblefen.mingluandroidpro.ui.Activity4PayWay;
import com.oblefen.mingluandroidpro.ui.Activity4SWBWriteOrder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import stubserver.StubServer;

import static com.oblefen.mingluandroidpro.AppRun.*;
import static com.oblefen.mingluandroidpro.BookingSiteTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookingOrderTest {

    @Before
    public void setUp() {
        freshProcess();
    }

    @Test
    public void booksAStationWithACouponAndLeavesItUnpaid() {
        // Day 2 is closed in two records, and day 3 is closed from 13:00 until day 4 at 18:00, so
        // a closure that spans midnight must blank day 3's afternoon and all of day 4.
        List<StubServer.Row> closures = closedApart(day(2));
        closures.add(closure(day(3) + " 13:00:00", day(4) + " 18:00:00"));   // over night
        // This replaces the first site's closure list, so only these closures apply to it.
        StubServer.table("sites").get(0).put("siteCloseList", closures);   // 朝阳
        Activity site = openSites();
        waitFor("the stations", () -> texts(site).contains("朝阳健康检测点"));
        clickText(site.getWindow().getDecorView(), "朝阳健康检测点");
        Activity time = next(Activity4Detection2Address.class);
        assertTrue(texts(time).contains("营业时间：上午8:00-下午17:00"));
        RecyclerView days = (RecyclerView) time.findViewById(R.id.selecttime_recycleview);
        // Child 1 is day(2), which the two records close in both halves.
        View dayAfter = days.getChildAt(1);
        assertEquals(Arrays.asList("", ""), Arrays.asList(text(dayAfter, R.id.tv_morning), text(dayAfter, R.id.tv_afternoon)));
        // Day 3 keeps its morning open because its closure starts at 13:00, and day 4 stays blank
        // through 18:00.
        assertEquals(Arrays.asList("预约", "", "", ""), Arrays.asList(text(days.getChildAt(2), R.id.tv_morning), text(days.getChildAt(2), R.id.tv_afternoon),
                text(days.getChildAt(3), R.id.tv_morning), text(days.getChildAt(3), R.id.tv_afternoon)));
        clickText(time.getWindow().getDecorView(), "预约");   // the first day open: tomorrow morning
        Activity order = next(Activity4SWBWriteOrder.class);
        String tomorrow = day(1);
        // The order screen picks a coupon by itself, and the -￥100 one gives 1980 - 100 = 1880.
        waitFor("the best usable coupon", () -> texts(order).contains("-￥100"));
        assertEquals(tomorrow + " 上午8:00-12:00", text(order, R.id.appointment_time));
        assertEquals("合计：￥1880.00", text(order, R.id.price));

        // Opening the coupon list lets the user swap the coupon the screen picked.
        click(order, R.id.swb_use_coupon_lay);
        Activity coupons = next(Activity4AvailableCoupon.class);
        // Choosing 满100减20 gives 1980 - 20 = 1960, a higher total than the automatic pick.
        clickText(coupons.getWindow().getDecorView(), "满100减20");
        click(coupons, R.id.sure_to_choose_coupon_btn);
        // returnResult hands the chosen coupon to the order screen, which then recomputes its
        // total.
        returnResult(order, coupons);
        assertEquals("合计：￥1960.00", text(order, R.id.price));

        click(order, R.id.submit);
        Activity pay = next(Activity4PayWay.class);
        assertEquals("￥1960.00", text(pay, R.id.pay_tv_allmoney));
        // The newest order is the last row of the orders table.
        StubServer.Row made = StubServer.table("orders").get(StubServer.table("orders").size() - 1);
        // List equality compares boxed values, so cid must be stored as the Long 1L and orderState
        // as the Integer 10, while the price, offlineId and dataType are strings.
        assertEquals(Arrays.asList("1960.00", 1L, 10, "1", tomorrow, "1"),
                Arrays.asList(made.get("closingPrice"), made.get("cid"), made.get("orderState"), made.get("offlineId"), made.get("oppintmentData"), made.get("dataType")));

        click(pay, R.id.ll_alipay);   // billing answers unpaid: the order waits in "待付款"
        Activity orders = next(Activity4AllOrderCenter.class);
        waitFor("the unpaid booking", () -> texts(orders).contains("共1件商品 合计：￥1960.00"));
    }

    @Test
    public void aHealthManagersClosedHalfDayCannotBeBooked() {
        String tomorrow = day(1);
        // singletonList cannot grow, so it is wrapped in an ArrayList before the two lines below
        // add the other closures to it.
        StubServer.table("sites").get(4).put("siteCloseList", new ArrayList<>(Collections.singletonList(closure(tomorrow + " 12:00:00", tomorrow + " 18:00:00"))));   // 刘医生
        ((List<Object>) StubServer.table("sites").get(4).get("siteCloseList")).addAll(closedApart(day(2)));
        ((List<Object>) StubServer.table("sites").get(4).get("siteCloseList")).add(closure(day(3) + " 13:00:00", day(4) + " 18:00:00"));
        Activity site = openSites();
        // The second radio button switches the list from stations to health managers.
        site.findViewById(R.id.select_checkpoint_rb_two).performClick();
        waitFor("the health managers", () -> texts(site).contains("刘医生（健康管家）"));
        clickText(site.getWindow().getDecorView(), "刘医生（健康管家）");
        Activity time = next(Activity4Detection2Person.class);
        assertEquals(Arrays.asList("服务时间：上午9:00-下午17:00", "010-85000005"),
                Arrays.asList(text(time, R.id.person_time), text(time, R.id.person_phone)));
        View tomorrowRow = ((RecyclerView) time.findViewById(R.id.selecttime_recycleview)).getChildAt(0);
        // A closure from noon to 18:00 tomorrow blanks only the afternoon.
        assertEquals(Arrays.asList("预约", ""), Arrays.asList(text(tomorrowRow, R.id.tv_morning), text(tomorrowRow, R.id.tv_afternoon)));
        View dayAfter = ((RecyclerView) time.findViewById(R.id.selecttime_recycleview)).getChildAt(1);
        assertEquals(Arrays.asList("", ""), Arrays.asList(text(dayAfter, R.id.tv_morning), text(dayAfter, R.id.tv_afternoon)));
        // Child 3 is day(4), which the closure that began on day 3 at 13:00 covers fully.
        View overNight = ((RecyclerView) time.findViewById(R.id.selecttime_recycleview)).getChildAt(3);
        assertEquals(Arrays.asList("", ""), Arrays.asList(text(overNight, R.id.tv_morning), text(overNight, R.id.tv_afternoon)));
        // Clicking a blank afternoon cell must not open an order screen.
        tomorrowRow.findViewById(R.id.tv_afternoon).performClick();
        advance(0);
        assertNull(shadowOf(app()).getNextStartedActivity());

        click(tomorrowRow.findViewById(R.id.tv_morning));
        Activity order = next(Activity4SWBWriteOrder.class);
        // The order shows the manager and tomorrow's morning slot.
        assertTrue(texts(order).containsAll(Arrays.asList("鸣鹿健康管家", "上门检测时间", "刘医生（健康管家）", tomorrow + " 上午8:00-12:00")));
        click(order, R.id.submit);
        next(Activity4PayWay.class);
        // A health-manager booking is stored with stype "2", as a string.
        assertEquals("2", StubServer.table("orders").get(StubServer.table("orders").size() - 1).get("stype"));
    }

    @Test
    public void aBookingTheCouponPaysInFullNeedsNoPayment() {
        // A copy of the first coupon with cid 9, fprice 0 and price 198000, which shows below as
        // -￥1980, so it cancels the whole 1980 total.
        StubServer.Row coupon = new StubServer.Row();
        coupon.putAll(StubServer.table("coupons").get(0));
        coupon.put("cid", 9L);
        coupon.put("fprice", 0L);
        coupon.put("price", 198000L);   // the whole price
        StubServer.table("coupons").add(coupon);
        Activity site = openSites();
        waitFor("the stations", () -> texts(site).contains("海淀健康检测点"));
        clickText(site.getWindow().getDecorView(), "海淀健康检测点");
        clickText(next(Activity4Detection2Address.class).getWindow().getDecorView(), "预约");
        Activity order = next(Activity4SWBWriteOrder.class);
        waitFor("the coupon", () -> texts(order).contains("-￥1980"));
        assertEquals("合计：￥0.00", text(order, R.id.price));
        click(order, R.id.submit);
        // With nothing left to pay, submitting skips the payment screen and goes straight to the
        // order list.
        next(Activity4AllOrderCenter.class);
        assertEquals("购买成功", texts(ShadowToast.getLatestToast().getView()).get(0));
        // The order the coupon pays in full is stored with orderState 30, where the unpaid booking
        // above had 10.
        assertEquals(30, StubServer.table("orders").get(StubServer.table("orders").size() - 1).get("orderState"));
    }

    /** A day closed in two records: the morning, then the afternoon. */
    private static List<StubServer.Row> closedApart(String day) {
        // The hour from 12:00 to 13:00 lies outside both records, so no single record covers the
        // whole day, yet both halves must still show blank.
        List<StubServer.Row> closures = new ArrayList<>();
        for (String[] hours : new String[][] {{"08", "12"}, {"13", "18"}}) {
            closures.add(closure(day + " " + hours[0] + ":00:00", day + " " + hours[1] + ":00:00"));
        }
        return closures;
    }

    /**
     * Both times are "yyyy-MM-dd HH:mm:ss" text, the form that day() plus a time produces.
     */
    private static StubServer.Row closure(String begin, String end) {
        StubServer.Row closed = new StubServer.Row();
        closed.put("closebegindate", begin);
        closed.put("closeenddate", end);
        return closed;
    }

    private static String day(int days) {
        // days * 86400000L is computed as a long, so large offsets can't overflow an int, and the
        // date is formatted in the JVM's default time zone: day(1) is tomorrow as "yyyy-MM-dd".
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + days * 86400000L));
    }
}
