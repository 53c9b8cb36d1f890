package com.cymevio.scheck.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * Builds styled text piece by piece: setUrlColor and setUrl apply to the piece appended last,
 * which then opens the URL when tapped (the TextView needs LinkMovementMethod).
 */
public class SpanUtils {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private int start;
    private int urlColor;

    public SpanUtils append(CharSequence text) {
        start = builder.length();
        builder.append(text);
        return this;
    }

    public SpanUtils setUrlColor(int color) {
        urlColor = color;
        return this;
    }

    public SpanUtils setUrl(String url) {
        final int color = urlColor;
        builder.setSpan(new URLSpan(url) {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public CharSequence create() {
        return builder;
    }
}
