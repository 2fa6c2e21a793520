/*
 * Shows a full-screen translucent popup below a given view, holding a grid of counties to pick one
 * from. The selection lives in the isSelected flags of the caller's own list, which an item click
 * rewrites. The caller learns of a new pick through OnPopClickListener and of every dismissal
 * through OnArrowListener, and the popup is already showing when it is returned.
 */
package com.oblefen.mingluandroidpro.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.adapter.CommonAdapter;
import com.oblefen.mingluandroidpro.adapter.ViewHolder;
import com.oblefen.mingluandroidpro.bean.Bean4County;

import java.util.List;

public class Pop4SelectCheckPoint {
	public static PopupWindow selectTimeAndTypeBuilder(final Context context, final List<Bean4County> mDatas, LinearLayout clickView, final OnArrowListener onArrowListener,final OnPopClickListener onPopClickListener) {
		View popupView = View.inflate(context, R.layout.pop_check_point_city, null);
		final PopupWindow pw = new PopupWindow(popupView);
		GridView gridView = (GridView) popupView.findViewById(R.id.pop_gv);

		// More than eight entries fix the grid to the screen width and 40% of the screen height,
		// so a 1920-pixel-high display gives it 768 pixels; eight or fewer keep the layout's own
		// size.
		if(mDatas.size()>8)
		{


			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, 0);
			layoutParams.width = wm.getDefaultDisplay().getWidth();
			layoutParams.height = (int)(wm.getDefaultDisplay().getHeight()*0.4f);
			gridView.setLayoutParams(layoutParams);


		}

		final CommonAdapter adapter = new CommonAdapter<Bean4County>(context, mDatas, R.layout.item_pop_checkpoint) {
			@Override
			public void convert(ViewHolder holder, Bean4County item) {
				holder.setText(R.id.item_pop_tv_city, item.countyName);
				if (item.isSelected) {
				}
			}
		};
		gridView.setAdapter(adapter);

		pw.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		pw.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		ColorDrawable dw = new ColorDrawable(0xb0000000);   //实例化一个ColorDrawable颜色为半透明
		pw.setBackgroundDrawable(dw);
		// true 则点击pop外部pop消失且自动回到下一层
		// false 点击pop外部pop不消失,需要点击返回键或者pop消失
		pw.setOutsideTouchable(true);
		// Touches that reach the content root and are not taken by the grid close the popup, so
		// tapping the dimmed area dismisses it.
		pw.getContentView().setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				pw.dismiss();
				return true;
			}
		});

		pw.setFocusable(true);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				Bean4County bean = mDatas.get(position);
				// Tapping the county that is already marked only closes the popup and sends no
				// pick callback.
				if (bean.isSelected) {
					pw.dismiss();
				} else {
					// Every flag is cleared first, so exactly one county stays marked afterwards.
					for (int i = 0; i < mDatas.size(); i++) {
						mDatas.get(i).isSelected = false;
					}
					bean.isSelected = true;
					adapter.notifyDataSetChanged();
					pw.dismiss();
					onPopClickListener.onPopItemClick(mDatas.get(position),position);

				}
			}
		});
		pw.showAsDropDown(clickView, 0, 0);
		// Registered after showing, and it fires on any dismissal, whether by a pick, a repeat tap
		// or an outside touch, so the caller can reset its arrow each time.
		pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				onArrowListener.onArrowChange();
			}
		});
		return pw;
	}
	public interface OnArrowListener
	{
		void onArrowChange();
	}


	public interface OnPopClickListener
	{
		void onPopItemClick(Bean4County bean4County,int pos);
	}
}
