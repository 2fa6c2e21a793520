/*
 * Builds a bottom navigation row from a list of title beans. setTitles copies the entries,
 * createView inflates one equally weighted item per entry, and a tap or changeButton moves the
 * highlight and reports the chosen index to the registered listener. oldIndex and currentSelIndex
 * carry the selection from one change to the next, and unReadIconShow puts a count badge on an
 * item by position. setTitles must come before createView, and setClickChange before any tap or
 * changeButton call, since both paths call the listener directly.
 */
package com.oblefen.mingluandroidpro.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.bean.Bean4MainTitle;
import com.oblefen.mingluandroidpro.views.bgaview.BGABadgeLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面底部导航栏
 */

public class NavigateBar extends LinearLayout {
    LinearLayout llMainNav;
    private static final String TAG = "NavigateBar";
    private Context mContext;
    /**
     * Index that loses its highlight on the next selection change; it starts at 0 and takes the
     * new index after each change.
     */
    private int oldIndex = 0;
    /**
     * Starts at 2, but nothing is highlighted until a tap or changeButton runs, because createView
     * sets no selection.
     */
    private int currentSelIndex = 2;

    public List<Bean4MainTitle> list4Titles = new ArrayList<>();
    /**
     * Item views in the same order as list4Titles, so a title's index is also its view's index
     * here and in llMainNav.
     */
    private List<View> list4ChildView = new ArrayList<>();

    private OnClickChangeListener clickChange;

    public NavigateBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.ml_navigate_bar, this, true);
        llMainNav = (LinearLayout) view.findViewById(R.id.ll_nav_main);
    }

    public void setTitles(List<Bean4MainTitle> list) {
        // The entries are copied into the bar's own list, so later changes to the caller's list
        // don't reach the bar; the views change only when createView runs.
        list4Titles.clear();
        list4Titles.addAll(list);
    }

    public void setClickChange(OnClickChangeListener clickChange) {
        this.clickChange = clickChange;
    }

    public void createView() {
        // With no titles, the old items stay in place untouched.
        if (0 < list4Titles.size()) {
            llMainNav.removeAllViews();
            list4ChildView.clear();
            // The weight sum equals the item count and each item gets weight 1, so with four
            // titles each item takes a quarter of the row.
            llMainNav.setWeightSum(list4Titles.size());
            for (int i = 0; i < list4Titles.size(); i++) {
                // Copy of the loop index captured for the click listener.
                final int index = i;
                Bean4MainTitle bean = list4Titles.get(index);
                View itemView = View.inflate(mContext, R.layout.navi_one_item, null);
                llMainNav.addView(itemView);
                list4ChildView.add(itemView);
                LinearLayout llWrap = (LinearLayout) itemView;
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, 1);
                llWrap.setLayoutParams(param);
                CheckedTextView ctv = (CheckedTextView) list4ChildView.get(index).findViewById(R.id.rl_nav_btn);
                TextView tv = (TextView) list4ChildView.get(index).findViewById(R.id.tv_nav_title);
                ctv.setBackgroundResource(bean.resId);
                tv.setText(bean.name);
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The old item is cleared before the new one is set, so tapping the
                        // current item leaves it highlighted; the listener receives the index
                        // before oldIndex is updated.
                        check_tab_btn(oldIndex, false);
                        currentSelIndex = index;
                        check_tab_btn(currentSelIndex, true);
                        clickChange.onClick(index);
                        oldIndex = currentSelIndex;
                    }
                });
            }
        }
    }

    /**
     * Colors every title, the one at index in the highlight green and the rest in the lighter
     * green; on each pass the checked state bCheck goes to the button at index.
     */
    private void check_tab_btn(int index, boolean bCheck) {
        for (int i = 0; i < list4ChildView.size(); i++) {
            TextView tv = (TextView) list4ChildView.get(i).findViewById(R.id.tv_nav_title);
            CheckedTextView ctv = (CheckedTextView) list4ChildView.get(index).findViewById(R.id.rl_nav_btn);
            if (i == index) {
                tv.setTextColor(getResources().getColor(R.color.base_green));
                ctv.setChecked(bCheck);
            } else {
                tv.setTextColor(getResources().getColor(R.color.fonts_green_light));
                ctv.setChecked(bCheck);
            }
        }
    }

    /**
     * Runs the same steps as a tap, for code that selects a tab itself; once items are built, an
     * index outside them makes the list lookup throw.
     */
    public void changeButton(int index) {
        check_tab_btn(oldIndex, false);
        currentSelIndex = index;
        check_tab_btn(currentSelIndex, true);
        clickChange.onClick(index);
        oldIndex = currentSelIndex;
    }

    public interface OnClickChangeListener {
        void onClick(int index);
    }

    /**
     * 显示或隐藏指定导航项的未读角标，超过99显示"99+"
     */
    public void unReadIconShow(int indexOfView, int num) {
        // Positions outside the built items are ignored, and a count of 0 or below hides the
        // badge; for example 5 shows "5" and 150 shows "99+".
        if (0 <= indexOfView && indexOfView < list4ChildView.size()) {
            BGABadgeLinearLayout llRedTxt = (BGABadgeLinearLayout) list4ChildView.get(indexOfView).findViewById(R.id.ll_session_ada_left);
            String numStr = "" + num;
            if (num < 1) {
                llRedTxt.hiddenBadge();
            } else {
                if (num > 99) {
                    numStr = "99+";
                }
                llRedTxt.showTextBadge(numStr);
            }
        }
    }
}
