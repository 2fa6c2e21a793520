/*
 * Lets the user pick one of three fixed gender options. The caller passes the current value as
 * "text" through getInstance, and the matching option is shown checked, with any unknown value
 * checking the first one. A tap returns the chosen name in the "back" extra with result code 6 and
 * finishes the screen.
 */
package com.oblefen.mingluandroidpro.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.adapter.CommonAdapter;
import com.oblefen.mingluandroidpro.adapter.ViewHolder;
import com.oblefen.mingluandroidpro.base.BaseActivity;
import com.oblefen.mingluandroidpro.bean.Bean4Gender;

import java.util.ArrayList;
import java.util.List;

public class Activity4ChangeGender extends BaseActivity{
	@BindView(R.id.lv_genders)
	ListView mListView;

	private CommonAdapter<Bean4Gender> mAdapter;
	private List<Bean4Gender> mDatas = new ArrayList<>();

	/**
	 * The value passed as resultCode is used as the request code of startActivityForResult, so the
	 * caller matches the answer by it.
	 */
	public static void getInstance(Activity context, String text, int resultCode) {
		Intent intent = new Intent(context, Activity4ChangeGender.class);
		intent.putExtra("text",text);
		context.startActivityForResult(intent,resultCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_gender);
		ButterKnife.bind(this);
		mListView = (ListView) getView(R.id.lv_genders);
		actionBarTitle.setText("性别");
		Bean4Gender bean4Gender4Boy = new Bean4Gender();
		bean4Gender4Boy.name = "男";
		mDatas.add(bean4Gender4Boy);
		Bean4Gender bean4Gender4Girl = new Bean4Gender();
		bean4Gender4Girl.name = "女";
		mDatas.add(bean4Gender4Girl);
		Bean4Gender bean4Gender4Secreat = new Bean4Gender();
		bean4Gender4Secreat.name = "保密";
		mDatas.add(bean4Gender4Secreat);

		String text = getIntent().getStringExtra("text");
		// Matches the option names exactly; any other text falls to the default case.
		switch (text){
			case "男":
				bean4Gender4Boy.isChecked = true;
				break;
			case "女":
				bean4Gender4Girl.isChecked = true;
				break;
			case "保密":
				bean4Gender4Secreat.isChecked = true;
				break;
			default:
				bean4Gender4Boy.isChecked = true;
				break;
		}


		mAdapter = new CommonAdapter<Bean4Gender>(this,mDatas,R.layout.item_gender) {
			@Override
			public void convert(ViewHolder holder, Bean4Gender bean) {
				holder.setVisible(R.id.iv_is_checked,bean.isChecked);
				holder.setText(R.id.tv_gender_name,bean.name);
			}
		};
		mListView.setAdapter(mAdapter);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bean4Gender bean = mDatas.get(position);
				for (int i = 0; i < mDatas.size(); i++) {
					bean.isChecked = false;
				}
				bean.isChecked = true;
				Intent intent = new Intent();
				intent.putExtra("back",bean.name);
				// The result code is always 6, whatever option is chosen, so the caller has to
				// read the "back" extra to tell the options apart.
				setResult(6,intent);
				finish();
			}
		});
	}

}
