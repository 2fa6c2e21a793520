/*
 * Drives the app under Robolectric against StubServer, and judges each outcome by the screen the
 * app opens next, its toasts, what Utils has saved and StubServer's tables. Each test opens the
 * login screen through loginFromMeTab(), or else starts the app with a saved login or a saved
 * WeChat authorization. logIn() and register() fill in and submit the forms. register() and sms()
 * read the code that StubServer records for a phone, so a code must be requested before either of
 * them reads it.
 */
package com.oblefen.mingluandroidpro;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.util.Base64;
import android.webkit.WebView;

import com.oblefen.mingluandroidpro.bean.Bean4WeixinAuth;
import com.oblefen.mingluandroidpro.ui.Activity4BindPhoneNum;
import com.oblefen.mingluandroidpro.ui.Activity4ForgetPassword;
import com.oblefen.mingluandroidpro.ui.Activity4Login;
import com.oblefen.mingluandroidpro.ui.Activity4MainEnter;
import com.oblefen.mingluandroidpro.ui.Activity4Register;
import com.oblefen.mingluandroidpro.ui.Activity4Webview;
import com.oblefen.mingluandroidpro.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.StubServer;

import static com.oblefen.mingluandroidpro.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Logged-out account jobs: log in (password, SMS code), register, forgotten password, saved login, WeChat absent. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {

    @Before
    public void setUp() {
        // JUnit runs this before every test, so each test begins from its own freshProcess() call
        // rather than from the state the previous test left.
        freshProcess();
    }

    @Test
    public void logsInWithPhoneAndPassword() {
        Activity4Login login = loginFromMeTab();
        // This phone and password pair belongs to a StubServer user, and the other tests log in
        // with the same pair.
        logIn(login, "13800000001", "abc12345");
        Activity4MainEnter main = next(Activity4MainEnter.class);
        // A successful login opens the main screen and ends the login screen instead of leaving it
        // underneath.
        assertTrue(login.isFinishing());
        // Tab 3 shows the logged-in user's name, and the wait gives the profile time to arrive.
        tab(main, 3);
        waitFor("the user's name", () -> texts(main).contains("张小鹿"));
        // kept for the next start, which logs in again
        assertEquals("abc12345", Utils.getLoginNameAndPsd(app()).password);
    }

    @Test
    public void passwordLoginTellsWhatIsWrong() {
        Activity4Login login = loginFromMeTab();
        // An empty phone is reported before the password is looked at, and both of these first
        // toasts are checked at once, without waiting.
        logIn(login, "", "");
        assertEquals("请输入手机号", toast());
        logIn(login, "13800000001", "");
        assertEquals("请输入密码", toast());
        // An unregistered number and a wrong password can only be judged from the server's answer,
        // so these toasts are waited for.
        logIn(login, "13900000009", "abc12345");
        waitFor("unknown phone", () -> "该手机号码未注册，请重新输入手机号".equals(toast()));
        logIn(login, "13800000001", "abc99999");
        waitFor("wrong password", () -> "账号或密码错误".equals(toast()));
        // After all four refusals the login screen stays open and no user is saved.
        assertFalse(login.isFinishing());
        assertNull(Utils.getUserInfo(app()));
    }

    @Test
    public void logsInWithAnSmsCode() {
        // Row 1 is the user this test logs in with its SMS code, and its image name later turns up
        // encoded in the partner address.
        StubServer.table("users").get(1).put("favImg", "?????.png");   // standard Base64 has a '/' here, whichever way the bytes fall
        Activity4Login login = loginFromMeTab();
        click(login, R.id.login_tv_quick);
        type(login, R.id.et_phonenumber, "13800000002");
        click(login, R.id.tv_getcode);
        waitFor("the SMS", () -> StubServer.smsCode("13800000002") != null);
        String code = StubServer.smsCode("13800000002");
        // The typed code must differ from the real one: when the real code is "000000" the test
        // types "000001", and otherwise it types "000000".
        type(login, R.id.et_setcode, code.equals("000000") ? "000001" : "000000");
        click(login, R.id.btn_submit);
        waitFor("the refusal", () -> "验证码错误或已过期".equals(toast()));
        type(login, R.id.et_setcode, code);
        click(login, R.id.btn_submit);
        Activity4MainEnter main = next(Activity4MainEnter.class);
        // the profile comes with the login, before any visit to the Me tab: the 减肥 tile opens its page
        waitFor("the home tiles", () -> main.findViewById(R.id.loseWeight) != null);
        click(main, R.id.loseWeight);
        Activity web = next(Activity4Webview.class);
        // The address splits around "/Login/login/" into the partner base in [0] and a key/value
        // path in [1].
        String[] partner = shadowOf((WebView) web.findViewById(R.id.webview_content)).getLastLoadedUrl().split("/Login/login/");
        assertEquals("https://partner.example/index.php", partner[0]);
        String[] pairs = partner[1].split("/");
        // Twelve segments make six key/value pairs with the keys at even indexes, and a value that
        // held its own '/' would add segments and break this count.
        assertEquals(12, pairs.length);
        assertEquals(Arrays.asList("udd", "unn", "uoo", "uii", "utt", "uph"), Arrays.asList(pairs[0], pairs[2], pairs[4], pairs[6], pairs[8], pairs[10]));
        // Index 7 is the value after "uii", and it must decode as URL-safe Base64 to a path that
        // ends in the user's image name.
        assertTrue(new String(Base64.decode(pairs[7], Base64.URL_SAFE)).endsWith("/img/?????.png"));
        tab(main, 3);
        waitFor("the user's name", () -> texts(main).contains("李明"));
    }

    @Test
    public void registersFromTheLoginScreen() {
        Activity4Login login = loginFromMeTab();
        // The action bar's right title opens registration.
        click(login.actionBarRightTitle);
        Activity4Register reg = next(Activity4Register.class);
        register(reg, "13900000001", "new12345");
        // Hands the register screen's result back to the login screen, which then finishes.
        returnResult(login, reg);
        assertTrue(login.isFinishing());
    }

    @Test
    public void registersFromForgotPasswordsDialog() {
        Activity4Login login = loginFromMeTab();
        click(login, R.id.mBtn_forget);
        Activity4ForgetPassword forget = next(Activity4ForgetPassword.class);
        type(forget, R.id.forgetpassword_edittext_phonenumber, "13900000001");
        click(forget, R.id.forgetpassword_button_getcode);
        // For an unregistered number the get-code button asks whether to register, and confirming
        // closes the forgot-password screen and opens registration.
        sureInDialog("该手机号还未注册，是否立即注册？");
        assertTrue(forget.isFinishing());
        register(next(Activity4Register.class), "13900000001", "new12345");
        // No result is handed back in this path, yet the login screen still ends once registration
        // has logged the user in.
        assertTrue("the login screen closes once logged in", login.isFinishing());
    }

    @Test
    public void resetsAForgottenPasswordThenLogsInWithIt() {
        Activity4Login login = loginFromMeTab();
        click(login, R.id.mBtn_forget);
        Activity4ForgetPassword forget = next(Activity4ForgetPassword.class);
        type(forget, R.id.forgetpassword_edittext_phonenumber, "13800000001");
        click(forget, R.id.forgetpassword_button_getcode);
        // sms() waits until StubServer has recorded the code that the get-code click requested.
        type(forget, R.id.forgetpassword_edittext_setcode, sms("13800000001"));
        type(forget, R.id.forgetpassword_edittext_password, "xyz98765");
        click(forget, R.id.forgetpassword_button_submit);
        // Confirming the success dialog closes the forgot-password screen and leaves the login
        // screen in front.
        sureInDialog("修改密码成功");
        assertTrue(forget.isFinishing());
        // The reset replaced the password: the old one is refused and the new one is accepted.
        logIn(login, "13800000001", "abc12345");
        waitFor("the old password refused", () -> "账号或密码错误".equals(toast()));
        logIn(login, "13800000001", "xyz98765");
        next(Activity4MainEnter.class);
        assertNotNull(Utils.getUserInfo(app()));
    }

    @Test
    public void savedLoginAtStartKeepsItsTokenFresh() {
        Activity main = startLoggedIn("13800000001", "abc12345");
        // The token is captured before the alarm fires, so the wait below can tell when the saved
        // token changes.
        String token = Utils.getUserInfo(app()).token;
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm beat = alarms.peekNextScheduledAlarm();
        // The alarm repeats every (7*24-6) hours: 168 - 6 = 162 hours, and 162*3600*1000 =
        // 583,200,000 ms, six hours short of a week.
        assertEquals((7 * 24 - 6) * 3600 * 1000L, beat.getIntervalMs());
        // Firing the alarm directly runs what the app scheduled without the 162 hours passing, and
        // the saved token must then change.
        alarms.fireAlarm(beat);
        waitFor("a new token", () -> !token.equals(Utils.getUserInfo(app()).token));
        tab(main, 3);
        waitFor("the user's name", () -> texts(main).contains("张小鹿"));
    }

    @Test
    public void weChatSignInAtStartEndsLoggedOutWithoutWeChat() throws Exception {
        Bean4WeixinAuth auth = new Bean4WeixinAuth();
        auth.refresh_token = "refresh-1";
        auth.openid = "openid-1";
        auth.unionid = "wx-union-10002";
        // A WeChat authorization saved before the start makes the app attempt WeChat sign-in as it
        // opens.
        Utils.saveWeixinOauth(app(), auth);
        startAgain();
        // WeChat is not available here, so sign-in fails with this toast and the user stays logged
        // out.
        assertEquals("微信认证失败", toast());
        assertNull(Utils.getUserInfo(app()));
        // Four seconds later no further screen has been started, so the failed sign-in leaves a
        // single main screen.
        advance(4000);
        assertNull("one main screen", shadowOf(app()).getNextStartedActivity());
        // getActivityInfo throws NameNotFoundException for an undeclared activity, which fails the
        // test through its throws clause, so this checks that the bind-phone screen is declared
        // even though it is never opened.
        app().getPackageManager().getActivityInfo(new ComponentName(app(), Activity4BindPhoneNum.class), 0);
    }

    // ---- helpers

    private static Activity4Login loginFromMeTab() {
        Activity main = startAgain();
        // While the user is logged out, tab 3 opens the login screen.
        tab(main, 3);
        return next(Activity4Login.class);
    }

    /**
     * Types the phone, then the password, then submits, and callers read the outcome from a toast
     * or the next screen.
     */
    private static void logIn(Activity4Login login, String phone, String password) {
        type(login, R.id.mEt_phonenumber, phone);
        type(login, R.id.mEt_password, password);
        click(login, R.id.mBtn_submit);
    }

    /** Fills the register form with the code the stand-in texted; ends registered and logged in. */
    private static void register(Activity4Register reg, String phone, String password) {
        type(reg, R.id.register_edittext_phonenumber, phone);
        // The toast count is taken before the code is requested, so the wait notices a new toast
        // even if its text matches one shown earlier.
        int toasts = ShadowToast.shownToastCount();
        click(reg, R.id.register_button_getcode);
        waitFor("the app told the code was sent", () -> ShadowToast.shownToastCount() > toasts);
        type(reg, R.id.register_edittext_setcode, sms(phone));
        type(reg, R.id.register_edittext_password, password);
        // The terms box must be ticked before submitting.
        reg.findViewById(R.id.register_checkbox_terms).performClick();
        click(reg, R.id.register_button_submit);
        // The register screen finishing marks the end of both registration and login.
        waitFor("registered and logged in", reg::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(Utils.getUserInfo(app()));
        assertNotNull(Utils.getProfile(app()));
        // Exactly one user row must hold this phone with this password, so a duplicate
        // registration or an unsaved password fails here.
        assertEquals(1, StubServer.table("users").stream().filter(u -> phone.equals(u.get("mobile")) && password.equals(u.get("password"))).count());
    }

    private static String sms(String phone) {
        // The code exists only once the get-code request has been handled, so this waits for it
        // before reading.
        waitFor("the SMS", () -> StubServer.smsCode(phone) != null);
        return StubServer.smsCode(phone);
    }

}
