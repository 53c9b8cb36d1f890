/*
 * Gives dialog fragments shared access to the app-wide helpers held by the application object,
 * image loading, and one progress dialog on top. Each helper getter casts the host activity's
 * application to SCheckApplication, so it only works while the fragment is attached and
 * getActivity() is non-null. showProgressDialog first removes any dialog it still tracks and then
 * adds a new one, and removeProgressDialog dismisses it and forgets it.
 */
package com.cymevio.scheck.base;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.ImageView;

import com.cymevio.scheck.SCheckApplication;
import com.cymevio.scheck.dialog.ProgressDialog;
import com.cymevio.scheck.helper.DbHelper;
import com.cymevio.scheck.helper.ParseHelper;
import com.cymevio.scheck.helper.PreferenceHelper;
import com.cymevio.scheck.helper.ServerApi;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BaseDialogFragment extends DialogFragment {
    /**
     * The progress dialog currently shown by this fragment, or null when none is tracked.
     */
    private ProgressDialog progressDialog;

    public ServerApi getApi() {
        return ((SCheckApplication) getActivity().getApplication()).getServerApi();
    }

    public DbHelper getDBHelper() {
        return ((SCheckApplication) getActivity().getApplication()).getDBHelper();
    }

    public ParseHelper getParseHelper() {
        return ((SCheckApplication) getActivity().getApplication()).getParseHelper();
    }

    public PreferenceHelper getPreferenceHelper() {
        return ((SCheckApplication) getActivity().getApplication()).getPreferenceHelper();
    }

    public void loadImage(ImageView image, String uri) {
        // Null, empty and whitespace-only URIs are skipped: "  " trims to "", so no load starts
        // and the view keeps what it showed before.
        if (!TextUtils.isEmpty(uri) && !TextUtils.isEmpty(uri.trim())) {
            ImageLoader.getInstance().displayImage(uri, image);
        }
    }

    public void showProgressDialog(String detail) {
        // Returns before touching getActivity(), which is null when the fragment is not added and
        // would throw at the transaction below.
        if (!isAdded()) return;
        // Dismissing the old dialog first keeps at most one tracked; without it the reference
        // would be overwritten and the earlier dialog would stay on screen with nothing able to
        // close it.
        removeProgressDialog();
        progressDialog = new ProgressDialog();
        if (!TextUtils.isEmpty(detail)) {
            progressDialog.setDetail(detail);
        }
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(progressDialog, null);
        // Allowing state loss lets the dialog be added even after the activity saved its state, at
        // the cost of it not being restored.
        transaction.commitAllowingStateLoss();
    }

    public void removeProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismissAllowingStateLoss();
            // Cleared so a second call does nothing and showProgressDialog starts from an empty
            // slot.
            progressDialog = null;
        }
    }
}
