/*
 * Text view that takes the application's shared typeface in each constructor through init. The
 * cast there throws a ClassCastException unless the application context is an SCheckApplication.
 */
package com.cymevio.scheck.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cymevio.scheck.SCheckApplication;

public class CustomerTextView extends TextView {
    public CustomerTextView(Context context) {
        super(context);
        init(context);
    }

    public CustomerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        SCheckApplication application = (SCheckApplication) context.getApplicationContext();
        setTypeface(application.getTypeface());
    }
}
