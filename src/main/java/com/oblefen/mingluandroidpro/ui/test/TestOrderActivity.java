/*
 * Shows a test screen of ten placeholder orders, each holding four empty product items, in an
 * XRecyclerView. Every order row holds a MyListView that gets its own CommonAdapter over that
 * order's products. The product convert binds no data, so product rows show only what their layout
 * defines.
 */
package com.oblefen.mingluandroidpro.ui.test;

import android.os.Bundle;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.adapter.CommonAdapter;
import com.oblefen.mingluandroidpro.adapter.ViewHolder;
import com.oblefen.mingluandroidpro.adapter.recycle.BaseAdapterHelper;
import com.oblefen.mingluandroidpro.adapter.recycle.QuickAdapter;
import com.oblefen.mingluandroidpro.base.BaseActivity;
import com.oblefen.mingluandroidpro.bean.Bean4Order;
import com.oblefen.mingluandroidpro.bean.Bean4ProductItem;
import com.oblefen.mingluandroidpro.utils.Utils;
import com.oblefen.mingluandroidpro.views.MyListView;

import java.util.ArrayList;
import java.util.List;

public class TestOrderActivity extends BaseActivity {

    private XRecyclerView mXRecyclerView;
    private QuickAdapter<Bean4Order> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test_order);
        mXRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        List<Bean4Order> ordersListTemp = new ArrayList<>();

        // Builds the sample data: 10 orders with 4 new Bean4ProductItem objects each.
        for (int i = 0; i < 10; i++) {
            Bean4Order bean4Order = new Bean4Order();
            for (int j = 0; j < 4; j++) {
                Bean4ProductItem bean4ProductItem = new Bean4ProductItem();
                bean4Order.productList.add(bean4ProductItem);
            }
            ordersListTemp.add(bean4Order);
        }


        // Sets up the recycler view through Utils before the adapter is attached.
        Utils.initXrecycleView(mContext, mXRecyclerView);
        mAdapter = new QuickAdapter<Bean4Order>(mContext, R.layout.item_order_commen, ordersListTemp) {

            @Override
            protected void convert(BaseAdapterHelper helper, Bean4Order item) {

                MyListView myListView = helper.getView(R.id.mylistview);

                // A new product adapter is created each time an order row is bound, so a recycled
                // row never keeps the previous order's products.
                CommonAdapter<Bean4ProductItem> productAdapter = new CommonAdapter<Bean4ProductItem>(TestOrderActivity.this.mContext, item.productList, R.layout.item_order_product_commen) {
                    @Override
                    public void convert(ViewHolder helper, Bean4ProductItem bean) {


                    }
                };
                myListView.setAdapter(productAdapter);
            }
        };
        mXRecyclerView.setAdapter(mAdapter);

    }
}
