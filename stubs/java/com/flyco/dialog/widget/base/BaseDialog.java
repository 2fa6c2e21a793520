// Replacement of FlycoDialog's BaseDialog (only the members the project calls), written for this project.
package com.flyco.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.flyco.animation.BaseAnimatorSet;

/**
 * A dialog whose content the subclass builds in onCreateView(); setUiBeforShow() runs each time it is
 * shown, then the show animation (if any) plays on the content.
 */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {
    private View mContentView;
    private BaseAnimatorSet mShowAnim;

    public BaseDialog(Context context) {
        super(context);
    }

    /** Builds the dialog's content. */
    public abstract View onCreateView();

    /** Sets the UI up just before the dialog appears. */
    public abstract void setUiBeforShow();

    @SuppressWarnings("unchecked")
    public T showAnim(BaseAnimatorSet anim) {
        mShowAnim = anim;
        return (T) this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mContentView = onCreateView();
        setContentView(mContentView);
        int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.88f);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setUiBeforShow();
        if (mShowAnim != null) {
            mShowAnim.playOn(mContentView);
        }
    }
}
