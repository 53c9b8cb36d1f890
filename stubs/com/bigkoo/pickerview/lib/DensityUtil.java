package com.bigkoo.pickerview.lib;

import android.content.Context;

/**
 * Stand-in for the pickerview library's DensityUtil, which no registry here serves: turns dp into
 * pixels for the screen of the given context.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
