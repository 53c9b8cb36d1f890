/*
 * Shows a small untitled dialog with one line of text, sized to its content, that back presses do
 * not close. setDetail stores the text and returns this for chaining. Call it before the dialog is
 * created, because onCreateDialog copies mDetail into tvDetail only once.
 */
package com.cymevio.scheck.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.cymevio.scheck.R;

public class ProgressDialog extends DialogFragment {
    private Dialog dialog;

    TextView tvDetail;

    /**
     * This is a plain field that is not kept in saved state, so a dialog the system recreates
     * shows no text.
     */
    String mDetail;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_progress, null);
        tvDetail = view.findViewById(R.id.tv_loading_detail);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(view, layoutParams);
        dialog.setCancelable(false);
        tvDetail.setText(mDetail);
        return dialog;
    }

    public ProgressDialog setDetail(String detail) {
        this.mDetail = detail;
        return this;
    }
}
