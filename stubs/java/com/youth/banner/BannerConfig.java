// Stand-in replacement of the youth Banner library's BannerConfig (com.youth.banner, 1.4 API), written for this project.
package com.youth.banner;

public class BannerConfig {
    /** Banner style: a row of circles showing the current page. */
    public static final int CIRCLE_INDICATOR = 1;
    /** Indicator gravity: centred at the bottom. */
    public static final int CENTER = 6;
}
