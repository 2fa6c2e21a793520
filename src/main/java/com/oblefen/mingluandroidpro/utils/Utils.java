/*
 * Collects static helpers used across the app. Login data, WeChat authorization, the last paid
 * order and cached home lists are stored through SPUtils, mostly as Gson JSON, and expiry is
 * handled by saved timestamps compared on read. Methods that take no Context rely on init having
 * run first. Images go through Glide after bare keys are completed with Urls.Image_BaseAddr. Money
 * strings are computed with BigDecimal, rounded to two places and styled with spans. The other
 * helpers validate input, measure text, hash, identify the device, compute distances and prepare
 * images.
 */
package com.oblefen.mingluandroidpro.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.oblefen.mingluandroidpro.bean.Bean4LoginNameAndPsd;
import com.oblefen.mingluandroidpro.bean.Bean4ModuleConfigDetail;
import com.oblefen.mingluandroidpro.bean.Bean4PageAndCurPage;
import com.oblefen.mingluandroidpro.bean.Bean4PersonInfo;
import com.oblefen.mingluandroidpro.bean.Bean4QueryAd;
import com.oblefen.mingluandroidpro.bean.Bean4UserInfo;
import com.oblefen.mingluandroidpro.bean.Bean4WeixinAuth;
import com.oblefen.mingluandroidpro.bean.response.Res4GetPersonInfor;
import com.oblefen.mingluandroidpro.pay.Bean4SuccOrderInfo;
import com.oblefen.mingluandroidpro.ui.Activity4MainEnter;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * 公共工具：登录信息与微信授权的保存、图片加载、金额计算与显示、列表初始化等
 */
public class Utils {
    /**
     * These are SPUtils names shared by the getters and setters below; renaming one loses whatever
     * was saved under the old name.
     */
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_USER_INFO_DEADLINE = "user_info_deadline";
    private static final String KEY_USER_INFO_CACHE_SECONDS = "user_info_cache_seconds";
    private static final String KEY_LOGIN_NAME_PSD = "login_name_psd";
    private static final String KEY_PROFILE = "profile";
    private static final String KEY_WEIXIN_OAUTH = "weixin_oauth";
    private static final String KEY_WEIXIN_OAUTH_TIME = "weixin_oauth_time";
    private static final String KEY_WEIXIN_ACCESS_TOKEN = "weixin_access_token";
    private static final String KEY_WEIXIN_ACCESS_TOKEN_TIME = "weixin_access_token_time";
    private static final String KEY_WEIXIN_PROFILE = "weixin_profile";
    private static final String KEY_SUCCESS_ORDER = "success_order";
    private static final String KEY_HOME_BANNER = "home_banner";
    private static final String KEY_HEALTHY_BANNER = "healthy_banner";
    private static final String KEY_HOME_CONFIG_PRODUCT = "home_config_product";
    private static final String KEY_PRODUCT_PAGE_COUNT = "product_page_count";
    private static final String KEY_UNIQUE_ID = "unique_id";

    /** 微信 access_token 默认有效期（秒） */
    private static final int WEIXIN_ACCESS_TOKEN_SECONDS = 7200;
    /** 微信 refresh_token 有效期：30天 */
    private static final long WEIXIN_REFRESH_TOKEN_MILLIS = 30L * 24 * 60 * 60 * 1000;

    private static final int COLOR_MONEY = Color.parseColor("#FF5000");
    private static final int COLOR_GRAY = Color.parseColor("#999999");

    /**
     * Null until init runs; setCacheUserInfoTime and the success-order methods depend on it being
     * set.
     */
    private static Context sAppContext;
    private static final Gson sGson = new Gson();

    /**
     * 由 Application 设置，供不带 Context 的方法使用
     */
    public static void init(Context context) {
        // Keeps the application context rather than the one passed in, so a static reference
        // doesn't hold an activity.
        sAppContext = context.getApplicationContext();
    }

    // ------------------------------------------------------------------ 保存的数据

    private static void putJson(Context context, String key, Object value) {
        SPUtils.put(context, key, sGson.toJson(value));
    }

    private static <T> T getJson(Context context, String key, Type type) {
        // A missing key reads as the empty default. Like unparsable JSON, it returns null rather
        // than throwing.
        String json = (String) SPUtils.get(context, key, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return sGson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @return 登录用户，未登录或登录已过期时为 null
     */
    public static Bean4UserInfo getUserInfo(Context context) {
        // A deadline of 0 means no expiry. A passed deadline clears both the stored user and the
        // deadline before returning null, so later calls return null without parsing.
        long deadline = (Long) SPUtils.get(context, KEY_USER_INFO_DEADLINE, 0L);
        if (deadline > 0 && System.currentTimeMillis() > deadline) {
            clearUserInfo(context);
            return null;
        }
        return getJson(context, KEY_USER_INFO, Bean4UserInfo.class);
    }

    public static void setUserInfo(Context context, Bean4UserInfo userInfo) {
        putJson(context, KEY_USER_INFO, userInfo);
        // The lifetime comes from setCacheUserInfoTime, which must run before this call for a
        // deadline to apply. With 3600 seconds the deadline is now + 3600000 ms; 0 stores no
        // deadline.
        long seconds = (Long) SPUtils.get(context, KEY_USER_INFO_CACHE_SECONDS, 0L);
        SPUtils.put(context, KEY_USER_INFO_DEADLINE, seconds > 0 ? System.currentTimeMillis() + seconds * 1000 : 0L);
    }

    public static void clearUserInfo(Context context) {
        SPUtils.remove(context, KEY_USER_INFO);
        SPUtils.remove(context, KEY_USER_INFO_DEADLINE);
    }

    /**
     * 登录信息的保存时长，即服务器给出的登录有效期（秒）
     */
    public static void setCacheUserInfoTime(String logoutTime) {
        // Throws NumberFormatException for text that is not a whole number, and needs init to have
        // set the application context.
        SPUtils.put(sAppContext, KEY_USER_INFO_CACHE_SECONDS, Long.parseLong(logoutTime.trim()));
    }

    public static Bean4LoginNameAndPsd getLoginNameAndPsd(Context context) {
        return getJson(context, KEY_LOGIN_NAME_PSD, Bean4LoginNameAndPsd.class);
    }

    public static void setLoginNameAndPsd(Context context, Bean4LoginNameAndPsd bean) {
        // Passing null clears the saved credentials instead of storing null as JSON.
        if (bean == null) {
            clearLoginNameAndPsd(context);
        } else {
            putJson(context, KEY_LOGIN_NAME_PSD, bean);
        }
    }

    public static void clearLoginNameAndPsd(Context context) {
        SPUtils.remove(context, KEY_LOGIN_NAME_PSD);
    }

    public static Res4GetPersonInfor getProfile(Context context) {
        return getJson(context, KEY_PROFILE, Res4GetPersonInfor.class);
    }

    public static void setProfile(Context context, Res4GetPersonInfor profile) {
        putJson(context, KEY_PROFILE, profile);
    }

    public static void clearProfile(Context context) {
        SPUtils.remove(context, KEY_PROFILE);
    }

    public static Bean4WeixinAuth getWeixinOauth(Context context) {
        return getJson(context, KEY_WEIXIN_OAUTH, Bean4WeixinAuth.class);
    }

    public static void saveWeixinOauth(Context context, Bean4WeixinAuth auth) {
        putJson(context, KEY_WEIXIN_OAUTH, auth);
        // This save time drives the 30-day refresh token window; the access token keeps its own
        // time.
        SPUtils.put(context, KEY_WEIXIN_OAUTH_TIME, System.currentTimeMillis());
    }

    public static void saveWeixinAccessToken(Context context, String accessToken) {
        SPUtils.put(context, KEY_WEIXIN_ACCESS_TOKEN, accessToken == null ? "" : accessToken);
        SPUtils.put(context, KEY_WEIXIN_ACCESS_TOKEN_TIME, System.currentTimeMillis());
    }

    /**
     * @return access_token，过期时为空串
     */
    public static String getWeixinAccessToken(Context context) {
        Bean4WeixinAuth auth = getWeixinOauth(context);
        // The lifetime is the saved authorization's expires_in when positive, and 7200 s
        // otherwise, so with the default a token saved 7201 s ago is reported as expired.
        int seconds = auth != null && auth.expires_in > 0 ? auth.expires_in : WEIXIN_ACCESS_TOKEN_SECONDS;
        long savedTime = (Long) SPUtils.get(context, KEY_WEIXIN_ACCESS_TOKEN_TIME, 0L);
        // A token that was never saved has time 0, so the difference always exceeds the lifetime
        // and the empty string is returned.
        if (System.currentTimeMillis() - savedTime > seconds * 1000L) {
            return "";
        }
        return (String) SPUtils.get(context, KEY_WEIXIN_ACCESS_TOKEN, "");
    }

    /**
     * @return refresh_token，过期（30天）时为空串
     */
    public static String getWeixinRefreshToken(Context context) {
        Bean4WeixinAuth auth = getWeixinOauth(context);
        long savedTime = (Long) SPUtils.get(context, KEY_WEIXIN_OAUTH_TIME, 0L);
        // A missing authorization, a missing refresh token or an authorization saved more than 30
        // days ago all give the empty string.
        if (auth == null || auth.refresh_token == null
                || System.currentTimeMillis() - savedTime > WEIXIN_REFRESH_TOKEN_MILLIS) {
            return "";
        }
        return auth.refresh_token;
    }

    /**
     * The times are removed along with the tokens, so both token getters then return the empty
     * string; the WeChat profile is cleared separately by clearWeixinProfile.
     */
    public static void clearWeixinOauth(Context context) {
        SPUtils.remove(context, KEY_WEIXIN_OAUTH);
        SPUtils.remove(context, KEY_WEIXIN_OAUTH_TIME);
        SPUtils.remove(context, KEY_WEIXIN_ACCESS_TOKEN);
        SPUtils.remove(context, KEY_WEIXIN_ACCESS_TOKEN_TIME);
    }

    public static Bean4PersonInfo getWeixinProfile(Context context) {
        return getJson(context, KEY_WEIXIN_PROFILE, Bean4PersonInfo.class);
    }

    public static void clearWeixinProfile(Context context) {
        SPUtils.remove(context, KEY_WEIXIN_PROFILE);
    }

    /**
     * 保存最近一次支付的订单（金额与订单号）
     */
    public static void setSuccessOrderPrice(Bean4SuccOrderInfo info) {
        // Uses the application context from init, as do the other two success-order methods.
        putJson(sAppContext, KEY_SUCCESS_ORDER, info);
    }

    public static Bean4SuccOrderInfo getSuccessOrderPrice() {
        return getJson(sAppContext, KEY_SUCCESS_ORDER, Bean4SuccOrderInfo.class);
    }

    public static void clearSuccessOrderId() {
        SPUtils.remove(sAppContext, KEY_SUCCESS_ORDER);
    }

    public static void saveHomeBannerDatas(Context context, List<Bean4QueryAd> datas) {
        putJson(context, KEY_HOME_BANNER, datas);
    }

    public static List<Bean4QueryAd> getHomeBannerDatas(Context context) {
        // The TypeToken keeps the element type, so Gson rebuilds Bean4QueryAd objects rather than
        // generic maps.
        return getJson(context, KEY_HOME_BANNER, new TypeToken<List<Bean4QueryAd>>() {
        }.getType());
    }

    public static void saveHealthyBannerDatas(Context context, List<Bean4QueryAd> datas) {
        putJson(context, KEY_HEALTHY_BANNER, datas);
    }

    public static List<Bean4QueryAd> getHealthyBannerDatas(Context context) {
        return getJson(context, KEY_HEALTHY_BANNER, new TypeToken<List<Bean4QueryAd>>() {
        }.getType());
    }

    public static void saveHomeConfigProductDatas(Context context, List<Bean4ModuleConfigDetail> datas) {
        putJson(context, KEY_HOME_CONFIG_PRODUCT, datas);
    }

    public static List<Bean4ModuleConfigDetail> getHomeConfigProductDatas(Context context) {
        return getJson(context, KEY_HOME_CONFIG_PRODUCT, new TypeToken<List<Bean4ModuleConfigDetail>>() {
        }.getType());
    }

    public static void saveProductPageCount(Context context, Bean4PageAndCurPage bean) {
        putJson(context, KEY_PRODUCT_PAGE_COUNT, bean);
    }

    public static Bean4PageAndCurPage getProductPageCount(Context context) {
        return getJson(context, KEY_PRODUCT_PAGE_COUNT, Bean4PageAndCurPage.class);
    }

    // ------------------------------------------------------------------ 界面

    /**
     * Fragment 已不在界面上（回调里操作界面之前判断）
     */
    public static boolean isFragmentDetch(Fragment fragment) {
        // Any one of these conditions counts as detached, including a null fragment.
        return fragment == null || fragment.isDetached() || !fragment.isAdded() || fragment.getActivity() == null;
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 服务器图片 key 拼上图片地址；完整地址、本地路径原样返回
     */
    private static String getImageUrl(String url) {
        // Example: "a/b.jpg" becomes Urls.Image_BaseAddr + "a/b.jpg", while null, empty, and
        // values starting with "http", "/", "file:" or "content:" pass through unchanged.
        if (TextUtils.isEmpty(url) || url.startsWith("http") || url.startsWith("/")
                || url.startsWith("file:") || url.startsWith("content:")) {
            return url;
        }
        return Urls.Image_BaseAddr + url;
    }

    public static void loadImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(getImageUrl(url)).into(imageView);
    }

    /**
     * @param placeholder 占位图资源 id，或颜色值
     */
    public static void loadImage(Context context, ImageView imageView, String url, int placeholder) {
        Drawable drawable;
        try {
            // An int that is not a drawable resource makes getDrawable throw NotFoundException,
            // and that value is then drawn as a solid ColorDrawable.
            drawable = ContextCompat.getDrawable(context, placeholder);
        } catch (Resources.NotFoundException e) {
            drawable = new ColorDrawable(placeholder);
        }
        Glide.with(context).load(getImageUrl(url)).placeholder(drawable).into(imageView);
    }

    public static void loadImage4Circle(Context context, ImageView imageView, String url) {
        // A negative radius selects the circular shape in loadRoundImage.
        loadRoundImage(context, imageView, url, -1);
    }

    public static void loadImage4Round(Context context, ImageView imageView, String url) {
        // Five dp corners, converted to pixels for the current screen density.
        loadRoundImage(context, imageView, url, DensityUtils.dp2px(context, 5));
    }

    /**
     * @param radius 圆角半径，小于 0 时为圆形
     */
    private static void loadRoundImage(final Context context, ImageView imageView, String url, final float radius) {
        // The bitmap is center-cropped before rounding. setResource is overridden so the rounded
        // drawable replaces the plain bitmap the target would otherwise set.
        Glide.with(context).load(getImageUrl(url)).asBitmap().centerCrop().into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                if (radius < 0) {
                    drawable.setCircular(true);
                } else {
                    drawable.setCornerRadius(radius);
                }
                view.setImageDrawable(drawable);
            }
        });
    }

    /**
     * 网络图片作为 View 的背景，加载前显示默认背景
     */
    public static void loadViewBackground(Context context, final View view, String url, int defaultRes) {
        // The default background is set first, so the view has one while loading and keeps it if
        // the load fails.
        view.setBackgroundResource(defaultRes);
        Glide.with(context).load(getImageUrl(url)).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                // The loaded image replaces the default background only once it is ready.
                view.setBackgroundDrawable(resource);
            }
        });
    }

    public static void initXrecycleView(Context context, XRecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    public static void initXrecycleView4Grid(Context context, XRecyclerView recyclerView, int spanCount) {
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
    }

    /**
     * 打开主页面
     */
    public static void openMainActivity(Context context) {
        Activity4MainEnter.getInstance(context, null);
    }

    /**
     * 下载新版本安装包
     */
    public static void toDownload(Context context, String url) {
        // The static flag is set before startService, so it is already true when the service
        // handles the intent; the address goes in the "url" extra.
        DownloadService.iSAPK = true;
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("url", url);
        context.startService(intent);
    }

    // ------------------------------------------------------------------ 金额

    private static BigDecimal toDecimal(String money) {
        // Null or empty means zero and surrounding spaces are trimmed; any other non-numeric text
        // makes BigDecimal throw NumberFormatException.
        return TextUtils.isEmpty(money) ? BigDecimal.ZERO : new BigDecimal(money.trim());
    }

    private static String toMoney(BigDecimal value) {
        // Rounds HALF_UP to two places, and toPlainString avoids exponent form: "1.005" gives
        // "1.01" and "2" gives "2.00".
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String getAddResult(String v1, String v2) {
        return toMoney(toDecimal(v1).add(toDecimal(v2)));
    }

    public static String getMultiplyResult(String price, int count) {
        // Example: "19.9" times 3 is 59.7, returned as "59.70".
        return toMoney(toDecimal(price).multiply(new BigDecimal(count)));
    }

    public static String getSubtractResult(String v1, String v2) {
        // Results can be negative: "1" minus "2.5" gives "-1.50".
        return toMoney(toDecimal(v1).subtract(toDecimal(v2)));
    }

    /**
     * @return 金额大于 0，需要支付
     */
    public static boolean compareDouble(double money) {
        // Only strictly positive amounts need payment; 0 and negative amounts give false.
        return money > 0;
    }

    /**
     * title + ￥金额：小数部分（changeSize 时连同￥）缩小，title、金额可分别着色（0 为不着色）
     */
    private static void setMoneyText(TextView textView, String title, int titleColor, String money,
                                     int moneyColor, boolean changeSize) {
        String value;
        try {
            // Money that is not numeric is shown as given instead of being rounded.
            value = toMoney(toDecimal(money));
        } catch (NumberFormatException e) {
            value = money;
        }
        String prefix = title == null ? "" : title;
        SpannableString text = new SpannableString(prefix + "￥" + value);
        // start is the index of the "￥" sign, and the money runs from there to the end of the
        // text.
        int start = prefix.length();
        if (titleColor != 0 && start > 0) {
            text.setSpan(new ForegroundColorSpan(titleColor), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (moneyColor != 0) {
            text.setSpan(new ForegroundColorSpan(moneyColor), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (changeSize) {
            // Only the "￥" sign shrinks here, as the single character at index start.
            text.setSpan(new RelativeSizeSpan(0.7f), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int dot = value == null ? -1 : value.indexOf('.');
        if (dot >= 0) {
            // The offset adds 1 for the "￥" sign: title "合计：" and value "12.50" give start 3 and
            // dot 2, so the span covers ".50", from index 6 to the end.
            text.setSpan(new RelativeSizeSpan(changeSize ? 0.7f : 0.8f), start + 1 + dot, text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(text);
    }

    public static void genMoneyNumber(TextView textView, String money) {
        setMoneyText(textView, null, 0, money, 0, false);
    }

    public static void genMoneyNumber(TextView textView, String money, String title) {
        setMoneyText(textView, title, 0, money, 0, false);
    }

    public static void genMoneyNumberChangeSize(TextView textView, String money) {
        setMoneyText(textView, null, 0, money, 0, true);
    }

    public static void genTotalMoneyWithTitle(TextView textView, String money) {
        setMoneyText(textView, "合计：", 0, money, COLOR_MONEY, false);
    }

    public static void genTotalMoneyWithAddBefore(TextView textView, String money, String title) {
        // A full-width colon is always appended to the title before the amount.
        setMoneyText(textView, title + "：", 0, money, COLOR_MONEY, false);
    }

    public static void genTotalMoneyWithAddBefore2Gray(TextView textView, String money, String title) {
        // Here the title is gray, the amount keeps the default color, and no colon is added.
        setMoneyText(textView, title, COLOR_GRAY, money, 0, false);
    }

    // ------------------------------------------------------------------ 其它

    /**
     * @param limitMinutes 时限（分钟）
     * @return 剩余毫秒数：createTime + 时限 - curTime，小于等于 0 为已超时
     */
    public static long getDifTime(String createTime, long curTime, String limitMinutes) {
        try {
            // Parses the "yyyy-MM-dd HH:mm:ss" pattern; with limitMinutes "30" the deadline is the
            // creation time plus 1800000 ms. A parse failure or bad minutes returns 0, which
            // counts as timed out under the rule above.
            long create = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(createTime).getTime();
            return create + Long.parseLong(limitMinutes.trim()) * 60 * 1000 - curTime;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * @return 去掉空格、横线、+86 后的手机号，不合法时为 null
     */
    public static String dealPhoneNum(String phone) {
        if (phone == null) {
            return null;
        }
        // Whitespace and hyphens are stripped first. "+86" is always removed, but a bare "86" only
        // when the result is 13 characters long. The final check needs 11 digits: first 1, second
        // 3 to 9.
        String num = phone.replaceAll("[\\s-]", "");
        if (num.startsWith("+86")) {
            num = num.substring(3);
        } else if (num.startsWith("86") && num.length() == 13) {
            num = num.substring(2);
        }
        return num.matches("1[3-9]\\d{9}") ? num : null;
    }

    /**
     * 密码为 6-16 位数字和字母组合
     */
    public static boolean isValidPassWord(String pwd) {
        // The two lookaheads reject strings made only of digits or only of letters: "abc123"
        // passes, while "123456" and "abcdef" fail, as does any other character or a length
        // outside 6 to 16.
        return pwd != null && pwd.matches("(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}");
    }

    public static boolean isChinese(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        // Besides ideographs, CJK punctuation, full-width forms and general punctuation also
        // count, so an em dash or a curly quote measures 2 in getLength.
        return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION;
    }

    /**
     * 显示长度：中文字符算 2 个
     */
    public static int getLength(String text) {
        if (text == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            // Example: "ab中" measures 1 + 1 + 2 = 4.
            length += isChinese(text.charAt(i)) ? 2 : 1;
        }
        return length;
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns each signed byte into a value from 0 to 255, so every
                // byte becomes exactly two lowercase hex digits and the result is 32 characters
                // long.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Checked exceptions from the digest or the encoding lookup are rethrown as unchecked
            // ones.
            throw new RuntimeException(e);
        }
    }

    public static String getVersion(Context context) {
        return AppUtils.getVersionName(context);
    }

    /**
     * 设备唯一标识：ANDROID_ID，取不到时用首次生成并保存的 UUID
     */
    public static String getUniqueId(Context context) {
        // ANDROID_ID is preferred; the saved value is consulted only when it is null or empty.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = (String) SPUtils.get(context, KEY_UNIQUE_ID, "");
            if (TextUtils.isEmpty(id)) {
                // The UUID without hyphens is 32 hex characters; saving it keeps the same id
                // across calls and launches while ANDROID_ID stays empty.
                id = UUID.randomUUID().toString().replace("-", "");
                SPUtils.put(context, KEY_UNIQUE_ID, id);
            }
        }
        return id;
    }

    /**
     * 两点间距离（公里），保留两位小数
     */
    public static String getDistance(double lng1, double lat1, double lng2, double lat2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lng1) - Math.toRadians(lng2);
        // Haversine formula on radians; note that the parameters take longitude first.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        // 6378.137 is the Earth's radius in kilometres, so s times it gives the distance;
        // Locale.CHINA formats the two decimals with a dot.
        return String.format(Locale.CHINA, "%.2f", s * 6378.137);
    }

    /**
     * 同步下载图片，须在子线程调用
     */
    public static Bitmap getBitMBitmap(String url) {
        InputStream in = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each time out after 10 s; any failure, including a body that
            // does not decode, returns null.
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            in = conn.getInputStream();
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) in.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 压缩为 JPEG，不超过 maxKb（微信缩略图限制 32K）
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle, int maxKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality drops by 10 from 100 and stops at 10, so there are at most nine recompressions.
        // If even quality 10 exceeds maxKb * 1024 bytes, that larger result is returned.
        while (out.size() > maxKb * 1024 && quality > 10) {
            out.reset();
            quality -= 10;
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        if (needRecycle) {
            // The bitmap is recycled only after the last compress, so callers must not use it
            // afterwards when needRecycle is true.
            bmp.recycle();
        }
        return out.toByteArray();
    }
}
