package com.cymevio.scheck.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.cymevio.scheck.SCheckApplication;

/**
 * Short toasts on the application context. A new message replaces the one still showing; a null or
 * empty message (a server reply without "msg") shows nothing.
 */
public class ToastUtil {

    private static Toast toast;

    public static void showMessage(String message) {
        if (TextUtils.isEmpty(message))
            return;
        if (toast != null)
            toast.cancel();
        toast = Toast.makeText(SCheckApplication.getInstance(), message, Toast.LENGTH_SHORT);
        toast.show();
    }
}
