/*
 * A selectable-reason dialog for cancelling an order or requesting a refund, built on the flyco
 * BaseDialog. onCreateView fills mDatas with ten cancel reasons or four refund reasons, depending
 * on isCancelOrder, and binds them to a single-choice list. setUiBeforShow wires the cancel and
 * policy links and hides the policy link and description field in cancel mode. setOnclick passes
 * the selected reason text and the typed description to an MClik callback. Every view field is
 * assigned only in onCreateView, so the other methods must run after it.
 */
package com.oblefen.mingluandroidpro.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.flyco.animation.BounceEnter.BounceEnter;
import com.flyco.dialog.widget.base.BaseDialog;
import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.adapter.CommonAdapter;
import com.oblefen.mingluandroidpro.adapter.ViewHolder;
import com.oblefen.mingluandroidpro.bean.Bean4RefoundReason;
import com.oblefen.mingluandroidpro.bean.Bean4Webview;
import com.oblefen.mingluandroidpro.ui.Activity4Webview;

import java.util.ArrayList;
import java.util.List;

public class Dialog4RefoundOrCancelOrder extends BaseDialog<Dialog4RefoundOrCancelOrder> {

    private TextView mBtnSure,mBtnCancel,mTvPolice;
    private EditText mEtdesc;
    private String refundtype = "";
    /**
     * Never assigned or read here. The listener given to setOnclick is captured by its click
     * handler instead.
     */
    private MClik mListener;
    private CommonAdapter mAdapter;
    private Context mContext;
    private ListView mlist4Reason;
    /**
     * Stays false when the single-argument constructor is used, so that path always gives the
     * refund variant.
     */
    private boolean isCancelOrder;
    /**
     * This one list is shared by the adapter, the item-click handler and getrefundtype, so a
     * selection made in the list is what getrefundtype later reads.
     */
    private List<Bean4RefoundReason> mDatas = new ArrayList<> ();

    public Dialog4RefoundOrCancelOrder(Context context) {
        super(context);
        this.mContext = context;
    }

    public Dialog4RefoundOrCancelOrder(Context context,boolean isCancelOrder){
        super(context);
        this.isCancelOrder = isCancelOrder;
        mContext = context;
    }

    @Override
    public View onCreateView() {
        // Registers the bounce entrance animation before the content view is built.
        showAnim(new BounceEnter ());
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_refound,null);
        mlist4Reason = view.findViewById(R.id.list4reason);
        // Reason ids run from 1 upward within each branch, but only the reason text ever leaves
        // the dialog.
        if(isCancelOrder){
            Bean4RefoundReason bean = new Bean4RefoundReason(1,false,"我不想买了");
            mDatas.add(bean);
            Bean4RefoundReason bean1 = new Bean4RefoundReason(2,false,"信息填写错误");
            mDatas.add(bean1);
            Bean4RefoundReason bean2 = new Bean4RefoundReason(3,false,"重新拍");
            mDatas.add(bean2);
            Bean4RefoundReason bean3 = new Bean4RefoundReason(4,false,"卖家缺货");
            mDatas.add(bean3);
            Bean4RefoundReason bean4 = new Bean4RefoundReason(5,false,"同城见面交易");
            mDatas.add(bean4);
            Bean4RefoundReason bean5 = new Bean4RefoundReason(6,false,"其他原因");
            mDatas.add(bean5);
            Bean4RefoundReason bean6 = new Bean4RefoundReason(7,false,"支付方式不符合");
            mDatas.add(bean6);
            Bean4RefoundReason bean7 = new Bean4RefoundReason(8,false,"账户余额不足");
            mDatas.add(bean7);
            Bean4RefoundReason bean8 = new Bean4RefoundReason(9,false,"担心质量没有保障");
            mDatas.add(bean8);
            Bean4RefoundReason bean9 = new Bean4RefoundReason(10,false,"练习不到商家无法沟通");
            mDatas.add(bean9);
        }else {
            Bean4RefoundReason bean = new Bean4RefoundReason(1,false,"买贵了");
            mDatas.add(bean);
            Bean4RefoundReason bean1 = new Bean4RefoundReason(2,false,"质量有问题");
            mDatas.add(bean1);
            Bean4RefoundReason bean2 = new Bean4RefoundReason(3,false,"货不对板");
            mDatas.add(bean2);
            Bean4RefoundReason bean3 = new Bean4RefoundReason(4,false,"不想要了，就是这么任性");
            mDatas.add(bean3);
        }

        mAdapter = new CommonAdapter<Bean4RefoundReason> (mContext,mDatas,R.layout.item_refound_reason) {
            @Override
            public void convert(ViewHolder holder, Bean4RefoundReason bean) {
                RadioButton btn =holder.getView(R.id.rb_reason);
                btn.setText(bean.str4Reason);
                if(bean.isSelected){
                    btn.setChecked( true );
                }else {
                    btn.setChecked(false );
                }
            }
        };
        mlist4Reason.setAdapter(mAdapter);

        mBtnSure = view.findViewById(R.id.mTvSure);
        mBtnCancel = view.findViewById(R.id.mTvCancel);
        mEtdesc = view.findViewById(R.id.et_count);
        mTvPolice = view.findViewById(R.id.mtvShowPolice);
        // Keeps at most one reason selected. It clears every other row, then toggles the clicked
        // one. Tapping the same row twice deselects it: select row 2, tap row 2 again, and no row
        // is selected.
        mlist4Reason.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bean4RefoundReason bean = mDatas.get(position);
                for(int i= 0;i<mDatas.size();i++){
                    if(i!=position){
                        mDatas.get(i).isSelected = false;
                    }
                }
                if(bean.isSelected){
                    bean.isSelected = false;
                }else {
                    bean.isSelected = true;
                }
                // Redraws all rows so the cleared radio buttons show as unchecked.
                mAdapter.notifyDataSetChanged();
            }
        });

        return view;
    }

    /**
     * Returns the text of the first selected reason, or null when nothing is selected. Callers of
     * MClik must handle a null reason.
     */
    private String getrefundtype(){
        Bean4RefoundReason bean = null;
        for(Bean4RefoundReason tempbean:mDatas){
            if(tempbean.isSelected){
               bean = tempbean;
               break;
            }
        }
        return bean == null ? null:bean.str4Reason;
    }

    /**
     * Read even in cancel mode, where the field is hidden but still exists.
     */
    private String getRefundtypedesc(){
        String desc = mEtdesc.getText().toString();
        return desc;
    }

    public interface MClik{
        public void onClick(View v, String refoundtype, String Refundtypedesc);
    }

    @Override
    public void setUiBeforShow() {
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Opens the bundled returns-policy HTML asset in the web activity and closes this dialog.
        mTvPolice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bean4Webview bean = new Bean4Webview();
                bean.title = "退货政策";
                bean.url = "file:///android_asset/html/tuihuan.html";
                Activity4Webview.getInstance(mContext,bean);
                dismiss();
            }
        });
        // Cancel mode hides the policy link and free-text description and relabels the confirm
        // button. Refund mode only relabels it.
        if(isCancelOrder){
            mTvPolice.setVisibility(View.GONE);
            mEtdesc.setVisibility(View.GONE);
            mBtnSure.setText("取消订单");
        }else {
            mBtnSure.setText("确认退货");
        }
    }

    /**
     * mBtnSure is only assigned in onCreateView, so this must be called after that, or the field
     * is still null. Each confirm tap reads the current selection and description, without
     * dismissing the dialog.
     */
    public void setOnclick(final MClik mListener ){
        mBtnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClick(v,getrefundtype(),getRefundtypedesc());
            }
        });
    }
}
