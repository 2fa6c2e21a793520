/*
 * Builds a styled dialog with a title, a message, a confirm button and an optional cancel button.
 * The Builder collects texts, listeners and flags through chained setters. create() inflates the
 * layout and hides an empty title or message. It wires each button so that a click dismisses the
 * dialog before calling the listener. Setters called after create() do not change a dialog already
 * built.
 */
package com.oblefen.mingluandroidpro.views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.oblefen.mingluandroidpro.R;

/**
 * action: 通用的提示框（标题、说明、确定/取消按钮）
 */

public class Dialog4Common extends Dialog {

    public Dialog4Common(Context context) {
        super(context, R.style.Dialog);
    }

    public static class Builder {
        private Context mContext;
        private String mTitle;
        private String mMessage;
        /**
         * Default button labels, used unless a setter replaces them.
         */
        private String mStrSure = "确定";
        private String mStrCancel = "取消";
        private View.OnClickListener mSureListener;
        private View.OnClickListener mCancelListener;
        /**
         * When set, create() hides the cancel button and its separator and binds no cancel
         * listener.
         */
        private boolean mCancelGone = false;
        /**
         * Passed to setCancelable in create(); the default true lets the back key close the
         * dialog.
         */
        private boolean mKeyBack = true;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.mMessage = message;
            return this;
        }

        /**
         * Changes only the label; a listener set earlier through setSureButton stays in place.
         */
        public Builder setStr_sure(String str_sure) {
            this.mStrSure = str_sure;
            return this;
        }

        public Builder setStr_cancel(String str_cancel) {
            this.mStrCancel = str_cancel;
            return this;
        }

        public Builder setSureButton(String str_sure, View.OnClickListener listener) {
            this.mStrSure = str_sure;
            this.mSureListener = listener;
            return this;
        }

        public Builder setCancelButton(String str_cancel, View.OnClickListener listener) {
            this.mStrCancel = str_cancel;
            this.mCancelListener = listener;
            return this;
        }

        // 只保留确定按钮
        public Builder setCancelBtnGone() {
            this.mCancelGone = true;
            return this;
        }

        // false: 返回键不能关闭对话框
        public Builder setOnKeyBack(boolean keyBack) {
            this.mKeyBack = keyBack;
            return this;
        }

        public Dialog4Common create() {
            final Dialog4Common dialog = new Dialog4Common(mContext);
            // The findViewById calls below only find views after setContentView, so this order
            // must stay.
            dialog.setContentView(R.layout.dialog_common);
            dialog.setCancelable(mKeyBack);
            TextView tvTitle = (TextView) dialog.findViewById(R.id.dialog_common_title);
            TextView tvMessage = (TextView) dialog.findViewById(R.id.dialog_common_message);
            TextView tvSure = (TextView) dialog.findViewById(R.id.dialog_common_sure);
            TextView tvCancel = (TextView) dialog.findViewById(R.id.dialog_common_cancel);
            setTextOrGone(tvTitle, mTitle);
            setTextOrGone(tvMessage, mMessage);
            bindButton(dialog, tvSure, mStrSure, mSureListener);
            if (mCancelGone) {
                tvCancel.setVisibility(View.GONE);
                dialog.findViewById(R.id.dialog_common_btn_line).setVisibility(View.GONE);
            } else {
                bindButton(dialog, tvCancel, mStrCancel, mCancelListener);
            }
            return dialog;
        }

        /**
         * Empty means null or zero length, so a missing title hides the view instead of leaving a
         * blank line.
         */
        private void setTextOrGone(TextView textView, String text) {
            if (TextUtils.isEmpty(text)) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setText(text);
            }
        }

        // 按钮点击先关闭对话框，再回调
        private void bindButton(final Dialog dialog, TextView button, String text, final View.OnClickListener listener) {
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first means the dialog closes even when no listener is given.
                    dialog.dismiss();
                    if (null != listener) {
                        listener.onClick(v);
                    }
                }
            });
        }
    }
}
