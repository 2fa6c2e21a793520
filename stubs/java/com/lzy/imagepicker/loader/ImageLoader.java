// Replacement of jeasonlzy ImagePicker's image-loader interface, written for this project.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

/** Shows a local image file in the picker's grid; the app sets its own (GlideImageLoder). */
public interface ImageLoader extends Serializable {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
