/*
 * Shows one tab of the user's order list as a paged recycler view with per-order action buttons.
 * The state passed to getInstance picks the query. A state of 0 loads every order through
 * doOrderByListAll, and any other value asks doOrderByList for orders in that state. Each onResume
 * resets to page 1, rebuilds the adapter and registers data listeners that rewrite an order's
 * state when ManagerHelper reports a change; onLoadMore fetches the next page. The buttons shown
 * on each row depend on orderState and start the pay, cancel, confirm-receipt, review, logistics,
 * booking and activation-key flows, mostly through Mana4OrderList calls whose callbacks first
 * check that the fragment is still attached.
 */
package com.oblefen.mingluandroidpro.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.adapter.CommonAdapter;
import com.oblefen.mingluandroidpro.adapter.ViewHolder;
import com.oblefen.mingluandroidpro.adapter.recycle.BaseAdapterHelper;
import com.oblefen.mingluandroidpro.adapter.recycle.BaseQuickAdapter;
import com.oblefen.mingluandroidpro.adapter.recycle.QuickAdapter;
import com.oblefen.mingluandroidpro.bean.BaseBean;
import com.oblefen.mingluandroidpro.bean.Bean4AfterSale;
import com.oblefen.mingluandroidpro.bean.Bean4Order;
import com.oblefen.mingluandroidpro.bean.Bean4ProductItem;
import com.oblefen.mingluandroidpro.bean.params.Params4GetCDKey;
import com.oblefen.mingluandroidpro.bean.params.Params4Order;
import com.oblefen.mingluandroidpro.bean.params.Params4OrderAll;
import com.oblefen.mingluandroidpro.bean.params.Params4OrderDetail;
import com.oblefen.mingluandroidpro.bean.response.BaseResponse;
import com.oblefen.mingluandroidpro.bean.response.Res4GetCDKey;
import com.oblefen.mingluandroidpro.bean.response.Res4OrderDetail;
import com.oblefen.mingluandroidpro.bean.response.Res4OrderList;
import com.oblefen.mingluandroidpro.manage.BaseActiDatasListener;
import com.oblefen.mingluandroidpro.manage.Mana4OrderList;
import com.oblefen.mingluandroidpro.manage.ManagerHelper;
import com.oblefen.mingluandroidpro.ui.Activity4AllOrderCenter;
import com.oblefen.mingluandroidpro.ui.Activity4Comment;
import com.oblefen.mingluandroidpro.ui.Activity4LookLogistical;
import com.oblefen.mingluandroidpro.ui.Activity4MyBooking;
import com.oblefen.mingluandroidpro.ui.Activity4Orderdetail;
import com.oblefen.mingluandroidpro.ui.Activity4PayWay;
import com.oblefen.mingluandroidpro.utils.Utils;
import com.oblefen.mingluandroidpro.utils.logger.LogF;
import com.oblefen.mingluandroidpro.views.Dialog4Common;
import com.oblefen.mingluandroidpro.views.MyListView;
import com.oblefen.mingluandroidpro.views.loadingview.LoadViewHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

/**
 * Implements the XRecyclerView loading callbacks, so scrolling to the end of the list calls
 * onLoadMore.
 */
public class Fragment4OrderCenter2All extends BaseFragment implements XRecyclerView.LoadingListener{
    private static final String TAG = Fragment4OrderCenter2All.class.getSimpleName();

    /**
     * Bundle key under which getInstance stores the state filter that onCreateView reads back into
     * mOrderState.
     */
    private static final String FLAG_STATE = "FLAG_STATE";
    @BindView(R.id.orderlist_recycleview)
     XRecyclerView mRecycleView;
    Unbinder unbinder;

    private LoadViewHelper helper;

    /**
     * Replaced on every loadData; the data listeners and click handlers read whichever adapter the
     * field holds when they run.
     */
    private QuickAdapter<Bean4Order> mAdapter;

    /**
     * Next page to request, counted from 1. It is reset to 1 before each fresh load and
     * incremented after each successful page that carries an order list.
     */
    private int mCurrentPage = 1;
    private Mana4OrderList mana4OrderList;

    /**
     * Page count taken from the last response's page field and compared with mCurrentPage to
     * switch load-more off. If a response has no page it keeps its previous value.
     */
    private int totalPages;
    /**
     * A value of 0 selects the all-orders query, and any other value is sent as the orderState
     * filter. It also decides whether a row whose state changes is updated in place or removed
     * from the list.
     */
    private int mOrderState;

    /**
     * Registered with ManagerHelper in loadData for Bean4Order and Bean4AfterSale changes, and
     * unregistered in onDestroyView.
     */
    private ManagerHelper.DataListener mOrderListener;
    private ManagerHelper.DataListener mAfterSaleListener;

    /**
     * Position of the last tapped row as reported by the recycler view; update and remove subtract
     * one from it to index the adapter list.
     */
    private int mClikposition;

    /**
     * Stores the state in the arguments bundle rather than a field, so a fragment recreated by the
     * system keeps the same filter.
     */
    public static Fragment4OrderCenter2All getInstance(int state){
        Fragment4OrderCenter2All f = new Fragment4OrderCenter2All();
        Bundle bundle = new Bundle();
        bundle.putInt(FLAG_STATE,state);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        // Binding has to happen before initView, which configures mRecycleView.
        unbinder= ButterKnife.bind(this,view);
        // Requires the arguments set by getInstance; a fragment created without them has no bundle
        // to read the state from.
        mOrderState=getArguments().getInt(FLAG_STATE);

        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume runs loadData, which resets to page 1 and replaces the adapter, so the list
        // is fetched again from the first page each time the fragment comes back.
        loadData();
    }

    private void initView() {
        // The shared Mana4OrderList from ManagerHelper carries out the order network calls made by
        // this fragment.
        mana4OrderList = (Mana4OrderList) ManagerHelper.getInstance().getManager(Mana4OrderList.class);
        mRecycleView.setLoadingListener(this);
        // Pull-to-refresh starts off and onRefresh is empty. Only the data listeners turn it back
        // on, when pages remain.
        mRecycleView.setPullRefreshEnabled(false);
        mRecycleView.setLoadingMoreEnabled(true);
        // LoadViewHelper swaps the recycler view for loading, empty and error views; restore
        // brings the list back.
        helper = new LoadViewHelper(mRecycleView);

        helper.showLoading();


    }


    /**
     * Starts a full reload: it shows the loading view, resets the page and sends the first
     * request, then replaces the adapter. The request's reply arrives in a later callback, which
     * reads mAdapter when it runs and so fills the new adapter.
     */
    public void loadData(){
        helper.showLoading();
        mCurrentPage = 1;
        initData();
        initAdapter();
        // Handles Bean4Order changes reported through ManagerHelper. It matches rows by orderId
        // and rewrites their state in place, without fetching anything.
        mOrderListener=new ManagerHelper.DataListener() {
            @Override
            public void onDelete(String key,BaseBean data) {
                List<Bean4Order> temp = mAdapter.getDatasSource();
                if(temp != null){
                    Iterator<Bean4Order> iter = temp.iterator();
                    while (iter.hasNext()){
                        Bean4Order item = iter.next();
                        // A delete marks every loaded row with this orderId as state 30, which
                        // convert shows as paid with no buttons. Orders on pages not yet loaded
                        // are not touched.
                        if(item.orderId.equals(key)){
                            item.orderState=30;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    // When every page has been loaded, mCurrentPage is past totalPages (with 3
                    // pages it ends at 4), so load-more and pull-refresh are kept off; otherwise
                    // both are switched on.
                    if(mCurrentPage>totalPages){
                        mRecycleView.setLoadingMoreEnabled(false);
                        mRecycleView.setPullRefreshEnabled(false);
                    }else{
                        mRecycleView.setLoadingMoreEnabled(true);
                        mRecycleView.setPullRefreshEnabled(true);
                    }

                }
            }

            @Override
            public void onUpdate(String key, BaseBean data) {
                List<Bean4Order> temp = mAdapter.getDatasSource();
                if(temp != null){
                    Iterator<Bean4Order> iter = temp.iterator();
                    while (iter.hasNext()){
                        Bean4Order item = iter.next();
                        if(item.orderId.equals(key)){
                            // An update marks the matching order as state 50, which convert shows
                            // as awaiting review.
                            item.orderState=50;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    if(mCurrentPage>totalPages){
                        mRecycleView.setLoadingMoreEnabled(false);
                        mRecycleView.setPullRefreshEnabled(false);
                    }else{
                        mRecycleView.setLoadingMoreEnabled(true);
                        mRecycleView.setPullRefreshEnabled(true);
                    }

                }
            }

            // Additions are ignored; new orders only appear after a reload.
            @Override
            public void onAdd(List<? extends BaseBean> addDatas) {

            }
        };

        // Handles Bean4AfterSale changes. Only deletions act: the matching order becomes state 60
        // and is shown as a closed trade. Updates and additions are ignored.
        mAfterSaleListener=new ManagerHelper.DataListener() {
            @Override
            public void onDelete(String key,BaseBean data) {
                List<Bean4Order> temp = mAdapter.getDatasSource();
                if(temp != null){
                    Iterator<Bean4Order> iter = temp.iterator();
                    while (iter.hasNext()){
                        Bean4Order item = iter.next();
                        if(item.orderId.equals(key)){
                            item.orderState=60;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    if(mCurrentPage>totalPages){
                        mRecycleView.setLoadingMoreEnabled(false);
                        mRecycleView.setPullRefreshEnabled(false);
                    }else{
                        mRecycleView.setLoadingMoreEnabled(true);
                        mRecycleView.setPullRefreshEnabled(true);
                    }

                }
            }

            @Override
            public void onUpdate(String key, BaseBean data) {

            }

            @Override
            public void onAdd(List<? extends BaseBean> addDatas) {

            }
        };
        // Both listeners are registered after initAdapter, because they read mAdapter whenever
        // they fire.
        ManagerHelper.getInstance().registDataListener(Bean4AfterSale.class,mAfterSaleListener);
        ManagerHelper.getInstance().registDataListener(Bean4Order.class, mOrderListener);


    }

    private void initAdapter() {
        // Applies the shared XRecyclerView setup from Utils before the new adapter is attached.
        Utils.initXrecycleView(getActivity(),mRecycleView);
        // The adapter starts from an empty list; initData fills it page by page with addAll.
        mAdapter = new QuickAdapter<Bean4Order>(getActivity(), R.layout.item_order_commen,new ArrayList<Bean4Order>()) {
            @Override
            protected void convert(BaseAdapterHelper holder, final Bean4Order bean) {
                // Captured at bind time for the nested list's click handler, which runs later and
                // stores it in mClikposition.
                final int adapterPosition = holder.getAdapterPosition();

                MyListView myListView = holder.getView(R.id.mylistview);
                final TextView tv_price = holder.getView(R.id.tv_price);
                final TextView tv_state = holder.getView(R.id.tv_orderstate);
                final TextView tv_gray_commen = holder.getView(R.id.tv_gray_commen);
                final TextView tv_orange_commen = holder.getView(R.id.tv_orange_commen);
                final TextView tv_orange_commen_liangzi = holder.getView(R.id.tv_orange_commen_liangzi);
                final TextView tv_gray_commen_yuyue = holder.getView(R.id.tv_gray_commen_yuyue);
                final LinearLayout ly_function = holder.getView(R.id.ly_function);


                // Sums the count of every product line, so lines with counts 2 and 3 give 5. That
                // total goes into the caption passed with closingPrice to
                // genTotalMoneyWithAddBefore2Gray.
                int totalnum = 0;
                for (int i = 0; i < bean.productList.size(); i++) {
                    Bean4ProductItem bean4ProductItem = bean.productList.get(i);
                    totalnum += bean4ProductItem.count;
                }

                String totalnumstr = "共" + totalnum + "件商品 合计：";
                Utils.genTotalMoneyWithAddBefore2Gray(tv_price, bean.closingPrice, totalnumstr);

                holder.setText(R.id.tv_freight, "(含运费 ￥" + bean.postage + ")");

                holder.setText(R.id.tv_seller_name, bean.sellerName);
                // Each order's products are shown in a nested MyListView, with a new CommonAdapter
                // built on every bind.
                CommonAdapter<Bean4ProductItem> commonAdapter = new CommonAdapter<Bean4ProductItem>(Fragment4OrderCenter2All.this.getActivity(), bean.productList, R.layout.item_order_product_commen) {

                    @Override
                    public void convert(ViewHolder holder, Bean4ProductItem bean4ProductItem) {

                        ImageView imgview = (ImageView) holder.getView(R.id.item_order_commen_img);
                        Utils.loadImage(Fragment4OrderCenter2All.this.getActivity(), imgview, bean4ProductItem.imgKey);

                        holder.setText(R.id.item_order_commen_content, bean4ProductItem.productName);
                        holder.setText(R.id.item_order_commen_price, "￥" + bean4ProductItem.curPrice);
                        holder.setText(R.id.item_order_commen_num, "x" + bean4ProductItem.count);

                        holder.setText(R.id.item_order_commen_nature, bean4ProductItem.skuName);

                    }
                };
                myListView.setAdapter(commonAdapter);
                // The nested list gets its own click handler, which opens the same order detail as
                // a row tap.
                myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        mClikposition = adapterPosition;
                        String type = "";
                        // Detail type rule: order type 2 gives "real". Otherwise the first
                        // product's subjectId gives "liangzi" for "3002" and "vitual" for anything
                        // else, so this branch needs at least one product.
                        if (bean.type == 2) {
                            type = "real";
                        } else {
                            if (bean.productList.get(0).subjectId.equals("3002")) {
                                type = "liangzi";
                            } else {
                                type = "vitual";
                            }
                        }
                        Activity4Orderdetail.getInstance(Fragment4OrderCenter2All.this.getActivity(), bean.orderId, type);
                    }
                });

                // Status text and buttons follow orderState. States 10 to 19 wait for payment and
                // show cancel and pay. State 30 is paid, with no buttons. State 40 is shipped and
                // shows logistics and confirm receipt. State 50 awaits review. States 60, 61 and
                // 62 are a closed trade, with no buttons. Any other value shows an empty status
                // and no buttons.
                if (bean.orderState >= 10 && bean.orderState < 20) {
                    tv_state.setText("等待买家付款");
                    ly_function.setVisibility(View.VISIBLE);
                    tv_gray_commen.setVisibility(View.VISIBLE);
                    tv_orange_commen.setVisibility(View.VISIBLE);
                    tv_orange_commen_liangzi.setVisibility(View.GONE);
                    tv_gray_commen.setText("取消订单");
                    tv_orange_commen.setText("付款");
                } else if (bean.orderState == 30) {
                    tv_state.setText("买家已付款");
                    ly_function.setVisibility(View.GONE);
                } else if (bean.orderState == 40) {
                    tv_state.setText("卖家已发货");
                    ly_function.setVisibility(View.VISIBLE);
                    tv_gray_commen.setVisibility(View.VISIBLE);
                    tv_orange_commen.setVisibility(View.VISIBLE);
                    tv_orange_commen_liangzi.setVisibility(View.GONE);
                    tv_gray_commen.setText("查看物流");
                    tv_orange_commen.setText("确认收货");
                } else if (bean.orderState == 50) {
                    tv_state.setText("等待评价");
                    // In state 50 the tradeCode picks the extra button. "Z8010" shows the
                    // activation-key button, "Z8008" shows the booking button, and any other code
                    // shows logistics next to review.
                    if(bean.tradeCode.equals("Z8010")){
                        ly_function.setVisibility(View.VISIBLE);
                        tv_gray_commen.setVisibility(View.GONE);
                        tv_orange_commen.setVisibility(View.VISIBLE);
                        tv_orange_commen.setText("评价");
                        tv_gray_commen_yuyue.setVisibility(View.GONE);
                        tv_orange_commen_liangzi.setVisibility(View.VISIBLE);
                    }else if(bean.tradeCode.equals("Z8008")){
                        ly_function.setVisibility(View.VISIBLE);
                        tv_gray_commen.setVisibility(View.GONE);
                        tv_orange_commen.setVisibility(View.VISIBLE);
                        tv_orange_commen.setText("评价");
                        tv_gray_commen_yuyue.setVisibility(View.VISIBLE);
                        tv_orange_commen_liangzi.setVisibility(View.GONE);
                    } else{
                        ly_function.setVisibility(View.VISIBLE);
                        tv_gray_commen.setVisibility(View.VISIBLE);
                        tv_orange_commen.setVisibility(View.VISIBLE);
                        tv_orange_commen.setText("评价");
                        tv_gray_commen_yuyue.setVisibility(View.GONE);
                        tv_orange_commen_liangzi.setVisibility(View.GONE);
                        tv_gray_commen.setText("查看物流");
                    }
                } else if (bean.orderState == 61 || bean.orderState == 60 || bean.orderState == 62) {
                    tv_state.setText("交易关闭");
                    ly_function.setVisibility(View.GONE);
                } else {
                    tv_state.setText("");
                    ly_function.setVisibility(View.GONE);
                }


                // Handlers are set on every bind so they capture this row's bean. What each button
                // does is decided again from orderState when it is clicked.
                tv_gray_commen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        initGrayClick(bean, ly_function, tv_state);

                    }


                });
                tv_orange_commen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initOrangeClick(bean, tv_orange_commen, tv_state);
                    }
                });
                tv_orange_commen_liangzi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Fetches the activation key for this order and shows the first one in a
                        // dialog.
                        getCDKey(bean.orderId);

                    }
                });
                tv_gray_commen_yuyue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the booking screen for this order.
                        Activity4MyBooking.newInstance(getActivity(),bean.orderId);

                    }
                });
            }
        };


        mRecycleView.setAdapter(mAdapter);
        // Row taps open the order detail using the same type rule as the nested list.
        // mClikposition comes from getChildAdapterPosition of the tapped view, while the order
        // itself is looked up by the position the adapter passes in.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {


                mClikposition = mRecycleView.getChildAdapterPosition(view);
                Bean4Order order = mAdapter.getItem(position);
                String type = "";
                if (order.type == 2) {
                    type = "real";
                } else {
                    if (order.productList.get(0).subjectId.equals("3002")) {
                        type = "liangzi";
                    } else {
                        type = "vitual";
                    }
                }

                Activity4Orderdetail.getInstance(getActivity(), order.orderId, type);

            }
        });
    }
    /**
     * Asks for the first page of up to ten keys in state 0 for this order; only the first entry of
     * the reply is displayed.
     */
    private void getCDKey(String orderId){
        Params4GetCDKey params= new Params4GetCDKey();
        params.state=0;
        params.currPageId=1;
        params.pagePerCount=10;
        params.orderId=orderId;
        mana4OrderList.getCDKey(getActivity(), params, new BaseActiDatasListener<Res4GetCDKey>() {
            @Override
            public void onError(Call call, Exception error) {
                showToast("获取激活码失败");
            }

            @Override
            public void onSucces(Res4GetCDKey res4GetCDKey) {
                // Non-200 codes are dropped without a message. A 200 with a missing or empty
                // cdkeyInfo gives a toast instead of a dialog.
                if (res4GetCDKey.code == 200) {
                    if(res4GetCDKey.cdkeyInfo!=null&&res4GetCDKey.cdkeyInfo.size()>0){
                        showCDKey(res4GetCDKey.cdkeyInfo.get(0).cdkey);
                    }else{
                        showToast("无激活码");
                    }
                }

            }
        });
    }

    /**
     * Builds a cancelable dialog from dialog_jihuoma with the key written into cd_key_text.
     */
    private void showCDKey(String str) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.dialog_jihuoma, null);
        TextView key_text = (TextView) view.findViewById(R.id.cd_key_text);
        key_text.setText(str);
        builder.setView(view);
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Copies Activity4AllOrderCenter.mChangedState into the last tapped row and clears
     * mHaveChaned. mClikposition has to be at least 1, because a tap at recycler position p edits
     * adapter item p - 1.
     */
    public void update(){
        mAdapter.getItem(mClikposition-1).orderState =Activity4AllOrderCenter.mChangedState;
        mAdapter.notifyDataSetChanged();
        Activity4AllOrderCenter.mHaveChaned=false;

    }
    /**
     * Drops the last tapped row. When a single order is listed, the empty view is shown instead,
     * and the row stays in the adapter with mHaveChaned unchanged.
     */
    public void remove(){
        if(mAdapter.getDatasSource().size()==1){
            helper.showEmpty4Order();
        }else{
            mAdapter.remove(mClikposition - 1);
            mAdapter.notifyDataSetChanged();
            Activity4AllOrderCenter.mHaveChaned = false;
        }


    }


    /**
     * Handles the orange button by orderState. State 40 confirms receipt after a dialog, 50 opens
     * the comment screen, and any other state runs the pay flow, which first checks that the order
     * has not timed out.
     */
    private void initOrangeClick(final Bean4Order bean, final TextView tv_orange_commen, final TextView tv_state) {
        if (bean.orderState == 40) {
            Dialog4Common.Builder builder = new Dialog4Common.Builder(getActivity());
            builder.setTitle("确认已经收到商品了吗？");
            builder.setStr_cancel("取消");
            builder.setSureButton("确定", new View.OnClickListener() {


                @Override
                public void onClick(View v) {

                    Mana4OrderList mana4OrderList = (Mana4OrderList) ManagerHelper.getInstance().getManager(Mana4OrderList.class);
                    Params4Order params = new Params4Order();
                    params.orderId = bean.orderId;
                    // The receipt confirmation sends only the orderId, and the reply code decides
                    // how the row changes.
                    mana4OrderList.doOrderByChangeState(getContext(), params, new BaseActiDatasListener<BaseResponse>() {
                        // Network failures leave the row as it was and show no message.
                        @Override
                        public void onError(Call call, Exception error) {

                        }

                        @Override
                        public void onSucces(BaseResponse response) {
                            if (!Utils.isFragmentDetch(Fragment4OrderCenter2All.this)) {
                                if (response.code == 200) {
                                    // In the all-orders tab the row stays and becomes state 50
                                    // with a review button. In a state-filtered tab the row is
                                    // removed from the adapter.
                                    if(mOrderState==0){
                                        bean.orderState = 50;
                                        tv_orange_commen.setText("评价");
                                        tv_state.setText("等待评价");
                                        mAdapter.notifyDataSetChanged();
                                    }else{
                                        mAdapter.remove(bean);
                                        mAdapter.notifyDataSetChanged();
                                    }

                                } else {
                                    // A rejected confirmation re-enables the button and shows the
                                    // server's desc in a toast.
                                    tv_orange_commen.setEnabled(true);
                                    Utils.showToast(Fragment4OrderCenter2All.this.getActivity(), "收货失败！" + response.desc);
                                }
                            }
                        }

                    });
                }
            });
            builder.create().show();


        } else if (bean.orderState == 50) {

            Activity4Comment.getInstance(getActivity(), bean.orderId);
        } else {
            //            付款
            final Params4OrderDetail params = new Params4OrderDetail();
            // Payment first fetches the order detail to check the timeout on the server's clock
            // before opening the pay screen.
            params.orderId = bean.orderId;

            // The loading dialog is closed in both callbacks. In onError it is closed only while
            // the fragment is attached, and in onSucces before the attach check.
            showLoadingDialog();
            mana4OrderList.getOrderDetailInfo(getContext(), params, new BaseActiDatasListener<Res4OrderDetail>() {
                @Override
                public void onError(Call call, Exception error) {
                    if (!Utils.isFragmentDetch(Fragment4OrderCenter2All.this)) {
                        dismissLoadingDialog();

                    }
                }

                @Override
                public void onSucces(Res4OrderDetail res4OrderDetail) {
                    dismissLoadingDialog();

                    if (!Utils.isFragmentDetch(Fragment4OrderCenter2All.this)) {
                        if (res4OrderDetail.code == 200) {
                            // getDifTime receives the order's creation time, the server's current
                            // time and the timeout limit. A positive result lets payment go on,
                            // and zero or below is treated as a closed order.
                            long difTime = Utils.getDifTime(res4OrderDetail.createTime, res4OrderDetail.curTime, res4OrderDetail.timeOutLimit);
                            LogF.d("hhhhhhh", "-difTime------------------------->" + difTime);
                            if (difTime > 0) {
                                ArrayList<String> strings = new ArrayList<String>();
                                strings.add("" + bean.orderId);
                                // Activity4PayWay takes a list of order ids, here holding only
                                // this one, along with the closing price.
                                Activity4PayWay.getInstance(Fragment4OrderCenter2All.this.getActivity(), strings, bean.closingPrice,true);
                            } else {
                                // An expired order gets a dialog with only a confirm button that
                                // the back key cannot dismiss. Confirming reloads from page 1 into
                                // the current adapter without rebuilding it.
                                Dialog4Common.Builder builder = new Dialog4Common.Builder(getActivity());
                                builder.setMessage("该订单已关闭");
                                builder.setSureButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        helper.showLoading();
                                        mCurrentPage = 1;
                                        initData();
                                    }
                                });
                                builder.setCancelBtnGone();
                                builder.setOnKeyBack(false);
                                builder.create().show();
                            }
                        }
                    }

                }
            });

        }
    }

    /**
     * Handles the gray button. In states 10 to 19 it cancels the order after the same timeout
     * check as payment. In every other state it opens logistics with the order's express id and
     * number.
     */
    private void initGrayClick(final Bean4Order bean, final LinearLayout ly_function, final TextView tv_state) {
        if (bean.orderState >= 10 && bean.orderState < 20) {

//                    取消订单
            final Params4OrderDetail params = new Params4OrderDetail();
            params.orderId = bean.orderId;

            showLoadingDialog();
            mana4OrderList.getOrderDetailInfo(getContext(), params, new BaseActiDatasListener<Res4OrderDetail>() {
                @Override
                public void onError(Call call, Exception error) {
                    if (!Utils.isFragmentDetch(Fragment4OrderCenter2All.this)) {
                        dismissLoadingDialog();

                    }
                }

                @Override
                public void onSucces(Res4OrderDetail bean4orderdetail) {
                    dismissLoadingDialog();
                    if (!Utils.isFragmentDetch(Fragment4OrderCenter2All.this)) {
                        if (bean4orderdetail.code == 200) {
                            // A positive difference means the order is still open, so the cancel
                            // confirmation is offered; otherwise the closed-order dialog appears.
                            long difTime = Utils.getDifTime(bean4orderdetail.createTime, bean4orderdetail.curTime, bean4orderdetail.timeOutLimit);
                            LogF.d("hhhhhhh", "-difTime------------------------->" + difTime);
                            if (difTime > 0) {
                                Dialog4Common.Builder builder1 = new Dialog4Common.Builder(getActivity());
                                builder1.setTitle("确定取消订单?");

                                builder1.setStr_cancel("否");
                                builder1.setSureButton("是", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Cancellation is sent as userType 1 with reason "1" for
                                        // this order.
                                        Params4Order params4Order = new Params4Order();
                                        params4Order.userType = 1;
                                        params4Order.orderId = bean.orderId;
                                        params4Order.reason = "1";
                                        // A second loading dialog covers the cancel request itself
                                        // and is closed in both of its callbacks while attached.
                                        showLoadingDialog();
                                        mana4OrderList.doCancelOrder(getContext(), params4Order, new BaseActiDatasListener<BaseResponse>() {
                                            @Override
                                            public void onError(Call call, Exception error) {
                                                if (!Utils.isFragmentDetch(Fragment4OrderCenter2All.this)) {
                                                    showToast(R.string.temps_network_timeout);
                                                    dismissLoadingDialog();
                                                }
                                            }

                                            @Override
                                            public void onSucces(BaseResponse response) {
                                                if (!Utils.isFragmentDetch(Fragment4OrderCenter2All.this)) {
                                                    dismissLoadingDialog();
                                                    if (response.code == 200) {

                                                        // In the all-orders tab the row becomes state 61, a
                                                        // closed trade, and its buttons hide. A filtered tab
                                                        // drops the row.
                                                        if(mOrderState==0){
                                                            bean.orderState = 61;
                                                            ly_function.setVisibility(View.GONE);
                                                            tv_state.setText("交易关闭");
                                                            mAdapter.notifyDataSetChanged();

                                                        }else{
                                                            mAdapter.remove(bean);
                                                            mAdapter.notifyDataSetChanged();
                                                        }


                                                    } else if (response.code != 501) {
                                                        // Any other non-200 code except 501 shows the
                                                        // server's desc; a 501 gives no message.
                                                        showToast(response.desc);

                                                    }
                                                }
                                            }

                                        });
                                    }
                                }).create().show();


                            } else {
                                // Same closed-order dialog as in the pay flow, with a reload from
                                // page 1 on confirm.
                                Dialog4Common.Builder builder = new Dialog4Common.Builder(getActivity());
                                builder.setMessage("该订单已关闭");
                                builder.setSureButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        helper.showLoading();
                                        mCurrentPage = 1;
                                        initData();
                                    }
                                });
                                builder.setCancelBtnGone();
                                builder.setOnKeyBack(false);
                                builder.create().show();
                            }
                        }
                    }
                }
            });

        } else {
//                    查看物流
            Activity4LookLogistical.getInstance(getActivity(), bean.orderId, bean.expressId, bean.expressNo);

        }
    }


    /**
     * Fetches page mCurrentPage with 20 orders per page and merges it into mAdapter. Nothing is
     * sent while the fragment is detached, and the callbacks check again because replies can
     * arrive after detachment.
     */
    private void initData() {
        if (!Utils.isFragmentDetch(this)) {
            if(mOrderState==0){
                // The all-orders query sends only the paging values.
                Params4OrderAll params4Order= new Params4OrderAll();
                params4Order.curPage = mCurrentPage;
                params4Order.perCount = 20;
                mana4OrderList.doOrderByListAll(getActivity(), params4Order, new BaseActiDatasListener<Res4OrderList>() {

                    @Override
                    public void onError(Call call, Exception error) {
                        // On a network failure the load indicators stop and an error view appears
                        // whose retry reloads from page 1.
                        if (!Utils.isFragmentDetch(Fragment4OrderCenter2All.this)) {

                            mRecycleView.stopAll();
                            helper.showError(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    mCurrentPage = 1;
                                    initData();
                                }
                            });
                        }
                    }

                    @Override
                    public void onSucces(Res4OrderList bean) {
                        if (!Utils.isFragmentDetch(Fragment4OrderCenter2All.this)) {
                            // restore brings the list back before the code chooses between showing
                            // rows and the empty view.
                            helper.restore();
                            if (bean.code == 200) {
                                // In this branch a null orderList shows the empty view, even if
                                // earlier pages are already listed.
                                if (bean.orderList != null) {

                                    mRecycleView.setVisibility(View.VISIBLE);
                                    List<Bean4Order> orderList = bean.orderList;

                                    // Only page 1 can produce the empty view. An empty later page
                                    // adds nothing but still advances mCurrentPage.
                                    if (mCurrentPage == 1 && (orderList == null || orderList.size() == 0)) {
                                        //							没有订单
                                        helper.showEmpty4Order();
                                    } else if (orderList != null) {
//									有订单处理
                                        if (bean.page != null) {
                                            totalPages = bean.page.pageCount;
                                        }

                                        // itemType is 1 for orders with more than one product and
                                        // 0 otherwise.
                                        for (Bean4Order order : orderList) {
                                            if (order.productList.size() > 1) {
                                                order.itemType = 1;
                                            } else {
                                                order.itemType = 0;
                                            }
                                        }
                                        // Page 1 replaces any rows already shown; later pages
                                        // append.
                                        if (mCurrentPage == 1) {
                                            mAdapter.clear();
                                        }
                                        mRecycleView.stopAll();
                                        //                        售后


                                        if (bean.afterSaleList != null && bean.afterSaleList.size() > 0) {
                                            // After-sale entries override the state of orders with
                                            // the same orderId, so an entry with state 60 makes
                                            // that row show as a closed trade. Only orders in the
                                            // current page are matched.
                                            for (int i = 0; i < bean.afterSaleList.size(); i++) {
                                                int state = bean.afterSaleList.get(i).state;
                                                String orderId1 = bean.afterSaleList.get(i).orderId;
                                                for (int j = 0; j < orderList.size(); j++) {
                                                    String orderId2 = orderList.get(j).orderId;
                                                    if (orderId1.equals(orderId2)) {
                                                        orderList.get(j).orderState = state;
                                                    }
                                                }
                                            }

                                        }



                                        // Seller names are copied onto orders in this page by
                                        // matching sellerId.
                                        if (bean.sellerList != null && bean.sellerList.size() > 0) {
                                            for (int i = 0; i < bean.sellerList.size(); i++) {
                                                int id = bean.sellerList.get(i).sellerId;
                                                String name = bean.sellerList.get(i).sellerName;
                                                for (int k = 0; k < orderList.size(); k++) {
                                                    int sellerId = orderList.get(k).sellerId;
                                                    if (id == sellerId) {
                                                        orderList.get(k).sellerName = name;
                                                    }
                                                }
                                            }

                                        }

                                        mAdapter.addAll(orderList);
                                        // Load-more switches off once the page just added equals
                                        // totalPages. With 3 pages that happens after page 3, and
                                        // mCurrentPage then becomes 4.
                                        if (mCurrentPage == totalPages) {
                                            mRecycleView.setLoadingMoreEnabled(false);
                                            mRecycleView.setPullRefreshEnabled(false);
                                        }
                                        mCurrentPage++;
                                    }
                                } else {
//								没有订单
                                    helper.showEmpty4Order();
                                }
                            } else {
								// In the all-orders branch any non-200 code shows the empty view,
								// not the error view.
								helper.showEmpty4Order();
                            }
                        }

                    }

                });

            }else{
                // The filtered query sends userType 1, the state filter and the paging values.
                Params4Order params4Order= new Params4Order();
                params4Order.userType = 1;
                params4Order.curPage = mCurrentPage;
                params4Order.orderState = mOrderState;
                params4Order.perCount = 20;
                mana4OrderList.doOrderByList(getActivity(), params4Order, new BaseActiDatasListener<Res4OrderList>() {

                    @Override
                    public void onError(Call call, Exception error) {
                        if (!Utils.isFragmentDetch(Fragment4OrderCenter2All.this)) {

                            mRecycleView.stopAll();
                            helper.showError(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    mCurrentPage = 1;
                                    initData();
                                }
                            });
                        }
                    }

                    @Override
                    public void onSucces(Res4OrderList bean) {
                        if (!Utils.isFragmentDetch(Fragment4OrderCenter2All.this)) {
                            helper.restore();
                            if (bean.code == 200) {
                                List<Bean4Order> ordersListTemp = bean.orderList;
                                // Here totalPages is read before the empty check, so it is kept
                                // even when page 1 comes back empty.
                                if (bean.page != null) {
                                    totalPages = bean.page.pageCount;
                                }
                                if (mCurrentPage == 1 && (ordersListTemp == null || ordersListTemp.size() == 0)) {
//							没有订单
                                    helper.showEmpty4Order();
                                } else if (ordersListTemp != null) {

                                    // Same itemType rule as the all-orders branch, with an empty
                                    // product list also giving 0. This branch applies no
                                    // after-sale states.
                                    for (Bean4Order order : ordersListTemp) {
                                        if (order.productList.size() == 1) {
                                            order.itemType = 0;
                                        } else if (order.productList.size() > 1) {
                                            order.itemType = 1;
                                        } else {
                                            order.itemType = 0;
                                        }
                                    }

                                    if (bean.sellerList != null && bean.sellerList.size() > 0) {
                                        for (int i = 0; i < bean.sellerList.size(); i++) {
                                            int id = bean.sellerList.get(i).sellerId;
                                            String name = bean.sellerList.get(i).sellerName;
                                            for (int k = 0; k < ordersListTemp.size(); k++) {
                                                int sellerId = ordersListTemp.get(k).sellerId;
                                                if (id == sellerId) {
                                                    ordersListTemp.get(k).sellerName = name;
                                                }
                                            }
                                        }

                                    }
                                    // Page 1 clears the adapter before the new rows are added, and
                                    // later pages append.
                                    if (mCurrentPage == 1) {
                                        mAdapter.clear();
                                    }
                                    mAdapter.addAll(ordersListTemp);

                                    mRecycleView.stopAll();
                                    mAdapter.notifyDataSetChanged();
                                    // Same end-of-pages check as the all-orders branch, followed
                                    // by the page advance.
                                    if (mCurrentPage == totalPages) {
                                        mRecycleView.setLoadingMoreEnabled(false);
                                        mRecycleView.setPullRefreshEnabled(false);
                                    }
                                    mCurrentPage++;
                                }
                            } else {
                                // In the filtered branch a non-200 reply shows the error view with
                                // a retry from page 1.
                                helper.showError(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mCurrentPage = 1;
                                        initData();
                                    }
                                });

                            }
                        }

                    }

                });
            }
        }
    }


    /**
     * Pull-to-refresh does nothing here; a full reload happens through loadData on resume.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * Requests page mCurrentPage, which the last successful load has already advanced.
     */
    @Override
    public void onLoadMore() {
        initData();
    }

    /**
     * Unbinds the views and removes both data listeners registered in loadData before the view is
     * destroyed.
     */
    @Override
    public void onDestroyView() {
        unbinder.unbind();
        ManagerHelper.getInstance().unRegistDataListener(mOrderListener);
        ManagerHelper.getInstance().unRegistDataListener(mAfterSaleListener);
        super.onDestroyView();

    }

    }
