// Stand-in replacement of the youth Banner library's ImageLoaderInterface (com.youth.banner, 1.4 API), written for this project.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
