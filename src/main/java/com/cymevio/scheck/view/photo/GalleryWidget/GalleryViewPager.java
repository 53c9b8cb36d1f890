package com.cymevio.scheck.view.photo.GalleryWidget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Pager of the picture viewer. A zoomed or pinched UrlTouchImageView page keeps the touch to itself
 * through requestDisallowInterceptTouchEvent, so swipes page only while the picture is not zoomed.
 */
public class GalleryViewPager extends ViewPager {
    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
