/*
 * A loading dialog that spins an image with a linear-interpolated view animation while shown. The
 * animation is loaded once in the constructor and started on the image's message queue after
 * show(). setCancelEnable switches cancelling by back key and by outside touch together.
 */
package com.oblefen.mingluandroidpro.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.oblefen.mingluandroidpro.R;

/**
 * action:自定义的进度条加载
 */

public class DialogProgressLoading extends Dialog {

    private Context mContext;
    private Animation mAnimation;
    private ImageView mImageView;
    private AnimationDrawable mAnimationDrawable;

    public DialogProgressLoading(Context context) {
        super(context,R.style.loading_dialog);
        this.setContentView(R.layout.progress_logo);
        mContext = context;
        mImageView = findViewById (R.id.iv_rotate);
        mAnimation = AnimationUtils.loadAnimation(mContext,R.anim.dialog_loading);
        mAnimation.setInterpolator (new LinearInterpolator ());
    }

    @Override
    public void show() {
        super.show ();
        // Posting defers the start until the image view processes its queue after the dialog
        // window is shown.
        mImageView.post (new Runnable () {
            @Override
            public void run() {
                mImageView.startAnimation (mAnimation);
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss ();
        if(null!=mAnimationDrawable){
            mAnimationDrawable.stop ();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch-down events are reported as unhandled without reaching Dialog's default touch
        // handling. All other actions fall through to it.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            return false;
        }
        return super.onTouchEvent (event);
    }

    // 设置是否可以取消
    public void setCancelEnable(boolean isCancel){
        setCanceledOnTouchOutside (isCancel);
        setCancelable (isCancel);
    }
}
