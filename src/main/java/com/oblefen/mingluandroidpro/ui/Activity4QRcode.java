/*
 * Shows a QR code built from the stored profile's user id and lets the user share that image to a
 * WeChat chat or to the WeChat timeline. onCreate binds the views, then initView wires both
 * buttons and calls renderQR, which fills the bitmap field. Only after that does onCreate create
 * the WeChat API handle, which is used only from the click handlers. shareToWX reads the same
 * bitmap field for both the full image and the thumbnail, so the QR must be rendered before any
 * share click.
 */
package com.oblefen.mingluandroidpro.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.base.BaseActivity;
import com.oblefen.mingluandroidpro.bean.response.Res4GetPersonInfor;
import com.oblefen.mingluandroidpro.utils.Utils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class Activity4QRcode extends BaseActivity {
  @BindView(R.id.qr_img) ImageView qr_img;
  @BindView(R.id.share_to_weixin_btn) Button to_weixin;
  @BindView(R.id.share_to_circle_btn) Button to_circle;
  /**
   * Set as the transaction string on every share request.
   */
  private static final String SHARE_TAG = "NDORSEMENT_TO_WEIXIN";
  /**
   * Flags passed from the two buttons to shareToWX; any value other than SHARE_TO_WX selects the
   * timeline scene.
   */
  private static final int SHARE_TO_WX = 0x00;
  private static final int SHARE_TO_CIRCLE = 0x01;
  private IWXAPI mWxApi;
  /**
   * QR image produced by renderQR and shared by the image view and both share actions; it is null
   * if encoding threw a WriterException.
   */
  private Bitmap bitmap;

  /**
   * Starts this screen with no extras; the QR content comes from the stored profile, not from the
   * intent.
   */
  public static void getInstance(Context context) {
    Intent intent = new Intent(context, Activity4QRcode.class);
    context.startActivity(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_qr_code);
    ButterKnife.bind(this);
    initView();

    // Created after initView, so the handle is unset while the views are wired; the share buttons
    // only reach it once clicked.
    mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
  }

  private void initView() {
    actionBarTitle.setText("分享二维码");
    to_weixin.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        shareToWX(SHARE_TO_WX);
      }
    });
    to_circle.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        shareToWX(SHARE_TO_CIRCLE);
      }
    });
    renderQR();
  }

  //分享至微信消息
  private void shareToWX(int share_flag) {
    // Without the client installed, the user gets a toast and no request is sent.
    if (!mWxApi.isWXAppInstalled()) {
      Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
      return;
    }

    WXImageObject imgObj = new WXImageObject(bitmap);
    WXMediaMessage msg = new WXMediaMessage();
    msg.mediaObject = imgObj;

    // A separate 120x120 copy of the 400x400 QR becomes the message thumbnail, while the full
    // bitmap goes into the image object.
    Bitmap thumBmp = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
    msg.thumbData = Utils.bmpToByteArray(thumBmp, true, 32);

    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.transaction = SHARE_TAG;
    req.message = msg;
    // WXSceneSession sends to a chat and WXSceneTimeline posts to the timeline.
    if (share_flag == SHARE_TO_WX) {
      req.scene = SendMessageToWX.Req.WXSceneSession;
    } else {
      req.scene = SendMessageToWX.Req.WXSceneTimeline;
    }
    mWxApi.sendReq(req);
  }

  private void renderQR() {
    // 设置一条二维码，当用户加载了，会触发跳转。

    Res4GetPersonInfor response = Utils.getProfile(this);
    // Stays empty when no profile or buyer is stored, so the QR still encodes the URL with an
    // empty userid value.
    String userId = "";
    if (response != null && response.buyer != null) {
      userId = "" + response.buyer.getUserId();
    }
    String bitstring = "http://wap.shop.example/login?userid=" + userId;
    // Kept in the field so both share actions reuse the same 400x400 image.
    bitmap = generateBitmap(bitstring, 400, 400);
    qr_img.setImageBitmap(bitmap);
  }

  private Bitmap generateBitmap(String content, int width, int height) {
    QRCodeWriter qrCodeWriter = new QRCodeWriter();
    // The character-set hint makes any non-ASCII content in the string encode as UTF-8.
    Map<EncodeHintType, String> hists = new HashMap<>();
    hists.put(EncodeHintType.CHARACTER_SET, "utf-8");
    Bitmap bitmap;
    try {
      BitMatrix bitMatrix = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hists);
      // Row-major pixel array indexed as y * width + x; for example, x=5 and y=2 at width 400
      // gives index 805.
      int[] pixes = new int[width * height];
      for (int y = 0; y < height; y++) {
        for (int x = 0; x < width; x++) {
          if (bitMatrix.get(x, y)) {
            // Set modules become black (0) and unset ones white (0xffffffff); RGB_565 keeps no
            // alpha channel.
            pixes[y * width + x] = 0;
          } else {
            pixes[y * width + x] = 0xffffffff;
          }
        }
      }
      bitmap = Bitmap.createBitmap(pixes, 0, width, width, height, Bitmap.Config.RGB_565);
    } catch (WriterException e) {
      // On an encoding failure the method returns null instead of throwing.
      e.printStackTrace();
      bitmap = null;
    }
    return bitmap;
  }
}
