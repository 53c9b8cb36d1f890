/*
 * Shows a dialog that can only be left through its reset button. That button closes the dialog and
 * posts a sticky ResetEvent for subscribers. onCreateDialog inflates the layout, binds the button
 * and sizes the window, and onDestroyView releases the binding.
 */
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

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cymevio.scheck.R;
import com.cymevio.scheck.event.ResetEvent;
import com.cymevio.scheck.utils.DeviceUtil;

import de.greenrobot.event.EventBus;

public class ReLoginDialog extends DialogFragment {

    private Dialog dialog;
    private Unbinder bind;

    @OnClick(R.id.btn_reset)
    void goToLogin() {
        // The dialog is dismissed first, then the event is posted sticky so a subscriber
        // registered later still receives it.
        dismissAllowingStateLoss();
        EventBus.getDefault().postSticky(new ResetEvent());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.Dialog);
        // Back and outside taps are ignored, so the button is the only way out.
        // The fragment's flag: DialogFragment applies it to the dialog after this method.
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = ((LayoutInflater) getActivity().getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_relogin, null);
        bind = ButterKnife.bind(this, view);
        // Width is 80% of the screen, for example 864 pixels on a 1080-wide screen, and height
        // wraps the content.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((int) (DeviceUtil.getScreenWidth(getActivity()) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(view, layoutParams);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the button binding made in onCreateDialog.
        bind.unbind();
    }
}
