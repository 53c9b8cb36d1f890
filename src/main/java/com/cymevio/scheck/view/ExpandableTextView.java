/*
 * Text view that, when its text needs more than two lines, shows only two cut with an ellipsis,
 * and switches between two lines and the full line count on each tap. The line count is measured
 * after each setText and kept in max for onClick, while open carries over from one text to the
 * next.
 */
package com.cymevio.scheck.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

public class ExpandableTextView extends CustomerTextView implements View.OnClickListener {
    private int max;
    private boolean open = false;

    public ExpandableTextView(Context context) {
        super(context);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(this);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(this);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(this);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The new text is laid out without the lines fixed for the previous one, so a short text
        // gets its own height and a long one its full line count.
        setMinLines(0);
        setMaxLines(Integer.MAX_VALUE);
        super.setText(text, type);
        // Posted because the line count is known only after layout: text that wraps to five lines
        // gives max 5, showing 2 lines collapsed or 5 open.
        post(new Runnable() {
            @Override
            public void run() {
                postInvalidate();
                max = getLineCount();
                if (max > 2) {
                    if (open) {
                        setLines(max);
                    } else {
                        setLines(2);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Texts of two lines or fewer ignore taps.
        if (max > 2) {
            if (!open) {
                setLines(max);
                open = true;
            } else {
                setLines(2);
                open = false;
            }
        }

    }
}
