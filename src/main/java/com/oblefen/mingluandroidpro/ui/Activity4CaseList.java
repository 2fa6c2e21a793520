/*
 * Lists the user's uploaded case images grouped by creation time, lets them upload one more image,
 * and offers a phone call. On create, initData asks Mana4Overseas for the buyer's cases, and
 * formatData turns the flat list into one mData row per distinct createTime, each row holding a
 * grid of its images. An upload goes from the picker dialog through onActivityResult to
 * updateCase, which uploads the file through Mana4PersonInfor. addOverSeas then records the
 * returned key and calls initData again. The phone text asks for CALL_PHONE through AndPermission,
 * and only after it is granted does a confirmation dialog start the call.
 */
package com.oblefen.mingluandroidpro.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.adapter.CommonAdapter;
import com.oblefen.mingluandroidpro.adapter.ViewHolder;
import com.oblefen.mingluandroidpro.base.BaseActivity;
import com.oblefen.mingluandroidpro.bean.Bean4Case;
import com.oblefen.mingluandroidpro.bean.Bean4CaseList;
import com.oblefen.mingluandroidpro.bean.params.Params4AddOverseas;
import com.oblefen.mingluandroidpro.bean.params.Params4Case;
import com.oblefen.mingluandroidpro.bean.response.Res4Avatar;
import com.oblefen.mingluandroidpro.bean.response.Res4Case;
import com.oblefen.mingluandroidpro.bean.response.Res4GetPersonInfor;
import com.oblefen.mingluandroidpro.manage.BaseActiDatasListener;
import com.oblefen.mingluandroidpro.manage.Mana4Overseas;
import com.oblefen.mingluandroidpro.manage.Mana4PersonInfor;
import com.oblefen.mingluandroidpro.manage.ManagerHelper;
import com.oblefen.mingluandroidpro.utils.GlideImageLoder;
import com.oblefen.mingluandroidpro.utils.Utils;
import com.oblefen.mingluandroidpro.utils.logger.LogF;
import com.oblefen.mingluandroidpro.views.Dialog4Common;
import com.oblefen.mingluandroidpro.views.Dialog4Simple;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class Activity4CaseList extends BaseActivity {

    /**
     * Shown as the confirmation dialog's title and dialed with a "tel:" prefix once the permission
     * is granted.
     */
    private String mCallPhone = "4000-0000-00";
    /**
     * Request code handed to AndPermission for the call permission; mPermissionListener acts only
     * when this code comes back.
     */
    private final int REQUEST_CODE_PERMISSION_SD = 100;

    /**
     * Request code for the image picker; onActivityResult ignores results that carry any other
     * code.
     */
    private final int OMT_RESULT_CODE_SELECT = 101;

    /**
     * Needs no extras, because the list is loaded from the network in onCreate.
     */
    public static void getInstance(Context context) {
        Intent intent = new Intent(context, Activity4CaseList.class);
        context.startActivity(intent);
    }

    @BindView(R.id.omt_case_list)
    ListView omt_case_list;

    @BindView(R.id.omt_case_phone_to)
    TextView omt_case_phone_to;

    @BindView(R.id.omt_case_upload_btn)
    Button omt_case_upload_btn;
    /**
     * One entry per distinct createTime, rebuilt by formatData; both adapters and the grid click
     * listener look entries up by row position.
     */
    private ArrayList<Bean4CaseList> mData = new ArrayList<>();
    private CommonAdapter<Bean4CaseList> mAdapter;
    /**
     * Replaced every time a row is bound, so it holds only the adapter of the most recently bound
     * row.
     */
    private CommonAdapter<String> gAdapter;
    private DisplayMetrics metrics = new DisplayMetrics();
    private Mana4PersonInfor mPesoninfo;
    private Mana4Overseas mMana4Overseas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_list);
        ButterKnife.bind(this);
        actionBarTitle.setText("海外就医");
        initView();
        initData();
    }

    private void initView() {
        // Both managers must be set before initData runs, since loading and uploading go through
        // them.
        mPesoninfo = (Mana4PersonInfor) ManagerHelper.getInstance().getManager(Mana4PersonInfor.class);
        mMana4Overseas = (Mana4Overseas) ManagerHelper.getInstance().getManager(Mana4Overseas.class);
        mAdapter = new CommonAdapter<Bean4CaseList>(mContext, mData, R.layout.case_list_item) {
            @Override
            public void convert(ViewHolder holder, Bean4CaseList bean4CaseList) {
                holder.setText(R.id.case_list_item_title, bean4CaseList.time);
                GridView gView = holder.getView(R.id.case_list_item_grid);
                // Each row's grid gets its own adapter over that group's imgs list, found through
                // the holder's position in mData rather than through the bound bean.
                gAdapter = new CommonAdapter<String>(mContext, mData.get(holder.getPosition()).imgs, R.layout.cases_item) {
                    @Override
                    public void convert(ViewHolder holder, String s) {
                        ImageView imageView = holder.getView(R.id.case_item_img);
                        Utils.loadImage(mContext, imageView, s);
                    }
                };
                gView.setAdapter(gAdapter);
                gView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Opens the detail screen with the tapped image key, where i indexes the
                        // imgs of the group at this row's position.
                        Activity4CaseDetail.getInstance(Activity4CaseList.this, mData.get(holder.getPosition()).imgs
                                .get(i));
                    }
                });
            }
        };
        omt_case_list.setAdapter(mAdapter);
    }

    private void initData() {
        // Dismissed in both callbacks, so a failed request does not leave the dialog open.
        showLoadingDialog();
        Params4Case params4Case = new Params4Case();
        params4Case.state = -1;
        mMana4Overseas.getBuyerCase(this, params4Case, new BaseActiDatasListener<Res4Case>() {


            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
                showToast("获取病历失败");
            }

            @Override
            public void onSucces(Res4Case mResponseData) {
                dismissLoadingDialog();
                // formatData treats a null list like an empty one and clears the rows.
                formatData(mResponseData.overseasList);
            }
        });
    }

    /**
     * Groups cases by createTime and keeps the order in which each time first appears. Example:
     * (t1,k1), (t2,k2), (t1,k3) gives the rows t1:[k1,k3] and t2:[k2]. Each group then scans the
     * whole list again, so the work grows with groups times cases.
     */
    private void formatData(ArrayList<Bean4Case> overseasList) {
        // Cleared first so that a reload replaces the rows instead of appending to them.
        mData.clear();
        if (overseasList != null && overseasList.size() > 0) {
            ArrayList<String> titleTime = new ArrayList<>();
            for (int i = 0; i < overseasList.size(); i++) {
                if (!titleTime.contains(overseasList.get(i).createTime)) {
                    titleTime.add(overseasList.get(i).createTime);
                }
            }
            if (titleTime.size() > 0) {
                for (int j = 0; j < titleTime.size(); j++) {
                    Bean4CaseList bean4CaseList = new Bean4CaseList();
                    bean4CaseList.time = titleTime.get(j);
                    // Collects every imgKey whose createTime equals the group's time, in list
                    // order.
                    for (int k = 0; k < overseasList.size(); k++) {
                        if (overseasList.get(k).createTime.equals(bean4CaseList.time)) {
                            bean4CaseList.imgs.add(overseasList.get(k).imgKey);
                        }
                    }
                    mData.add(bean4CaseList);
                }
            }
        }
        LogF.d("mData",mData.toString());
        // Runs on every path, so an emptied list redraws as empty too.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Sets up the shared ImagePicker singleton before each launch: one image, no multi-select, no
     * camera tile, rectangular crop at 1000x1000 output. The crop box is the full screen width and
     * 75% of its height. For example, a 1080x1920 screen gives 1080x1440.
     */
    private void initImagePicker(int width, int height) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(width);
        imagePicker.setFocusHeight((int) (height * 0.75));
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
        imagePicker.setSelectLimit(1);
        imagePicker.setImageLoader(new GlideImageLoder());
        imagePicker.setSaveRectangle(true);
        imagePicker.setCrop(true);
        imagePicker.setMultiMode(false);
        imagePicker.setShowCamera(false);
    }

    /**
     * getRealMetrics, used in both dialog items, exists only from API 17.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @OnClick({R.id.omt_case_phone_to, R.id.omt_case_upload_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.omt_case_phone_to:
                callPhone();
                break;
            case R.id.omt_case_upload_btn:
                // Both items size the picker from the real display and start ImageGridActivity
                // with the same request code; only the first adds the "TAKE" extra set to true.
                Dialog4Simple.Builder builder = new Dialog4Simple.Builder(mContext);
                builder.addItem("拍照", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getRealMetrics reports the full display size, including the areas taken
                        // by system bars.
                        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
                        int width = metrics.widthPixels;
                        int height = metrics.heightPixels;
                        initImagePicker(width, height);
                        Intent intent1 = new Intent(Activity4CaseList.this, ImageGridActivity.class);
                        intent1.putExtra("TAKE", true);
                        startActivityForResult(intent1, OMT_RESULT_CODE_SELECT);
                    }
                });
                builder.addItem("从手机相册选择", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
                        int width = metrics.widthPixels;
                        int height = metrics.heightPixels;
                        initImagePicker(width, height);
                        Intent intent = new Intent(Activity4CaseList.this, ImageGridActivity.class);
                        startActivityForResult(intent, OMT_RESULT_CODE_SELECT);
                    }
                });
                builder.create().show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Only the picker's items result is handled, so a cancel or any other result code does
        // nothing.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if ((intent != null && requestCode == OMT_RESULT_CODE_SELECT)) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) intent.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);

                if (images != null) {
                    // Only the first image is used, which matches the select limit of 1 set in
                    // initImagePicker.
                    updateCase(images.get(0).path);
                }

            }
        }
    }

    /**
     * Path of the latest picked image; it is read only inside updateCase.
     */
    private String capturePath;

    /**
     * First of two upload steps. It sends the file under the form field "Filedata" through
     * update4PersonImg, and on success passes the returned title to addOverSeas as the image key.
     * The loading dialog stays open on success and is closed by addOverSeas.
     */
    private void updateCase(String path) {
        showLoadingDialog();
        capturePath = path;
        final File mPhotoFile = new File(capturePath);
        mPesoninfo.update4PersonImg("Filedata", mPhotoFile, new BaseActiDatasListener<Res4Avatar>() {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
                showToast(R.string.temps_network_timeout);
            }

            @Override
            public void onSucces(Res4Avatar mResponseData) {
                // A null response and a false result both end with the same failure toast.
                if (mResponseData == null) {
                    dismissLoadingDialog();
                    showToast("上传失败");
                } else if (mResponseData.result) {
                    // The local file is removed only after the server reports success, so a failed
                    // upload leaves it in place.
                    if (mPhotoFile.exists()) {
                        mPhotoFile.delete();
                    }
                    addOverSeas(mResponseData.title);

                } else {
                    dismissLoadingDialog();
                    showToast("上传失败");
                }
            }
        });
    }

    /**
     * Second upload step: it records the image key together with the buyer's mobile and userName
     * from the stored profile. If the profile or its buyer is missing, those two fields stay unset
     * and the request is still sent.
     */
    private void addOverSeas(String imgKey) {
        Res4GetPersonInfor res4GetPersonInfor = Utils.getProfile(this);
        Params4AddOverseas params4AddOverseas = new Params4AddOverseas();
        if (res4GetPersonInfor != null && res4GetPersonInfor.buyer != null) {
            params4AddOverseas.mobile = res4GetPersonInfor.buyer.mobile;
            params4AddOverseas.userName = res4GetPersonInfor.buyer.userName;
        }

        params4AddOverseas.imageKey = imgKey;
        mMana4Overseas.addOverseas(this, params4AddOverseas, new BaseActiDatasListener() {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
                showToast("上传失败");
            }

            @Override
            public void onSucces(Object mResponseData) {
                dismissLoadingDialog();
                showToast("上传成功");
                // Reloads the list so that the new image shows up in its createTime group;
                // initData opens its own loading dialog.
                initData();
            }
        });
    }


    /**
     * Called back by AndPermission. ACTION_CALL dials straight away without opening the dialer,
     * which is why a confirm dialog comes first.
     */
    private PermissionListener mPermissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            switch (requestCode) {
                case REQUEST_CODE_PERMISSION_SD: {
                    Dialog4Common.Builder builder = new Dialog4Common.Builder(mContext);
                    builder.setTitle(mCallPhone);
                    builder.setStr_cancel("取消");
                    builder.setSureButton("呼出", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intentCal = new Intent();
                            intentCal.setAction(Intent.ACTION_CALL);
                            intentCal.setData(Uri.parse("tel:" + mCallPhone));
                            startActivity(intentCal);
                        }
                    });
                    builder.create().show();
                }
                break;
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            showToast("申请拨打电话权限失败");
        }
    };

    /**
     * If the system asks for a rationale, the library's rationale dialog is shown; the grant or
     * denial reaches mPermissionListener under REQUEST_CODE_PERMISSION_SD.
     */
    private void callPhone() {
        AndPermission.with(this)
                .requestCode(REQUEST_CODE_PERMISSION_SD)
                .permission(Manifest.permission.CALL_PHONE)
                .callback(mPermissionListener)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                        AndPermission.rationaleDialog(mContext, rationale).show();
                    }
                })
                .start();
    }
}
