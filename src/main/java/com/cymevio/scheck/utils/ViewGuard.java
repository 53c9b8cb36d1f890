package com.cymevio.scheck.utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * Swallows taps on the added views that start within a second of the last accepted tap, so a quick
 * double tap on Next/Submit clicks once. It works through a touch listener and leaves the view's
 * click listener in place.
 */
public class ViewGuard implements View.OnTouchListener {
    private static final long INTERVAL = 1000;

    private long lastTap = -INTERVAL;
    private boolean blocked;

    public static ViewGuard newGuard() {
        return new ViewGuard();
    }

    public ViewGuard add(View view) {
        view.setOnTouchListener(this);
        return this;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The decision made on ACTION_DOWN holds for the rest of the gesture.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            blocked = event.getEventTime() - lastTap < INTERVAL;
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && !blocked) {
            lastTap = event.getEventTime();
        }
        return blocked;
    }
}
