/*
 * A configurable dialog fragment whose chained setters store title, message, image, input field,
 * up to four buttons and spacer widths in fields. onCreateDialog inflates one layout that holds
 * every widget and then calls setDialog. setDialog shows only the parts whose values were set.
 * Values are copied into views only at that point, so setters called after the dialog is created
 * do not change what is shown. getEditText reads the input field and works only once the views
 * exist.
 */
package com.cymevio.scheck.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cymevio.scheck.R;
import com.cymevio.scheck.utils.CommonUtil;
import com.cymevio.scheck.view.CustomerTextView;

/**
 * 基本的dialog样式，具有灵活的性质
 */
public class BaseDialog extends DialogFragment {
    // widgets
    private ImageView ivPicture;
    private CustomerTextView tvTitle;
    private View titleLine;
    private CustomerTextView tvMessage;
    private EditText etRemark;
    private CustomerTextView neutralBtn;
    private CustomerTextView negativeBtn;
    private CustomerTextView positiveBtn;
    private View buttonView1;
    private View buttonView2;
    private LinearLayout layoutMessage;
    private LinearLayout layoutButton;
    private LinearLayout layoutOtherBtn;
    private CustomerTextView tvOtherBtn;

    // payload
    private Dialog dialog;
    private CharSequence mHint = null;
    private CharSequence mTitle = null;
    private CharSequence mMessage;
    private String mImgPath;
    /**
     * -1 means no style was set, and setDialog keeps the layout's background for that button; the
     * same applies to the other two style fields.
     */
    private int mPositiveButtonStyle = -1;
    private CharSequence mPositiveButtonText;
    private View.OnClickListener mPositiveButtonListener;
    private int mNegativeButtonStyle = -1;
    private CharSequence mNegativeButtonText;
    private View.OnClickListener mNegativeButtonListener;
    private boolean isEdit;
    private int mNeutralButtonStyle = -1;
    private CharSequence mNeutralButtonText;
    private View.OnClickListener mNeutralButtonListener;
    /**
     * Dimension resource ids for the two button spacers, -1 when unset; setDialog resolves them to
     * pixels.
     */
    private int mButtonViewDimen1 = -1;
    private int mButtonViewDimen2 = -1;
    /**
     * When true, setDialog shows the separate "other" button row, using the text and listener from
     * setOtherButton.
     */
    private boolean isOtherBtn;
    private CharSequence mOtherButtonText;
    private View.OnClickListener mOtherButtonListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();

        // Uses the R.style.Dialog theme; the title feature is removed so only the inflated layout
        // is shown.
        dialog = new Dialog(context, R.style.Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Inflated with no parent, so its size comes from the params passed to setContentView
        // below.
        View contentView = ((LayoutInflater) getActivity()
                .getBaseContext().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_base, null);

        ivPicture = contentView.findViewById(R.id.iv_base_dialog_picture);
        tvTitle = contentView.findViewById(R.id.tv_base_dialog_title);
        titleLine = contentView.findViewById(R.id.titleLine);
        tvMessage = contentView.findViewById(R.id.tv_base_dialog_message);
        etRemark = contentView.findViewById(R.id.et_base_dialog_remark);
        layoutMessage = contentView.findViewById(R.id.ll_base_dialog_message);
        neutralBtn = contentView.findViewById(R.id.btn_base_dialog_neutral);
        negativeBtn = contentView.findViewById(R.id.btn_base_dialog_negative);
        positiveBtn = contentView.findViewById(R.id.btn_base_dialog_positive);
        buttonView1 = contentView.findViewById(R.id.buttonView1);
        buttonView2 = contentView.findViewById(R.id.buttonView2);
        layoutButton = contentView.findViewById(R.id.ll_base_dialog_button);
        layoutOtherBtn = contentView.findViewById(R.id.ll_base_dialog_other);
        tvOtherBtn = contentView.findViewById(R.id.btn_base_dialog_other);

        int width = CommonUtil.getScreenWidth(getActivity());
        // Width is 80% of the screen width, truncated: a 1080 px screen gives 864 px. The height
        // wraps the content.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((int) (width * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(contentView, params);
        // These defaults allow dismissal by touching outside or pressing back.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // Runs after every view has been found, since it writes to each of them.
        setDialog();
        return dialog;
    }

    private void setDialog() {
        if (!TextUtils.isEmpty(mImgPath)) {
            ivPicture.setVisibility(View.VISIBLE);
            // If the file cannot be decoded, decodeFile returns null and the image view is shown
            // empty.
            Bitmap b = BitmapFactory.decodeFile(mImgPath);
            ivPicture.setImageBitmap(b);
        }
        // An empty title leaves the layout's own title text in place.
        if (!TextUtils.isEmpty(mTitle)) {
            tvTitle.setText(mTitle);
        }
        // A message makes its block visible; with none, titleLine is shown in its place.
        if (!TextUtils.isEmpty(mMessage)) {
            layoutMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(mMessage);
        } else {
            titleLine.setVisibility(View.VISIBLE);
        }
        if (isEdit) {
            etRemark.setVisibility(View.VISIBLE);
            etRemark.setHint(mHint);
        }
        // The button row appears when at least one of the three main buttons has text; the other
        // button is not counted because it has its own layout.
        if (!TextUtils.isEmpty(mPositiveButtonText)
                || !TextUtils.isEmpty(mNegativeButtonText)
                || !TextUtils.isEmpty(mNeutralButtonText)) {
            layoutButton.setVisibility(View.VISIBLE);
        }
        // A button with empty text stays hidden and gets no listener, so any listener passed with
        // it has no effect.
        if (!TextUtils.isEmpty(mPositiveButtonText)) {
            positiveBtn.setVisibility(View.VISIBLE);
            positiveBtn.setText(mPositiveButtonText);
            positiveBtn.setOnClickListener(mPositiveButtonListener);
        }
        // The style is applied even when the button's text is empty and the button stays hidden.
        if (mPositiveButtonStyle != -1)
            positiveBtn.setBackgroundResource(mPositiveButtonStyle);
        if (!TextUtils.isEmpty(mNegativeButtonText)) {
            negativeBtn.setVisibility(View.VISIBLE);
            negativeBtn.setText(mNegativeButtonText);
            negativeBtn.setOnClickListener(mNegativeButtonListener);
        }
        if (mNegativeButtonStyle != -1)
            negativeBtn.setBackgroundResource(mNegativeButtonStyle);
        if (!TextUtils.isEmpty(mNeutralButtonText)) {
            neutralBtn.setVisibility(View.VISIBLE);
            neutralBtn.setText(mNeutralButtonText);
            neutralBtn.setOnClickListener(mNeutralButtonListener);
        }
        if (mNeutralButtonStyle != -1)
            neutralBtn.setBackgroundResource(mNeutralButtonStyle);

        // Replaces only the width of the existing params; BaseActivity, for example, passes
        // big_margin through setButtonView2.
        if (mButtonViewDimen1 != -1) {
            ViewGroup.LayoutParams params = buttonView1.getLayoutParams();
            params.width = (int) getResources().getDimension(mButtonViewDimen1);
            buttonView1.setLayoutParams(params);
        }

        if (mButtonViewDimen2 != -1) {
            ViewGroup.LayoutParams params = buttonView2.getLayoutParams();
            params.width = (int) getResources().getDimension(mButtonViewDimen2);
            buttonView2.setLayoutParams(params);
        }

        // Unlike the main buttons, this row depends on the flag and not on the text, so it shows
        // even with empty text.
        if (isOtherBtn) {
            layoutOtherBtn.setVisibility(View.VISIBLE);
            tvOtherBtn.setText(mOtherButtonText);
            tvOtherBtn.setOnClickListener(mOtherButtonListener);
        }
    }

    /**
     * The int overloads resolve the resource at once through the fragment, so they need it to be
     * attached to an activity. The CharSequence overloads can be used before the dialog is shown.
     */
    public BaseDialog setTitle(int title) {
        mTitle = getString(title);
        return this;
    }

    public BaseDialog setTitle(CharSequence title) {
        mTitle = title;
        return this;
    }

    public BaseDialog setHint(int hint) {
        mHint = getString(hint);
        return this;
    }

    public BaseDialog setHint(CharSequence hint) {
        mHint = hint;
        return this;
    }

    public BaseDialog setPositiveButton(int text, View.OnClickListener listener) {
        mPositiveButtonText = getString(text);
        mPositiveButtonListener = listener;
        return this;
    }

    public BaseDialog setPositiveButton(CharSequence text,
                                        View.OnClickListener listener) {
        mPositiveButtonText = text;
        mPositiveButtonListener = listener;
        return this;
    }

    public BaseDialog setPositiveButtonStyle(int style) {
        mPositiveButtonStyle = style;
        return this;
    }

    public BaseDialog setNegativeButton(int text, View.OnClickListener listener) {
        mNegativeButtonText = getString(text);
        mNegativeButtonListener = listener;
        return this;
    }

    public BaseDialog setNegativeButton(CharSequence text,
                                        View.OnClickListener listener) {
        mNegativeButtonText = text;
        mNegativeButtonListener = listener;
        return this;
    }

    public BaseDialog setNegativeButtonStyle(int style) {
        mNegativeButtonStyle = style;
        return this;
    }

    public BaseDialog setNeutralButton(int text, View.OnClickListener listener) {
        // getText keeps any styling in the string resource, while the positive and negative int
        // overloads use getString and produce plain text.
        mNeutralButtonText = getText(text);
        mNeutralButtonListener = listener;
        return this;
    }

    public BaseDialog setNeutralButton(CharSequence text,
                                       View.OnClickListener listener) {
        mNeutralButtonText = text;
        mNeutralButtonListener = listener;
        return this;
    }

    public BaseDialog setNeutralButtonStyle(int style) {
        mNeutralButtonStyle = style;
        return this;
    }

    public BaseDialog setMessage(int message) {
        mMessage = getText(message);
        return this;
    }

    public BaseDialog setMessage(CharSequence message) {
        mMessage = message;
        return this;
    }

    public BaseDialog setImage(String filePath) {
        mImgPath = filePath;
        return this;
    }

    /**
     * When true, setDialog shows the input field with the hint from setHint.
     */
    public BaseDialog setEditCustomerTextView(boolean isEdit) {
        this.isEdit = isEdit;
        return this;
    }

    /**
     * Reads the field's current text. etRemark is assigned only in onCreateDialog, so calling this
     * earlier throws NullPointerException.
     */
    public String getEditText() {
        return etRemark.getText().toString();
    }

    /**
     * Takes a dimension resource id, not pixels; setDialog converts it with getDimension.
     */
    public BaseDialog setButtonView1(int dimension) {
        mButtonViewDimen1 = dimension;
        return this;
    }

    public BaseDialog setButtonView2(int dimension) {
        mButtonViewDimen2 = dimension;
        return this;
    }

    /**
     * The flag and the text are separate settings: setOtherButton alone does not show the row.
     */
    public BaseDialog setOtherView(boolean isOtherBtn) {
        this.isOtherBtn = isOtherBtn;
        return this;
    }

    public BaseDialog setOtherButton(int text, View.OnClickListener listener) {
        mOtherButtonText = getText(text);
        mOtherButtonListener = listener;
        return this;
    }

    public BaseDialog setOtherButton(CharSequence text,
                                     View.OnClickListener listener) {
        mOtherButtonText = text;
        mOtherButtonListener = listener;
        return this;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
