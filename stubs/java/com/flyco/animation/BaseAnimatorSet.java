// Replacement of FlycoAnimation's BaseAnimatorSet (only what BaseDialog and BounceEnter need), written for this project.
package com.flyco.animation;

import android.animation.AnimatorSet;
import android.view.View;

/** An animation played on a view: subclasses fill the AnimatorSet. */
public abstract class BaseAnimatorSet {
    protected AnimatorSet animatorSet = new AnimatorSet();
    protected long duration = 500;

    public abstract void setAnimation(View view);

    public void playOn(View view) {
        animatorSet = new AnimatorSet();
        setAnimation(view);
        animatorSet.setDuration(duration);
        animatorSet.start();
    }
}
