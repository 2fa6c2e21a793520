// Replacement of jeasonlzy ImagePicker's CropImageView, written for this project: only the crop-box shape the settings name.
package com.lzy.imagepicker.view;

public class CropImageView {

    /** The shape of the crop box. */
    public enum Style {
        RECTANGLE, CIRCLE
    }
}
