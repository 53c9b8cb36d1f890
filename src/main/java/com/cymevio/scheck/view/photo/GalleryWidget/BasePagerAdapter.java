package com.cymevio.scheck.view.photo.GalleryWidget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * One page per resource string. The listener hears the 0-based position each time another page
 * becomes the primary one.
 */
public abstract class BasePagerAdapter extends PagerAdapter {
    protected final Context mContext;
    protected final List<String> mResources;
    private int mCurrentPosition = -1;
    private OnItemChangeListener mOnItemChangeListener;

    public BasePagerAdapter(Context context, List<String> resources) {
        mContext = context;
        mResources = resources;
    }

    public void setOnItemChangeListener(OnItemChangeListener listener) {
        mOnItemChangeListener = listener;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // ViewPager calls this on every populate, so only a change of position is passed on.
        if (mCurrentPosition == position) return;
        mCurrentPosition = position;
        if (mOnItemChangeListener != null) {
            mOnItemChangeListener.onItemChange(position);
        }
    }

    @Override
    public int getCount() {
        return mResources.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public interface OnItemChangeListener {
        void onItemChange(int currentPosition);
    }
}
