package com.cymevio.scheck.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cymevio.scheck.R;
import com.cymevio.scheck.utils.DeviceUtil;

/**
 * Reuses the relogin layout, with a title and button listener supplied by the caller.
 */
public class ReTryDialog extends DialogFragment {

    private Dialog dialog;
    private Unbinder bind;

    @BindView(R.id.btn_reset)
    Button btnReset;
    @BindView(R.id.ll_button)
    LinearLayout llButton;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    // The real click handler is the listener passed to setData. A dialog that Android restores
    // after recreating its activity has none: its button closes it, and the new activity loads
    // again on its own.
    @OnClick(R.id.btn_reset)
    void close() {
        dismissAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.Dialog);
        // The fragment's flag: DialogFragment applies it to the dialog after this method.
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = ((LayoutInflater) getActivity().getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_relogin, null);
        bind = ButterKnife.bind(this, view);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((int) (DeviceUtil.getScreenWidth(getActivity()) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(view, layoutParams);
        // title and listener are read only here, so setData must be called before the dialog is
        // shown. The title is kept in the arguments, which a restored dialog gets back.
        tvTitle.setText(getArguments() == null ? null : getArguments().getString("title"));
        // This replaces the listener set during binding, so close runs only without one.
        if (listener != null) {
            btnReset.setOnClickListener(listener);
        }
        return dialog;
    }

    private View.OnClickListener listener;

    /**
     * Only stores the values. Values set after onCreateDialog do not reach the views.
     */
    public void setData(String title, View.OnClickListener listener) {
        this.listener = listener;
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        setArguments(arguments);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        bind.unbind();
    }
}
