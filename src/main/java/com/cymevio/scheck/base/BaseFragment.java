/*
 * Base class for fragments hosted by a BaseActivity: it keeps a typed reference to the host,
 * reaches the app-wide helpers through the host's application, loads images and forwards
 * two-button dialog calls to the host. The activity field is set in onAttach, set again in
 * onCreate and cleared in onDestroy, so the getters and dialog methods work only between those
 * callbacks and throw NullPointerException outside them. A host that is not a BaseActivity, or an
 * application that is not SCheckApplication, fails with ClassCastException.
 */
package com.cymevio.scheck.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.cymevio.scheck.SCheckApplication;
import com.cymevio.scheck.helper.DbHelper;
import com.cymevio.scheck.helper.ParseHelper;
import com.cymevio.scheck.helper.PreferenceHelper;
import com.cymevio.scheck.helper.ServerApi;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BaseFragment extends Fragment {
    /**
     * Public so subclasses can call the host directly; null before attach and after onDestroy.
     */
    public BaseActivity activity;

    public ServerApi getApi() {
        return ((SCheckApplication) activity.getApplication()).getServerApi();
    }

    public DbHelper getDBHelper() {
        return ((SCheckApplication) activity.getApplication()).getDBHelper();
    }

    public ParseHelper getParseHelper() {
        return ((SCheckApplication) activity.getApplication()).getParseHelper();
    }

    public PreferenceHelper getPreferenceHelper() {
        return ((SCheckApplication) activity.getApplication()).getPreferenceHelper();
    }

    public void loadImage(ImageView image, String uri) {
        // Null, empty and whitespace-only URIs are ignored, so the image view is left unchanged.
        if (!TextUtils.isEmpty(uri) && !TextUtils.isEmpty(uri.trim())) {
            ImageLoader.getInstance().displayImage(uri, image);
        }
    }

    /**
     * Still overrides Fragment.onCreate despite lacking the annotation; getActivity() returns the
     * same host already stored by onAttach.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (BaseActivity) getActivity();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The parameter shadows the field, hence the explicit this.
        this.activity = (BaseActivity) activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this any late call to a helper getter or dialog method throws
        // NullPointerException.
        activity = null;
    }

    public void show2BtnDialog(String title, String text, String okTxt,
                               View.OnClickListener okOnclick, String cancelTxt,
                               View.OnClickListener cancelOnclick, int positiveButtonStyle, int negativeButtonStyle) {
        // Arguments, including the two button style ints, go to the host unchanged; the dialog
        // belongs to the activity, not to this fragment.
        activity.show2BtnDialog(title, text, okTxt, okOnclick, cancelTxt, cancelOnclick, positiveButtonStyle, negativeButtonStyle);
    }

    public void dismissBaseDialog() {
        // Closes whatever dialog the host currently shows, including one opened by another
        // fragment.
        activity.dismissBaseDialog();
    }
}
