package com.oblefen.mingluandroidpro;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedMessageQueue;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.oblefen.mingluandroidpro.bean.Bean4LoginNameAndPsd;
import com.oblefen.mingluandroidpro.bean.Enum4ShopCarState;
import com.oblefen.mingluandroidpro.fragment.Fragment4Shopcar;
import com.oblefen.mingluandroidpro.manage.ManagerHelper;
import com.oblefen.mingluandroidpro.ui.Activity4AllOrderCenter;
import com.oblefen.mingluandroidpro.utils.GlobalActivityManageUtil;
import com.oblefen.mingluandroidpro.utils.SPUtils;
import com.oblefen.mingluandroidpro.utils.Utils;

import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Dispatcher;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: runs the app as Android runs it, under Robolectric, against the stand-in server.
 * Activities are started from the intents the app itself sends; the main looper is run until
 * the network answers (they arrive from worker threads) have been handled.
 */
public final class AppRun {

    static {
        // The server is started once per JVM, when this class is first used; freshProcess only
        // puts its data back, it never starts it again.
        StubServer.start();
    }

    private AppRun() {
    }

    /**
     * A new process, as each test needs: the server back to its seed, and the app's process-wide
     * singletons (managers with their listeners, the activity list) forgotten. Robolectric renews
     * the Application and the framework for each test, but not the app's own static fields.
     */
    public static void freshProcess() {
        // answers still on their way to the last test's screens are dropped
        Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // Answers from the last test must not reach this one, so in-flight calls are cancelled and
        // then given up to 5 s to wind down before the main queue is emptied.
        calls.cancelAll();
        long end = System.currentTimeMillis() + 5000;
        while (calls.runningCallsCount() > 0 && System.currentTimeMillis() < end) Thread.yield();
        ((ShadowPausedMessageQueue) Shadow.extract(Looper.getMainLooper().getQueue())).reset();
        StubServer.reset();
        try {
            // Nulling the singleton keeps the last test's instance, with its listeners, out of
            // this one. The field names here must stay in step with ManagerHelper and
            // GlobalActivityManageUtil.
            Field helper = ManagerHelper.class.getDeclaredField("mInstance");
            helper.setAccessible(true);
            helper.set(null, null);
            Field list = GlobalActivityManageUtil.class.getDeclaredField("mList");
            // The activity list is emptied in place, not replaced.
            list.setAccessible(true);
            ((List<?>) list.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A renamed field turns into a test failure rather than a skipped reset.
            throw new AssertionError(e);
        }
        // This must follow the reset, so the context is set on the instance this test's app will
        // use.
        ManagerHelper.getInstance().setApplicationContext(app());
        // These static fields of the screens are set to the values every test starts from.
        Fragment4Shopcar.mShopCarState = Enum4ShopCarState.COMPLETE;
        Activity4AllOrderCenter.mHaveChaned = false;
        Activity4AllOrderCenter.mChangedState = -1;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs the main looper until cond holds, or fails after 20 s; then lets the answers of the requests still
     * in flight arrive too (a screen often sends several at once), so that what follows sees them all.
     */
    public static void waitFor(String what, BooleanSupplier cond) {
        // The limit is wall-clock time. Each round idles the main looper once, checks cond, then
        // sleeps 10 ms so that worker threads can post their answers.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // The looper is idled before checking, so the messages posted since the last round are
            // handled first.
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) break;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            pause();
        }
        // The queue is drained even once cond holds, because a later assertion may depend on a
        // sibling request.
        settle();
    }

    /** Runs the main looper until the requests the app has sent are answered. */
    public static void settle() {
        Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // The wait is capped at 10 s and ends silently, not with a failure; waitFor is what
        // reports time-outs.
        long end = System.currentTimeMillis() + 10000;
        // Idling first lets the work already posted send its requests, so they are counted below.
        shadowOf(Looper.getMainLooper()).idle();
        // Queued calls count too: they have not started yet, but their answers will still arrive.
        while (calls.runningCallsCount() + calls.queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
            pause();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void pause() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // An interrupt fails the test instead of being swallowed.
            throw new AssertionError(e);
        }
    }

    /** Lets the app's timers run (splash delay, animations). */
    public static void advance(long millis) {
        // This moves the paused looper's clock; advance(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the launcher activity of the manifest, with an optional deep link. */
    public static Activity launch(android.net.Uri data) {
        // The manifest must declare a launcher activity, or there is no intent to set the data on.
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        if (data != null) intent.setData(data);
        return start(intent);
    }

    /** Creates, starts and resumes the activity an intent names, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            // Only explicit intents work, because the class is loaded from the component name.
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start, resume and visible.
            ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
            // The requests sent while the activity came up are answered before the caller looks at
            // the screen.
            settle();
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the app to start an activity and starts it. */
    public static <T extends Activity> T next(Class<T> expected) {
        // The one-element array lets the lambda hand out the intent it found.
        final Intent[] got = new Intent[1];
        // getNextStartedActivity takes the intent off Robolectric's queue, so each started
        // activity is returned once, oldest first.
        waitFor("an activity to start", () -> (got[0] = shadowOf(app()).getNextStartedActivity()) != null);
        if (!got[0].getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " but the app started " + got[0].getComponent().getClassName());
        }
        return start(got[0]);
    }

    /** Runs the splash and follows the app to the first screen after it. */
    public static Activity startApp(android.net.Uri data) {
        Activity splash = launch(data);
        final Intent[] got = new Intent[1];
        waitFor("the splash to end", () -> {
            // Each round moves the clock 500 ms so the splash's delayed start can fire. The next
            // activity may be the guide or the main screen, whichever the app starts.
            advance(500);
            return (got[0] = shadowOf(app()).getNextStartedActivity()) != null;
        });
        return start(got[0]);
    }

    /** Later runs: the guide was seen. */
    public static Activity startAgain() {
        // With this flag false, the guide is treated as already seen.
        SPUtils.put(app(), "isFirstUsing", false);
        return startApp(null);
    }

    /** A saved login (as the app saves it after logging in): the splash logs in again; waits until it has. */
    public static Activity startLoggedIn(String phone, String password) {
        Bean4LoginNameAndPsd saved = new Bean4LoginNameAndPsd();
        saved.phoneNum = phone;
        saved.password = password;
        Utils.setLoginNameAndPsd(app(), saved);
        Activity main = startAgain();
        // The main screen can come up before the splash's login answer is handled, so this waits
        // for the saved user info.
        waitFor("the saved login", () -> Utils.getUserInfo(app()) != null);
        return main;
    }

    /** Clicks a view as the user would, then lets the main looper run. */
    public static void click(View v) {
        // performClick returns false when no listener is set; that counts as a failure rather than
        // a silent no-op.
        if (!v.performClick()) throw new AssertionError("nothing handles a click on " + v);
        settle();
    }

    public static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Taps a tab of the main screen's bottom bar (0 home, 1 shop, 2 cart, 3 me). */
    public static void tab(Activity main, int index) {
        // The index is the child order inside ll_nav_main.
        click(((ViewGroup) main.findViewById(R.id.ll_nav_main)).getChildAt(index));
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Waits for the app's dialog with this title and taps its confirm button. */
    public static void sureInDialog(String title) {
        // The title must match as well as a dialog be showing, because an earlier dialog may still
        // be the latest.
        waitFor("the dialog " + title, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(title));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_sure));
    }

    /** Clicks the visible text as the user taps it: the list row, or the view that shows it or holds it clickable. */
    public static void clickText(Activity a, String text) {
        clickText(a.getWindow().getDecorView(), text);
    }

    public static void clickText(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no visible \"" + text + "\" in " + texts(root));
        // The walk runs upward from the view showing the text, and the nearest handler wins. A
        // clickable view inside a row is clicked itself, while reaching the row first gives an
        // item click, as a tap on the row would.
        for (; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int at = list.getPositionForView(v);
                // Rows answer through the AdapterView's item listener, not through their own click
                // listener.
                list.performItemClick(v, at, list.getItemIdAtPosition(at));
                settle();
                return;
            }
            if (v.hasOnClickListeners()) {
                click(v);
                return;
            }
        }
        throw new AssertionError("nothing handles a tap on " + text);
    }

    /** The visible view that shows this text. */
    public static View find(View v, String text) {
        // INVISIBLE and GONE views hide their whole subtree.
        if (v.getVisibility() != View.VISIBLE) return null;
        // The whole trimmed text must match, and the first match in depth-first order is returned.
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The text of the latest toast: the app's own (a view) or a plain one. */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        // A toast built on the app's layout has its text in toast_custom_text; otherwise the plain
        // toast text is used.
        TextView own = t.getView() == null ? null : (TextView) t.getView().findViewById(R.id.toast_custom_text);
        return own != null ? own.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Hands the result that a finished child set back to the parent that started it for a result. */
    public static void returnResult(Activity parent, Activity child) {
        // A result exists only once the child has called finish().
        if (!child.isFinishing()) throw new AssertionError(child.getClass().getSimpleName() + " did not finish");
        // Robolectric finds the request code by the intent the parent started, so the child's own
        // intent is passed.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The visible texts of a screen, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that is laid out with zero width or height counts as hidden. Views not yet laid
        // out are kept, since their size is still 0.
        if (v.getVisibility() != View.VISIBLE || v.isLaidOut() && (v.getWidth() == 0 || v.getHeight() == 0)) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Texts are trimmed, and blank ones are left out.
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    public static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }
}
