/*
 * Covers what a logged-in user does from tab 3: uploading an avatar, editing nickname and gender,
 * changing the password, logging out and back in, and being sent to login when the same account
 * logs in elsewhere. setUp starts each test logged in and waits until tab 3 shows the user's name.
 * Changes are checked both on screen and in the first row of StubServer's users table. find
 * searches a view tree for views the tests cannot reach by id, such as a dialog entry or the
 * picker grid.
 */
package com.oblefen.mingluandroidpro;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lzy.imagepicker.ui.ImageGridActivity;
import com.oblefen.mingluandroidpro.ui.Activity4AlterPassword;
import com.oblefen.mingluandroidpro.ui.Activity4ChangeGender;
import com.oblefen.mingluandroidpro.ui.Activity4ChangeNickName;
import com.oblefen.mingluandroidpro.ui.Activity4Login;
import com.oblefen.mingluandroidpro.ui.Activity4MainEnter;
import com.oblefen.mingluandroidpro.ui.Activity4PersonalData;
import com.oblefen.mingluandroidpro.ui.Activity4Protrait;
import com.oblefen.mingluandroidpro.ui.Activity4Setting;
import com.oblefen.mingluandroidpro.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Predicate;

import stubserver.StubServer;

import static com.oblefen.mingluandroidpro.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Logged-in account jobs from the Me tab: profile, change password, log out (then in again: one token heartbeat), a replaced token. */
@RunWith(RobolectricTestRunner.class)
public class AccountProfileTest {

    private Activity main;

    @Before
    public void setUp() {
        freshProcess();
        // Waiting for the name means the profile has loaded before any test opens the Me screens.
        main = startLoggedIn("13800000001", "abc12345");
        tab(main, 3);
        waitFor("the Me tab", () -> texts(main).contains("张小鹿"));
    }

    @Test
    public void uploadsAPickedAvatar() throws Exception {
        // Writes a 40x30 PNG into the public pictures folder, so the image picker has one picture
        // to list.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        assertTrue(dir.isDirectory() || dir.mkdirs());
        try (OutputStream out = new FileOutputStream(new File(dir, "me.png"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Read permission is granted so the picker can read that folder.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity4PersonalData personal = personalData();
        click(personal, R.id.personal_rl_avatar);
        Activity4Protrait portrait = next(Activity4Protrait.class);
        click(portrait.actionbarMoreOperations);
        // The dialog entry is matched by its text, as the test has no id for it.
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof TextView && "从手机相册选择".equals(((TextView) v).getText().toString())));
        ImageGridActivity picker = next(ImageGridActivity.class);
        GridView grid = (GridView) find(picker.getWindow().getDecorView(), v -> v instanceof GridView);
        waitFor("the picture", () -> grid.getCount() > 0);
        shadowOf(grid).performItemClick(0);
        // The picker finishes once the item is picked, and its result goes back to the portrait
        // screen, which uploads the image.
        waitFor("the pick", picker::isFinishing);
        returnResult(portrait, picker);
        waitFor("the avatar saved", () -> "上传成功".equals(toast()));
        String key = (String) user().get("favImg");
        // The server stores the upload under a key in the user's favImg field, and that key must
        // exist in StubServer's files.
        assertTrue(StubServer.files.containsKey(key));
        // Leaving the portrait screen returns to personal data, whose saved profile must then
        // carry the same key.
        click(portrait, R.id.rl_content);
        returnResult(personal, portrait);
        assertEquals(key, Utils.getProfile(app()).buyer.favImg);
    }

    @Test
    public void changesNicknameAndGender() {
        Activity4PersonalData personal = personalData();
        click(personal, R.id.personal_rl_nickname);
        Activity4ChangeNickName nick = next(Activity4ChangeNickName.class);
        ((EditText) nick.findViewById(R.id.et_change_nickname)).setText("小鹿鹿");
        click(nick.actionBarRightTitle);
        returnResult(personal, nick);
        waitFor("the new nickname", () -> texts(personal).contains("小鹿鹿"));
        assertEquals("小鹿鹿", user().get("userName"));
        click(personal, R.id.personal_rl_gender);
        Activity4ChangeGender gender = next(Activity4ChangeGender.class);
        // Item 1 of the gender list shows as 女 on screen and is stored as sex 2.
        shadowOf((ListView) gender.findViewById(R.id.lv_genders)).performItemClick(1);
        returnResult(personal, gender);
        waitFor("the new gender", () -> texts(personal).contains("女"));
        assertEquals(2, ((Number) user().get("sex")).intValue());
        // Reopening personal data checks that both values persist beyond the screen that set them.
        Activity4PersonalData again = personalData();
        waitFor("both shown again", () -> texts(again).contains("小鹿鹿") && texts(again).contains("女"));
    }

    @Test
    public void changesThePasswordThenMustLogInAgain() {
        Activity4Setting setting = setting();
        click(setting, R.id.setting_relativelayout_alter_password);
        Activity4AlterPassword alter = next(Activity4AlterPassword.class);
        click(alter, R.id.alterpwd_btn_getcode);
        waitFor("the SMS", () -> StubServer.smsCode("13800000001") != null);
        ((EditText) alter.findViewById(R.id.alterpwd_ll_setcode)).setText(StubServer.smsCode("13800000001"));
        ((EditText) alter.findViewById(R.id.alterpwd_et_pwd_new)).setText("new54321");
        ((EditText) alter.findViewById(R.id.alterpwd_et_pwd_new2)).setText("new54321");
        click(alter, R.id.alterpwd_btn_submit);
        // A successful change also logs the user out: a main screen starts, then the login screen,
        // and no user info remains saved.
        sureInDialog("修改密码成功");
        next(Activity4MainEnter.class);
        next(Activity4Login.class);
        assertNull(Utils.getUserInfo(app()));
        assertEquals("new54321", user().get("password"));
    }

    @Test
    public void logsOutThenInAgainWithOneTokenHeartbeat() {
        Activity4Setting setting = setting();
        click(setting, R.id.setting_button_exit);
        sureInDialog("确定退出登录?");
        // Confirming logout finishes both the settings and main screens, then starts a new main
        // screen.
        assertTrue(setting.isFinishing() && main.isFinishing());
        Activity4MainEnter again = next(Activity4MainEnter.class);
        assertNull(Utils.getUserInfo(app()));
        // Logout clears the saved password, so at the next login only the password is typed and
        // the phone field is left as the screen fills it.
        assertNull(Utils.getLoginNameAndPsd(app()).password);
        tab(again, 3);
        Activity4Login login = next(Activity4Login.class);
        ((EditText) login.findViewById(R.id.mEt_password)).setText("abc12345");
        click(login, R.id.mBtn_submit);
        next(Activity4MainEnter.class);
        String token = Utils.getUserInfo(app()).token;
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        // Fires the scheduled token alarm left after the second login, and the saved token must
        // change.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        waitFor("a new token", () -> !token.equals(Utils.getUserInfo(app()).token));
        // Waits three wall-clock seconds, then expects no showing dialog and still-saved user
        // info, so the refresh did not send the user away.
        long until = System.currentTimeMillis() + 3000;
        waitFor("a while", () -> System.currentTimeMillis() > until);
        assertFalse("sent away", ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(Utils.getUserInfo(app()));
    }

    @Test
    public void aTokenReplacedElsewhereSendsTheUserToLogin() throws Exception {
        // Logs the same account in directly over HTTP, as another device would. The app's saved
        // token is left behind by that login.
        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.base() + "/api/Phone-Pwd-Login").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write("{\"mobile\":\"13800000001\",\"pwdEnc\":\"abc12345\"}".getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
        // Opening personal data leads to the other-device dialog. Confirming it opens login,
        // clears the user info and finishes the main screen.
        click(main.findViewById(R.id.aboutme_relativelayout_person));
        next(Activity4PersonalData.class);
        sureInDialog("您的账号在其他设备登录，请重新登录");
        next(Activity4Login.class);
        assertNull(Utils.getUserInfo(app()));
        assertTrue(main.isFinishing());
    }

    // ---- helpers

    private Activity4PersonalData personalData() {
        // Opens personal data from tab 3 and waits until the account's phone shows, meaning the
        // profile has loaded.
        click(main.findViewById(R.id.aboutme_relativelayout_person));
        Activity4PersonalData personal = next(Activity4PersonalData.class);
        waitFor("the profile", () -> texts(personal).contains("13800000001"));
        return personal;
    }

    private Activity4Setting setting() {
        // Opens settings from tab 3 and returns the started screen.
        click(main.findViewById(R.id.aboutme_relativelayout_setting));
        return next(Activity4Setting.class);
    }

    /**
     * The tests treat the first users row as the logged-in account.
     */
    private static StubServer.Row user() {
        return StubServer.table("users").get(0);
    }

    /**
     * Depth-first search that returns the first matching view in pre-order, or null if none
     * matches. The root is tested first, then each child subtree in index order. For a view that
     * is not a group, the loop condition fails before any child is read.
     */
    private static View find(View root, Predicate<View> what) {
        if (what.test(root)) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), what);
            if (v != null) return v;
        }
        return null;
    }
}
