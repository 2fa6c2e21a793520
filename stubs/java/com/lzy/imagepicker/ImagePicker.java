// Replacement of jeasonlzy ImagePicker's ImagePicker (settings and result constants), written for this project.
package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.view.CropImageView;

/**
 * The settings ImageGridActivity works with. The picked images come back with result code
 * RESULT_CODE_ITEMS and an ArrayList&lt;ImageItem&gt; under EXTRA_RESULT_ITEMS.
 */
public class ImagePicker {

    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private static ImagePicker mInstance;

    private ImageLoader imageLoader;
    private CropImageView.Style style = CropImageView.Style.RECTANGLE;
    private boolean multiMode = false;
    private int selectLimit = 1;
    private boolean crop = false;
    private boolean showCamera = false;
    private boolean saveRectangle = false;
    private int focusWidth = 0;
    private int focusHeight = 0;
    private int outPutX = 0;
    private int outPutY = 0;

    private ImagePicker() {
    }

    public static synchronized ImagePicker getInstance() {
        if (mInstance == null) {
            mInstance = new ImagePicker();
        }
        return mInstance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public CropImageView.Style getStyle() {
        return style;
    }

    /** The crop box's shape; a circle takes the smaller of focus width and height. */
    public void setStyle(CropImageView.Style style) {
        this.style = style;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public boolean isCrop() {
        return crop;
    }

    /** Crop the picked image (single mode only). */
    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public boolean isSaveRectangle() {
        return saveRectangle;
    }

    /** With a circle crop box: keep the whole rectangle instead of the circle only. */
    public void setSaveRectangle(boolean saveRectangle) {
        this.saveRectangle = saveRectangle;
    }

    public int getFocusWidth() {
        return focusWidth;
    }

    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public int getFocusHeight() {
        return focusHeight;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    public int getOutPutX() {
        return outPutX;
    }

    /** Width in pixels of the saved crop (0: as cropped). */
    public void setOutPutX(int outPutX) {
        this.outPutX = outPutX;
    }

    public int getOutPutY() {
        return outPutY;
    }

    /** Height in pixels of the saved crop (0: as cropped). */
    public void setOutPutY(int outPutY) {
        this.outPutY = outPutY;
    }
}
