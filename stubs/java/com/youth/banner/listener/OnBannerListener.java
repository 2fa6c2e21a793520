// Stand-in replacement of the youth Banner library's OnBannerListener (com.youth.banner, 1.4 API), written for this project.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** A click on a page; position is the 0-based index in the list given to setImages. */
    void OnBannerClick(int position);
}
