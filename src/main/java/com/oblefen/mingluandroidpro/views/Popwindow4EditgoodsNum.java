/*
 * Full-screen popup for choosing a goods quantity from 1 up to the stock count, capped at 99.
 * mPopnum holds the working value: the plus and minus buttons step it, a text watcher resets it
 * from what is typed, and confirm hands it to getNum before closing. Cancel closes without
 * reporting anything, and the caller still has to show the window.
 */
package com.oblefen.mingluandroidpro.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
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
import com.oblefen.mingluandroidpro.utils.Utils;
import com.oblefen.mingluandroidpro.utils.logger.LogF;

public class Popwindow4EditgoodsNum	 extends	PopupWindow	{
	public static final String TAG = Popwindow4EditgoodsNum.class.getSimpleName();
	private Interface4GetPopeditData mListener;
	private boolean flag=true;
	/**
	 * Current quantity; the add button stops at the smaller of maxconut and 99, the minus button
	 * stops at 1, and typed input is clamped into that range.
	 */
	private int mPopnum;

	public Popwindow4EditgoodsNum(final Context context, int num, int maxconut,Interface4GetPopeditData listener)
	{

		super();
        mListener=listener;
		View view	=LayoutInflater.from(context).inflate(R.layout.shopcar_ev_pop,null);
		TextView	tvadd=(TextView)view.findViewById(R.id.pop_setnum_tvadd);
		TextView	tvminus=(TextView)view.findViewById(R.id.pop_setnum_tvminus);
		TextView	tvcancel=(TextView)view.findViewById(R.id.pop_setnum_tvcansel);
		TextView	tvsure=(TextView)view.findViewById(R.id.pop_setnum_tvsure);
		final	EditText	etnum=(EditText)view.findViewById(R.id.pop_setnum_etnum);
		LinearLayout contentview=(LinearLayout) view.findViewById(R.id.pop_setnum_contentlayout);
		this.update();
		//设置弹出窗体可获取焦点
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		contentview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean	onTouch(View v, MotionEvent event)
			{
				return true;
			}
		});
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		this.setContentView(view);
		ColorDrawable dw = new ColorDrawable(0xb0000000);   //实例化一个ColorDrawable颜色为半透明
		this.setBackgroundDrawable(dw);
		//设置弹出窗体的宽
		this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		//设置弹出窗体的高
		this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		// The root consumes touches without dismissing, so tapping the dimmed area doesn't close
		// the popup.
		this.getContentView().setOnTouchListener(new View.OnTouchListener() {
			public boolean	onTouch(View v,MotionEvent event){
				return true;
			}
		});
		// The starting num is shown as given; the watcher is added later, so this setText doesn't
		// clamp it.
		mPopnum=num;
		etnum.setText(mPopnum+"");
		tvadd.setOnClickListener(new OnClickListener() {

			@Override
			public void	onClick(View v)
			{
				// Equality test against the cap: with maxconut 150 the cap is 99, with maxconut 5
				// it is 5. The field is rewritten either way, so it shows mPopnum again.
				if(mPopnum==(maxconut>99?99:maxconut))
				{
					Utils.showToast(context, "已经达到上限了！");
				}
				else
				{
					mPopnum++;
				}				etnum.setText(mPopnum + "");
			}
		});
		tvminus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v)
			{
				if(mPopnum==1)
				{
					Utils.showToast(context, "不能再少了");
				}
				else
				{
					mPopnum--;
				}
				// Rewriting the field after each step also runs the watcher on the new text.
				etnum.setText(mPopnum + "");
			}

		});
		tvcancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v)
			{

				Popwindow4EditgoodsNum.this.dismiss();

			}
		});
		tvsure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v)
			{

				// Reports mPopnum, which can differ from the text shown, because typing 0 or an
				// oversized number leaves the field as typed while mPopnum holds the clamped
				// value.
				LogF.d(TAG,"mPopnum---------->"+mPopnum);
				if(mListener!=null)
					mListener.getNum(mPopnum);
				Popwindow4EditgoodsNum.this.dismiss();

			}
		});


		// Moves the caret to the end of the starting number.
		Editable etext = etnum.getText();
		if (etext instanceof Spannable) {
			Spannable spanText = (Spannable)etext;
			Selection.setSelection(spanText, etext.length());
		}
		etnum.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence	s, int start, int	before, int	count) {
			}

			@Override
			public void	beforeTextChanged(CharSequence	s, int start, int	count, int	after) {
			}

			@Override
			public void	afterTextChanged(Editable s) {
				// Clamps the typed text into mPopnum without changing the field. Empty text gives
				// 1 and 0 gives 1; with maxconut 30, typing 45 gives 30 plus a stock toast, while
				// with maxconut 150, typing 120 gives 99 with no toast.
				String ss=etnum.getText().toString();
				if(ss!=null&&ss.length()>=1)
				{
					int ednum=Integer.parseInt(ss);
					if(ednum<1)
					{
						mPopnum=1;
					}
					else if(ednum>(maxconut>99?99:maxconut))
					{
						if(maxconut>99)
						{
							mPopnum=99;
						}
						else
						{
							mPopnum=maxconut;
							Utils.showToast(context,"库存仅剩下"+maxconut+"件");
						}

					}
					else
					{
						mPopnum=ednum;
					}

				}
				else
				{
					mPopnum=1;
				}
			}
		});

	}

}
