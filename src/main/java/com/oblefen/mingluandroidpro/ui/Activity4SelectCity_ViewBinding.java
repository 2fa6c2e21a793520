/*
 * Binds Activity4SelectCity's four view fields from a view tree and clears them again. The
 * one-argument constructor uses the activity window's decor view as the source; the two-argument
 * one looks up each id. unbind nulls the fields and can succeed only once per binding.
 */
package com.oblefen.mingluandroidpro.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.ui.selectcity.SideLetterBar;

public class Activity4SelectCity_ViewBinding implements Unbinder {
    private Activity4SelectCity target;

    @UiThread
    public Activity4SelectCity_ViewBinding(Activity4SelectCity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity4SelectCity_ViewBinding(Activity4SelectCity target, View source) {
        this.target = target;

        // Each lookup throws when the id is absent or the view is not of the given class; the
        // quoted text names the field in that message.
        target.mLocationCity = Utils.findRequiredViewAsType(source, R.id.location_city, "field 'mLocationCity'", TextView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.location_listview, "field 'mListView'", ListView.class);
        target.mOverlay = Utils.findRequiredViewAsType(source, R.id.location_letter_overlay, "field 'mOverlay'", TextView.class);
        target.mLetterBar = Utils.findRequiredViewAsType(source, R.id.side_letter_bar, "field 'mLetterBar'", SideLetterBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Activity4SelectCity target = this.target;
        // target is cleared by the first unbind, so any later call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLocationCity = null;
        target.mListView = null;
        target.mOverlay = null;
        target.mLetterBar = null;
    }
}
