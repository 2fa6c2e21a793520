// Replacement of jeasonlzy ImagePicker's ImageItem, written for this project.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/** One image file: what the picker lists and hands back. */
public class ImageItem implements Serializable {
    public String name;
    public String path;
    public long size;
    public int width;
    public int height;
    public String mimeType;
    public long addTime;

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageItem && path != null && path.equals(((ImageItem) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
