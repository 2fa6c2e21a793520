/*
 * Shows a search screen with a text box, a hot-keyword tag cloud fetched through Mana4Search, and
 * a recent-search tag cloud read from SharedPreferences. onCreate first wires the views and
 * adapters in init, then requests hot data and loads saved history. Every way of searching (the
 * search button, a hot tag or a history tag) records the term through saveSearchHistory, opens
 * Activity4ProductResult and finishes this screen. History is kept as one string of terms, each
 * followed by "*", so "*" is kept out of the text box.
 */
package com.oblefen.mingluandroidpro.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.base.BaseActivity;
import com.oblefen.mingluandroidpro.bean.Bean4ModuleConfigDetail;
import com.oblefen.mingluandroidpro.bean.params.Params4SearchHot;
import com.oblefen.mingluandroidpro.bean.response.Res4SearchHot;
import com.oblefen.mingluandroidpro.manage.BaseActiDatasListener;
import com.oblefen.mingluandroidpro.manage.Mana4Search;
import com.oblefen.mingluandroidpro.manage.ManagerHelper;
import com.oblefen.mingluandroidpro.utils.logger.LogF;
import com.oblefen.mingluandroidpro.views.ClearEditText;
import com.oblefen.mingluandroidpro.views.loadingview.LoadViewHelper;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

public class Activity4Search extends BaseActivity implements View.OnClickListener {


    /**
     * Holds the server's hot list while the relaSort "1" entry is taken out; it is the same list
     * object as the response's, not a copy.
     */
    List<Bean4ModuleConfigDetail> tmpList = new ArrayList<>();
    private LinearLayout ll_history_all;
    private LinearLayout ll_hot_all;
    private TextView tv_hot_title;
    private View divider;
    private RelativeLayout rl_history;
    private Mana4Search mManager;
    private TagFlowLayout tfl_history;
    private TagFlowLayout tfl_hot;

    private TagAdapter mHotAdapter;
    private TagAdapter mHistoryAdapter;
    private List<Bean4ModuleConfigDetail> mHotDatas = new ArrayList<>();
    private List<String> mHistoryDatas = new ArrayList<>();
    private ImageView mClean;
    private ClearEditText et_search;
    private LoadViewHelper helper;
    private LayoutInflater mInflater;
    private ImageButton imgbutton_back;
    private TextView mSearch;

    /**
     * Used as the preferences file name and as the key inside it; the methods below write the same
     * literal rather than this constant.
     */
    public static final String SEARCH_HISTORY = "search_history";
    /**
     * Intent extra key for text to prefill the search box.
     */
    private static String PREV_CONTENT = "prev_content";
    private String prev_content;
    private String text;

    /**
     * Starts this screen with content as the initial query; null or empty content leaves the box
     * blank.
     */
    public static void getInstance(Context context, String content) {
        Intent intent = new Intent(context, Activity4Search.class);
        intent.putExtra(PREV_CONTENT, content);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        actionbarView.setVisibility(View.GONE);

        init();
        initHotData();
        initSearchHistory();
    }

    private void init() {
        ll_history_all = (LinearLayout) findViewById(R.id.search_ll_history_title);
        ll_hot_all = (LinearLayout) findViewById(R.id.search_ll_hot_title);
        tv_hot_title = (TextView) findViewById(R.id.search_tv_hot_title);
        divider = findViewById(R.id.search_divider);
        rl_history = (RelativeLayout) findViewById(R.id.search_rl_history);
        // The manager comes from the shared ManagerHelper and must be set before initHotData runs.
        mManager = ManagerHelper.getInstance().getManager(Mana4Search.class);
        mClean = (ImageView) findViewById(R.id.search_tv_clean);
        imgbutton_back = (ImageButton) findViewById(R.id.search_iv_left_back);
        mSearch = (TextView) findViewById(R.id.search_tv);
        et_search = (ClearEditText) findViewById(R.id.search_et);
        tfl_hot = (TagFlowLayout) findViewById(R.id.search_flowlayout_hot);
        tfl_history = (TagFlowLayout) findViewById(R.id.search_flowlayout_history);
        // The helper wraps the whole content area, so showError covers the page and restore brings
        // it back.
        helper = new LoadViewHelper(findViewById(R.id.search_ll_all));
        mInflater = LayoutInflater.from(mContext);


        mSearch.setOnClickListener(this);
        imgbutton_back.setOnClickListener(this);
        mClean.setOnClickListener(this);


        Intent intent = getIntent();
        prev_content = intent.getStringExtra(PREV_CONTENT);
        if (!TextUtils.isEmpty(prev_content)){
            et_search.setText(prev_content);
            // Puts the cursor after the prefilled text so typing continues the query.
            et_search.setSelection(et_search.getText().length());
        }



        mHotAdapter = new TagAdapter<Bean4ModuleConfigDetail>(mHotDatas) {
            @Override
            public View getView(FlowLayout parent, int position, Bean4ModuleConfigDetail o) {
                TextView tv = (TextView) mInflater.inflate(R.layout.flowlayout_item, tfl_hot, false);
                // A hot tag shows the relaImgkey field as its label, and that same field is the
                // keyword searched on tap.
                tv.setText(o.relaImgkey);
                return tv;
            }
        };
        mHistoryAdapter = new TagAdapter<String>(mHistoryDatas) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView tv = (TextView) mInflater.inflate(R.layout.flowlayout_item, tfl_history, false);
                tv.setText(o);
                return tv;
            }
        };

        tfl_hot.setAdapter(mHotAdapter);
        tfl_history.setAdapter(mHistoryAdapter);


        tfl_hot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                // The text is put into the box before saveSearchHistory runs, because that method
                // reads the box and not the tapped tag.
                Activity4ProductResult.getInstance(Activity4Search.this, true, mHotDatas.get(position).relaImgkey, 0, false);
                et_search.setText(mHotDatas.get(position).relaImgkey);
                et_search.setSelection(et_search.getText().length());
                saveSearchHistory();
                finish();
                return false;
            }
        });

        tfl_history.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The same order as for hot tags: open results, copy the term into the box, save
                // it, then close this screen.
                Activity4ProductResult.getInstance(Activity4Search.this, true, mHistoryDatas.get(position), 0, false);
                et_search.setText(mHistoryDatas.get(position));
                et_search.setSelection(et_search.getText().length());
                saveSearchHistory();
                finish();
                return false;
            }
        });


        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // "*" is the history separator, so it is stripped from typed text. For example
                // "a*b" splits into "a" and "b" and becomes "ab". setText calls this listener
                // again, but the new text has no "*", so the loop stops there.
                if (s.toString().contains("*")) {
                    String[] split = s.toString().split("\\*");
                    String subString = "";
                    for (int i = 0; i < split.length; i++) {
                        subString = subString + split[i];
                    }
                    et_search.setText(subString);
                    et_search.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 初始化热门数据
     */
    private void initHotData() {
        Params4SearchHot params = new Params4SearchHot();
        // The module id, page size of 20 and first page together select which hot-keyword list the
        // server returns.
        params.moduleId = "6";
        params.perCount = 20;
        params.curPage = 1;
        mManager.getSearchHot(mContext, params, new BaseActiDatasListener<Res4SearchHot>() {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d("aaa",e.getMessage());
                // When history is showing, a failed hot request only hides the hot section and its
                // divider. With no history on screen, the error view covers the page, and its
                // retry runs initHotData again. Visibility is read when the callback runs.
                if (ll_history_all.getVisibility() == View.VISIBLE){
                    ll_hot_all.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                }else {
                    helper.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initHotData();
                        }
                    });
                }


            }

            @Override
            public void onSucces(Res4SearchHot bean) {
                LogF.d("aaa", bean.ModuleConfigDetailList.size() + "");
                if (bean.code == 200) {
                    // The divider between the sections is shown only when both the history and hot
                    // sections are visible.
                    if (ll_history_all.getVisibility() == View.VISIBLE){
                        divider.setVisibility(View.VISIBLE);
                    }else {
                        divider.setVisibility(View.GONE);
                    }
                    ll_hot_all.setVisibility(View.VISIBLE);
                    helper.restore();
                    mHotDatas.clear();
                    tmpList = bean.ModuleConfigDetailList;
                    for (int i = 0; i < tmpList.size(); i++) {
                        Bean4ModuleConfigDetail bean4ModuleConfigDetail = tmpList.get(i);
                        // The entry whose relaSort is "1" becomes the box's hint and is removed
                        // from the tag list. An empty search can then fall back to it through the
                        // hint branch in onClick.
                        if (bean4ModuleConfigDetail.relaSort.equals("1")) {
                            et_search.setHint(bean4ModuleConfigDetail.relaImgkey);
                            tmpList.remove(bean4ModuleConfigDetail);
                        }
                    }
                    // mHotDatas is the list the adapter holds, so it is cleared and refilled
                    // rather than replaced, then the adapter is notified.
                    mHotDatas.addAll(tmpList);
                    mHotAdapter.notifyDataChanged();


                } else if (bean.code == 501) {

                } else {
                    // Any other response code is handled like a network error.
                    if (ll_history_all.getVisibility() == View.VISIBLE){
                        ll_hot_all.setVisibility(View.GONE);
                        divider.setVisibility(View.GONE);
                    }else {
                        helper.showError(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initHotData();
                            }
                        });
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_iv_left_back:
                finish();
                break;
            case R.id.search_tv:
                // The typed keyword takes priority. If it is blank, the hint (the relaSort "1"
                // keyword) is searched instead. If both are blank, a toast asks for input.
                String search_keyword = et_search.getText().toString().trim();
                String search_hint = et_search.getHint().toString().trim();
                if (!TextUtils.isEmpty(search_keyword)){
                    saveSearchHistory();
                    Activity4ProductResult.getInstance(this, true, search_keyword, 0, false);
                    finish();
                }else if (!TextUtils.isEmpty(search_hint)){
                    saveSearchHistory();
                    Activity4ProductResult.getInstance(this, true, search_hint, 0, false);
                    finish();
                }else{
                    showToast("请输入要搜索的商品");
                }
                break;
            case R.id.search_tv_clean:
                cleanSearchHistory();
                break;
        }
    }

    //保存搜索历史
    private void saveSearchHistory() {
        // The term to save is chosen the same way as in onClick: trimmed text first, then the
        // trimmed hint. If both are empty, nothing is written.
        text = et_search.getText().toString().trim();
        if (!(text.length() >= 1)) {
            if (!(et_search.getHint().toString().trim().length() >= 1)) {
                return;
            } else {
                text = et_search.getHint().toString().trim();
            }
        }
        SharedPreferences sp = getSharedPreferences("search_history", Context.MODE_PRIVATE);
        // The stored string looks like "b*a*"; split drops the trailing empty piece and gives
        // ["b","a"]. An empty store gives [""], so the size check below is true even when there is
        // no history.
        String[] sourceStrArray = sp.getString("search_history", "").split("\\*");//切割出历史搜索字符数组
        ArrayList<String> sourceList = new ArrayList<>(Arrays.asList(sourceStrArray));//转换成集合
        if (sourceList.size() > 0) {
            for (int i = 0; i < sourceList.size(); i++) {
                // An existing copy of the term is removed so it can move to the front instead of
                // appearing twice.
                if (text.equals(sourceList.get(i))) {
                    sourceList.remove(i);
                    break;
                }
            }
            sourceList.add(0, text);
            // This drops the element at index 20, so a list of 20 that grew to 21 with the insert
            // goes back to 20.
            if (sourceList.size() > 20) {
                sourceList.remove(20);
            }

        }
        if (sourceList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < sourceList.size(); i++) {
                // Each term is written with a trailing "*". From an empty store, [term, ""] is
                // written as "term**", which splits back to just [term].
                sb.append(sourceList.get(i) + "*");
            }
            sp.edit().putString("search_history", sb.toString()).commit();
        } else {
            // Writes a single term when the list is empty after the steps above.
            sp.edit().putString("search_history", text + "*").commit();//保存搜索字符串
        }
    }

    //初始化搜索历史
    public void initSearchHistory() {
        SharedPreferences sp = mContext.getSharedPreferences("search_history", Context.MODE_PRIVATE);
        String search_history = sp.getString("search_history", "");
        String[] sourceStrArray = search_history.split("\\*");
        LogF.d("aaa",sourceStrArray.length+" "+sourceStrArray[0]);
        // split on an empty string gives a single empty element, which means no history has been
        // saved, so the history panel stays hidden.
        if (sourceStrArray.length == 1 && TextUtils.isEmpty(sourceStrArray[0])) {//无历史记录，不显示历史面板
            return;
        } else {
            ll_history_all.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            for (int i = 0; i < sourceStrArray.length; i++) {
                // Entries are appended to what mHistoryDatas already holds. Saved order is newest
                // first, so tags appear most recent first.
                mHistoryDatas.add(sourceStrArray[i]);
            }
            mHistoryAdapter.notifyDataChanged();
        }
    }

    //清除搜索历史
    public void cleanSearchHistory() {
        SharedPreferences sp = mContext.getSharedPreferences("search_history", Context.MODE_PRIVATE);
        // clear() removes every key in the "search_history" preferences file, not only the history
        // key.
        sp.edit().clear().commit();//清空搜索历史

        // The in-memory list and the panel are reset too, so the screen matches the now-empty
        // store without reloading it.
        mHistoryDatas.clear();
        mHistoryAdapter.notifyDataChanged();
        ll_history_all.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
    }


}
