package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the youth banner 1.x view (not served by a registry): the layouts name this class,
 * and it is the project's own carousel, com.brirafen.basiclib.view.banner.Banner.
 */
public class Banner extends com.brirafen.basiclib.view.banner.Banner {
    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
