package com.cymevio.scheck.view.photo.GalleryWidget;

import android.content.Context;
import android.view.ViewGroup;

import com.cymevio.scheck.view.photo.TouchView.UrlTouchImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Each page is a zoomable UrlTouchImageView for one URL or local path.
 */
public class UrlPagerAdapter extends BasePagerAdapter {
    private List<UrlTouchImageView> list = new ArrayList<>();

    public UrlPagerAdapter(Context context, List<String> urls) {
        super(context, urls);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        UrlTouchImageView view = new UrlTouchImageView(mContext, mResources.get(position));
        container.addView(view);
        list.add(view);
        return view;
    }

    /**
     * Every page made so far, also those already destroyed, so their bitmaps can all be freed.
     */
    public List<UrlTouchImageView> getList() {
        return list;
    }
}
