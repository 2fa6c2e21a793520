/*
 * Shows the confirm-receipt screen for an order, with a button back to the main screen.
 * getInstance passes the order id and a type code as extras; init reads them, derives the type
 * string and wires up the button.
 */
package com.oblefen.mingluandroidpro.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.base.BaseActivity;

/**
 * @描述: 确定收货界面
 */
public class Activity4ConfimGoods extends BaseActivity implements View.OnClickListener {

    private Button btn_home;

    private String orderId;
    private int temptype;
    private String type;

    public static void getInstance(Context context, String temporderId, int temptype) {
        Intent intent = new Intent(context, Activity4ConfimGoods.class);
        intent.putExtra("tempOrderId", temporderId);
        intent.putExtra("tempType", temptype);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confim_goods);
        actionBarTitle.setText("确认收货");
        actionbarMoreOperations.setVisibility(View.VISIBLE);
        init();
    }

    private void init() {
        Intent intent = getIntent();
        // A missing tempType extra falls back to 2, the physical-goods case, which gives type
        // "real"; any other code gives the virtual string.
        temptype = intent.getIntExtra("tempType", 2);//默认为实物
        orderId = intent.getStringExtra("tempOrderId");

        if (temptype == 2)//实物
        {
            type = "real";
        } else {
            type = "vitual";
        }

        btn_home = (Button) findViewById(R.id.confim_btn_back_home);
        btn_home.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confim_btn_back_home:


                // Closes this screen first, then opens the main entry screen with a null argument.
                finish();
                Activity4MainEnter.getInstance(this, null);
                break;
        }

    }
}
