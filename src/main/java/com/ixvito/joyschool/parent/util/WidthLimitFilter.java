/*
 * Rejects any edit whose resulting text would exceed 40 display units, as counted by
 * StringUtils.getDisplayWidth, and shows the given toast instead.
 */
package com.ixvito.joyschool.parent.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

/**
 * 按显示宽度限制输入长度，超出时弹出提示
 */
 final class WidthLimitFilter extends InputFilter.LengthFilter {

    WidthLimitFilter(Context context, String toast) {
        // filter() is overridden without calling super, so LengthFilter's own 40-character check
        // never runs.
        super(40);
        this.maxWidth = 40;
        this.context = context;
        this.toast = toast;
    }

    @Override
    public final CharSequence filter(CharSequence src, int start, int end, Spanned dest, int dstart, int dend) {
        // Measures the text that would remain once dstart..dend is replaced. At width 38, typing
        // "中" (2) reaches 40 and is kept, while a further "a" would reach 41, so the whole
        // insertion is dropped.
        int destWidth = StringUtils.getDisplayWidth(dest.subSequence(0, dstart).toString()
                + dest.subSequence(dend, dest.length()).toString());
        int srcWidth = StringUtils.getDisplayWidth(src.toString());
        if (destWidth + srcWidth > maxWidth) {
            Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
            return "";
        }
        return src;
    }

    private final int maxWidth;
    private final Context context;
    private final String toast;
}
