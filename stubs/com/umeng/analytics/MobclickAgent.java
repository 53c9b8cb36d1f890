package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the remote analytics service's agent: it records and sends nothing, since these
 * machines may reach no outside address. Only the members the app calls.
 */
public class MobclickAgent {

    public static class UMAnalyticsConfig {
        public UMAnalyticsConfig(Context context, String appKey, String channel) {
        }
    }

    public static void startWithConfigure(UMAnalyticsConfig config) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
