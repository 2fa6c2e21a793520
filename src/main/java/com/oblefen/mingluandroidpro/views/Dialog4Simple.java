/*
 * A minimal action-sheet dialog. Builder collects label/listener pairs in insertion order, and
 * create() turns each pair into a full-width 50 dp text row inside the dialog_simple layout. A 1
 * dp grey divider goes between rows but not after the last one. Tapping a row dismisses the dialog
 * first, then runs that row's listener if it has one. The dialog is cancelable by the back key and
 * by touching outside.
 */
package com.oblefen.mingluandroidpro.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.utils.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * action: 简单的dialog
 */

public class Dialog4Simple extends Dialog {

    public Dialog4Simple(Context context) {
        super(context, R.style.Dialog);
    }

    /**
     * Each call to addItem adds a separate one-entry map, so repeated labels give repeated rows
     * instead of overwriting each other. Row order follows call order.
     */
    public static class Builder{
        private Context mContext;
        private List<Map<String,View.OnClickListener>> mListeners = new ArrayList<> ();

        public Builder(Context context){
            this.mContext = context;
        }

        /**
         * A null listener is allowed. The row then only dismisses the dialog.
         */
        public Builder addItem(String str_name,View.OnClickListener listener){
            Map<String,View.OnClickListener> map = new HashMap<> ();
            map.put(str_name,listener);
            mListeners.add(map);
            return this;
        }

        /**
         * With no items added, the dialog shows the inflated layout with no rows.
         */
        public Dialog4Simple create(){
            final Dialog4Simple dialog4Simple = new Dialog4Simple(mContext);
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_simple,null);
            LinearLayout mLayout = contentView.findViewById (R.id.dialog_simple);
            dialog4Simple.setCanceledOnTouchOutside (true);
            dialog4Simple.setContentView (contentView);
            dialog4Simple.setCancelable (true);
            for(int i=0;i < mListeners.size ();i++){
                final Map<String,View.OnClickListener> map = mListeners.get (i);
                // Each map holds exactly one entry, so the first key is the row's label.
                final String key = map.keySet ().iterator ().next ();
                TextView tv_item = new TextView (mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams (0,0);
                params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                params.height  = DensityUtils.dp2px (mContext,50);
                tv_item.setLayoutParams (params);
                tv_item.setTextColor (Color.parseColor ("#333333"));
                tv_item.setBackgroundResource (R.drawable.selector_text_gray);
                tv_item.setTextSize (16);
                tv_item.setGravity (Gravity.CENTER);
                tv_item.setText (key);
                tv_item.setOnClickListener (new View.OnClickListener () {
                    @Override
                    public void onClick(View v) {
                        // Dismisses before running the listener, so a listener that opens another
                        // dialog or screen starts with this one already closed.
                        dialog4Simple.dismiss ();
                        if(null!= map.get (key)){
                            map.get (key).onClick (v);
                        }
                    }
                });
                View bottomView = new View (mContext);
                LinearLayout.LayoutParams paramsEpt = new LinearLayout.LayoutParams (0,0);
                paramsEpt.width = LinearLayout.LayoutParams.MATCH_PARENT;
                paramsEpt.height  = DensityUtils.dp2px (mContext,1);
                bottomView.setLayoutParams (paramsEpt);
                bottomView.setBackgroundColor (Color.parseColor ("#eaeaea"));
                mLayout.addView (tv_item);
                // Adds a divider after every row except the last. Three items give row, divider,
                // row, divider, row.
                if(i!=(mListeners.size ()-1)){
                    mLayout.addView (bottomView);
                }

            }
           return dialog4Simple;
        }
    }
}
