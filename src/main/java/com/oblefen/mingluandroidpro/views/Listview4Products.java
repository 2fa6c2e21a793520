/*
 * Vertical LinearLayout that shows a product list by inflating one row per item instead of using
 * an adapter, so its height follows the row count. setProductDatas rebuilds every row on each
 * call. The click listener is read when a row is clicked, so it may be set before or after the
 * data.
 */
package com.oblefen.mingluandroidpro.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.bean.Bean4ProductItem;
import com.oblefen.mingluandroidpro.utils.Utils;

import java.util.List;

/**
 * action: 填写订单中一个商家下的商品列表（嵌在 RecyclerView 条目中，逐行添加，高度随内容）
 */

public class Listview4Products extends LinearLayout {

    private Context mContext;
    private OnItemClickListener mListener;

    public Listview4Products(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setOrientation(VERTICAL);
    }

    public void setProductDatas(List<Bean4ProductItem> products) {
        // Clearing first makes repeated calls replace the rows rather than add to them; a null
        // list leaves the view empty.
        removeAllViews();
        if (products == null) {
            return;
        }
        for (final Bean4ProductItem bean : products) {
            // Passing this with false gives the row this layout's LayoutParams without attaching
            // it; addView attaches it below.
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_order_product_commen, this, false);
            ViewHolder holder = new ViewHolder();
            holder.img = (ImageView) itemView.findViewById(R.id.item_order_commen_img);
            holder.name = (TextView) itemView.findViewById(R.id.item_order_commen_content);
            holder.price = (TextView) itemView.findViewById(R.id.item_order_commen_price);
            holder.num = (TextView) itemView.findViewById(R.id.item_order_commen_num);
            holder.nature = (TextView) itemView.findViewById(R.id.item_order_commen_nature);
            // The holder is only stored as the tag, since rows are rebuilt rather than recycled.
            itemView.setTag(holder);

            Utils.loadImage(mContext, holder.img, bean.imgKey);
            holder.name.setText(bean.productName);
            // Price and count show as their plain string forms after the currency sign or x, so a
            // count of 3 shows x3.
            holder.price.setText("￥" + bean.cartPrice);
            holder.num.setText("x" + bean.count);
            // A product without a sku shows an empty spec line.
            holder.nature.setText(bean.sku == null ? "" : bean.sku.skuName);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // mListener is read at click time, not when the row is built.
                        mListener.onItemClick(v, bean);
                    }
                }
            });
            addView(itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Bean4ProductItem bean);
    }

    public static class ViewHolder {
        public ImageView img;
        public TextView name;
        public TextView price;
        public TextView num;
        public TextView nature;
    }
}
