/*
 * Shows one case image: getInstance starts the activity with the image URL as an extra, and
 * onCreate binds the view and loads that URL into it.
 */
package com.oblefen.mingluandroidpro.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.base.BaseActivity;
import com.oblefen.mingluandroidpro.utils.Utils;

/**
 * 病例图片详情
 */
public class Activity4CaseDetail extends BaseActivity {

    private static final String IMG_URL = "imgUrl";
    @BindView(R.id.case_detail_img)
    ImageView case_detail_img;

    /**
     * Despite its name, this starts the activity and returns nothing.
     */
    public static void getInstance(Context context, String imgUrl) {
        Intent intent = new Intent(context, Activity4CaseDetail.class);
        intent.putExtra(IMG_URL, imgUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_detail);
        // bind must come after setContentView, so that case_detail_img can be found in the layout.
        ButterKnife.bind(this);
        actionBarTitle.setText("病例详情");
        Utils.loadImage(mContext, case_detail_img, getIntent().getStringExtra(IMG_URL));
    }
}
