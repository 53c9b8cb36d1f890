/*
 * Builds a title bar by inflating one layout into this RelativeLayout and keeping references to
 * its parts, so screens configure it through setters rather than through the child views. Text
 * setters take either a CharSequence or a string resource id. The image setters treat -1 as "hide
 * this slot". Click listeners are attached to the individual parts, not to the bar, and the
 * right-hand text is the only value read back.
 */
package com.cymevio.scheck.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cymevio.scheck.R;

public class ActionBar extends RelativeLayout {

    private LayoutInflater mInflater;
    private LinearLayout mBarView;
    private LinearLayout llCancel;
    private ImageView ibLeft;
    private RoundedCornerImageView ibRight;
    private ImageButton ibRightItem;
    private TextView tvLeft, tvRight, tvTitle;
    private ImageView ivLogo;
    private ImageView ivArrow;

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's own layout_ attributes from the XML are not
        // applied; addView then gives it RelativeLayout's default wrap-content parameters.
        mBarView = (LinearLayout) mInflater.inflate(R.layout.layout_actionbar, null);
        addView(mBarView);

        // Each lookup runs once here; every setter below uses these cached references and needs
        // these ids to exist in the layout.
        llCancel = mBarView.findViewById(R.id.ll_cancel);
        ibLeft = mBarView.findViewById(R.id.ib_left);
        ibRight = mBarView.findViewById(R.id.ib_right);
        ibRightItem = mBarView.findViewById(R.id.ib_right_item);
        ivArrow = mBarView.findViewById(R.id.iv_arrow);
        tvLeft = mBarView.findViewById(R.id.tv_left);
        tvRight = mBarView.findViewById(R.id.tv_right);
        tvTitle = mBarView.findViewById(R.id.tv_title);
        ivLogo = mBarView.findViewById(R.id.iv_logo);

        // The title is read by its styleable index, whose number depends on how the resource tool
        // orders the attributes. With no title attribute, the layout's own text stays.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ActionBar);
        String title = a.getString(R.styleable.ActionBar_title);
        if (title != null) {
            setTitle(title);
        }
        a.recycle();
    }

    public void setLlCancelListener(OnClickListener listener){
        this.llCancel.setOnClickListener(listener);
    }
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public void setTitleOnClick(OnClickListener onClick) {
        tvTitle.setOnClickListener(onClick);
    }

    public void setTitle(int id) {
        tvTitle.setText(id);
    }
    public void setLeftText(CharSequence leftText){
        this.tvLeft.setText(leftText);
    }

    public void setLeftText(int leftTextId){
        this.tvLeft.setText(leftTextId);
    }

    public void setRightText(CharSequence rightText) {
        tvRight.setText(rightText);
    }

    public void setLeftTextVisibility(int v){
        this.tvLeft.setVisibility(v);
    }

    /**
     * Returns the text as a plain string, dropping any spans set on it.
     */
    public String getRightText(){
        return tvRight.getText().toString();
    }

    /**
     * Rotation is in degrees about the view's pivot, so 180 turns the arrow upside down.
     */
    public void setArrowRotation(int rotation) {
        ivArrow.setRotation(rotation);
    }

    public void setArrowVisibility(int visibility) {
        ivArrow.setVisibility(visibility);
    }

    public void setRightText(int id) {
        tvRight.setText(id);
    }

    /**
     * -1 is the hide flag: any other id is shown as the image and makes the button visible, so a
     * later call with -1 takes it out of the layout again.
     */
    public void setLeftImg(int id) {
        if (id != -1) {
            ibLeft.setImageResource(id);
            ibLeft.setVisibility(VISIBLE);
        } else {
            ibLeft.setVisibility(GONE);
        }
    }

    /**
     * The argument is a color resource id resolved through the resources, not a packed ARGB value;
     * a raw color passed here makes the lookup fail with a NotFoundException.
     */
    public void setRightTextColor(int color){
        this.tvRight.setTextColor(getResources().getColor(color));
    }

    public void setLeftClickListener(OnClickListener onClick) {
        ibLeft.setOnClickListener(onClick);
    }

    public void setLeftTextClickListener(OnClickListener onClick){
        this.tvLeft.setOnClickListener(onClick);
    }
    /**
     * Same -1 rule as setLeftImg, applied to the right image.
     */
    public void setRightImg(int id) {
        if (id != -1) {
            ibRight.setImageResource(id);
            ibRight.setVisibility(VISIBLE);
        } else {
            ibRight.setVisibility(GONE);
        }
    }

    public void setRightClickListener(OnClickListener onClick) {
        ibRight.setOnClickListener(onClick);
    }

    public void setRightTextClickListener(OnClickListener onClick) {
        tvRight.setOnClickListener(onClick);
    }

    public void setRightItemImg(int id) {
        if (id != -1) {
            ibRightItem.setImageResource(id);
            ibRightItem.setVisibility(VISIBLE);
        } else {
            ibRightItem.setVisibility(GONE);
        }
    }

    public void setRightItemClickListener(OnClickListener onClick) {
        ibRightItem.setOnClickListener(onClick);
    }

    public void setLogoImg(int id) {
        if (id != -1) {
            ivLogo.setImageResource(id);
            ivLogo.setVisibility(VISIBLE);
        } else {
            ivLogo.setVisibility(GONE);
        }
    }

}
