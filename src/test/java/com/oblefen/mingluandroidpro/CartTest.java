/*
 * Exercises the shopping path end to end with Robolectric: adding a product to the cart from its
 * detail page, editing the cart, writing an order and choosing a payment. Each test logs in, or
 * stays logged out, through AppRun helpers and acts on the screens. It then checks both what is
 * shown and the rows StubServer holds in its carts, orders and coupons tables. The private steps
 * at the end chain together: product and cartTab reach the starting screens, checkOutOats and
 * submit go on to the order form and payment page, and tick, row, confirm and clearInvalid act on
 * cart rows and dialogs.
 */
package com.oblefen.mingluandroidpro;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.oblefen.mingluandroidpro.ui.Activity4AddAddress;
import com.oblefen.mingluandroidpro.ui.Activity4AllOrderCenter;
import com.oblefen.mingluandroidpro.ui.Activity4AvailableCoupon;
import com.oblefen.mingluandroidpro.ui.Activity4Login;
import com.oblefen.mingluandroidpro.ui.Activity4MainEnter;
import com.oblefen.mingluandroidpro.ui.Activity4PaySuccess;
import com.oblefen.mingluandroidpro.ui.Activity4PayWay;
import com.oblefen.mingluandroidpro.ui.Activity4ProductDetailNew;
import com.oblefen.mingluandroidpro.ui.Activity4ShippingAddress;
import com.oblefen.mingluandroidpro.ui.Activity4ShopCart;
import com.oblefen.mingluandroidpro.ui.Activity4WriteOrder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;
import stubserver.StubServer.Row;

import static com.oblefen.mingluandroidpro.AppRun.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Cart, writing an order and paying, from the app's start against the stand-in server.
 * User 13800000001 has in the cart: 有机燕麦片 500g x2 (39.90, seller 2, 12 yuan freight for two under 99),
 * 破壁灵芝孢子粉 x1 (299.00, seller 1, free from 299) and the delisted 蜂胶胶囊.
 */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    /**
     * Product id of the oat cereal, used with a sku number to find its cart lines.
     */
    private static final String OAT = "CN2005000100000001";

    @Before
    public void setUp() {
        freshProcess();
    }

    @After
    public void tearDown() {
        // paidShowsSuccessPage sets a payment result on PayTask; clearing it here means the next
        // test starts with no result set.
        PayTask.setResult(null);
    }

    // ------------------------------------------------------------------ add to cart, buy now

    @Test
    public void addToCartWithSkuAndQuantity() {
        Activity pdp = product(startLoggedIn("13800000001", "abc12345"), "有机燕麦片");
        Dialog d = dialog(pdp, R.id.add2shopcart);
        clickText(root(d), "1kg");
        waitFor("the 1kg stock", () -> texts(root(d)).contains("库存50件"));
        // One tap on + takes the count from 1 to 2, which is the count the new 10-12 line must
        // have.
        click(d.findViewById(R.id.addcart_count).findViewById(R.id.subadd_tv_add));
        click(d.findViewById(R.id.addcart_submit));
        waitFor("the toast", () -> toasted("加入购物车成功"));
        assertEquals(2, num(cartLine(OAT, "10-12").get("count")));
        assertFalse(d.isShowing());
        // raised again, then the other weight picked: the counter and the count start again at 1
        click(pdp, R.id.add2shopcart);
        click(d.findViewById(R.id.addcart_count).findViewById(R.id.subadd_tv_add));
        clickText(root(d), "500g");
        waitFor("the 500g stock", () -> d.findViewById(R.id.addcart_loading).getVisibility() == View.GONE);
        click(d.findViewById(R.id.addcart_submit));
        // The seeded 500g line already holds 2, so requiring exactly 3 proves only 1 was added. A
        // counter that kept its 2 would give 4.
        waitFor("the 500g added", () -> num(cartLine(OAT, "10-11").get("count")) > 2);
        assertEquals(3, num(cartLine(OAT, "10-11").get("count")));
    }

    @Test
    public void addToCartLoggedOutGoesToLogin() {
        Activity pdp = product(startAgain(), "有机燕麦片");
        click(dialog(pdp, R.id.add2shopcart).findViewById(R.id.addcart_submit));
        next(Activity4Login.class);
    }

    // ------------------------------------------------------------------ the cart

    @Test
    public void cartTabSelectQuantityTotalAndCheckOut() {
        Activity main = cartTab();
        // Nothing is ticked at first, so the total starts at zero.
        assertTrue(texts(main).contains("合计:￥0.00"));
        tick(main, "有机燕麦片");
        // Only the oats are ticked: 2 × 39.90 = 79.80.
        assertTrue(texts(main).contains("合计:￥79.80"));
        click(row(main, "有机燕麦片").findViewById(R.id.subadd_tv_num));
        View pop = shadowOf(app()).getLatestPopupWindow().getContentView();
        // One + in the quantity popup makes 3, so the total becomes 3 × 39.90 = 119.70 and the
        // server's line must read 3.
        click(pop.findViewById(R.id.pop_setnum_tvadd));
        click(pop.findViewById(R.id.pop_setnum_tvsure));
        waitFor("the new total", () -> texts(main).contains("合计:￥119.70"));
        assertEquals(3, num(cartLine(OAT, "10-11").get("count")));
        click(main, R.id.f4sc_textjiesuan);
        Activity order = next(Activity4WriteOrder.class);
        waitFor("the goods", () -> texts(order).contains("x3"));
        // Only ticked lines go to the order form, so the unticked 灵芝 product is absent.
        assertFalse(texts(order).contains("破壁灵芝孢子粉"));
    }

    @Test
    public void cartTabEditDeletesSelectedAndClearsInvalid() {
        Activity main = cartTab();
        // The title's right button toggles edit mode, in which the checkout button deletes instead
        // of checking out.
        click(main, R.id.base_title_right);
        assertTrue(texts(main).containsAll(asList("完成", "删除")));
        tick(main, "破壁灵芝孢子粉");
        click(main, R.id.f4sc_textjiesuan);
        confirm("确定要删除选中商品吗？");
        waitFor("the cart without it", () -> !texts(main).contains("破壁灵芝孢子粉"));
        // The 灵芝 product's line has an empty sku number, so it is looked up with "".
        assertNull(cartLine("CN2005000100000003", ""));
        clearInvalid(main);
        click(main, R.id.base_title_right);
        assertTrue(texts(main).containsAll(asList("编辑", "结算")));
    }

    @Test
    public void cartTabDeletingAllValidGoodsLeavesOnlyTheInvalid() {
        Activity main = cartTab();
        click(main, R.id.base_title_right);
        tick(main, "破壁灵芝孢子粉");
        tick(main, "有机燕麦片");
        click(main, R.id.f4sc_textjiesuan);
        confirm("确定要删除选中商品吗？");
        waitFor("the cart without them", () -> !texts(main).contains("破壁灵芝孢子粉") && !texts(main).contains("有机燕麦片"));
        // With both valid goods deleted, only the delisted line remains, and clearing it must
        // still work.
        clearInvalid(main);
    }

    @Test
    public void shopCartFromProductSelectsAllAndClearsInvalid() {
        Activity pdp = product(startLoggedIn("13800000001", "abc12345"), "有机燕麦片");
        click(pdp, R.id.ly_shopcar);
        Activity cart = next(Activity4ShopCart.class);
        waitFor("the cart", () -> texts(cart).contains("破壁灵芝孢子粉"));
        click(cart, R.id.f4sc_cball_layout);
        // Select all adds 79.80 and 299.00 to give 378.80; the delisted line adds nothing.
        assertTrue(texts(cart).contains("合计:￥378.80"));
        clearInvalid(cart);
        assertTrue(texts(cart).contains("有机燕麦片"));
    }

    // ------------------------------------------------------------------ write the order

    @Test
    public void writeOrderFromCartWithAnotherAddressAndNote() {
        Activity order = checkOutOats();
        // 79.80 for the oats plus 12.00 freight gives 91.80.
        assertTrue(texts(order).containsAll(asList("收货人：张小鹿", "快递 ￥12.00", "合计：￥91.80")));
        assertEquals(View.GONE, order.findViewById(R.id.use_coupon_lay).getVisibility());   // one coupon needs 100
        clickText(root(order), "收货人：张小鹿");
        Activity addresses = next(Activity4ShippingAddress.class);
        waitFor("the addresses", () -> texts(addresses).contains("张大鹿"));
        clickText(root(addresses), "张大鹿");
        // The chosen address comes back to the order form as an activity result.
        returnResult(order, addresses);
        waitFor("the new address", () -> texts(order).contains("收货人：张大鹿"));
        clickText(root(order), "给卖家留言");
        View pop = shadowOf(app()).getLatestPopupWindow().getContentView();
        ((TextView) pop.findViewById(R.id.pop_writeoder_etmessage)).setText("工作日送");
        click(pop.findViewById(R.id.pop_writeoder_tvsure));
        Activity pay = submit(order);
        Row o = lastOrder();
        // The submitted order row must carry the total, freight, new receiver and note as strings,
        // with the state compared as an int through num.
        assertEquals(asList("91.80", "12.00", "张大鹿", "工作日送", 10),
                asList(o.get("closingPrice"), o.get("postage"), o.get("receiverName"), o.get("buyerComment"), num(o.get("orderState"))));
        assertTrue(texts(pay).contains("￥91.80"));
    }

    @Test
    public void buyNowWithACoupon() {
        Activity pdp = product(startLoggedIn("13800000001", "abc12345"), "有机燕麦片");
        Dialog d = dialog(pdp, R.id.tvBuyItNow);
        clickText(root(d), "1kg");
        waitFor("the 1kg stock", () -> texts(root(d)).contains("库存50件"));
        click(d.findViewById(R.id.addcart_count).findViewById(R.id.subadd_tv_add));
        click(d.findViewById(R.id.addcart_submit));
        Activity order = next(Activity4WriteOrder.class);
        waitFor("the best coupon", () -> texts(order).contains("-￥20"));
        waitFor("the total", () -> texts(order).contains("合计：￥119.80"));   // 139.80, free freight from 99, less 20
        // The bare label 合计： must not appear as a text of its own beside the filled-in total.
        assertFalse("one total label", texts(order).contains("合计："));
        click(order, R.id.use_coupon_lay);
        Activity coupons = next(Activity4AvailableCoupon.class);
        // Clicking the already-picked coupon unpicks it, so the total goes back to 139.80.
        clickText(root(coupons), "满100减20");   // unpick it
        click(coupons, R.id.sure_to_choose_coupon_btn);
        returnResult(order, coupons);
        assertTrue(texts(order).contains("合计：￥139.80"));
        submit(order);
        // With no coupon chosen, the order's cid is 0, and the first coupon row's status must be
        // 1.
        assertEquals(asList("139.80", 0), asList(lastOrder().get("closingPrice"), num(lastOrder().get("cid"))));
        assertEquals(1, num(StubServer.table("coupons").get(0).get("status")));
    }

    @Test
    public void writeOrderWithoutAddressAsksForOne() {
        Activity pdp = product(startLoggedIn("13800000002", "test1234"), "有机燕麦片");
        click(dialog(pdp, R.id.tvBuyItNow).findViewById(R.id.addcart_submit));
        Activity order = next(Activity4WriteOrder.class);
        // User 13800000002 has no address, and the form reports this in a toast once its request
        // returns.
        waitFor("the request", () -> toasted("您还没有收获地址呢"));
        // Submitting without an address is refused with a second toast.
        click(order, R.id.a4wd_textputOrder);
        assertTrue(toasted("您还没有添加地址哟~"));
        clickText(root(order), "您还没有收货地址，点击这里添加");
        next(Activity4AddAddress.class);
    }

    // ------------------------------------------------------------------ pay

    @Test
    public void alipayUnpaidCancelsToTheOrderList() {
        Activity pay = submit(checkOutOats());
        // No payment result is set, so the payment counts as cancelled and the order list opens.
        click(pay, R.id.ll_alipay);
        Activity orders = next(Activity4AllOrderCenter.class);
        assertTrue(toasted("支付已取消"));
        // The list opens with order_status 1, and the order stays at state 10.
        assertEquals(1, orders.getIntent().getIntExtra("order_status", -1));
        waitFor("the unpaid order", () -> texts(orders).stream().anyMatch(t -> t.endsWith("合计：￥91.80")));
        assertEquals(10, num(lastOrder().get("orderState")));
        // The first recorded pay request carries payChannel "7".
        assertEquals("7", StubServer.payRequests.get(0).get("payChannel"));
    }

    @Test
    public void weixinAbsentAndLeavingAsks() {
        Activity pay = submit(checkOutOats());
        click(pay, R.id.ll_wxpay);
        assertTrue(toasted("暂未安装微信客户端"));
        // Without the client, no pay request reaches the server.
        assertTrue(StubServer.payRequests.isEmpty());
        click(pay, R.id.base_title_left);
        // Leaving the payment page asks first; this dialog's button is 确认离开 rather than the
        // default 确定.
        confirm("下单后1小时内未完成支付，订单将被取消，请尽快支付", "确认离开");
        assertTrue(pay.isFinishing());
        next(Activity4AllOrderCenter.class);
    }

    @Test
    public void paidShowsSuccessPage() {
        Activity pay = submit(checkOutOats());
        // The result is set before the click, so PayTask hands it back and the success page opens.
        PayTask.setResult("resultStatus={9000};result={};memo={}");
        click(pay, R.id.ll_alipay);
        Activity done = next(Activity4PaySuccess.class);
        assertTrue(texts(done).contains("实付款：￥91.80"));
        click(done, R.id.tv_watch_order);
        next(Activity4AllOrderCenter.class);
        click(done, R.id.tv_watch_score);
        next(Activity4MainEnter.class);
    }

    // ------------------------------------------------------------------ steps

    /** Shop tab -> the product's tile -> its detail page, loaded. */
    private static Activity product(Activity main, String name) {
        // Tab 1 is the shop tab.
        tab(main, 1);
        ViewGroup list = main.findViewById(R.id.xrl_main_fragment);
        // Waits for more than three items, then scrolls to position 3 so the product tiles further
        // down are laid out before they are searched for.
        waitFor("the products", () -> ((android.support.v7.widget.RecyclerView) list).getAdapter().getItemCount() > 3);
        ((android.support.v7.widget.RecyclerView) list).scrollToPosition(3);
        waitFor(name, () -> find(list, name) != null);
        clickText(list, name);
        Activity pdp = next(Activity4ProductDetailNew.class);
        waitFor("the product", () -> texts(pdp).contains("快递：邮费10元"));
        return pdp;
    }

    private static Dialog dialog(Activity pdp, int button) {
        click(pdp, button);
        // The dialog raised by the click is the newest one Robolectric recorded. Its stock loads
        // after it shows, hence the wait on the loading view.
        Dialog d = ShadowDialog.getLatestDialog();
        waitFor("the stock", () -> d.findViewById(R.id.addcart_loading).getVisibility() == View.GONE);
        return d;
    }

    private static Activity cartTab() {
        Activity main = startLoggedIn("13800000001", "abc12345");
        tab(main, 2);
        waitFor("the cart", () -> texts(main).contains("破壁灵芝孢子粉"));
        return main;
    }

    /** Cart tab, only the oats (2 x 39.90) ticked, 结算: the order form with its freight worked out. */
    private static Activity checkOutOats() {
        Activity main = cartTab();
        tick(main, "有机燕麦片");
        click(main, R.id.f4sc_textjiesuan);
        Activity order = next(Activity4WriteOrder.class);
        // The freight line appears only once it is worked out, so this waits for 12.00.
        waitFor("the freight", () -> texts(order).contains("快递 ￥12.00"));
        return order;
    }

    private static Activity submit(Activity order) {
        // The order count is taken before and after, so each submit must add exactly one row.
        int before = StubServer.table("orders").size();
        click(order, R.id.a4wd_textputOrder);
        Activity pay = next(Activity4PayWay.class);
        assertEquals(before + 1, StubServer.table("orders").size());
        return pay;
    }

    private static void clearInvalid(Activity a) {
        ListView list = a.findViewById(R.id.f4sc_listview);
        // The delisted goods sit at the end of the list, so the list is moved there first to have
        // their rows laid out.
        list.setSelection(list.getCount() - 1);
        waitFor("the invalid goods", () -> texts(a).contains("蜂胶胶囊"));
        clickText(list, "清空失效商品");
        confirm("确定要清空失效商品吗？");
        // The step ends only when the server has dropped the delisted line and the screen no
        // longer shows it.
        waitFor("the invalid goods gone", () -> cartLine("CN2005000100000004", "") == null && !texts(a).contains("蜂胶胶囊"));
    }

    /** Ticks a cart line's box (a CheckBox has no click listener of its own). */
    private static void tick(Activity a, String name) {
        CheckBox box = row(a, name).findViewById(R.id.item_f4sc_groupcheckbox);
        assertTrue(box.isClickable());
        box.performClick();
        // Runs the main looper's queued work so the tick's effects land before the box is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(box.isChecked());
    }

    private static View row(Activity a, String name) {
        View v = find(root(a), name);
        while (!(v.getParent() instanceof ListView)) v = (View) v.getParent();
        return v;
    }

    private static void confirm(String title, String... button) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(texts(root(d)).contains(title));
        // With no button given, the dialog is confirmed with 确定.
        clickText(root(d), button.length > 0 ? button[0] : "确定");
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static View root(Dialog d) {
        return d.getWindow().getDecorView();
    }

    private static boolean toasted(String text) {
        // Matches both plain toasts and custom ones whose text sits in toast_custom_text.
        return ShadowToast.showedToast(text) || ShadowToast.showedCustomToast(text, R.id.toast_custom_text);
    }

    private static Row cartLine(String productId, String skuNum) {
        for (Row r : StubServer.table("carts")) {
            // Only lines of user 10001 match, and only when userId is stored as a Long, since
            // Long.equals rejects an Integer of the same value. Returns null when no line matches,
            // which the deletion checks rely on.
            if (r.get("productId").equals(productId) && r.get("skuNum").equals(skuNum) && Long.valueOf(10001).equals(r.get("userId"))) return r;
        }
        return null;
    }

    private static int num(Object o) {
        // Server rows may hold Integer or Long; reducing them to int lets them be compared with
        // int literals.
        return ((Number) o).intValue();
    }

    private static Row lastOrder() {
        List<Row> os = StubServer.table("orders");
        // The newest order is the last row appended; an empty table throws
        // IndexOutOfBoundsException.
        return os.get(os.size() - 1);
    }
}
