/*
 * Checks the catalogue screens by starting the app, clicking through it and reading the texts on
 * screen, waiting through waitText() wherever content has to arrive from StubServer first. Some
 * tests first add or remove StubServer rows (news, categories, modules) to create the case they
 * check. A product detail is identified by its PRODUCT_ID extra through productOf(), and a web tab
 * by the last address its view loaded through loaded(). Banner pages are reached through page(),
 * and order() reduces a screen's texts to the six food names so that result lists can be compared
 * in sequence.
 */
package com.oblefen.mingluandroidpro;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.oblefen.mingluandroidpro.ui.Activity4Canerfilter;
import com.oblefen.mingluandroidpro.ui.Activity4Category;
import com.oblefen.mingluandroidpro.ui.Activity4HealthReportDetail;
import com.oblefen.mingluandroidpro.ui.Activity4HealthReports;
import com.oblefen.mingluandroidpro.ui.Activity4ImagePreview;
import com.oblefen.mingluandroidpro.ui.Activity4Login;
import com.oblefen.mingluandroidpro.ui.Activity4ProductDetailNew;
import com.oblefen.mingluandroidpro.ui.Activity4ProductResult;
import com.oblefen.mingluandroidpro.ui.Activity4Search;
import com.oblefen.mingluandroidpro.ui.Activity4StoragePower;
import com.oblefen.mingluandroidpro.ui.Activity4Webview;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static com.oblefen.mingluandroidpro.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home, shop, search, categories and product detail, each from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class CatalogueTest {
    /**
     * These are the names as the screens show them, and every sort check below compares lists made
     * only of them.
     */
    private static final String OAT = "有机燕麦片", FISH = "深海鱼油软胶囊", LINGZHI = "破壁灵芝孢子粉", SESAME = "黑芝麻核桃粉", GOJI = "宁夏有机枸杞", PROBIOTIC = "益生菌固体饮料";

    @Before
    public void setUp() {
        freshProcess();
    }

    @Test
    public void homeShowsBannerTilesPromotionsAndNewsAndOpensTheirTargets() {
        // The app starts logged out, and each home tile opens a product detail that is checked by
        // its PRODUCT_ID.
        Activity main = startAgain();
        // Waits for one promotion text and then checks the others in the same snapshot, and a
        // failure message lists what was seen.
        List<String> seen = waitText(main, "增强免疫力");
        assertTrue(seen.toString(), seen.containsAll(Arrays.asList("高纤维 低脂肪", "富含Omega-3", "春季养生：如何提高免疫力", "燕麦：餐桌上的健康之选")));
        assertEquals("为你推荐", text(main, R.id.main_recommend_title));
        assertEquals("健康快报", text(main, R.id.main_health_report_title));
        // This tile opens a list first, and choosing the package in it opens its detail.
        click(main, R.id.aishai);
        clickText(next(Activity4Canerfilter.class), "癌症早筛套餐");
        assertEquals("CN1001200300000000", productOf(next(Activity4ProductDetailNew.class)));
        click(main, R.id.ctc);
        assertEquals("CN1001200400000000", productOf(next(Activity4ProductDetailNew.class)));
        click(main, R.id.home_bottom_lay2);
        assertEquals("CN2005000100000002", productOf(next(Activity4ProductDetailNew.class)));
        click(main, R.id.storagePower);
        next(Activity4StoragePower.class);
        // While the user is logged out, the 减肥 tile opens the login screen.
        click(main, R.id.loseWeight);
        next(Activity4Login.class);
        // Banner page 0 links to a product, and page 1 links to a news page that StubServer
        // serves.
        click(page(main.findViewById(R.id.bannerView), 0));
        assertEquals("CN1001200100000000", productOf(next(Activity4ProductDetailNew.class)));
        click(page(main.findViewById(R.id.bannerView), 1));
        Activity web = next(Activity4Webview.class);
        assertEquals(StubServer.base() + "/static/healthnews?id=1", shadowOf((WebView) web.findViewById(R.id.webview_content)).getLastLoadedUrl());
        // This link opens search results with 营养 already in the search field.
        click(main, R.id.tv_more);
        assertEquals("营养", text(next(Activity4ProductResult.class), R.id.include_search_etsearch));
    }

    @Test
    public void healthNewsListOpensTheNewsWithItsRecommendedProducts() {
        // Rows 4 to 11 are eight copies of the first news with new ids and titles, which with the
        // three rows already there make 11 news.
        for (int id = 4; id <= 11; id++) {   // 11 news: two pages of 10
            StubServer.Row n = new StubServer.Row();
            n.putAll(StubServer.table("healthNews").get(0));
            n.put("id", id);
            n.put("title", "养生快报" + id);
            StubServer.table("healthNews").add(n);
        }
        Activity main = startAgain();
        waitText(main, "春季养生：如何提高免疫力");
        click(main, R.id.health_report_tv_more);
        Activity list = next(Activity4HealthReports.class);
        waitText(list, "早筛查，早安心：癌症早筛知多少");
        RecyclerView rv = list.findViewById(R.id.health_report_list);
        // Jumps to the last item as a user's scroll to the end would.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);   // the user scrolls to the end
        advance(100);
        // The idle scroll state is passed to the list directly after the jump, so its end-of-list
        // handling runs and requests page 2.
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // The adapter holds two items besides the news, so all 11 news are listed once the count
        // reaches 13.
        waitFor("page 2 below page 1", () -> rv.getAdapter().getItemCount() - 2 == 11);
        // Goes back to the top so that the first news is laid out and can be clicked.
        rv.scrollToPosition(0);
        advance(100);
        clickText(list, "早筛查，早安心：癌症早筛知多少");
        Activity detail = next(Activity4HealthReportDetail.class);
        waitText(detail, "CTC循环肿瘤细胞检测");
        assertTrue(texts(detail).contains("癌症早筛套餐"));
        // The detail loads the news by its id in a web view and lists the news' recommended
        // products as texts that can be tapped.
        assertEquals(StubServer.base() + "/static/healthnews?id=2", shadowOf((WebView) detail.findViewById(R.id.health_report_detail_webview)).getLastLoadedUrl());
        clickText(detail, "CTC循环肿瘤细胞检测");
        assertEquals("CN1001200400000000", productOf(next(Activity4ProductDetailNew.class)));
    }

    /**
     * This test overrides the class's 3000dp height with 640dp, so reaching the end of the product
     * list takes real scrolling.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void shopTabShowsSearchBannerFoodsAndPagedProductsThenAllProducts() {
        Activity main = startAgain();
        tab(main, 1);
        waitText(main, OAT);
        assertEquals("燕麦", text(main, R.id.tv_scan_search));
        assertTrue(texts(main).containsAll(Arrays.asList("营养食品", "癌症早筛", "基因检测")));
        click(page(main.findViewById(R.id.sib_the_most_comlex_usage), 0));
        Activity detail = next(Activity4ProductDetailNew.class);
        assertEquals("CN1001200400000000", productOf(detail));
        // A banner opens its product with FLAG_TYPE 3.
        assertEquals(3, detail.getIntent().getIntExtra("FLAG_TYPE", 0));
        RecyclerView products = main.findViewById(R.id.xrl_main_fragment);
        // firstPage is the adapter's count after the first load, and scrolling to its end must add
        // exactly one item.
        int firstPage = products.getAdapter().getItemCount();
        products.smoothScrollToPosition(firstPage - 1);
        waitFor("the second page", () -> products.getAdapter().getItemCount() == firstPage + 1);
        // Scrolling to the new last position brings the 查看全部商品 entry into view.
        products.scrollToPosition(firstPage);
        waitText(main, "查看全部商品");
        clickText(main, "查看全部商品");
        Activity all = next(Activity4ProductResult.class);
        // The all-products list includes the 思威必 check, which the food list below leaves out.
        assertEquals("全部商品", text(all, R.id.include_search_etsearch));
        waitText(all, "思威必脑健康检测");
        assertTrue(texts(all).contains(OAT));
        // Returns to the top of the shop tab, where the 营养食品 entry sits.
        products.scrollToPosition(0);
        waitText(main, "营养食品");
        clickText(main, "营养食品");
        Activity foods = next(Activity4ProductResult.class);
        waitText(foods, OAT);
        assertFalse(texts(foods).contains("思威必脑健康检测"));
    }

    @Test
    public void searchShowsHotWordsAndHistoryAndEachOrderSortsTheResults() {
        Activity main = startAgain();
        tab(main, 1);
        waitText(main, "燕麦");
        click(main, R.id.tv_scan_search);
        Activity search = next(Activity4Search.class);
        waitText(search, "鱼油");
        assertTrue(texts(search).contains("基因检测"));
        // There is no history before the first search.
        assertFalse(texts(search).contains("历史搜索"));
        ((EditText) search.findViewById(R.id.search_et)).setText("营养");
        click(search, R.id.search_tv);
        Activity result = next(Activity4ProductResult.class);
        waitText(result, PROBIOTIC);
        // This is the default order of the 营养 results.
        assertEquals(Arrays.asList(OAT, SESAME, FISH, LINGZHI, GOJI, PROBIOTIC), order(result));
        // The first tap on price sorts the cheapest first.
        click(result, R.id.include_search_tvprice);
        waitFor("prices up", () -> order(result).equals(Arrays.asList(SESAME, OAT, PROBIOTIC, FISH, GOJI, LINGZHI)));
        // A second tap on price reverses the order.
        click(result, R.id.include_search_tvprice);
        waitFor("prices down", () -> order(result).equals(Arrays.asList(LINGZHI, GOJI, FISH, PROBIOTIC, OAT, SESAME)));
        // The new header sorts the newest first.
        click(result, R.id.include_search_tvnew);
        waitFor("newest first", () -> order(result).equals(Arrays.asList(GOJI, LINGZHI, FISH, OAT, SESAME, PROBIOTIC)));
        // Tapping the results' search field reopens search with the query kept and the word saved
        // to history.
        click(result, R.id.include_search_etsearch);
        Activity again = next(Activity4Search.class);
        assertEquals("营养", ((EditText) again.findViewById(R.id.search_et)).getText().toString());
        assertTrue(texts(again).contains("历史搜索"));
        // Tapping the history entry runs the same search again.
        clickText(again.findViewById(R.id.search_flowlayout_history), "营养");
        waitText(next(Activity4ProductResult.class), OAT);
    }

    @Test
    public void anEmptyQuerySearchesTheHintOrAsksForAWord() {
        Activity main = startAgain();
        tab(main, 1);
        click(main, R.id.tv_scan_search);
        Activity search = next(Activity4Search.class);
        waitText(search, "鱼油");
        // Submitting the empty field searches its hint, 燕麦, which matches one product.
        click(search, R.id.search_tv);
        Activity result = next(Activity4ProductResult.class);
        assertEquals("燕麦", text(result, R.id.include_search_etsearch));
        waitText(result, OAT);
        assertEquals(1, order(result).size());
        // moduleId is compared as the string "6", so a row that held a number would stay, and once
        // this module is gone the search screen gets no hint.
        StubServer.table("modules").removeIf(m -> "6".equals(m.get("moduleId")));
        click(result, R.id.include_search_etsearch);
        Activity noHint = next(Activity4Search.class);
        ((EditText) noHint.findViewById(R.id.search_et)).setText("");
        waitText(noHint, "历史搜索");
        // The field was cleared above, so neither the old query nor a hint is submitted.
        click(noHint, R.id.search_tv);
        // With no word and no hint the screen asks for a word by toast and stays open.
        assertEquals("请输入要搜索的商品", toast());
        assertFalse(noHint.isFinishing());
    }

    @Test
    public void categoriesShowFirstAndSecondLevelThenTheProducts() {
        // A copy of the 健康生活 row with subjectId 1005 and the name 热门推荐, which the test taps last
        // to check that it lists products newest first.
        StubServer.Row hot = new StubServer.Row();
        hot.putAll(StubServer.table("categories").get(2));   // 健康生活
        hot.put("subjectId", 1005);
        hot.put("subjectName", "热门推荐");
        StubServer.table("categories").add(hot);
        Activity main = startAgain();
        tab(main, 1);
        click(main, R.id.ll_msg_center);
        Activity category = next(Activity4Category.class);
        waitText(category, "思维必检测");
        assertTrue(texts(category).containsAll(Arrays.asList("健康检测", "健康生活", "基因检测", "癌症早筛", "CTC检测")));
        // List.contains matches whole texts, not parts of them.
        assertFalse(texts(category).contains("推荐"));
        // Choosing a first-level category replaces the second level that is shown.
        clickText(category, "健康生活");
        waitText(category, "量子聚能波");
        assertFalse(texts(category).contains("思维必检测"));
        clickText(category, "营养食品");
        Activity foods = next(Activity4ProductResult.class);
        assertEquals("营养食品", text(foods, R.id.include_search_etsearch));
        waitText(foods, PROBIOTIC);
        // The food results leave out products from other categories.
        assertFalse(texts(foods).contains("鸣鹿量子聚能波"));
        // The look-all button on the category screen opens every product.
        click(category, R.id.tv_look_all_goods);
        Activity all = next(Activity4ProductResult.class);
        waitText(all, "鸣鹿量子聚能波");
        assertTrue(texts(all).contains(OAT));
        clickText(category, "热门推荐");   // the ranking: products, newest first
        waitText(category, "鸣鹿量子聚能波");
        assertFalse(texts(category).contains("营养食品"));
    }

    @Test
    public void productDetailShowsImagesPriceSkusPostageSellerWebTabsCartAndShare() {
        // This test starts with a saved login, and the badge below counts that user's cart.
        Activity main = startLoggedIn("13800000001", "abc12345");
        tab(main, 1);
        waitText(main, OAT);
        clickText(main, OAT);
        Activity detail = next(Activity4ProductDetailNew.class);
        List<String> seen = waitText(detail, "快递：邮费10元");
        assertTrue(seen.toString(), seen.containsAll(Arrays.asList(OAT, "¥89.90", "进入店铺  鸣鹿优选商城", "商品详情", "规格参数")));
        // The new price shows 39.90 next to the 89.90 already seen.
        assertTrue(text(detail, R.id.tv_new_price).contains("39.90"));
        // Each tab's web view gets an address built from the product id, and only the description
        // also carries detailKey.
        assertEquals(StubServer.base() + "/static/mobile/productDesc?productId=CN2005000100000001&detailKey=oat", loaded(detail, R.id.ly_webview_detail));
        assertEquals(StubServer.base() + "/static/mobile/productParam?productId=CN2005000100000001", loaded(detail, R.id.ly_webview_aftersale));
        assertEquals(StubServer.base() + "/static/reviews?productId=CN2005000100000001", loaded(detail, R.id.ly_webview_comment));
        // The badge is read by reflection, and null would mean it is hidden.
        waitFor("the cart badge", () -> "4".equals(badge(detail.findViewById(R.id.ivCartCount))));
        click(page(detail.findViewById(R.id.viewPager), 1));
        // Page 1 of the pager is the second of two images, so the preview shows 2/2.
        assertEquals("2/2", text(next(Activity4ImagePreview.class), R.id.image_preview_indicator));
        click(detail, R.id.add2shopcart);
        // The add-to-cart dialog lists both sizes and is dismissed, so the next latest dialog is
        // the share one.
        List<String> skus = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(skus.toString(), skus.containsAll(Arrays.asList("500g", "1kg")));
        ShadowDialog.getLatestDialog().dismiss();
        click(detail, R.id.ly_share);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // Choosing WeChat without the WeChat client only shows this toast.
        click(share.findViewById(R.id.share_pop_weixin_lay));
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        // The seller name opens that seller's products, which are four of the six foods and not
        // LINGZHI.
        click(detail, R.id.ly_sellername);
        Activity seller = next(Activity4ProductResult.class);
        waitText(seller, PROBIOTIC);
        assertTrue(texts(seller).containsAll(Arrays.asList("鸣鹿优选商城", OAT, FISH, SESAME)));
        assertFalse(texts(seller).contains(LINGZHI));
    }

    @Test
    public void productDetailFollowsTheKindOfProduct() {
        Activity main = startAgain();
        waitText(main, "增强免疫力");
        // The 思威必 tile opens a service product, which shows service texts and 立即预约 in place of a
        // shop entry.
        click(main, R.id.siweibi);
        Activity service = next(Activity4ProductDetailNew.class);
        waitText(service, "服务详情");
        assertTrue(texts(service).containsAll(Arrays.asList("售后保障", "立即预约")));
        assertFalse(texts(service).toString(), texts(service).contains("进入店铺  鸣鹿健康自营"));
        click(main, R.id.home_bottom_lay2);
        waitText(next(Activity4ProductDetailNew.class), "快递：全国免邮");
        startApp(Uri.parse("minglu://product/CN2005000100000004"));
        Activity gone = next(Activity4ProductDetailNew.class);
        waitText(gone, "商品已下架");
        assertFalse(gone.findViewById(R.id.tvBuyItNow).isEnabled());
    }

    // ------------------------------------------------------------------ helpers

    private static String productOf(Activity detail) {
        // Every detail screen is told its product through this extra, which the tests compare with
        // StubServer ids.
        return detail.getIntent().getStringExtra("PRODUCT_ID");
    }

    /** The address the web view in a product detail's tab was given. */
    private static String loaded(Activity detail, int tab) {
        // A tab's web view is the first child of its container.
        return shadowOf((WebView) ((ViewGroup) detail.findViewById(tab)).getChildAt(0)).getLastLoadedUrl();
    }

    /** The number a badge shows, or null when it is hidden. */
    private static String badge(View v) {
        try {
            // The badge view keeps its drawing state in mBadge, whose mShow and mText fields are
            // read here.
            Field f = v.getClass().getDeclaredField("mBadge");
            f.setAccessible(true);
            Object drawer = f.get(v);
            Field show = drawer.getClass().getDeclaredField("mShow");
            Field text = drawer.getClass().getDeclaredField("mText");
            show.setAccessible(true);
            text.setAccessible(true);
            // When mShow is false, mText is ignored and null is returned.
            return (Boolean) show.get(drawer) ? (String) text.get(drawer) : null;
        } catch (ReflectiveOperationException e) {
            // A missing field or a refused access fails the test with the cause attached.
            throw new AssertionError(e);
        }
    }

    /** The products of the 营养食品 category in the order the screen lists them. */
    private static List<String> order(Activity a) {
        List<String> r = new ArrayList<>();
        for (String t : texts(a)) {
            // Every other text drops out, and a name shown twice is kept twice.
            if (Arrays.asList(OAT, FISH, LINGZHI, SESAME, GOJI, PROBIOTIC).contains(t)) r.add(t);
        }
        return r;
    }

    /** Waits until the screen shows the text; returns what it shows then. */
    private static List<String> waitText(Activity a, String text) {
        waitFor(text, () -> texts(a).contains(text));
        // The texts are read again once the wait succeeds, so the returned snapshot contains the
        // awaited text.
        return texts(a);
    }

    /** One page of a banner (its pager's child). */
    private static View page(View banner, int index) {
        // The banner's first child holds the pages, and the index counts its laid-out children.
        return ((ViewGroup) ((ViewGroup) banner).getChildAt(0)).getChildAt(index);
    }

}
