/*
 * Text span that applies UnderlineSpan's paint update and then turns underlining back off.
 */
package com.cyneren.wfx.module.view.widget;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

public class NoUnderLineSpan extends UnderlineSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
