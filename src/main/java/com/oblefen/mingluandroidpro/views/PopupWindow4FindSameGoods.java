/*
 * Opens a full-screen translucent popup as soon as it is constructed, placed at the top-left of
 * v's window. One button forwards its click to the given listener and a second one only closes the
 * popup; both dismiss it. The object keeps the context and listener, but the popup itself is held
 * only by the button handlers.
 */
package com.oblefen.mingluandroidpro.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.oblefen.mingluandroidpro.R;

public class PopupWindow4FindSameGoods {



    public PopupWindow4FindSameGoods(final Context context, View v, final View.OnClickListener mListener) {

        this.context = context;
        this.mListener = mListener;
        View popupView = View.inflate(context, R.layout.dialog_find_same_goods, null);
        final PopupWindow pw = new PopupWindow(context);
        TextView btn_find_other_goods = (TextView) popupView.findViewById(R.id.btn_find_other_goods);
        btn_find_other_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The listener runs before the popup closes and receives the tapped button as its
              // view.
              mListener.onClick(v);
              pw.dismiss();
            }
        });

        popupView.findViewById(R.id.btn_close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });


        pw.setContentView(popupView);
        pw.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pw.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // Focusable, so the popup takes key events such as back while it is shown.
        pw.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);   //实例化一个ColorDrawable颜色为半透明
        pw.setBackgroundDrawable(dw);
        pw.showAtLocation(v, Gravity.NO_GRAVITY,0,0);
    }

    private Context context;

    private View.OnClickListener mListener;
}
