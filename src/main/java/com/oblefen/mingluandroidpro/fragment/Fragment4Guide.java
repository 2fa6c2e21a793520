/*
 * One page of the guide flow that shows a single full-screen image: newInstance stores the
 * drawable resource id in the arguments Bundle, and onCreateView reads it back into the ImageView.
 */
package com.oblefen.mingluandroidpro.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.oblefen.mingluandroidpro.R;

/**
 * 引导页的一页：一张全屏图片
 */
public class Fragment4Guide extends BaseFragment {

    private static final String ARG_DRAWABLE = "drawableRes";

    public static Fragment4Guide newInstance(int drawableRes) {
        Fragment4Guide f = new Fragment4Guide();
        Bundle args = new Bundle();
        args.putInt(ARG_DRAWABLE, drawableRes);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide, container, false);
        ImageView img = (ImageView) view.findViewById(R.id.guide_img);
        // The arguments are set only by newInstance, so a fragment made with the plain constructor
        // gets null here and throws; arguments are kept when the system recreates the fragment,
        // and a field would not be.
        img.setImageResource(getArguments().getInt(ARG_DRAWABLE));
        return view;
    }
}
