package com.oblefen.mingluandroidpro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import com.oblefen.mingluandroidpro.bean.Bean4LoginNameAndPsd;
import com.oblefen.mingluandroidpro.utils.SPUtils;
import com.oblefen.mingluandroidpro.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android starts it: the stand-in server, then the manifest's launcher activity; runs
 * the splash, follows each activity the app starts, prints the screen reached with its visible texts and
 * saves a picture of it. Not a test: run it with {@code mvn -q test -Dtest=Launcher}, and
 * {@code -Dlaunch.firstRun=true} (the guide pages), {@code -Dlaunch.login=phone:password} (a saved login),
 * {@code -Dlaunch.link=minglu://product/<productId>} (a deep link), {@code -Dlaunch.png=<file>}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {

    @Test
    public void run() throws Exception {
        // The server runs before any activity, so the app's first requests find it.
        StubServer.start();
        System.out.println("stand-in server at " + StubServer.base());
        // Unless a first run is asked for, the flag is saved as false so the guide pages are
        // skipped.
        if (!Boolean.getBoolean("launch.firstRun")) SPUtils.put(AppRun.app(), "isFirstUsing", false);
        String login = System.getProperty("launch.login", "");
        // The phone is what comes before the first ':'. Everything after it, colons included, is
        // the password.
        if (login.contains(":")) {
            Bean4LoginNameAndPsd saved = new Bean4LoginNameAndPsd();
            saved.phoneNum = login.substring(0, login.indexOf(':'));
            saved.password = login.substring(login.indexOf(':') + 1);
            Utils.setLoginNameAndPsd(AppRun.app(), saved);
        }
        String link = System.getProperty("launch.link", "");
        // An empty link means a plain launch with no URI.
        Activity screen = AppRun.launch(link.isEmpty() ? null : Uri.parse(link));
        System.out.println();
        System.out.println("started " + screen.getClass().getSimpleName());
        // Follows each activity the app starts until one stays quiet for 3 s.
        while (true) {
            Intent next = settle();
            if (next == null) break;
            screen = AppRun.start(next);
            System.out.println("started " + screen.getClass().getSimpleName());
        }
        if (Utils.getUserInfo(AppRun.app()) != null) {
            System.out.println("logged in as " + Utils.getUserInfo(AppRun.app()).userName);
        }
        System.out.println("screen: " + screen.getClass().getSimpleName());
        System.out.println("texts: " + AppRun.texts(screen));
        File png = new File(System.getProperty("launch.png", "target/launcher.png"));
        save(screen.getWindow().getDecorView(), png);
        System.out.println("picture: " + png.getAbsolutePath());
    }

    /** Runs the app's timers and network answers until it starts another activity, or stays put for 3 s. */
    private static Intent settle() {
        // The 3 s is wall-clock time. Each round moves the app's clock 200 ms and sleeps at least
        // 20 ms, so at most about 150 rounds, or about 30 s of app time, pass.
        long quiet = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < quiet) {
            AppRun.advance(200);
            Intent next = shadowOf(AppRun.app()).getNextStartedActivity();
            if (next != null) return next;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the chain as if the screen had gone quiet.
                return null;
            }
        }
        return null;
    }

    private static void save(View root, File file) throws Exception {
        // createBitmap rejects a zero width or height, which an unmeasured view has, so each side
        // is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates the parent folders, so launch.png may point into a directory that does not exist
        // yet.
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
