package com.cymevio.scheck.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps the text a plain decimal number with at most two decimals, e.g. "12" or "8.5". An edit that
 * would break this is dropped, and a leading "." gets a "0" in front, so the text always parses with
 * Float.valueOf.
 */
public class MoneyValueFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String input = source.subSequence(start, end).toString();
        String result = dest.subSequence(0, dstart) + input + dest.subSequence(dend, dest.length());
        if (!result.matches("\\d*(\\.\\d{0,2})?")) {
            // Keeps what the edit would have replaced.
            return dest.subSequence(dstart, dend);
        }
        // The text never starts with ".", so a result that does was edited at position 0.
        return result.startsWith(".") ? "0" + input : null;
    }
}
