/*
 * Cleans numeric text typed into EditText fields, editing the field in place and moving the
 * cursor. A shared pass strips one stray leading character. Price input is then reformatted with
 * Utils.formatPrice unless it is shorter than four characters or already has two decimals. Generic
 * values are reset to "0" when the field ends up empty.
 */
package com.cyneren.wfx.comm;

import android.text.TextUtils;
import android.widget.EditText;

public class EditTextUtil {
    public static boolean filterEditTextForPrice(EditText editText) {
        // Read before filterEditTextComm runs, so the reformat below works on the text as typed,
        // not on the cleaned text.
        String str = editText.getText().toString();
        filterEditTextComm(editText);
        String valueStr2 = editText.getText().toString();
        // Holds the first dot's position, despite the name. In "1.25" the dot is at 1, which
        // equals 4-3, so the text is kept. In "12.5" it is at 2, so the text is reformatted.
        int lastPotIndex = valueStr2.indexOf(".");
        if (valueStr2.length() < 4) {
            //不需要自动补齐
        } else if (lastPotIndex == valueStr2.length() - 3) {
            //已是两位小数
        } else {
            editText.setText(Utils.formatPrice(str));
            lastPotIndex = editText.getText().toString().indexOf(".");
            // Puts the cursor just before the dot in the formatted text.
            editText.setSelection(lastPotIndex);
        }
        return true;
    }

    /*
    过滤数值
     */
    public static boolean filterInvalidValue(EditText editText) {
        filterEditTextComm(editText);
        String str = editText.getText().toString();
        // An emptied field becomes "0" with the cursor after it. filterEditTextComm leaves a lone
        // "0" unchanged, so repeated calls keep "0".
        if (str.length() == 0) {
            editText.setText("0");
            editText.setSelection(1);
        }
        return true;
    }

    /*
    1. 去掉字符前面多余的0
     */
    public static boolean filterEditTextComm(EditText editText) {
        boolean isClean = false;
        if (editText != null) {
            String str = editText.getText().toString();
            if (!TextUtils.isEmpty(str)) {
                // Drops only one leading character per call: ".5" becomes "5", "05" becomes "5",
                // "007" becomes "07", and "0" and "0.5" stay as they are. Returns true for any
                // non-empty input, whether or not it changed.
                if (str.startsWith(".") ||
                        (str.startsWith("0") && str.length() != 1 && str.charAt(1) != '.')) {
                    str = str.subSequence(1, str.length()) + "";
                    editText.setText(str);
                    editText.setSelection(editText.length());
                }
                isClean = true;
            }
        }
        return isClean;
    }
}
