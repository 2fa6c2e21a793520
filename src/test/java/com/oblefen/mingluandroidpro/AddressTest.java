/*
 * Drives the app's shipping-address screens end to end under Robolectric, against StubServer, and
 * checks what each screen shows and what the server stores. Every test starts from
 * `freshProcess()` and logs in through the saved-login splash. From there it walks the same taps a
 * user would: the "me" tab, the address list, the add/edit screen and the three-level region
 * picker. `waitFor` polls because answers come back from worker threads. The helpers read list
 * rows straight from the adapters, and pick picker entries by their `Bean4Provice` name once the
 * server's list has loaded.
 */
package com.oblefen.mingluandroidpro;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.oblefen.mingluandroidpro.bean.Bean4Provice;
import com.oblefen.mingluandroidpro.ui.Activity4AddAddress;
import com.oblefen.mingluandroidpro.ui.Activity4ChooseAddr;
import com.oblefen.mingluandroidpro.ui.Activity4ProductDetailNew;
import com.oblefen.mingluandroidpro.ui.Activity4SelectProductProvince;
import com.oblefen.mingluandroidpro.ui.Activity4ShippingAddress;
import com.oblefen.mingluandroidpro.ui.Activity4WriteOrder;
import com.oblefen.mingluandroidpro.utils.SPUtils;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static com.oblefen.mingluandroidpro.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @Before
    public void setUp() {
        freshProcess();
    }

    @Test
    public void addsTheFirstAddressWithTheRegionPicker() {
        Activity4ShippingAddress list = addressList("13800000002", "test1234", "您还没有收货地址");
        click(list, R.id.load_state_action);
        Activity4AddAddress add = next(Activity4AddAddress.class);
        CheckBox isDefault = add.findViewById(R.id.editaddress_cb_default);
        // The first address is forced to be the default: the box is checked and also disabled, so
        // it cannot be unchecked.
        assertTrue("the first address is the default", isDefault.isChecked() && !isDefault.isEnabled());
        type(add, R.id.addaddress_et_name, "李小鹿");
        type(add, R.id.addaddress_et_phone, "13700000009");
        type(add, R.id.addaddress_et_detail, "漕溪北路200号3楼");
        click(add, R.id.addaddress_ll_city);
        Activity4ChooseAddr choose = next(Activity4ChooseAddr.class);
        pick(choose, 0, "上海市");
        pick(choose, 1, "上海市");
        pick(choose, 2, "徐汇区");
        // `returnResult` fails unless the picker has already finished, which it must do by itself
        // after the third pick.
        returnResult(add, choose);
        // The add screen shows the three region names joined with no spaces, unlike the list row
        // checked below.
        assertTrue(texts(add).contains("上海市上海市徐汇区"));
        click(add.actionBarRightTitle);
        // The save answer is handled on the main looper after a worker thread receives it, so
        // finishing is polled rather than asserted right away.
        waitFor("the save", add::isFinishing);
        assertEquals("添加成功", toast());
        // The list is only paused and resumed, not recreated; the wait below shows whether it
        // picked up the new row.
        backTo(list);
        waitFor("the new address in the list", () -> rows(list).size() == 1);
        assertEquals(Arrays.asList("李小鹿", "13700000009", "上海市 上海市 徐汇区 漕溪北路200号3楼", "默认地址", "编辑", "删除"), rows(list).get(0));
        // Index 2 is the row after the two seeded ones, since this user had none.
        StubServer.Row saved = StubServer.table("addresses").get(2);
        assertEquals(10002L, saved.get("userId"));
        assertEquals("310104", saved.get("countyId"));
    }

    @Test
    public void editsAnAddress() {
        Activity4ShippingAddress list = addressList("13800000001", "abc12345", "张小鹿");
        // Row 1 is the second address; `rowView` only works while that row is on screen.
        click(rowView(list, 1, R.id.shippaddress_adapter_tv_edit));
        Activity4AddAddress edit = next(Activity4AddAddress.class);
        assertTrue(texts(edit).containsAll(Arrays.asList("编辑收货地址", "张大鹿", "13900000001", "上海市上海市浦东新区", "世纪大道100号")));
        type(edit, R.id.addaddress_et_name, "张二鹿");
        click(edit.actionBarRightTitle);
        waitFor("the save", edit::isFinishing);
        assertEquals("编辑成功", toast());
        backTo(list);
        waitFor("the edited address", () -> rows(list).size() == 2 && rows(list).get(1).contains("张二鹿"));
        // Only the name changed, so the county id stays as seeded and the table still has two
        // rows: editing updates in place.
        assertEquals("310115", StubServer.table("addresses").get(1).get("countyId"));
        assertEquals(2, StubServer.table("addresses").size());
    }

    @Test
    public void makesAnAddressTheDefault() {
        Activity4ShippingAddress list = addressList("13800000001", "abc12345", "张小鹿");
        // Tapping the radio button of the second row makes it the default.
        click(rowView(list, 1, R.id.shippaddress_rb_default));
        waitFor("the answer", () -> "设为默认成功！".equals(toast()));
        // The new default moves to the top of the list.
        assertEquals("张大鹿", rows(list).get(0).get(0));
        // `isDefault` is read as a `Number` so the check holds whether the row stores an `Integer`
        // or a `Long`; the flag moves from row 0 to row 1.
        assertEquals(1, ((Number) StubServer.table("addresses").get(1).get("isDefault")).intValue());
        assertEquals(0, ((Number) StubServer.table("addresses").get(0).get("isDefault")).intValue());
    }

    @Test
    public void deletesAnAddress() {
        Activity4ShippingAddress list = addressList("13800000001", "abc12345", "张小鹿");
        click(rowView(list, 1, R.id.shippaddress_adapter_tv_delete));
        // `click` has already settled, so the latest dialog is the delete confirmation the tap
        // opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("确认删除地址吗？"));
        click(dialog.findViewById(R.id.dialog_common_sure));
        waitFor("the answer", () -> "删除成功".equals(toast()));
        assertEquals(1, rows(list).size());
        assertEquals(1, StubServer.table("addresses").size());
    }

    @Test
    public void refusesAMissingNamePhoneOrRegion() {
        Activity4ShippingAddress list = addressList("13800000001", "abc12345", "张小鹿");
        click(list, R.id.shippaddress_existing_btn_add);
        Activity4AddAddress add = next(Activity4AddAddress.class);
        // A blank name and a seven-digit phone, to see which check fires first.
        type(add, R.id.addaddress_et_name, "  ");
        type(add, R.id.addaddress_et_phone, "1380000");
        type(add, R.id.addaddress_et_detail, "漕溪北路200号3楼");
        // With no region chosen the save button is disabled whatever the other fields hold.
        assertFalse("no region: save stays off", add.actionBarRightTitle.isEnabled());
        click(add, R.id.addaddress_ll_city);
        Activity4ChooseAddr choose = next(Activity4ChooseAddr.class);
        pick(choose, 0, "北京市");
        pick(choose, 1, "北京市");
        pick(choose, 2, "海淀区");
        returnResult(add, choose);
        assertTrue(add.actionBarRightTitle.isEnabled());
        click(add.actionBarRightTitle);
        // The phone is checked before the name: only after it is fixed does the name error appear.
        assertEquals("请输入正确的手机号", toast());
        type(add, R.id.addaddress_et_phone, "13700000009");
        click(add.actionBarRightTitle);
        assertEquals("请输入正确的收货人", toast());
        assertFalse(add.isFinishing());
        // Neither attempt reached the server: the table still holds just the two seeded rows.
        assertEquals(2, StubServer.table("addresses").size());
    }

    @Test
    public void picksAnAddressForAnOrder() {
        Activity main = startLoggedIn("13800000001", "abc12345");
        tab(main, 2);
        waitFor("the cart", () -> texts(main).contains("结算"));
        // Selects every cart item before tapping the checkout button.
        click(main, R.id.f4sc_cball_layout);
        click(main, R.id.f4sc_textjiesuan);
        Activity4WriteOrder order = next(Activity4WriteOrder.class);
        waitFor("the default address", () -> texts(order).contains("收货人：张小鹿"));
        ViewGroup goods = order.findViewById(R.id.a4wd_listView_orders);
        View header = goods.findViewById(R.id.orderheader_name);
        while (header.getParent() != goods) header = (View) header.getParent();
        click(header);
        Activity4ShippingAddress list = next(Activity4ShippingAddress.class);
        // Opened from an order, the address list runs in choose mode with this title.
        assertEquals("选择地址", list.actionBarTitle.getText().toString());
        waitFor("the addresses", () -> rows(list).size() == 2);
        // Choosing the second row ends the list with a result, which `returnResult` hands back to
        // the order.
        shadowOf((ListView) list.findViewById(R.id.shippaddress_existing_lv_result)).performItemClick(1);
        returnResult(order, list);
        assertTrue(texts(order).containsAll(Arrays.asList("收货人：张大鹿", "13900000001", "上海市 上海市 浦东新区 世纪大道100号")));
    }

    @Test
    public void choosesTheDeliveryProvinceOfAProduct() {
        // Marks the guide as seen so the splash goes straight on to the deep link.
        SPUtils.put(app(), "isFirstUsing", false);
        startApp(Uri.parse("minglu://product/CN2005000100000001"));
        Activity4ProductDetailNew detail = next(Activity4ProductDetailNew.class);
        waitFor("the postage", () -> texts(detail).contains("快递：邮费10元"));
        click(detail, R.id.postage_root_lay);
        Activity4SelectProductProvince provinces = next(Activity4SelectProductProvince.class);
        ListView lv = provinces.findViewById(R.id.lv_genders);
        waitFor("the provinces", () -> row(lv, "广东省") >= 0);
        shadowOf(lv).performItemClick(row(lv, "广东省"));
        assertTrue(provinces.isFinishing());
        // The province's freight replaces the default postage, with two decimals and the province
        // name in front.
        waitFor("the freight to 广东省", () -> texts(detail).contains("广东省  快递：邮费15.00元"));
    }

    // ---- helpers

    private static Activity4ShippingAddress addressList(String phone, String password, String shown) {
        // Tab 3 is the "me" tab, which holds the entry to the address list.
        Activity main = startLoggedIn(phone, password);
        tab(main, 3);
        click(main, R.id.aboutme_relativelayout_address);
        Activity4ShippingAddress list = next(Activity4ShippingAddress.class);
        // `shown` is any text that proves the list has loaded: a name, or the empty-state message.
        waitFor("the addresses", () -> texts(list).contains(shown));
        return list;
    }

    /** What each row of the address list shows (rows below the screen's edge too). */
    private static List<List<String>> rows(Activity4ShippingAddress a) {
        List<List<String>> out = new ArrayList<>();
        ListView lv = a.findViewById(R.id.shippaddress_existing_lv_result);
        // Each row is built afresh with a null convert view, so rows below the visible area are
        // read too. Such rows are never laid out, so `collect` does not skip them for zero size. A
        // missing `ListView` gives an empty result.
        for (int i = 0; lv != null && i < lv.getCount(); i++) out.add(texts(lv.getAdapter().getView(i, null, lv)));
        return out;
    }

    /** A view in one row of the address list. */
    private static View rowView(Activity4ShippingAddress a, int row, int id) {
        ListView lv = a.findViewById(R.id.shippaddress_existing_lv_result);
        // `getChildAt` counts only on-screen rows, so the adapter position is shifted by the first
        // visible one; an off-screen row returns null and the call throws.
        return lv.getChildAt(row - lv.getFirstVisiblePosition()).findViewById(id);
    }

    /** The user comes back to a screen: it is paused and resumed. */
    private static void backTo(Activity a) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
    }

    /** Clicks one area in the picker's level (0 province, 1 city, 2 county) once the server's list is there. */
    private static void pick(Activity4ChooseAddr a, int level, String name) {
        // A one-element array lets the polling lambda hand the found list back out.
        final ListView[] lv = new ListView[1];
        waitFor(name + " in the picker", () -> {
            List<Fragment> fs = a.getSupportFragmentManager().getFragments();
            // The picker holds one fragment per level it has opened. Level n is read only when
            // exactly n+1 fragments exist, so a pick never matches the previous level's list. A
            // fragment without a view yields null.
            lv[0] = fs.size() == level + 1 ? listIn(fs.get(level).getView()) : null;
            return lv[0] != null && row(lv[0], name) >= 0;
        });
        shadowOf(lv[0]).performItemClick(row(lv[0], name));
    }

    private static ListView listIn(View v) {
        // Depth-first search that returns the first `ListView` met, or null, including for a null
        // view.
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            ListView lv = listIn(((ViewGroup) v).getChildAt(i));
            if (lv != null) return lv;
        }
        return null;
    }

    private static int row(ListView lv, String name) {
        for (int i = 0; i < lv.getCount(); i++) {
            // Assumes every item is a `Bean4Provice`. The -1 result for a name not yet present
            // keeps the waits polling.
            if (name.equals(((Bean4Provice) lv.getItemAtPosition(i)).name)) return i;
        }
        return -1;
    }

}
