package com.oblefen.mingluandroidpro;

import android.app.Activity;
import android.content.Intent;

import com.oblefen.mingluandroidpro.ui.Activity4Login;
import com.oblefen.mingluandroidpro.ui.Activity4ProductDetailNew;
import com.oblefen.mingluandroidpro.ui.Activity4StoragePower;
import com.oblefen.mingluandroidpro.ui.Activity4StoragePowerDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The storage-power screen (home tile): its functions and guide, the package check, the rental server's refusal. */
@RunWith(RobolectricTestRunner.class)
public class StoragePowerTest {

    private static final String PACKAGE_PRODUCT = "CN1001200530010000";

    @Before
    public void setUp() {
        AppRun.freshProcess();
    }

    private static Activity4StoragePower open(Activity main) {
        AppRun.waitFor("the home tiles", () -> main.findViewById(R.id.storagePower) != null);
        AppRun.click(main, R.id.storagePower);
        Activity4StoragePower screen = AppRun.next(Activity4StoragePower.class);
        AppRun.waitFor("the four functions", () -> screen.findViewById(R.id.liangzi_wine).isShown()
                && screen.findViewById(R.id.liangzi_water).isShown() && screen.findViewById(R.id.liangzi_tea).isShown()
                && screen.findViewById(R.id.liangzi_chi).isShown());
        return screen;
    }

    private static void assertOpensThePackageProduct() {
        Activity4ProductDetailNew product = AppRun.next(Activity4ProductDetailNew.class);
        assertEquals(PACKAGE_PRODUCT, product.getIntent().getStringExtra("PRODUCT_ID"));
    }

    @Test
    public void theScreenShowsTheFunctionsAndTheGuide() {
        Activity4StoragePower screen = open(AppRun.startAgain());
        AppRun.click(screen, R.id.storage_power_guide_tab);
        assertTrue(screen.findViewById(R.id.storage_power_guide).isShown());
        assertTrue(!screen.findViewById(R.id.liangzi_wine).isShown());
        // logged out, a function asks for a login
        AppRun.click(screen, R.id.storage_power_service_tab);
        AppRun.click(screen, R.id.liangzi_wine);
        AppRun.next(Activity4Login.class);
    }

    @Test
    public void withoutAPackageTheFunctionOpensThePackageToBuy() {
        Activity4StoragePower screen = open(AppRun.startLoggedIn("13800000002", "test1234"));
        AppRun.click(screen, R.id.liangzi_tea);
        assertOpensThePackageProduct();
        assertTrue(StubServer.rentalCalls.isEmpty());
    }

    @Test
    public void thePackagesCodeIsRegisteredAndTheRentalServersRefusalOpensThePackage() {
        Activity4StoragePower screen = open(AppRun.startLoggedIn("13800000001", "abc12345"));
        AppRun.click(screen, R.id.liangzi_wine);
        assertOpensThePackageProduct();
        assertEquals(1, StubServer.rentalCalls.size());
        assertTrue(StubServer.rentalCalls.get(0), StubServer.rentalCalls.get(0).contains("/api/rental/register VA-WINE-0001"));
    }

    @Test
    public void theStoragePowerDetailShowsItsProductAndBuysThroughItsDialog() {
        AppRun.startLoggedIn("13800000001", "abc12345");
        Activity4StoragePowerDetail.newInstance(AppRun.app(), PACKAGE_PRODUCT, 0);
        Intent intent = shadowOf(AppRun.app()).getNextStartedActivity();
        Activity detail = AppRun.start(intent);
        AppRun.waitFor("the product", () -> AppRun.texts(detail).contains("鸣鹿量子聚能波"));
        AppRun.click(detail, R.id.tvBuyItNow);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
