/*
 * Full-screen translucent popup for editing a message. The text field starts with the given
 * message and the caret at its end; cancel just closes, and confirm passes the current text to
 * getMessage before closing. Touches are consumed on both the inner layout and the root, so taps
 * on the dimmed area don't close it and only the two buttons do. The caller still has to show the
 * window.
 */
package com.oblefen.mingluandroidpro.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.oblefen.mingluandroidpro.R;

public class Popwindow4EditgoodsMessage extends PopupWindow{
	private Context mContext;
	private String mMessage;
	private Interface4GetPopeditData mListener;
	public Popwindow4EditgoodsMessage(Context	mContext,String message,Interface4GetPopeditData	mListener){
		super();
		this.mContext=mContext;
		this.mListener=mListener;
		this.mMessage=message;
	View v=LayoutInflater.from(mContext).inflate(R.layout.pop_writeorder_message, null);
	 TextView tvcancel =(TextView) v.findViewById(R.id.pop_writeoder_tvcancel);
	 TextView tvsure=(TextView)v.findViewById(R.id.pop_writeoder_tvsure);
	 final	 EditText	etpopmessage=(EditText) v.findViewById(R.id.pop_writeoder_etmessage);
  LinearLayout contentview=(LinearLayout) v.findViewById(R.id.pop_writeoder_layout);
	  this.update();
	  //设置PopupWindow可以获取焦点
	  this.setFocusable(true);
	  InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
	  // Toggles the soft keyboard while the popup is being built, passing HIDE_NOT_ALWAYS as the
	  // hide flag.
	  imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	  this.setContentView(v);
	  ColorDrawable dw = new ColorDrawable(0xb0000000);   //实例化一个ColorDrawable颜色为半透明 
		this.setBackgroundDrawable(dw);
	  //设置弹出窗体的宽
	  this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
	  //设置弹出窗体的高
	  this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
	  // Swallows touches on the inner layout so they don't fall through to the root's handler.
	  contentview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean	onTouch(View v, MotionEvent event)
			{
				return true;
			}
		});
		// The root consumes every touch without dismissing, which keeps the popup open when the
		// dimmed area is tapped.
		this.getContentView().setOnTouchListener(new View.OnTouchListener() {
			public boolean	onTouch(View v,MotionEvent event){
				return true;
			}
		});
	  etpopmessage.setText(mMessage);
	  Editable etext =	etpopmessage.getText();
		if (etext instanceof Spannable) {
			// Puts the caret after the last character, so typing appends to the existing message.
			Selection.setSelection((Spannable) etext, etext.length());
		}
	  tvcancel.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
		
			Popwindow4EditgoodsMessage.this.dismiss();
		
		}
	});
	  tvsure.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String	str=etpopmessage.getText().toString();
				// With no listener the text is dropped and the popup still closes.
				if(mListener!=null)
				mListener.getMessage(str);
				Popwindow4EditgoodsMessage.this.dismiss();
			
			}
		});
	}

}
