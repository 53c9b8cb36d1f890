package com.cymevio.scheck.utils;

import android.content.Context;

/**
 * Screen size in pixels, used to size the dialogs.
 */
public class DeviceUtil {

    public static int getScreenWidth(Context context) {
        return CommonUtil.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
