/*
 * Renders a shopping cart as one flat list in which seller header rows and product rows are
 * interleaved, using two view types so recycled views match their layout. Selection lives in the
 * beans themselves: each product carries isItemchecked and each seller header carries a tri-state
 * cbstate. The two are kept in step by scanning the whole list for entries with the same sellerId.
 * A header tap pushes its state down to all of that seller's products, while a product toggle
 * recomputes its seller's state. Both end with notifyDataSetChanged so every row redraws from the
 * beans, and quantity steppers report through the refresh listener passed in by the caller.
 */
package com.oblefen.mingluandroidpro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.bean.BaseBean;
import com.oblefen.mingluandroidpro.bean.Bean4ProductItem;
import com.oblefen.mingluandroidpro.bean.Bean4SellerItem;
import com.oblefen.mingluandroidpro.bean.Enum4GroupType;
import com.oblefen.mingluandroidpro.manage.Mana4ShopCar;
import com.oblefen.mingluandroidpro.manage.ManagerHelper;
import com.oblefen.mingluandroidpro.ui.Activity4ProductDetailNew;
import com.oblefen.mingluandroidpro.ui.Activity4ProductResult;
import com.oblefen.mingluandroidpro.utils.Utils;
import com.oblefen.mingluandroidpro.views.SubAddEditView;

import java.util.List;

public class ShopCarAdapter extends BaseAdapter {
    private static final String TAG = "ShopCarAdapter";
    /**
     * These are the view type ids returned by getItemViewType; as ListView requires, they must
     * stay within 0 to TYPE_COUNT - 1.
     */
    private static final int TYPE_GROUP = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_COUNT = 2;


    private Context mContext;
    private List<BaseBean> mList;
    private Mana4ShopCar mMana4ShopCar;
    private View inflate;
    int mGoodsnum = 0;

    private SubAddEditView.OnRefreshListener mRefreshListener;

    /**
     * The manager is looked up once from ManagerHelper and cast to Mana4ShopCar. mList is kept by
     * reference, not copied.
     */
    public ShopCarAdapter(Context mContext, List<BaseBean> mList, SubAddEditView.OnRefreshListener mRefreshListener) {
        this.mList = mList;
        this.mContext = mContext;
        this.mRefreshListener = mRefreshListener;
        this.mMana4ShopCar = (Mana4ShopCar) ManagerHelper.getInstance().getManager(Mana4ShopCar.class);
    }

    /**
     * Replaces the contents in place rather than swapping the reference, so the list object given
     * to the constructor is the one cleared and refilled, and then all rows are redrawn.
     */
    public void addData(List<BaseBean> mList) {
        this.mList.clear();
        this.mList.addAll(mList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Any entry that is not a Bean4SellerItem counts as a product row, and getView casts it to
        // Bean4ProductItem, so the list may hold only these two bean kinds.
        BaseBean baseBean = mList.get(position);
        return baseBean instanceof Bean4SellerItem ? TYPE_GROUP : TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getCount() {
        return mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        int itemViewType = getItemViewType(position);
        switch (itemViewType){
            case TYPE_GROUP:
                final Bean4SellerItem bTitle = (Bean4SellerItem) mList.get(position);
                // Because getViewTypeCount reports two types, convertView here is either null or a
                // header view previously built for a group row.
                viewHolder = ViewHolder.get(mContext, convertView, parent, R.layout.item_listview_header, position);
                viewHolder.setText(R.id.item_f4sc_titlename, bTitle.sellerName);
                // The remark line is shown only for a non-empty remark and hidden otherwise. A
                // recycled header needs this so a previous seller's remark does not linger.
                if (!TextUtils.isEmpty(bTitle.remark) && bTitle.remark != null) {
                    viewHolder.setText(R.id.item_f4sc_titlecontent, bTitle.remark);
                    viewHolder.setVisible(R.id.item_f4sc_titlecontent, true);
                } else {
                    viewHolder.setVisible(R.id.item_f4sc_titlecontent, false);
                }
                // Tapping the header area opens Activity4ProductResult for this seller's name and
                // id.
                viewHolder.getView(R.id.item_f4sc_titlelayout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Activity4ProductResult.getInstance(mContext,false,bTitle.sellerName, bTitle.sellerId,true);
                    }
                });
                viewHolder.getView(R.id.item_f4sc_titlecheckbox).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the header moves its state: check or halfCheck both go to
                        // unCheck and clear every product with this sellerId, while unCheck goes
                        // to check and marks them all. For example, a seller with three products
                        // of which one is selected (halfCheck) ends with none selected after one
                        // tap, and a second tap selects all three.
                        switch (bTitle.cbstate) {
                            case check:
                                bTitle.cbstate = Enum4GroupType.unCheck;
                                for (int i = 0; i < mList.size(); i++) {
                                    if (mList.get(i) instanceof Bean4ProductItem) {
                                        Bean4ProductItem bitem = (Bean4ProductItem) mList.get(i);
                                        if (bitem.sellerId == bTitle.sellerId) {
                                            bitem.isItemchecked = false;
                                        }
                                    }
                                }
                                break;
                            case halfCheck:
                                bTitle.cbstate = Enum4GroupType.unCheck;
                                for (int i = 0; i < mList.size(); i++) {
                                    if (mList.get(i) instanceof Bean4ProductItem) {
                                        Bean4ProductItem bitem = (Bean4ProductItem) mList.get(i);
                                        if (bitem.sellerId == bTitle.sellerId) {
                                            bitem.isItemchecked = false;
                                        }
                                    }
                                }
                                break;
                            case unCheck:
                                bTitle.cbstate = Enum4GroupType.check;
                                for (int i = 0; i < mList.size(); i++) {
                                    if (mList.get(i) instanceof Bean4ProductItem) {
                                        Bean4ProductItem bitem = (Bean4ProductItem) mList.get(i);
                                        if (bitem.sellerId == bTitle.sellerId) {
                                            bitem.isItemchecked = true;
                                        }
                                    }
                                }
                                break;
                        }
                        notifyDataSetChanged();
                    }
                });
                // Only the full check state gets the checked drawable; halfCheck is drawn the same
                // as unCheck.
                switch (bTitle.cbstate) {
                    case check:
                        viewHolder.setImageResource(R.id.item_f4sc_titlecheckbox, R.drawable.checked);
                        break;
                    case halfCheck:
                        viewHolder.setImageResource(R.id.item_f4sc_titlecheckbox, R.drawable.unchecked);
                        break;
                    case unCheck:
                        viewHolder.setImageResource(R.id.item_f4sc_titlecheckbox, R.drawable.unchecked);
                        break;
                }
                break;
            case TYPE_ITEM:
                viewHolder = ViewHolder.get(mContext, convertView, parent, R.layout.item_listview_shopcar, position);
                inflate = LayoutInflater.from(mContext).inflate(R.layout.item_listview_shopcar, null);
                final Bean4ProductItem bitem = (Bean4ProductItem) mList.get(position);

                // Tapping the whole row opens the product detail page for bitem.productId.
                viewHolder.getCurrentView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Activity4ProductDetailNew.newInstance(mContext, bitem.productId, 0);
                    }
                });
                viewHolder.setText(R.id.item_f4sc_groupcontent, bitem.sku.skuName);
                viewHolder.setText(R.id.item_f4sc_groupname, bitem.productName);
                SubAddEditView subAddEditView = (SubAddEditView) viewHolder.getView(R.id.item_f4sc_subaddeditview);
                // Both the cart count and the sku count are capped at 99 for display only, so a
                // count of 150 is shown as 99 while bitem keeps 150.
                subAddEditView.setText(bitem.count > 99 ? 99 : bitem.count, bitem.skuCount > 99 ? 99 : bitem.skuCount);
                final TextView textprice = (TextView) viewHolder.getView(R.id.item_f4sc_groupprice);
                Utils.genMoneyNumber(textprice, bitem.cartPrice + "");
                ImageView imgproduct = (ImageView) viewHolder.getView(R.id.item_f4sc_groupimg);
                Utils.loadImage(mContext, imgproduct, bitem.imgKey, R.color.img_backgroud);
                final CheckBox checkBoxgroup = (CheckBox) viewHolder.getView(R.id.item_f4sc_groupcheckbox);
                checkBoxgroup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Checking or unchecking a product recomputes its seller's header from all
                        // products sharing the sellerId. This product's own flag is set first so
                        // the scan sees it.
                        int tag = bitem.sellerId;
                        if (isChecked) {
                            bitem.isItemchecked = true;
                            // flag stays true only if no product of this seller is still
                            // unchecked; the first unchecked one makes the header halfCheck and
                            // stops the scan. For example, with items A and B of one seller, A
                            // checked and B unchecked, checking B finds none unchecked, so the
                            // header becomes check.
                            boolean flag = true;
                            for (int i = 0; i < mList.size(); i++) {
                                if (mList.get(i) instanceof Bean4ProductItem) {
                                    Bean4ProductItem bitmm = (Bean4ProductItem) mList.get(i);
                                    if (bitmm.sellerId == tag && bitmm.isItemchecked == false) {
                                        flag = false;
                                        for (int j = 0; j < mList.size(); j++) {
                                            if (mList.get(j) instanceof Bean4SellerItem) {
                                                Bean4SellerItem btitle = (Bean4SellerItem) mList.get(j);
                                                // Only the first header with this sellerId is
                                                // updated, so each seller is expected to have a
                                                // single header row.
                                                if (btitle.sellerId == tag) {
                                                    btitle.cbstate = Enum4GroupType.halfCheck;
                                                    break;
                                                }
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                            if (flag == true) {
                                for (int j = 0; j < mList.size(); j++) {
                                    if (mList.get(j) instanceof Bean4SellerItem) {
                                        Bean4SellerItem btitle = (Bean4SellerItem) mList.get(j);
                                        if (btitle.sellerId == tag) {
                                            btitle.cbstate = Enum4GroupType.check;
                                            break;
                                        }
                                    }
                                }
                            }
                        } else {
                            bitem.isItemchecked = false;
                            // This mirrors the branch above: any product of the seller that is
                            // still checked makes the header halfCheck, otherwise it becomes
                            // unCheck. With A and B both checked, unchecking A leaves B checked,
                            // so the header shows halfCheck.
                            boolean flag = true;
                            for (int i = 0; i < mList.size(); i++) {
                                if (mList.get(i) instanceof Bean4ProductItem) {
                                    Bean4ProductItem bitmm = (Bean4ProductItem) mList.get(i);
                                    if (bitmm.sellerId == tag && bitmm.isItemchecked == true) {
                                        flag = false;
                                        for (int j = 0; j < mList.size(); j++) {
                                            if (mList.get(j) instanceof Bean4SellerItem) {
                                                Bean4SellerItem btitle = (Bean4SellerItem) mList.get(j);
                                                if (btitle.sellerId == tag) {
                                                    btitle.cbstate = Enum4GroupType.halfCheck;
                                                    break;
                                                }
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                            if (flag == true) {
                                for (int j = 0; j < mList.size(); j++) {
                                    if (mList.get(j) instanceof Bean4SellerItem) {
                                        Bean4SellerItem btitle = (Bean4SellerItem) mList.get(j);
                                        if (btitle.sellerId == tag) {
                                            btitle.cbstate = Enum4GroupType.unCheck;
                                            break;
                                        }
                                    }
                                }
                            }

                        }
                        // Redraws every row so the header image and sibling checkboxes reflect the
                        // updated beans.
                        notifyDataSetChanged();
                    }
                });

                // The listener is attached before this call, so on a recycled CheckBox whose old
                // state differs, setChecked fires the new listener. That listener reassigns the
                // same isItemchecked value, recomputes this seller's header and refreshes the
                // list.
                if (bitem.isItemchecked) {
                    checkBoxgroup.setChecked(true);
                } else {
                    checkBoxgroup.setChecked(false);
                }

                // The tag and listener are reset on every bind because the stepper view may be
                // recycled from another row; the tag carries this row's list position.
                subAddEditView.setTag(position);
                subAddEditView.setOnRefresherListener(mRefreshListener);

        }

        return viewHolder.getConvertView();
    }



    public delCallBack callBack;


    /**
     * Callback type for product deletion; setOnDelProduct stores it in the public callBack field.
     */
    public interface delCallBack{
        public void delProduct();
    }

    public void setOnDelProduct(delCallBack callBack){
        this.callBack = callBack;
    }
}
