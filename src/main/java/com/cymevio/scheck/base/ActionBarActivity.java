/*
 * Wraps each screen's layout under a shared action bar and forwards title, side text, image and
 * listener settings to that bar. setContentView swaps in a host layout, finds the bar and a
 * container, then inflates the caller's layout into the container. Because of this, mActionBar is
 * null until setContentView has run, and every setter here depends on that order. mContext is set
 * in onCreate and read by setContentView, so subclasses must call super.onCreate first. The
 * setDefault, setLeftLayout, setRightLayout and clearAll helpers group several forwarding calls
 * into common bar setups.
 */
package com.cymevio.scheck.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cymevio.scheck.R;
import com.cymevio.scheck.view.ActionBar;

public class ActionBarActivity extends AppCompatActivity {

    /**
     * Set to the activity itself in onCreate and used as the inflater context for the child
     * layout.
     */
    public Context mContext;

    private LinearLayout mLayoutLL;
    public ActionBar mActionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates the host layout rather than layoutResID; the requested layout goes inside the
        // host's container below.
        super.setContentView(R.layout.activity_actionbar);

        mLayoutLL = findViewById(R.id.main_layout_ll);
        mActionBar = findViewById(R.id.actionbar);
        // Inflated with a null parent, so no layout params come from the XML root; they are set on
        // the next line instead.
        View contentView = LayoutInflater.from(mContext).inflate(layoutResID, null);
        // Full width, wrapped height and weight 1, so inside the LinearLayout container the child
        // takes whatever space is left over.
        contentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        mLayoutLL.addView(contentView);
    }

    /**
     * Shows the title with the back image and label, and lets the caller decide what a tap on the
     * left area does.
     */
    public void setDefault(String title, View.OnClickListener listener) {
        setTitle(title);
        setLeftImg(R.drawable.ic_toolabar_come_back);
        setLeftText("返回");

        mActionBar.setLlCancelListener(listener);
    }

    /**
     * Same as the listener variant, but a tap on the left area closes this activity with finish().
     */
    public void setDefault(String title) {
        setTitle(title);
        setLeftImg(R.drawable.ic_toolabar_come_back);
        setLeftText("返回");

        mActionBar.setLlCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void setTitle(CharSequence title) {
        mActionBar.setTitle(title);
    }

    public void setTitleOnClick(View.OnClickListener listener) {
        mActionBar.setTitleOnClick(listener);
    }

    public void setTitle(int title) {
        mActionBar.setTitle(title);
    }

    public void setLeftText(CharSequence left_text) {
        mActionBar.setLeftText(left_text);
    }

    public void setLeftText(int left_text) {
        mActionBar.setLeftText(left_text);
    }

    public void setRightText(CharSequence right_text) {
        mActionBar.setRightText(right_text);
    }

    public String getRightText() {
        return mActionBar.getRightText();
    }

    public void setArrowRotation(int rotation) {
        mActionBar.setArrowRotation(rotation);
    }

    public void setArrowVisibility(int arrowVisibility) {
        mActionBar.setArrowVisibility(arrowVisibility);
    }

    public void setRightText(int right_text) {
        mActionBar.setRightText(right_text);
    }

    public void setRightTextColor(int resId) {
        mActionBar.setRightTextColor(resId);
    }

    public void setLeftImg(int left_img) {
        mActionBar.setLeftImg(left_img);
    }

    public void setLeftClickListener(View.OnClickListener left_listener) {
        mActionBar.setLeftClickListener(left_listener);
    }

    public void setLeftTextClickListener(View.OnClickListener left_listener) {
        mActionBar.setLeftTextClickListener(left_listener);
    }

    public void setRightImg(int right_img) {
        mActionBar.setRightImg(right_img);
    }

    public void setRightClickListener(View.OnClickListener right_listener) {
        mActionBar.setRightClickListener(right_listener);
    }

    public void setRightTextClickListener(View.OnClickListener right_listener) {
        mActionBar.setRightTextClickListener(right_listener);
    }

    public void setRightItemImg(int right_item_img) {
        mActionBar.setRightItemImg(right_item_img);
    }

    public void setRightItemClickListener(View.OnClickListener right_item_listener) {
        mActionBar.setRightItemClickListener(right_item_listener);
    }

    public void setLogoImg(int resId) {
        mActionBar.setLogoImg(resId);
    }

    public void hideActionBar() {
        mActionBar.setVisibility(View.GONE);
    }

    public void showActionBar() {
        mActionBar.setVisibility(View.VISIBLE);
    }

    public void setLeftLayout(String text, int imgDrawable, View.OnClickListener listener) {
        setLeftText(text);
        setLeftImg(imgDrawable);
        setLeftTextClickListener(listener);
    }

    /**
     * Text and image are set independently with the same listener: empty text skips the text, and
     * -1 skips the image. For example, ("Save", -1, l) sets only the text and its listener, while
     * (null, icon, l) sets only the image and its listener.
     */
    public void setRightLayout(String text, int imgDrawable, View.OnClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            setRightText(text);
            setRightTextClickListener(listener);
        }
        if (imgDrawable != -1) {
            setRightImg(imgDrawable);
            setRightClickListener(listener);
        }
    }

    public void setLeftTextVisibility(int visibility) {
        mActionBar.setLeftTextVisibility(visibility);
    }

    /**
     * 设置右Item布局，一个图片
     */
    public void setRightItemLayout(int imgDrawable, View.OnClickListener listener) {
        setRightItemImg(imgDrawable);
        setRightItemClickListener(listener);
    }

    /**
     * Resets the bar by passing empty strings, -1 for images and null listeners to each setter;
     * how -1 is handled is up to ActionBar. Logo, arrow and bar visibility are not touched.
     */
    public void clearAll() {
        setTitle("");

        setLeftImg(-1);
        setLeftClickListener(null);

        setLeftText("");
        setLeftTextClickListener(null);

        setRightText("");
        setRightTextClickListener(null);

        setRightImg(-1);
        setRightClickListener(null);

        setRightItemImg(-1);
        setRightItemClickListener(null);

    }
}
