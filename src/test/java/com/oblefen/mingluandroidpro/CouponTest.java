/*
 * Robolectric tests that log in, go from the Me tab to the coupon screens and check what they
 * show: the user's valid coupons, redeeming a card code (first a wrong password, then the right
 * one) and the list of expired coupons with their stamp images. Each test gets its screen through
 * myCoupons, which waits for a known text before it returns, so the assertions run only on a
 * loaded list. The redeem and stamp helpers work on the dialog and rows that this list produces,
 * and the StubServer coupons table is read directly to check what a redeem stored.
 */
package com.oblefen.mingluandroidpro;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.oblefen.mingluandroidpro.ui.Activity4InvalidCoupon;
import com.oblefen.mingluandroidpro.ui.Activity4MyCoupon;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import stubserver.StubServer;

import static com.oblefen.mingluandroidpro.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    @Before
    public void setUp() {
        // Runs before every test through @Before, so each test starts right after freshProcess().
        freshProcess();
    }

    @Test
    public void showsMyCoupons() {
        // This account has valid coupons, and the first coupon's title is the text waited for
        // before the list counts as loaded.
        Activity4MyCoupon mine = myCoupons("13800000001", "abc12345", "满100减20");
        assertTrue(texts(mine).containsAll(Arrays.asList("满100减20", "满100元可用", "20", "全场通用", "2017-01-01 00:00:00-2030-12-31 23:59:59",
                "检测专享券", "满1000元可用", "100", "限思威必脑健康检测", "查看失效券")));
        // An expired coupon's title must not appear among the valid ones.
        assertFalse(texts(mine).contains("春节券"));
    }

    @Test
    public void redeemsACodeAndRefusesAWrongOne() {
        // A second account with no coupons shows the list's empty text, and that text is what
        // myCoupons waits for.
        Activity4MyCoupon mine = myCoupons("13800000002", "test1234", "暂无可用优惠券");
        // The footer link to expired coupons is expected only for accounts that have some, and
        // this one has none.
        assertFalse("nothing expired to look at", texts(mine).contains("查看失效券"));
        redeem(mine, "MLQ2017A", "123456");
        // The wrong password is answered with a toast. waitFor polls because the server reply
        // comes back asynchronously.
        waitFor("the refusal", () -> "卡号或密码错误".equals(toast()));
        redeem(mine, "MLQ2017A", "888888");
        waitFor("the new coupon", () -> texts(mine).contains("新人专享券"));
        assertFalse(texts(mine).contains("暂无可用优惠券"));
        // The redeemed coupon is the fifth row (index 4) of the server's coupons table and belongs
        // to the second account's user id.
        assertEquals(10002L, StubServer.table("coupons").get(4).get("userId"));
    }

    @Test
    public void showsTheExpiredOnes() {
        Activity4MyCoupon mine = myCoupons("13800000001", "abc12345", "满100减20");
        click(mine, R.id.footer_go_to_invalid_coupon_btn);
        // next picks up the activity that the click just started, so it must come directly after
        // the click.
        Activity4InvalidCoupon old = next(Activity4InvalidCoupon.class);
        waitFor("the expired coupons", () -> texts(old).contains("春节券"));
        assertTrue(texts(old).containsAll(Arrays.asList("失效卡券", "春节券", "满50元可用", "活动券", "满200元可用")));
        assertFalse(texts(old).contains("满100减20"));
        // Each expired coupon has a stamp image that depends on why it is invalid. The test
        // compares the drawable's resource id, which stamp finds.
        assertEquals(R.drawable.icon_yiguoqi, stamp(old, "春节券"));
        assertEquals(R.drawable.icon_yichexiao, stamp(old, "活动券"));
    }

    // ---- helpers

    private static Activity4MyCoupon myCoupons(String phone, String password, String shown) {
        // Logs in, switches to tab index 3 (Me), opens the coupon entry and waits for shown, so
        // callers always get a loaded list.
        Activity main = startLoggedIn(phone, password);
        tab(main, 3);
        click(main, R.id.aboutme_relativelayout_coupon);
        Activity4MyCoupon mine = next(Activity4MyCoupon.class);
        waitFor("my coupons", () -> texts(mine).contains(shown));
        return mine;
    }

    /** Types a card number and password into the redeem dialog and confirms. */
    private static void redeem(Activity4MyCoupon mine, String cardNum, String passwd) {
        click(mine, R.id.add_new_coupon_btn);
        // The redeem dialog is the most recent dialog that Robolectric recorded, so this line must
        // run right after the click that opens it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.add_coupon_card_num_edit)).setText(cardNum);
        ((EditText) dialog.findViewById(R.id.add_coupon_card_pass_edit)).setText(passwd);
        click(dialog.findViewById(R.id.add_coupon_sure_btn));
        // The dialog closes after confirming even when the code is wrong, so the caller has to
        // check the outcome.
        assertFalse(dialog.isShowing());
    }

    /** The stamp drawn on the expired coupon of that name. */
    private static int stamp(Activity4InvalidCoupon a, String name) {
        ViewGroup list = a.findViewById(R.id.invalid_coupon_list);
        // Only the list's attached children are walked, so a row that is not currently a child of
        // the list is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(name)) {
                return shadowOf(((ImageView) row.findViewById(R.id.invalid_coupon_state_img)).getDrawable()).getCreatedFromResId();
            }
        }
        // When no row shows the name, the test fails here instead of getting a sentinel value.
        throw new AssertionError(name + " not shown");
    }

}
