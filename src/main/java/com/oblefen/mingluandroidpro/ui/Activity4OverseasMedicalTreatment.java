/*
 * Presents overseas medical treatment information in a WebView and lets the user phone a hotline
 * or submit a case image. The phone link asks for the CALL_PHONE permission through AndPermission
 * with request code 100, and mPermissionListener shows a confirm dialog and dials when it is
 * granted. An image result with request code 101 starts a two-step chain: the file is uploaded,
 * then the returned key is sent with the user's profile data, and on success the case list opens.
 * A loading dialog spans both steps, and every branch that ends the chain dismisses it.
 */
package com.oblefen.mingluandroidpro.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.view.CropImageView;
import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.base.BaseActivity;
import com.oblefen.mingluandroidpro.bean.params.Params4AddOverseas;
import com.oblefen.mingluandroidpro.bean.response.Res4Avatar;
import com.oblefen.mingluandroidpro.bean.response.Res4GetPersonInfor;
import com.oblefen.mingluandroidpro.manage.BaseActiDatasListener;
import com.oblefen.mingluandroidpro.manage.Mana4Overseas;
import com.oblefen.mingluandroidpro.manage.Mana4PersonInfor;
import com.oblefen.mingluandroidpro.manage.ManagerHelper;
import com.oblefen.mingluandroidpro.utils.GlideImageLoder;
import com.oblefen.mingluandroidpro.utils.Urls;
import com.oblefen.mingluandroidpro.utils.Utils;
import com.oblefen.mingluandroidpro.views.Dialog4Common;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 海外就医
 */

public class Activity4OverseasMedicalTreatment extends BaseActivity {
    @BindView(R.id.overseas_medical_treatment_webview)
    WebView omt_webview;
    @BindView(R.id.omt_upload_btn)
    Button omt_upload_btn;
    @BindView(R.id.omt_phone_to)
    TextView omt_phone_to;
    private Mana4PersonInfor mPesoninfo;
    private Mana4Overseas mMana4Overseas;
    private String capturePath;              //照片路径
    private String mCallPhone = "4000-1234-56";
    //申请动态权限的状态码
    private final int REQUEST_CODE_PERMISSION_SD = 100;
    //图库选择
    private final int OMT_RESULT_CODE_SELECT = 101;

    /**
     * Receives AndPermission's outcome for callPhone: a grant leads to the dial dialog, a denial
     * to a toast.
     */
    private PermissionListener mPermissionListener = new PermissionListener() {

        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
            switch (requestCode) {
                //拨打电话
                case REQUEST_CODE_PERMISSION_SD:
                    Dialog4Common.Builder builderExit = new Dialog4Common.Builder(mContext);
                    builderExit.setTitle(mCallPhone);
                    builderExit.setStr_cancel("取消");

                    builderExit.setSureButton("呼出", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intentCal = new Intent();
                            intentCal.setAction(Intent.ACTION_CALL);
                            // With the default number this builds "tel:4000-1234-56"; ACTION_CALL
                            // dials at once rather than opening the dialer, which is why it runs
                            // only after the permission is granted.
                            intentCal.setData(Uri.parse("tel:" + mCallPhone));
                            startActivity(intentCal);
                        }
                    });
                    builderExit.create().show();
                    break;
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // A denial shows a toast and no dial dialog.
            showToast("申请拨打电话权限失败");
        }
    };

    public static void getInstance(Context context) {
        Intent intent = new Intent(context, Activity4OverseasMedicalTreatment.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overseas_medical_treatment);
        ButterKnife.bind(this);
        actionBarTitle.setText("海外就医");
        initView();
    }

    private void initView() {
        // A plain WebViewClient keeps pages and followed links inside this WebView instead of
        // handing them to an outside browser.
        omt_webview.setWebViewClient(new WebViewClient());
        omt_webview.loadUrl(Urls.Oversea_And_Problem + "/articlepage/showpage?id=1");
        // updateCase and addOverSeas use these managers, so both depend on initView having run in
        // onCreate.
        mPesoninfo =
                (Mana4PersonInfor) ManagerHelper.getInstance().getManager(Mana4PersonInfor.class);
        mMana4Overseas =
                (Mana4Overseas) ManagerHelper.getInstance().getManager(Mana4Overseas.class);
    }

    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
        imagePicker.setSelectLimit(1);             //选中数量限制
        imagePicker.setImageLoader(new GlideImageLoder());   //设置图片加载器
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setMultiMode(false);   //是否是多选模式
        imagePicker.setShowCamera(false);  //是否显示拍照按钮
    }

    /**
     * The phone link goes through the permission flow, while the upload button opens the case list
     * directly without picking an image.
     */
    @OnClick({R.id.omt_phone_to, R.id.omt_upload_btn}) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.omt_phone_to:
                callPhone();
                break;
            case R.id.omt_upload_btn:
                Activity4CaseList.getInstance(this);
                break;
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only when all three hold: the picker result code, non-null data, and request code
        // 101; anything else, including a cancelled pick, is ignored.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null
                && requestCode == OMT_RESULT_CODE_SELECT) {
            ArrayList<ImageItem> images =
                    (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (images != null) {
                // Only the first selected image's file path is uploaded.
                updateCase(images.get(0).path);
            }
        }
    }

    private void updateCase(String path) {
        // Opened here and left open until addOverSeas finishes or an upload step fails.
        showLoadingDialog();
        capturePath = path;
        final File mPhotoFile = new File(path);
        // Sends the file under the form field name "Filedata"; a null response body is treated
        // like a failed upload.
        mPesoninfo.update4PersonImg("Filedata", mPhotoFile,
                new BaseActiDatasListener<Res4Avatar>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        dismissLoadingDialog();
                        showToast(R.string.temps_network_timeout);
                    }

                    @Override
                    public void onSucces(Res4Avatar bean) {
                        if (bean == null) {
                            dismissLoadingDialog();
                            showToast("上传失败");
                            return;
                        }
                        if (bean.result) {
                            // The local image file is deleted only after the server reports
                            // success; on failure it stays on disk.
                            if (mPhotoFile.exists()) {
                                mPhotoFile.delete();
                            }
                            // The response's title is passed on as the image key for the overseas
                            // record.
                            addOverSeas(bean.title);
                        } else {
                            dismissLoadingDialog();
                            showToast("上传失败");
                        }
                    }
                });
    }

    private void addOverSeas(String imgKey) {
        // Mobile and user name come from the stored profile; if the profile or its buyer is
        // missing, they are left unset and only the image key is sent.
        Res4GetPersonInfor info = Utils.getProfile(this);
        Params4AddOverseas params = new Params4AddOverseas();
        if (info != null && null != info.buyer) {
            params.mobile = info.buyer.mobile;
            params.userName = info.buyer.userName;
        }
        params.imageKey = imgKey;
        // The response body is not examined: any success callback closes the loading dialog and
        // opens the case list.
        mMana4Overseas.addOverseas(this, params, new BaseActiDatasListener() {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
                showToast("上传失败");
            }

            @Override
            public void onSucces(Object bean) {
                dismissLoadingDialog();
                Activity4CaseList.getInstance(Activity4OverseasMedicalTreatment.this);
            }
        });
    }

    /**
     * If the system asks for a rationale, AndPermission's rationale dialog is shown; the final
     * result reaches mPermissionListener with request code 100.
     */
    private void callPhone() {
        AndPermission.with(this)
                .requestCode(REQUEST_CODE_PERMISSION_SD)
                .permission(Manifest.permission.CALL_PHONE)
                .callback(mPermissionListener)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode,
                            Rationale rationale) {
                        AndPermission.rationaleDialog(mContext, rationale).show();
                    }
                })
                .start();
    }
}
