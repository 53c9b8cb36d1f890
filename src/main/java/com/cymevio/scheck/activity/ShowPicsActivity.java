/*
 * Shows full-screen images in a swipeable pager. The image addresses come from the comma-separated
 * "pics" extra, and the pager opens at the "position" extra. A counter shows the current page as
 * one-based index over total, updated through the adapter's item-change listener. When there are
 * no extras, a toast is shown and the screen closes. On destroy, each page view's cached bitmap is
 * recycled.
 */
package com.cymevio.scheck.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cymevio.scheck.R;
import com.cymevio.scheck.base.BaseActivity;
import com.cymevio.scheck.utils.ToastUtil;
import com.cymevio.scheck.view.photo.GalleryWidget.BasePagerAdapter;
import com.cymevio.scheck.view.photo.GalleryWidget.GalleryViewPager;
import com.cymevio.scheck.view.photo.GalleryWidget.UrlPagerAdapter;
import com.cymevio.scheck.view.photo.TouchView.UrlTouchImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShowPicsActivity extends BaseActivity {
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.view_pager)
    GalleryViewPager viewPager;

    UrlPagerAdapter pagerAdapter;
    /**
     * Total number of images, used as the denominator of the counter.
     */
    private int sum = 0;

    @OnClick(R.id.iv_close)
    void back() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionBar();
        if (getIntent().getExtras() != null) {
            String pics = getIntent().getExtras().getString("pics");
            int position = getIntent().getExtras().getInt("position");
            List<String> picList = new ArrayList<>();
            // For example, "a,b,c" gives three pages. A string without a comma, including an empty
            // one, gives a single entry.
            if (pics.contains(",")) {
                Collections.addAll(picList, pics.split(","));
            } else {
                picList.add(pics);
            }
            sum = picList.size();
            pagerAdapter = new UrlPagerAdapter(this, picList);
            pagerAdapter.setOnItemChangeListener(new BasePagerAdapter.OnItemChangeListener() {
                @Override
                public void onItemChange(int currentPosition) {
                    // The position is zero-based, so page 0 of three shows "1/3".
                    tvTips.setText(String.valueOf(currentPosition + 1) + "/" + String.valueOf(sum));
                }
            });
            viewPager = findViewById(R.id.view_pager);
            // Keeps up to two pages on each side of the current one alive, so their image views
            // are not rebuilt while swiping.
            viewPager.setOffscreenPageLimit(2);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(position);
            // The counter for the starting page is set here directly, not left to the listener.
            tvTips.setText(String.valueOf(position + 1) + "/" + String.valueOf(sum));
        } else {
            ToastUtil.showMessage("加载图片出现问题了");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // pagerAdapter is null when the screen closed because of missing extras, so there is
        // nothing to recycle then.
        if (pagerAdapter != null) {
            for (UrlTouchImageView imageView : pagerAdapter.getList()) {
                imageView.recycleCacheBitmap();
            }
        }
        super.onDestroy();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_show_pics;
    }
}
