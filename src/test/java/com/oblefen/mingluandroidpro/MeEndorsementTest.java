/*
 * Robolectric test that opens the endorsement screen from the Me tab, moves on to the QR code
 * screen and decodes the drawn code with ZXing. It checks that the address in the code carries the
 * logged-in user's id. It also checks the toast shown when the share button finds no client
 * installed.
 */
package com.oblefen.mingluandroidpro;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.oblefen.mingluandroidpro.ui.Activity4Ndorsement;
import com.oblefen.mingluandroidpro.ui.Activity4QRcode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.oblefen.mingluandroidpro.AppRun.*;
import static org.junit.Assert.*;

/** Me tab: endorse, and the QR code drawn from the user's data. */
@RunWith(RobolectricTestRunner.class)
public class MeEndorsementTest {

    @Before
    public void setUp() {
        freshProcess();
    }

    @Test
    public void qrCodeCarriesTheUsersId() throws Exception {
        Activity main = startLoggedIn("13800000001", "abc12345");
        tab(main, 3);
        // Waiting for the profile first means the user data has loaded before the QR screen draws
        // from it.
        waitFor("the profile", () -> texts(main).contains("张小鹿"));
        click(main, R.id.ndorsement_relativelayout);
        Activity4Ndorsement endorse = next(Activity4Ndorsement.class);
        click(endorse, R.id.ndorsement_to_qr_btn);
        Activity4QRcode qr = next(Activity4QRcode.class);
        // Reads the bitmap behind the ImageView, and the cast expects the image to be a
        // BitmapDrawable.
        Bitmap b = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qr_img)).getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        // getPixels fills px row by row with ARGB ints, which is the layout RGBLuminanceSource
        // reads.
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // HybridBinarizer turns the luminance into black and white for QRCodeReader. decode throws
        // when it finds no code, which fails the test.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
        // The userid parameter is the first account's id, the same 10001 that the other tests
        // check in server rows.
        assertEquals("http://wap.shop.example/login?userid=10001", text);

        click(qr, R.id.share_to_weixin_btn);   // WeChat is not installed here
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }
}
