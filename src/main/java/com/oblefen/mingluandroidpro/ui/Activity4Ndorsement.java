/*
 * Shows the endorsement screen, whose single button opens the QR code screen through
 * Activity4QRcode.getInstance.
 */
package com.oblefen.mingluandroidpro.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.base.BaseActivity;

/**
 * 我要代言
 */

public class Activity4Ndorsement extends BaseActivity {
    @BindView(R.id.ndorsement_to_qr_btn)
    Button ndorsement_to_qr_btn;


    /**
     * Starts this activity from any Context and returns nothing.
     */
    public static void getInstance(Context context) {
        Intent intent = new Intent(context, Activity4Ndorsement.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ndorsement);
        // Must run after setContentView and before the listener is set, since it fills
        // ndorsement_to_qr_btn from the inflated layout; calling setOnClickListener first would
        // hit a null field.
        ButterKnife.bind(this);
        actionBarTitle.setText("我要代言");
        ndorsement_to_qr_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity4QRcode.getInstance(Activity4Ndorsement.this);
            }
        });
    }
}
