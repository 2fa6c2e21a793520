/*
 * A LinearLayout holding a list of invalid shopping-cart products, with a footer button that
 * clears them all. The constructor inflates the layout, binds the caller's list to an adapter and
 * adds the footer before setting the adapter. It then sizes the ListView to the measured height of
 * its rows. Clearing first asks for confirmation through Dialog4Common. It then sends one delete
 * entry per listed product to the shared Mana4ShopCar manager, passes every response to
 * ClearListener, and hides the list and button only when the response code is 200.
 */
package com.oblefen.mingluandroidpro.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.adapter.CommonAdapter;
import com.oblefen.mingluandroidpro.adapter.ViewHolder;
import com.oblefen.mingluandroidpro.bean.Bean4DeleteCart;
import com.oblefen.mingluandroidpro.bean.Bean4Invlist;
import com.oblefen.mingluandroidpro.bean.params.Params4DeleteCart;
import com.oblefen.mingluandroidpro.bean.response.BaseResponse;
import com.oblefen.mingluandroidpro.manage.BaseActiDatasListener;
import com.oblefen.mingluandroidpro.manage.Mana4ShopCar;
import com.oblefen.mingluandroidpro.manage.ManagerHelper;
import com.oblefen.mingluandroidpro.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * action: 自定义的footview 失效商品列表
 */

public class MyFootView extends LinearLayout{

    private ListView mListView;
    /**
     * Replaced in the constructor by the caller's list, so the adapter and addDatas work on that
     * list itself.
     */
    private List<Bean4Invlist> mDatas = new ArrayList<> ();
    private CommonAdapter mAdapter;
    private Context mContext;
    private TextView mBtn_clear;
    private final static String TAG = "MyFootView";
    private ClearListener mClearListener ;

    public MyFootView(Context context,AttributeSet attrs,List<Bean4Invlist> list) {
        super (context, attrs);
        mContext = context;
        mDatas = list;
        LayoutInflater.from (context).inflate (R.layout.fragment_invalid,this,true);
        initView ();
    }

    public void setClearListener(ClearListener clearListener ){
        this.mClearListener = clearListener;
    }
    /**
     * Clears and refills the caller's list in place so the adapter sees the new rows. The ListView
     * height is not recomputed here, only at init.
     */
    public void addDatas(List<Bean4Invlist> list){
        mDatas.clear ();
        mDatas.addAll (list);
        if(null!=mAdapter){
            mAdapter.notifyDataSetChanged ();
        }
    }

    private void initView() {
        mListView = findViewById (R.id.listView_fragmnet);
        Log.d(TAG, "initView: add foot");
        mAdapter = new CommonAdapter<Bean4Invlist>(mContext,mDatas,R.layout.item_invalid) {
            @Override
            public void convert(ViewHolder holder, Bean4Invlist bean) {
                ImageView img = holder.getView (R.id.img_invalid);
                Utils.loadImage (mContext,img,bean.imgKey);
                holder.setText (R.id.tv_content,bean.productName);
                String activeStateDeatail = bean.activeStateDeatail;
                // An item with no state detail still gets a reason line, falling back to the fixed
                // off-shelf text.
                if(TextUtils.isEmpty (activeStateDeatail)){
                    activeStateDeatail = "商品已下架";
                }
                holder.setText (R.id.tv_reason,activeStateDeatail);
            }
        };
        View footView = View.inflate (getContext(),R.layout.item_invalid_bottom,null);
        mBtn_clear = footView.findViewById (R.id.btn_clear);
        mBtn_clear.setOnClickListener (new OnClickListener () {
            @Override
            public void onClick(View v) {
                showDialog ();
            }
        });
        // The footer is added before setAdapter, so getAdapter returns a wrapped adapter whose
        // count and views include the footer row. That lets measureListViewHeight include the
        // clear button's height.
        mListView.addFooterView (footView);
        mListView.setAdapter (mAdapter);
        measureListViewHeight (mListView);
    }

    private void showDialog() {
        Dialog4Common.Builder builder = new Dialog4Common.Builder (mContext);
        builder.setTitle ("确定要清空失效商品吗？");
        builder.setStr_cancel ("取消");
        builder.setSureButton ("确定", new OnClickListener () {
            @Override
            public void onClick(View v) {
                // Builds one delete entry per listed product from its productId and sku number.
                // Every item must have a non-null sku, or this loop throws.
                List<Bean4DeleteCart> deletList = new ArrayList<> ();
                for(Bean4Invlist bean : mDatas){
                    Bean4DeleteCart deleteCart = new Bean4DeleteCart ();
                    deleteCart.productId = bean.productId;
                    deleteCart.skuNum = bean.sku.skuNum;
                    deletList.add (deleteCart);
                }
                deleteProducts (deletList);
            }
        });
        builder.create ().show ();
    }

    private void deleteProducts(List<Bean4DeleteCart> bitem) {

        final Mana4ShopCar mMana4ShopCar = (Mana4ShopCar) ManagerHelper.getInstance ().getManager (Mana4ShopCar.class);
        Params4DeleteCart params = new Params4DeleteCart ();
        params.source = 2;
        params.cartKey.addAll (bitem);
        mMana4ShopCar.deleteCartGoods (mContext, params, new BaseActiDatasListener<BaseResponse> () {
            @Override
            public void onError(Call call, Exception e) {
                Utils.showToast (mContext,"网络超时");
            }
            @Override
            public void onSucces(BaseResponse response) {

                // Called for every response, including a null one and one with a non-200 code, and
                // before the list is emptied. setClearListener must have been called first.
                mClearListener.clear (response);
                if(null!=response && response.code ==200){
                    mDatas = new ArrayList<> ();
                    mAdapter.notifyDataSetChanged ();
                    mBtn_clear.setVisibility (GONE);
                    mListView.setVisibility (GONE);
                }
            }
        });
    }

    public interface ClearListener{
        void clear(BaseResponse response);
    }

    //方法1（listview高度根据子view计算）
    public void setListViewHeightBasedOnChildren(ListView listView){
        BaseAdapter listAdapter = (BaseAdapter) listView.getAdapter();
        if(listAdapter == null){
            return;
        }
        int totalHeight=0;
        for(int i=0;i<listAdapter.getCount();i++){
            View listItem=listAdapter.getView(i,null,listView);
            listItem.measure(0,0);
            totalHeight=totalHeight+listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params=listView.getLayoutParams();
        params.height=totalHeight+listView.getDividerHeight()*(listAdapter.getCount()+1);//listView.getDividerHeight()获取子项间分隔符占用的高度
        listView.setLayoutParams(params);
    }

    //方法2（listview高度由子view高度与divider高度决定）
    /**
     * 计算并设置listView的高度
     * @param listView
     */
    public void measureListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // Each row view is created fresh and measured with unspecified width and height, so a
        // row's height is its natural content height, not one limited by the list's width.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0,0);
            int measuredHeight = listItem.getMeasuredHeight();
            totalHeight+=measuredHeight;
        }

        int dividerHeight =listView.getDividerHeight();
        int allDivideHeight = dividerHeight*listAdapter.getCount()-1;
        int finalHeight = totalHeight + allDivideHeight ;
        Log.d("Javine", "listViewHeight = " + finalHeight);
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Replaces the list's layout height with a fixed pixel value, so all rows show at full
        // size and none are scrolled inside the list.
        params.height = finalHeight;
        listView.setLayoutParams(params);
    }
}
