/*
 * Shows a category screen, with a left column of entries built from the network and a right
 * container holding a Fragment4Goods for the selected entry. getDataFromNet shows the
 * LoadViewHelper loading state and falls back to a retry view on error. A code 200 reply goes to
 * updateLeftCategraryView, which builds one tagged view per category, then highlights the first
 * and shows its fragment. Tapping an entry goes through showFragmentByTag, which recolors the
 * column, scrolls the entry to the middle and replaces the fragment.
 */
package com.oblefen.mingluandroidpro.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.base.BaseActivity;
import com.oblefen.mingluandroidpro.bean.Bean4Category;
import com.oblefen.mingluandroidpro.bean.params.Params4Category;
import com.oblefen.mingluandroidpro.bean.response.Res4Category;
import com.oblefen.mingluandroidpro.fragment.Fragment4Goods;
import com.oblefen.mingluandroidpro.manage.BaseActiDatasListener;
import com.oblefen.mingluandroidpro.manage.Mana4Category;
import com.oblefen.mingluandroidpro.manage.ManagerHelper;
import com.oblefen.mingluandroidpro.views.loadingview.LoadViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class Activity4Category extends BaseActivity {
	private static final String TAG = Activity4Category.class.getSimpleName();

	public static void newInstance(Context context) {
		Intent intent = new Intent(context, Activity4Category.class);
		context.startActivity(intent);
	}

	private Mana4Category categoryMana;
	private List<Bean4Category> mDatas = new ArrayList<>();
	private FrameLayout rightContainer;
	private LinearLayout toolsLayout;
	private ScrollView scrollView;
	/**
	 * Measured height of the scroll view, cached; zero means it has not been measured yet.
	 */
	private int scrllViewWidth = 0;
	/**
	 * Half of the cached scroll view height, used as the vertical center when scrolling an entry
	 * into view.
	 */
	private int scrollViewMiddle = 0;
	/**
	 * Holds the same views as views4LeftCate, index for index; one array is used for scrolling and
	 * the other for coloring.
	 */
	private View[] views;
	private View[] views4LeftCate;
	private FragmentManager mFragmentManager;
	private Map<String, Fragment4Goods> map4Fragment = new HashMap<>();
	private LoadViewHelper helper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_classify);
		initView();
	}
	private void initView() {
		actionBarTitle.setText("分类");
		categoryMana = (Mana4Category) ManagerHelper.getInstance().getManager(Mana4Category.class);
		rightContainer = (FrameLayout) findViewById(R.id.fragment_container);
		scrollView = (ScrollView) findViewById(R.id.tools_scrlllview);
		toolsLayout = (LinearLayout) findViewById(R.id.tools);
		mFragmentManager = getSupportFragmentManager();
		helper = new LoadViewHelper(findViewById(R.id.ll_wraper));
		getDataFromNet();
	}

	private void getDataFromNet() {
		helper.showLoading("加载中");
		Params4Category params4Category = new Params4Category();
		// Categories are requested under subjectId "1002".
		params4Category.subjectId = "1002";
		categoryMana.getData4Category(mContext, params4Category, new BaseActiDatasListener<Res4Category>() {
			@Override
			public void onError(Call call, Exception e) {
				// The retry view clears the old data and runs the whole request again.
				helper.showError(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mDatas.clear();
						getDataFromNet();
					}
				});
			}

			@Override
			public void onSucces(final Res4Category mResponseData) {
				// A null reply or a non-200 code restores the content and shows a toast instead of
				// offering retry.
				if (mResponseData != null && mResponseData.code == 200) {
					updateLeftCategraryView(mResponseData);
				} else {
					helper.restore();
					showToast("网络异常");
				}
			}
		});
	}

	private void updateLeftCategraryView(final Res4Category mResponseData) {
		helper.restore();
		if (mResponseData.code == 200) {
			mDatas.clear();
			List<Bean4Category> classList = mResponseData.classList;
			if (classList != null) {
				// Categories whose subjectId is 1001 are taken out of the server list before
				// display.
				for (int count = 0; count < classList.size(); count++) {
					if (classList.get(count).subjectId == 1001) {
						classList.remove(count);
					}
				}
				mDatas.addAll(classList);
				views4LeftCate = new View[mDatas.size()];
				views = new View[mDatas.size()];
				for (int i = 0; i < mDatas.size(); i++) {
					View view = View.inflate(mContext, R.layout.item_classify_listview, null);
					// The index is stored as the tag so that the shared toolsItemListener can find
					// the matching bean in mDatas.
					view.setTag(i);
					view.setOnClickListener(toolsItemListener);
					TextView textView = (TextView) view.findViewById(R.id.text);
					textView.setText(mDatas.get(i).subjectName);
					toolsLayout.addView(view);
					views4LeftCate[i] = view;
					views[i] = view;
				}
				// The first entry is selected at once so that the right side is not left empty.
				if (!mDatas.isEmpty()) {
					changeTextColor(0);
					showFragmentByTag(0, classList.get(0).subjectName, classList.get(0).subjectId);
				}
			}
		}
	}

	private View.OnClickListener toolsItemListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int position = (Integer) v.getTag();
			Bean4Category bean = mDatas.get(position);
			showFragmentByTag(position,bean.subjectName,bean.subjectId);
		}
	};
	/**
	 * Every call builds a new fragment and replaces the container's content, adding the step to
	 * the back stack. commitAllowingStateLoss lets the commit run even after the state has been
	 * saved, where plain commit would throw.
	 */
	public void showFragmentByTag(int position,String title,int subjectId) {
		FragmentTransaction ftraction = mFragmentManager.beginTransaction();
		changeTextColor(position);
		changeTextLocation(position);
		Fragment4Goods cur = Fragment4Goods.newInstance(title,subjectId);
		rightContainer.removeAllViews();
		ftraction.replace(R.id.fragment_container,cur);
		ftraction.addToBackStack(null);
		ftraction.commitAllowingStateLoss();
	}

	private void hideFragments(FragmentTransaction transaction) {
		if(map4Fragment.size() > 0){
			for(String key : map4Fragment.keySet()){
				Fragment fragment = map4Fragment.get(key);
				transaction.hide(fragment);
			}
		}
	}

	/**
	 * Scroll target is the entry's top minus half the viewport plus half the entry, which puts the
	 * entry's center at the viewport's center. Example: top 400, viewport 600 (middle 300), entry
	 * 80 gives 400-300+40=140.
	 */
	private void changeTextLocation(int clickPosition) {
		int x = views[clickPosition].getTop() - getScrollViewMiddle()+ getViewheight(views[clickPosition])/2;
		scrollView.smoothScrollTo(0, x);
	}

	/**
	 * If this is measured before layout it gives zero and is measured again on the next call; any
	 * non-zero value is kept for good.
	 */
	private int getScrollViewMiddle(){
		if(scrollViewMiddle == 0)
			scrollViewMiddle = getScrollViewheight()/2;
		return scrollViewMiddle;
	}

	private int getScrollViewheight() {
		if(scrllViewWidth == 0)
			scrllViewWidth = scrollView.getBottom() - scrollView.getTop();
		return scrllViewWidth;
	}
	private int getViewheight(View view){
		return view.getBottom() - view.getTop();
	}


	/**
	 * Every other entry gets the base background, a hidden left line and a visible bottom line;
	 * the selected one gets white, a visible left line and a hidden bottom line.
	 */
	private void changeTextColor(int id) {
		for (int i = 0; i < views4LeftCate.length; i++) {
			if (i != id) {
				final View view = views4LeftCate[i];
				final TextView tv = (TextView) view.findViewById(R.id.text);
				tv.setBackgroundColor(getResources().getColor(R.color.base_background));
				final View lineLeft = (View) view.findViewById(R.id.view_left_red_line);
				lineLeft.setVisibility(View.INVISIBLE);
				final View bottom = (View) view.findViewById(R.id.view_bottom_line);
				bottom.setVisibility(View.VISIBLE);
			}
		}
		final View view = views4LeftCate[id];
		final TextView tv = (TextView) view.findViewById(R.id.text);
		tv.setBackgroundColor(getResources().getColor(R.color.white));
		final View lineLeft = (View) view.findViewById(R.id.view_left_red_line);
		lineLeft.setVisibility(View.VISIBLE);
		final View bottom = (View) view.findViewById(R.id.view_bottom_line);
		bottom.setVisibility(View.INVISIBLE);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}
}
