/*
 * Drives the order centre end to end through the UI of a logged-in user, against StubServer's
 * orders table, and checks both what the screens show and what the server's rows hold afterwards.
 * Each test starts a fresh process, opens the centre from one of the Me tab's entries with centre,
 * then uses list, page, button or detail to find and tap orders. Orders are added to the table
 * with addOrder before the centre opens, so the first load already sees them. The helpers wait on
 * visible text instead of fixed delays, and back replays the pause and resume that returning from
 * a started screen would cause.
 */
package com.oblefen.mingluandroidpro;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.oblefen.mingluandroidpro.ui.Activity4AllOrderCenter;
import com.oblefen.mingluandroidpro.ui.Activity4Comment;
import com.oblefen.mingluandroidpro.ui.Activity4LookLogistical;
import com.oblefen.mingluandroidpro.ui.Activity4MyBooking;
import com.oblefen.mingluandroidpro.ui.Activity4Orderdetail;
import com.oblefen.mingluandroidpro.ui.Activity4PayWay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import stubserver.StubServer;

import static com.oblefen.mingluandroidpro.AppRun.*;
import static org.junit.Assert.*;

/** Orders, from the Me tab: the order centre's tabs and pages, the list's and the detail's actions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class OrdersCentreTest {
    /**
     * Order ids present in the server's orders table; NEW is not there until a test adds it with
     * addOrder.
     */
    private static final String SHIPPED = "201703050002", DONE = "201703010001", NEW = "201801010001";

    @Before
    public void setUp() {
        // Clears app state before each test, so orders added by one test don't reach the next.
        freshProcess();
    }

    @Test
    public void tabsListTheOrdersByState() {
        Activity4AllOrderCenter oc = centre(R.id.aboutme_tv_allorder);
        // The adapter counts a header and a footer row besides the orders, so 6 items mean 4
        // orders on the all-orders tab.
        assertEquals(4, list(oc).getAdapter().getItemCount() - 2);   // less the list's header and footer
        assertTrue(texts(page(oc)).containsAll(Arrays.asList("等待评价", "卖家已发货", "买家已付款", "确认收货")));
        tab(oc, R.id.rb_order_get);
        List<String> got = texts(page(oc));
        // The shipped order's product must appear on this tab with its tracking button, and the
        // received order's product must not; on failure the message lists every text seen.
        assertTrue(got.toString(), got.contains("破壁灵芝孢子粉") && got.contains("查看物流") && !got.contains("有机燕麦片"));
        tab(oc, R.id.rb_order_pay);
        assertTrue(texts(page(oc)).contains("您还没有相关的订单"));
    }

    @Test
    public void theListIsPaged() {
        // Adds 23 completed orders, n from 10 to 32, with ids such as 201702010010, all created at
        // the same time.
        for (int n = 10; n < 33; n++) addOrder("2017020100" + n, 50, "2017-02-01 08:00:00");
        Activity4AllOrderCenter oc = centre(R.id.aboutme_tv_completed);
        RecyclerView rv = list(oc);
        // The first load shows 20 orders.
        assertEquals(20, rv.getAdapter().getItemCount() - 2);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);   // the user scrolls to the end
        advance(100);
        // Scrolling alone doesn't trigger the next load here; the idle scroll state is delivered
        // by hand once the last row is in view.
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // The second page adds 5, which brings the list to 25 orders.
        waitFor("page 2", () -> rv.getAdapter().getItemCount() - 2 == 25);
    }

    @Test
    public void cancelAnUnpaidOrder() {
        addOrder(NEW, 10, now());
        Activity4AllOrderCenter oc = centre(R.id.aboutme_tv_waitpay);
        RecyclerView rv = list(oc);
        click(button(rv, "破壁灵芝孢子粉", "取消订单"));
        waitFor("the confirmation", () -> dialogText().contains("确定取消订单?"));
        click(byText(dialog(), "是"));
        // Only the header and footer remain once the cancelled order leaves the unpaid tab.
        waitFor("the order to leave the list", () -> rv.getAdapter().getItemCount() == 2);
        // The server row goes from 10 to 61, the state that shows as 交易关闭 in the detail test
        // below.
        assertEquals(61, state(NEW));
    }

    @Test
    public void payAnUnpaidOrderFromTheList() {
        addOrder(NEW, 10, now());
        Activity4AllOrderCenter oc = centre(R.id.aboutme_tv_waitpay);
        click(button(list(oc), "破壁灵芝孢子粉", "付款"));
        Activity4PayWay pay = next(Activity4PayWay.class);
        // The copied order's total is expected on the pay screen.
        assertTrue(texts(pay).toString(), texts(pay).toString().contains("299.00"));
    }

    @Test
    public void confirmReceiptOfAShippedOrder() {
        Activity4AllOrderCenter oc = centre(R.id.aboutme_tv_allorder);
        click(button(list(oc), "破壁灵芝孢子粉", "确认收货"));
        waitFor("the confirmation", () -> dialogText().contains("确认已经收到商品了吗？"));
        click(byText(dialog(), "确定"));
        waitFor("the new state", () -> !texts(page(oc)).contains("卖家已发货"));
        // Confirming receipt moves the shipped order's server row to 50.
        assertEquals(50, state(SHIPPED));
    }

    @Test
    public void cdKeyOfAVirtualOrder() {
        Activity4AllOrderCenter oc = centre(R.id.aboutme_tv_allorder);
        click(button(list(oc), "鸣鹿量子聚能波", "激活码"));
        // The virtual order's activation code is shown in a dialog.
        waitFor("the activation code", () -> dialogText().contains("VA-WINE-0001"));
    }

    @Test
    public void trackAShippedOrder() {
        Activity4AllOrderCenter oc = centre(R.id.aboutme_tv_waitget);
        click(button(list(oc), "破壁灵芝孢子粉", "查看物流"));
        Activity4LookLogistical look = next(Activity4LookLogistical.class);
        waitFor("the steps", () -> texts(look).contains("快件已揽收"));
        // The tracking screen shows the carrier, the waybill number and the tracking steps loaded
        // for the order.
        assertTrue(texts(look).toString(), texts(look).containsAll(Arrays.asList("物流公司：圆通速递", "运单编号：YT2000000002", "[北京市]快件已到达北京朝阳营业部")));
    }

    @Test
    public void reviewAReceivedOrder() {
        Activity4AllOrderCenter oc = centre(R.id.aboutme_tv_completed);
        click(button(list(oc), "有机燕麦片", "评价"));
        Activity4Comment comment = next(Activity4Comment.class);
        // Counts reviews first, so the new one can be found at that index afterwards.
        int reviews = StubServer.table("reviews").size();
        click(comment, R.id.comment_btn_submit);   // nothing written: not sent
        // An empty review is refused with a toast before any request is sent.
        assertEquals("请输入评价内容", toast());
        ((EditText) comment.findViewById(R.id.comment_et_content)).setText("很好吃");
        click(comment, R.id.comment_btn_submit);
        // The comment screen finishes once the server accepts the review.
        waitFor("the review", comment::isFinishing);
        // Reviewing moves the received order's server row to 51, and the row appended to reviews
        // holds the text typed.
        assertEquals(51, state(DONE));
        assertEquals(reviews + 1, StubServer.table("reviews").size());
        assertEquals("很好吃", StubServer.table("reviews").get(reviews).get("content"));
    }

    @Test
    public void detailOfARealOrder() {
        Activity4AllOrderCenter oc = centre(R.id.aboutme_tv_allorder);
        Activity4Orderdetail d = detail(oc, "破壁灵芝孢子粉");
        // A real order's detail shows the receiver, the address and the tracking button, and that
        // button opens the tracking screen.
        assertTrue(texts(d).toString(), texts(d).containsAll(Arrays.asList("收货人：张小鹿", "北京市北京市朝阳区建国路88号", "查看物流")));
        click(byText(d.getWindow().getDecorView(), "查看物流"));
        next(Activity4LookLogistical.class);
    }

    @Test
    public void detailOfVirtualOrders() {
        Activity4AllOrderCenter oc = centre(R.id.aboutme_tv_allorder);
        // Both virtual orders open their detail through their product row. The first offers its
        // activation code, and the second offers its booking.
        Activity4Orderdetail d = detail(oc, "鸣鹿量子聚能波");
        click(byText(d.getWindow().getDecorView(), "查看激活码"));
        waitFor("the activation code", () -> dialogText().contains("VA-WINE-0001"));
        Activity4Orderdetail b = detail(oc, "思威必脑健康检测");
        assertTrue(texts(b).toString(), texts(b).contains("买家已付款"));
        click(byText(b.getWindow().getDecorView(), "查看预约"));
        next(Activity4MyBooking.class);
    }

    @Test
    public void detailPaysOrCancelsAnUnpaidOrder() {
        addOrder(NEW, 10, now());
        Activity4AllOrderCenter oc = centre(R.id.aboutme_tv_allorder);
        Activity4Orderdetail d = detail(oc, "破壁灵芝孢子粉");
        // timeOutLimit is 2880 minutes (48 hours) and createTime is now, so the seconds spent
        // loading leave 2879 whole minutes.
        assertTrue(texts(d).toString(), texts(d).contains("剩2879分钟自动关闭"));   // 48 hours from now, less the moments gone
        click(byText(d.getWindow().getDecorView(), "付款"));
        Activity4PayWay pay = next(Activity4PayWay.class);
        assertTrue(texts(pay).toString(), texts(pay).toString().contains("299.00"));
        // The detail screen stays open behind the pay screen, so its buttons can still be tapped.
        click(byText(d.getWindow().getDecorView(), "取消订单"));
        click(byText(dialog(), "确定"));
        waitFor("the order to close", () -> texts(d).contains("交易关闭"));
        // The server row is now 61, and after returning to the list the first order card shows the
        // closed state.
        assertEquals(61, state(NEW));
        back(oc);
        // Child 0 is the header, so child 1 is the first order card: the new order, whose state
        // label must now read 交易关闭.
        assertEquals("交易关闭", ((TextView) list(oc).getChildAt(1).findViewById(R.id.tv_orderstate)).getText());
    }

    @Test
    public void detailConfirmsReceiptAndTheTabDropsTheOrder() {
        // State 40 puts the new order on the awaiting-receipt tab next to the shipped one, 2
        // orders in all.
        addOrder(NEW, 40, now());
        Activity4AllOrderCenter oc = centre(R.id.aboutme_tv_waitget);
        click(list(oc).getChildAt(1));   // the order's card (not a product row)
        Activity4Orderdetail d = next(Activity4Orderdetail.class);
        waitFor("the detail", () -> texts(d).toString().contains("订单编号"));
        // The same 2880-minute limit with createTime now leaves just under 48 hours, shown as 1
        // day 23 hours until receipt is confirmed automatically.
        assertTrue(texts(d).toString(), texts(d).contains("还剩1天23小时自动关闭确认"));
        click(byText(d.getWindow().getDecorView(), "确认收货"));
        click(byText(dialog(), "确定"));
        waitFor("the receipt", () -> texts(d).contains("交易成功"));
        assertEquals(50, state(NEW));
        back(oc);
        // After returning, the tab reloads without the received order: 1 order plus header and
        // footer gives 3.
        assertEquals(3, list(oc).getAdapter().getItemCount());
    }

    // ------------------------------------------------------------------ helpers

    /** Logged in, the Me tab, then one of its order entries. */
    private static Activity4AllOrderCenter centre(int entry) {
        // Logs in with a user from the server's data; the order entries are on the Me tab of the
        // main screen.
        Activity main = startLoggedIn("13800000001", "abc12345");
        View tab = byText(main.getWindow().getDecorView(), "我的");
        while (!tab.hasOnClickListeners()) tab = (View) tab.getParent();
        click(tab);
        click(main, entry);
        // The entry starts the order centre; next returns that started activity.
        return next(Activity4AllOrderCenter.class);
    }

    /** Picks a tab as the user does (a radio button: checking it is the click). */
    private static void tab(Activity4AllOrderCenter oc, int id) {
        oc.findViewById(id).performClick();
        // Runs the queued main-looper tasks, so the pager's page switch takes effect before the
        // page is read.
        advance(0);
    }

    /** The page of the tab shown, once its orders are loaded. */
    private static View page(Activity4AllOrderCenter oc) {
        ViewPager vp = oc.findViewById(R.id.view_pager_fragment);
        // FragmentPagerAdapter tags each page's fragment with this pager-id and position form, so
        // the current page's fragment is found without holding the adapter.
        String tag = "android:switcher:" + R.id.view_pager_fragment + ":" + vp.getCurrentItem();
        View v = oc.getSupportFragmentManager().findFragmentByTag(tag).getView();
        // Loaded means an order's total (合计) or the empty-list message is visible; before either,
        // the page holds no orders to read.
        waitFor("the orders", () -> texts(v).toString().contains("合计") || texts(v).contains("您还没有相关的订单"));
        return v;
    }

    private static RecyclerView list(Activity4AllOrderCenter oc) {
        return page(oc).findViewById(R.id.orderlist_recycleview);
    }

    /** A button of the order that holds a product. */
    private static View button(RecyclerView rv, String product, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Only looks in the children that contain the product, so a button of the same text on
            // another order is not picked.
            View b = texts(rv.getChildAt(i)).contains(product) ? byText(rv.getChildAt(i), text) : null;
            if (b != null) return b;
        }
        // Fails with every text of the list, to show what was there instead.
        throw new AssertionError(text + " of " + product + " in " + texts(rv));
    }

    /** Taps the product row of an order: its detail. */
    private static Activity4Orderdetail detail(Activity4AllOrderCenter oc, String product) {
        RecyclerView rv = list(oc);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (!texts(rv.getChildAt(i)).contains(product)) continue;
            ListView rows = rv.getChildAt(i).findViewById(R.id.mylistview);
            // Taps the first product row of the matching card; the detail opens from a product
            // row, not from the card's buttons.
            rows.performItemClick(rows.getChildAt(0), 0, 0);
            Activity4Orderdetail d = next(Activity4Orderdetail.class);
            // 订单编号 (the order number label) shows once the detail has loaded.
            waitFor("the detail", () -> texts(d).toString().contains("订单编号"));
            return d;
        }
        throw new AssertionError(product + " in " + texts(rv));
    }

    /** The user comes back to a screen from the one it started. */
    private static void back(Activity a) {
        // Calls Activity's hidden performPause and performResume through reflection, so the
        // activity's onPause and onResume run as when a screen it started closes; the tests rely
        // on that resume to refresh the list.
        ReflectionHelpers.callInstanceMethod(Activity.class, a, "performPause");
        ReflectionHelpers.callInstanceMethod(Activity.class, a, "performResume",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "back"));
        advance(0);
    }

    private static View byText(View v, String t) {
        // Skips invisible views and their whole subtree, so hidden buttons and texts are never
        // matched.
        if (v.getVisibility() != View.VISIBLE) return null;
        // Needs an exact match of the whole text; a view that only contains t is not returned.
        if (v instanceof TextView && t.equals(String.valueOf(((TextView) v).getText()))) return v;
        // Depth first over the children: the first match in layout order wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View r = byText(((ViewGroup) v).getChildAt(i), t);
            if (r != null) return r;
        }
        return null;
    }

    private static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null when no dialog was shown or the last one is dismissed, so a waitFor polling it
        // fails until the next dialog opens.
        return d == null || !d.isShowing() ? null : d.getWindow().getDecorView();
    }

    private static String dialogText() {
        // An empty string while no dialog shows makes the contains checks in waitFor false rather
        // than throwing.
        return dialog() == null ? "" : texts(dialog()).toString();
    }

    private static StubServer.Row order(String id) {
        for (StubServer.Row o : StubServer.table("orders")) if (id.equals(o.get("orderId"))) return o;
        throw new AssertionError("no order " + id);
    }

    private static int state(String id) {
        // Read through Number so it works whatever boxed numeric type the row holds.
        return ((Number) order(id).get("orderState")).intValue();
    }

    private static String now() {
        // The same text form as the orders' createTime values, in the device's local time.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** One more order of the user on the server (a copy of the shipped one) in a given state. */
    private static void addOrder(String id, int state, String createTime) {
        StubServer.Row o = new StubServer.Row();
        // Copies every field of the shipped order first, so the new order has its product, price
        // and address; the puts after it override only the fields listed.
        o.putAll(order(SHIPPED));
        o.put("orderId", id);
        o.put("orderState", state);
        o.put("createTime", createTime);
        // A 2880-minute limit, which gives the remaining times the detail tests expect.
        o.put("timeOutLimit", "2880");
        StubServer.table("orders").add(o);
    }
}
