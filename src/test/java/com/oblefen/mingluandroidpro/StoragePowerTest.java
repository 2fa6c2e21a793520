/*
 * Tests the storage-power screen reached from its home tile, logged out and with two users: one
 * who owns the package and one who doesn't. A tap on a function either asks for a login, or opens
 * the package product, or sends the user's package code to the rental server.
 * StubServer.rentalCalls shows which of these happened. The buy path goes through the package
 * product's options dialog, the order form and the pay screen. After StubServer.markPaid, a tap on
 * a function registers the new code and opens the package product again when the rental server
 * refuses it.
 */
package com.oblefen.mingluandroidpro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.oblefen.mingluandroidpro.ui.Activity4Login;
import com.oblefen.mingluandroidpro.ui.Activity4PayWay;
import com.oblefen.mingluandroidpro.ui.Activity4ProductDetailNew;
import com.oblefen.mingluandroidpro.ui.Activity4StoragePower;
import com.oblefen.mingluandroidpro.ui.Activity4StoragePowerDetail;
import com.oblefen.mingluandroidpro.ui.Activity4WriteOrder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.StubServer;
import stubserver.StubServer.Row;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The storage-power screen (home tile): its functions and guide, the package check and its buy, the rental server's refusal. */
@RunWith(RobolectricTestRunner.class)
public class StoragePowerTest {

    /**
     * The package product's id; every refusal or missing package leads to this product.
     */
    private static final String PACKAGE_PRODUCT = "CN1001200530010000";

    @Before
    public void setUp() {
        AppRun.freshProcess();
    }

    private static Activity4StoragePower open(Activity main) {
        // The home page loads its tiles before the storage-power tile can be found.
        AppRun.waitFor("the home tiles", () -> main.findViewById(R.id.storagePower) != null);
        AppRun.click(main, R.id.storagePower);
        Activity4StoragePower screen = AppRun.next(Activity4StoragePower.class);
        // All four function views must show before the screen is used.
        AppRun.waitFor("the four functions", () -> screen.findViewById(R.id.liangzi_wine).isShown()
                && screen.findViewById(R.id.liangzi_water).isShown() && screen.findViewById(R.id.liangzi_tea).isShown()
                && screen.findViewById(R.id.liangzi_chi).isShown());
        return screen;
    }

    private static Activity4ProductDetailNew assertOpensThePackageProduct() {
        Activity4ProductDetailNew product = AppRun.next(Activity4ProductDetailNew.class);
        // Checks that the product screen was opened for the package, by the PRODUCT_ID extra.
        assertEquals(PACKAGE_PRODUCT, product.getIntent().getStringExtra("PRODUCT_ID"));
        return product;
    }

    @Test
    public void theScreenShowsTheFunctionsAndTheGuide() {
        Activity4StoragePower screen = open(AppRun.startAgain());
        AppRun.click(screen, R.id.storage_power_guide_tab);
        assertTrue(screen.findViewById(R.id.storage_power_guide).isShown());
        // The guide tab hides the functions.
        assertTrue(!screen.findViewById(R.id.liangzi_wine).isShown());
        // logged out, a function asks for a login
        AppRun.click(screen, R.id.storage_power_service_tab);
        AppRun.click(screen, R.id.liangzi_wine);
        AppRun.next(Activity4Login.class);
    }

    @Test
    public void withoutAPackageTheFunctionOpensThePackageToBuyAndPaidItsCodeIsRegistered() {
        // This user owns no package, so the tea function opens the package to buy, without a call
        // to the rental server.
        Activity4StoragePower screen = open(AppRun.startLoggedIn("13800000002", "test1234"));
        AppRun.click(screen, R.id.liangzi_tea);
        Activity4ProductDetailNew product = assertOpensThePackageProduct();
        assertTrue(StubServer.rentalCalls.isEmpty());
        // bought at once: no cart, no booking
        AppRun.waitFor("the product", () -> AppRun.texts(product).contains("鸣鹿量子聚能波"));
        assertTrue(AppRun.texts(product).contains("立即购买"));
        // The package product offers only an immediate buy: no cart and no booking buttons.
        assertTrue(!AppRun.texts(product).contains("加入购物车") && !AppRun.texts(product).contains("立即预约"));
        AppRun.click(product, R.id.tvBuyItNow);
        Dialog options = ShadowDialog.getLatestDialog();
        View root = options.getWindow().getDecorView();
        // The options dialog loads its stock first; its loading view is gone before options can be
        // picked.
        AppRun.waitFor("the stock", () -> options.findViewById(R.id.addcart_loading).getVisibility() == View.GONE);
        assertTrue(AppRun.texts(root).containsAll(asList("试用7天", "一年")));
        AppRun.clickText(root, "一年");
        AppRun.clickText(root, "茶");
        // After picking a period and a function, the dialog's summary reads tea for one year.
        AppRun.waitFor("the price", () -> AppRun.texts(root).contains("已选择 茶-一年"));
        AppRun.click(options.findViewById(R.id.addcart_submit));
        Activity4WriteOrder order = AppRun.next(Activity4WriteOrder.class);
        // Placing the order leads to the pay screen, and the order is appended to the server's
        // orders table.
        AppRun.click(order, R.id.a4wd_textputOrder);
        AppRun.next(Activity4PayWay.class);
        List<Row> orders = StubServer.table("orders");
        Row bought = orders.get(orders.size() - 1);
        // The new order holds trade code Z8010 and price 365.00, and is still unpaid (state 10).
        assertEquals(asList("Z8010", "365.00", 10), asList(bought.get("tradeCode"), bought.get("closingPrice"), bought.get("orderState")));
        // paid: the package's code goes to the rental server, which refuses it
        assertTrue(StubServer.markPaid((String) bought.get("orderId")));
        AppRun.click(screen, R.id.liangzi_tea);
        // Now paid, the package's code is sent to the rental server; the server refuses it, so the
        // package product opens again.
        assertOpensThePackageProduct();
        assertEquals(1, StubServer.rentalCalls.size());
        // Exactly one registration call is made, and it carries a VA-TEA- code.
        assertTrue(StubServer.rentalCalls.get(0), StubServer.rentalCalls.get(0).contains("/api/rental/register VA-TEA-"));
    }

    @Test
    public void thePackagesCodeIsRegisteredAndTheRentalServersRefusalOpensThePackage() {
        // This user already owns the wine package, whose code is VA-WINE-0001.
        Activity4StoragePower screen = open(AppRun.startLoggedIn("13800000001", "abc12345"));
        AppRun.click(screen, R.id.liangzi_wine);
        assertOpensThePackageProduct();
        assertEquals(1, StubServer.rentalCalls.size());
        // The code is registered once, and the refusal opens the package product.
        assertTrue(StubServer.rentalCalls.get(0), StubServer.rentalCalls.get(0).contains("/api/rental/register VA-WINE-0001"));
    }

    @Test
    public void theStoragePowerDetailShowsItsProductAndBuysThroughItsDialog() {
        AppRun.startLoggedIn("13800000001", "abc12345");
        // newInstance only starts the detail from the app context; Robolectric records the intent,
        // which is then started by hand to get the activity.
        Activity4StoragePowerDetail.newInstance(AppRun.app(), PACKAGE_PRODUCT, 0);
        Intent intent = shadowOf(AppRun.app()).getNextStartedActivity();
        Activity detail = AppRun.start(intent);
        AppRun.waitFor("the product", () -> AppRun.texts(detail).contains("鸣鹿量子聚能波"));
        AppRun.click(detail, R.id.tvBuyItNow);
        // Buying from the detail opens its options dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
