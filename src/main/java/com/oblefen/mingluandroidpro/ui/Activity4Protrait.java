/*
 * Shows the user's avatar in a zoomable view and lets the user replace it. The profile comes from
 * the intent's serialized Res4GetPersonInfor, or it is fetched when that extra is absent. The
 * more-operations button opens a dialog that launches the ImagePicker grid for a camera or album
 * pick. onActivityResult passes the first picked path to updateHeaderImg, which uploads the file.
 * change4Net then saves the profile with the returned image, updates the view and returns the new
 * path to the caller. A loading dialog is shown when the upload starts and is dismissed on each
 * error or final branch of this chain.
 */
package com.oblefen.mingluandroidpro.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.base.BaseActivity;
import com.oblefen.mingluandroidpro.bean.params.Params4UpdatePersonInfo;
import com.oblefen.mingluandroidpro.bean.response.BaseResponse;
import com.oblefen.mingluandroidpro.bean.response.Res4Avatar;
import com.oblefen.mingluandroidpro.bean.response.Res4GetPersonInfor;
import com.oblefen.mingluandroidpro.manage.BaseActiDatasListener;
import com.oblefen.mingluandroidpro.manage.Mana4PersonInfor;
import com.oblefen.mingluandroidpro.manage.ManagerHelper;
import com.oblefen.mingluandroidpro.utils.GlideImageLoder;
import com.oblefen.mingluandroidpro.utils.Utils;
import com.oblefen.mingluandroidpro.utils.logger.LogF;
import com.oblefen.mingluandroidpro.views.Dialog4Simple;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class Activity4Protrait extends BaseActivity {

    private static final String TAG = "Activity4Protrait";
    /**
     * This is the request code for the picker. onActivityResult handles only results that carry
     * it.
     */
    public static final int RESULT_CODE_SELECT = 100;
    /**
     * The intent key under which the caller's person info is serialized.
     */
    private static final String FLAG_INFO = "FLAG_INFO";
    private PhotoView mPhotoView;
    private Res4GetPersonInfor mInfo;
    private View mContentView;
    private Mana4PersonInfor mPesoninfo;
    private LinearLayout mLy_loading;
    private String capturePath;

    /**
     * The caller's imgPortrait is used as the request code, so the caller's onActivityResult
     * receives RESULT_OK with an "IMGPATH" extra after a successful change.
     */
    public static void getInstance(Activity context, Res4GetPersonInfor info, int imgPortrait) {
        Intent intent = new Intent(context, Activity4Protrait.class);
        intent.putExtra(FLAG_INFO, info);
        context.startActivityForResult(intent, imgPortrait);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_protrait);
        initView();
    }

    private void initView() {
        actionBarTitle.setText("个人头像");
        actionbarMoreOperations.setVisibility(View.VISIBLE);
        // A tap on this large content area or on the photo itself closes the screen.
        mContentView = findViewById(R.id.rl_content);
        mPesoninfo = (Mana4PersonInfor) ManagerHelper.getInstance().getManager(Mana4PersonInfor.class);
        // This is null when no info was passed. In that case it is fetched below, and the upload
        // path fetches it again if that first fetch failed.
        mInfo = (Res4GetPersonInfor) getIntent().getSerializableExtra(FLAG_INFO);
        mPhotoView = (PhotoView) this.findViewById(R.id.act_perinfo_protrait);
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 一键公用，两个地方，都可以点退出。只不过这个viewgroup比较大，专为点击退出设计的
                Activity4Protrait.this.finish();
            }
        });
        mPhotoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                Activity4Protrait.this.finish();
            }
        });
        // 加载 根据网络不通现实不同的界面，比如如一个LinearLayout（正在加载）,没有网络，网络错误等
        mLy_loading = (LinearLayout) this.findViewById(R.id.act_perinfo_showLoading);
        // The inline loading layout stays hidden. Progress during the upload is shown with the
        // loading dialog instead.
        mLy_loading.setVisibility(View.GONE);

        actionbarMoreOperations.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Dialog4Simple.Builder builder = new Dialog4Simple.Builder(mContext);
                builder.addItem("拍照", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // ImagePicker is a shared instance, so it is reconfigured before every
                        // launch.
                        initImagePicker();
                        Intent intent1 = new Intent(Activity4Protrait.this, ImageGridActivity.class);
                        // The camera item differs from the album item only by this extra on the
                        // same grid activity.
                        intent1.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true);
                        Activity4Protrait.this.startActivityForResult(intent1, RESULT_CODE_SELECT);
                    }
                });
                builder.addItem("从手机相册选择", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        initImagePicker();
                        Intent intent2 = new Intent(Activity4Protrait.this, ImageGridActivity.class);
                        Activity4Protrait.this.startActivityForResult(intent2, RESULT_CODE_SELECT);
                    }
                });
                builder.create().show();
            }
        });

        // Both ways of getting the info end in setPhoto with buyer.favImg. A fetch that returns a
        // code other than 200 shows the server's desc instead.
        if (mInfo != null) {
            String path = mInfo.buyer.favImg;
            setPhoto(path);
        } else {
            mPesoninfo.getData4PersonInfor(mContext, new BaseActiDatasListener<Res4GetPersonInfor>() {
                @Override
                public void onError(Call call, Exception bean) {
                    showToast("网络超时，请重试");
                }

                @Override
                public void onSucces(Res4GetPersonInfor bean) {
                    if (bean.code == 200) {
                        mInfo = bean;
                        String path = mInfo.buyer.favImg;
                        setPhoto(path);
                    } else {
                        showToast(bean.desc);
                    }
                }
            });
        }
    }

    /**
     * 配置ImagePicker
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);               //保存文件的高度。单位像素
        // A single selection with multi mode off means the result list holds the one cropped image
        // that onActivityResult reads at index 0.
        imagePicker.setSelectLimit(1);
        imagePicker.setImageLoader(new GlideImageLoder());   //设置自定义的ImageLoader
        imagePicker.setSaveRectangle(true);          //是否按矩形区域保存
        imagePicker.setCrop(true);
        imagePicker.setMultiMode(false);
        imagePicker.setShowCamera(false);

    }

    // 设置头像
    private void setPhoto(String photoPath) {
        // The first two checks are null-safe because the literal is the receiver. So a null path
        // reaches photoPath == null without throwing, and a null, empty or literal "null" path
        // shows the launcher icon.
        if ("".equals(photoPath) || "null".equals(photoPath) || photoPath == null || photoPath.length() == 0) {
            mPhotoView.setImageResource(R.drawable.ic_launcher);
        } else {
            Utils.loadImage(mContext, mPhotoView, photoPath);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogF.i(TAG, "camera requestCode= " + requestCode + "...resultCode= " + resultCode);
        //调用上传图片
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == RESULT_CODE_SELECT) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);

            if (images != null) {
                updateHeaderImg(images.get(0).path);
                Log.d(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + images.get(0).path + "]");
            }
        }
    }

    /**
     * 上传头像
     *
     * @param imgPath 头像
     */
    private void updateHeaderImg(String imgPath) {
        // The dialog opened here must be dismissed by every terminal branch of the upload and
        // profile-save callbacks.
        showLoadingDialog();
        capturePath = imgPath;

        // Declared final so that the success callback can delete the local file after the upload.
        final File mPhotoFile = new File(capturePath);

        // The file is sent under the form field name "Filedata".
        mPesoninfo.update4PersonImg("Filedata", mPhotoFile, new BaseActiDatasListener<Res4Avatar>() {
             @Override
             public void onError(Call call, Exception exception) {
                 dismissLoadingDialog();
                 showToast(R.string.temps_network_timeout);
                 LogF.d(TAG, "==favImg====onError==============>" + exception.getMessage());
             }

             @Override
             public void onSucces(Res4Avatar avatar) {

                 LogF.d(TAG, "==favImg====onSucces==============>" + avatar);
                 // A null response or a false result counts as a failed upload. The dialog is
                 // closed and a failure toast is shown.
                 if (avatar == null) {
                     dismissLoadingDialog();
                     Activity4Protrait.this.showToast("上传失败");
                 } else {
                     if (avatar.result) {
                         // After a successful upload the local picked file is deleted.
                         if (mPhotoFile.exists()) {
                             mPhotoFile.delete();
                         }
                         if (mInfo != null) {
                             // The uploaded image's path comes back in avatar.title and becomes
                             // the new favImg before the profile is saved.
                             mInfo.buyer.favImg = avatar.title;
                             // 将图片修改为我的
                             Activity4Protrait.this.change4Net();
                         } else {
                             // 第一次获取数据失败，在上传头像的时候，获取头像,然后再修改头像
                             mPesoninfo.getData4PersonInfor(mContext, new BaseActiDatasListener<Res4GetPersonInfor>() {
                                 @Override
                                 public void onError(Call call, Exception bean) {
                                     dismissLoadingDialog();
                                     showToast("网络超时，请重试");
                                 }

                                 @Override
                                 public void onSucces(Res4GetPersonInfor bean) {
                                     if (bean.code == 200) {
                                         mInfo = bean;
                                         mInfo.buyer.favImg = avatar.title;
                                         // 将图片修改为我的
                                         change4Net();
                                     } else {
                                         dismissLoadingDialog();
                                         showToast(bean.desc);
                                     }
                                 }
                             });
                         }

                     } else {
                         dismissLoadingDialog();
                         Activity4Protrait.this.showToast("上传失败");
                     }
                 }
             }
         });

    }

    /**
     * Requires mInfo to be set. It resends the current birthday, name and sex unchanged together
     * with the new favImg, so only the avatar changes on the server.
     */
    public void change4Net() {
        String birth = mInfo.buyer.birthday;
        String nickname = mInfo.buyer.userName;
        int sex = mInfo.buyer.sex;

        Params4UpdatePersonInfo params = new Params4UpdatePersonInfo();
        params.birthday = birth;
        params.userName = nickname;
        params.sex = sex;
        params.favImg = mInfo.buyer.favImg;

        if (mPesoninfo != null) {
            mPesoninfo.update4PersonInfor(mContext, params, new BaseActiDatasListener<BaseResponse>() {

                @Override
                public void onError(Call call, Exception exception) {
                    showToast("网络异常~");
                    dismissLoadingDialog();
                }

                @Override
                public void onSucces(BaseResponse bean) {
                    dismissLoadingDialog();
                    // Code 200 reloads the view, sets the activity result and stores the profile
                    // locally. Code 501 fails with no toast, and any other code shows "上传失败".
                    if (bean.code == 200) {
                        Utils.loadImage(Activity4Protrait.this, mPhotoView, mInfo.buyer.favImg);
                        Intent intent3 = new Intent();
                        intent3.putExtra("IMGPATH", mInfo.buyer.favImg);
                        // The result is set here so that the "IMGPATH" extra reaches the caller
                        // when the user closes the screen.
                        setResult(RESULT_OK, intent3);
                        Utils.setProfile(mContext, mInfo);
                        showToast("上传成功");
                    } else {
                        if (bean.code != 501) {
                            showToast("上传失败");
                        }
                    }
                }

            });
        }
    }
}
