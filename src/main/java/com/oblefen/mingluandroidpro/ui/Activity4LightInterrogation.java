/*
 * Consultation entry screen: it sets the title and opens Activity4MsgList when the consult button
 * is tapped.
 */
package com.oblefen.mingluandroidpro.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.base.BaseActivity;

/**
 * 轻问诊：向健康顾问留言咨询，查看回复
 */
public class Activity4LightInterrogation extends BaseActivity {

    /**
     * Adds no NEW_TASK flag, unlike Activity4Login's helper, so the caller must pass a context
     * that can start an activity as it is.
     */
    public static void getInstance(Context context) {
        Intent intent = new Intent(context, Activity4LightInterrogation.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_light_interrogation);
        actionBarTitle.setText("轻问诊");
        findViewById(R.id.light_interrogation_btn_consult).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity4MsgList.getInstance(mContext);
            }
        });
    }
}
