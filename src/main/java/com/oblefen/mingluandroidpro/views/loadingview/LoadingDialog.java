/*
 * A dialog with the loading_dialog style whose content is the dialog_loading_view layout, set once
 * at construction.
 */
package com.oblefen.mingluandroidpro.views.loadingview;

import android.app.Dialog;
import android.content.Context;

import com.oblefen.mingluandroidpro.R;

/**
 * action: 网络请求时的加载对话框
 */

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.loading_dialog);
        setContentView(R.layout.dialog_loading_view);
    }
}
