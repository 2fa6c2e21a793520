/*
 * Shows a four-page onboarding pager with a row of radio-button dots that follow the current page,
 * and an enter button that appears only on the last page. onCreate makes the status bar
 * translucent and tinted on API 19 and above, then initView builds one Fragment4Guide and one dot
 * per image. Each dot's id is stored in btnIds, so page index i maps to btnIds.get(i). Tapping
 * enter opens Activity4MainEnter and finishes this screen.
 */
package com.oblefen.mingluandroidpro.ui;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.adapter.PagerAdapter;
import com.oblefen.mingluandroidpro.base.BaseActivity;
import com.oblefen.mingluandroidpro.fragment.Fragment4Guide;
import com.oblefen.mingluandroidpro.utils.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

public class Activity4Guide extends BaseActivity {

    private static final String TAG = "Activity4Guide";
    @BindView(R.id.radiogroup)
    RadioGroup mRadiogroup;
    @BindView(R.id.guide_enter)
    TextView mGuideEnter;

    private PagerAdapter mAdapter;
    private SparseArray<Fragment4Guide> mFragments;
    /**
     * initView reads exactly four entries, so this array needs at least four images.
     */
    private int[] imgs = new int[]{R.drawable.guide_first, R.drawable.guide_second, R.drawable.guide_third, R.drawable.guide_fourth};
    /**
     * Dot ids in page order; the page listener looks them up by position.
     */
    private List<Integer> btnIds = new ArrayList<>();
    @BindView(R.id.myViewPager)
    ViewPager mMyViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        // FLAG_TRANSLUCENT_STATUS and the tint require API 19, so older devices skip this block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.barcolor);//通知栏所需颜色
        }

        initView();

    }
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Sets or clears only the translucent-status bit and keeps the other window flags; for
            // example, flags 0 becomes bits, and &~bits removes just that bit again.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    private void initView() {
        // Hides the inherited action bar and keeps the enter button hidden until the last page.
        actionbarView.setVisibility(View.GONE);
        mGuideEnter.setVisibility(View.GONE);

        mFragments = new SparseArray<>();
        // key grows with i, so fragment keys 0 to 3 match pager positions.
        int key = 0;
        for (int i = 0; i < 4; i++) {
            mFragments.put(key++, Fragment4Guide.newInstance(imgs[i]));
            RadioButton btn = new RadioButton(mContext);

            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 0, 5, 0); //左上右下

            btn.setLayoutParams(params);
            // Dots ignore taps; only page changes move the selection.
            btn.setClickable(false);
            btn.setBackground(null);
            btn.setButtonDrawable(getResources().getDrawable(R.drawable.selector_radiobutton_img));
            mRadiogroup.addView(btn);
            // The id is read after addView, because RadioGroup assigns an id to a child that has
            // none when it is added.
            btnIds.add(btn.getId());
            Log.d(TAG, "initData:btn.getId()---> " + btn.getId());
        }
        mAdapter = new PagerAdapter(getSupportFragmentManager(), mFragments);
        mMyViewPager.setAdapter(mAdapter);
        mMyViewPager.setCurrentItem(0);
        // Checks the first dot to match page 0.
        mRadiogroup.check(btnIds.get(0));
        mMyViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // 位置超出指示器数量时，选中最后一个指示器
                Log.d("photoselect", "onPageSelected: position=" + position);
                if (position == btnIds.size())
                    mRadiogroup.check(btnIds.get(position - 1));
                else
                    mRadiogroup.check(btnIds.get(position));
                // Position 3 is the last of the four pages, the only one that shows the enter
                // button.
                if (position == 3) {
                    mGuideEnter.setVisibility(View.VISIBLE);
                } else {
                    mGuideEnter.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @OnClick(R.id.guide_enter)
    public void onViewClicked() {
        Activity4MainEnter.getInstance(mContext,null);
        finish();
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

}
