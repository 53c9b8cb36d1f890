/*
 * On each broadcast it receives, it checks network availability with
 * CommonUtil.isNetWorkAvailable(false) and posts the result as a sticky NetworkChangeEvent, so
 * subscribers that register later still get the latest state; any exception is only printed.
 */
package com.cymevio.scheck.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cymevio.scheck.event.NetworkChangeEvent;
import com.cymevio.scheck.utils.CommonUtil;

import de.greenrobot.event.EventBus;

public class ConnectionChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            EventBus.getDefault().postSticky(new NetworkChangeEvent(CommonUtil.isNetWorkAvailable(false)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
