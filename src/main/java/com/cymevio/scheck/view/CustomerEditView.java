/*
 * Edit text that applies the application's typeface in every constructor, so views created in XML
 * and in code look alike. The application context must be an SCheckApplication, or the cast in
 * init throws a ClassCastException.
 */
package com.cymevio.scheck.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.cymevio.scheck.SCheckApplication;

public class CustomerEditView extends AppCompatEditText {
    public CustomerEditView(Context context) {
        super(context);
        init(context);
    }

    public CustomerEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomerEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        SCheckApplication application = (SCheckApplication) context.getApplicationContext();
        setTypeface(application.getTypeface());
    }
}
