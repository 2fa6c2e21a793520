/*
 * Shows the buyer's avatar, nickname, gender and mobile, and lets the user change the first three.
 * Info passed in the intent is shown at once, then getData refetches it through Mana4PersonInfor
 * and replaces mInfo on success. Tapping a row opens an editor activity for a result.
 * onActivityResult then either just reloads the avatar or, when the nickname or gender really
 * changed, calls update4PersonInfo. That method sends the whole profile and writes the new values
 * into mInfo only after the server answers 200. Row taps and results both depend on mInfo, so
 * nothing is edited until some info is loaded.
 */
package com.oblefen.mingluandroidpro.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.base.BaseActivity;
import com.oblefen.mingluandroidpro.bean.params.Params4UpdatePersonInfo;
import com.oblefen.mingluandroidpro.bean.response.BaseResponse;
import com.oblefen.mingluandroidpro.bean.response.Res4GetPersonInfor;
import com.oblefen.mingluandroidpro.manage.BaseActiDatasListener;
import com.oblefen.mingluandroidpro.manage.Mana4PersonInfor;
import com.oblefen.mingluandroidpro.manage.ManagerHelper;
import com.oblefen.mingluandroidpro.utils.Utils;
import com.oblefen.mingluandroidpro.utils.logger.LogF;

import okhttp3.Call;

/**
 * 个人资料：头像、昵称、性别
 */
public class Activity4PersonalData extends BaseActivity implements View.OnClickListener {

    private static final String TAG = Activity4PersonalData.class.getSimpleName();
    private static final String FLAG_INFO = "FLAG_INFO";
    private static final int REQUEST_PORTRAIT = 1;
    private static final int REQUEST_NICKNAME = 2;
    private static final int REQUEST_GENDER = 3;
    /**
     * The editors answer with these custom codes rather than RESULT_OK, so onActivityResult checks
     * each one against its own request. Only the portrait request expects RESULT_OK.
     */
    private static final int RESULT_NICKNAME = 4;//Activity4ChangeNickName 的结果码
    private static final int RESULT_GENDER = 6;//Activity4ChangeGender 的结果码
    private static final String[] GENDERS = {"保密", "男", "女"};//下标即 sex

    private ImageView mIvAvatar;
    private TextView mTvNickname, mTvGender, mTvMobile;
    private Res4GetPersonInfor mInfo;
    private Mana4PersonInfor mMana4PersonInfor;

    /**
     * info travels as a Serializable extra and is read back in onCreate. Null is allowed and
     * leaves the screen blank until getData answers.
     */
    public static void getInstance(Context context, Res4GetPersonInfor info) {
        Intent intent = new Intent(context, Activity4PersonalData.class);
        intent.putExtra(FLAG_INFO, info);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_data);
        initView();
        mInfo = (Res4GetPersonInfor) getIntent().getSerializableExtra(FLAG_INFO);
        // Showing the passed-in copy first fills the screen while the request is in flight;
        // getData still runs either way.
        if (mInfo != null && mInfo.buyer != null) {
            showInfo();
        }
        getData();
    }

    private void initView() {
        actionBarTitle.setText("个人资料");
        mMana4PersonInfor = (Mana4PersonInfor) ManagerHelper.getInstance().getManager(Mana4PersonInfor.class);
        mIvAvatar = (ImageView) findViewById(R.id.personal_iv_avatar);
        mTvNickname = (TextView) findViewById(R.id.personal_tv_nickname);
        mTvGender = (TextView) findViewById(R.id.personal_tv_gender);
        mTvMobile = (TextView) findViewById(R.id.personal_tv_mobile);
        findViewById(R.id.personal_rl_avatar).setOnClickListener(this);
        findViewById(R.id.personal_rl_nickname).setOnClickListener(this);
        findViewById(R.id.personal_rl_gender).setOnClickListener(this);
    }

    private void getData() {
        mMana4PersonInfor.getData4PersonInfor(mContext, new BaseActiDatasListener<Res4GetPersonInfor>() {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "getData4PersonInfor onError: " + e);
                showToast(R.string.temps_network_timeout);
            }

            @Override
            public void onSucces(Res4GetPersonInfor bean) {
                // A 200 with no buyer is treated as a failure, so showInfo never sees a null buyer
                // from this path.
                if (bean.code == 200 && bean.buyer != null) {
                    mInfo = bean;
                    showInfo();
                } else {
                    showToast(bean.desc);
                }
            }
        });
    }

    private void showInfo() {
        Utils.loadImage4Circle(mContext, mIvAvatar, mInfo.buyer.favImg);
        mTvNickname.setText(mInfo.buyer.userName);
        mTvGender.setText(getGender(mInfo.buyer.sex));
        mTvMobile.setText(mInfo.buyer.mobile);
    }

    /**
     * Out-of-range values fall back to index 0. For example, sex 2 gives GENDERS[2], while 0, -1
     * or 3 all give GENDERS[0].
     */
    private String getGender(int sex) {
        return sex > 0 && sex < GENDERS.length ? GENDERS[sex] : GENDERS[0];
    }

    @Override
    public void onClick(View v) {
        // Until a buyer is loaded, a tap on any row just retries the fetch instead of opening an
        // editor.
        if (mInfo == null || mInfo.buyer == null) {
            getData();
            return;
        }
        switch (v.getId()) {
            case R.id.personal_rl_avatar:
                Activity4Protrait.getInstance(this, mInfo, REQUEST_PORTRAIT);
                break;
            case R.id.personal_rl_nickname:
                Activity4ChangeNickName.getInstance(this, mInfo.buyer.userName, REQUEST_NICKNAME);
                break;
            case R.id.personal_rl_gender:
                Activity4ChangeGender.getInstance(this, getGender(mInfo.buyer.sex), REQUEST_GENDER);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null || mInfo == null) {
            return;
        }
        if (requestCode == REQUEST_PORTRAIT && resultCode == RESULT_OK) {
            // 头像已在 Activity4Protrait 里上传并保存
            mInfo.buyer.favImg = data.getStringExtra("IMGPATH");
            Utils.loadImage4Circle(mContext, mIvAvatar, mInfo.buyer.favImg);
        } else if (requestCode == REQUEST_NICKNAME && resultCode == RESULT_NICKNAME) {
            String nickname = data.getStringExtra("back");
            // An unchanged nickname sends nothing; TextUtils.equals also treats two nulls as
            // equal.
            if (!TextUtils.equals(nickname, mInfo.buyer.userName)) {
                update4PersonInfo(nickname, mInfo.buyer.sex);
            }
        } else if (requestCode == REQUEST_GENDER && resultCode == RESULT_GENDER) {
            String gender = data.getStringExtra("back");
            // Maps the returned label back to its index. For example, a label equal to GENDERS[1]
            // while sex is 2 sends an update with sex 1, and picking the current value sends none.
            for (int sex = 0; sex < GENDERS.length; sex++) {
                if (GENDERS[sex].equals(gender) && sex != mInfo.buyer.sex) {
                    update4PersonInfo(mInfo.buyer.userName, sex);
                }
            }
        }
    }

    private void update4PersonInfo(final String nickname, final int sex) {
        Params4UpdatePersonInfo params = new Params4UpdatePersonInfo();
        // Birthday and avatar are copied from the current info, so the request carries the whole
        // profile with only the name and sex changed.
        params.birthday = mInfo.buyer.birthday;
        params.userName = nickname;
        params.sex = sex;
        params.favImg = mInfo.buyer.favImg;
        showLoadingDialog();
        mMana4PersonInfor.update4PersonInfor(mContext, params, new BaseActiDatasListener<BaseResponse>() {
            @Override
            public void onError(Call call, Exception e) {
                // The dialog is dismissed on both paths so a failed request does not leave it
                // showing.
                dismissLoadingDialog();
                showToast(R.string.temps_network_timeout);
            }

            @Override
            public void onSucces(BaseResponse bean) {
                dismissLoadingDialog();
                if (bean.code == 200) {
                    // mInfo changes only after a 200, so a rejected request leaves the screen
                    // showing the old values.
                    mInfo.buyer.userName = nickname;
                    mInfo.buyer.sex = sex;
                    Utils.setProfile(mContext, mInfo);
                    showInfo();
                    showToast("修改成功");
                } else {
                    showToast(bean.desc);
                }
            }
        });
    }
}
