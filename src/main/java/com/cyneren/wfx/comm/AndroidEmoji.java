package com.cyneren.wfx.comm;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.widget.EditText;

import com.cyneren.wfx.bean.emojicon.Emojicon;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 表情: the emoji offered by the chat emoji panel (the smiley block U+1F600..U+1F64F) and helpers
 * for text that contains them. Emoji are drawn by the system font; ensure() only gives them the
 * requested size. There is no emoji art, so each Emojicon carries res 0.
 */
public class AndroidEmoji {

    private static final int FIRST_EMOJI = 0x1F600;
    private static final int LAST_EMOJI = 0x1F64F;

    private static final List<Emojicon> sEmojiList = new ArrayList<Emojicon>();
    private static final Set<Integer> sEmojiCodes = new HashSet<Integer>();

    public static synchronized void init(Context context) {
        // A second call finds the list filled and returns. Being synchronized keeps two first
        // calls from both filling it.
        if (!sEmojiList.isEmpty()) {
            return;
        }
        // The range 0x1F600..0x1F64F is inclusive: 80 emoji.
        for (int code = FIRST_EMOJI; code <= LAST_EMOJI; code++) {
            sEmojiList.add(new Emojicon(code, 0));
            sEmojiCodes.add(code);
        }
    }

    public static List<Emojicon> getEmojiList() {
        // This is the live shared list, not a copy; callers must not change it.
        return sEmojiList;
    }

    public static String newString(int codePoint) {
        // Every code point here is above 0xFFFF, so the result is a two-char surrogate pair.
        return new String(Character.toChars(codePoint));
    }

    public static String fromChar(char ch) {
        return String.valueOf(ch);
    }

    /**
     * True when the text is exactly one emoji of the list.
     */
    public static boolean isEmoji(String text) {
        if (text == null || text.length() == 0) {
            return false;
        }
        int code = text.codePointAt(0);
        // The text must be a single code point. An emoji followed by any other character fails,
        // because charCount 2 differs from length 3.
        return Character.charCount(code) == text.length() && sEmojiCodes.contains(code);
    }

    /**
     * The text with every emoji of the list set to size px.
     */
    public static CharSequence ensure(String text, int size) {
        if (text == null) {
            return null;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Stepping by code point spans a surrogate pair as a whole and never looks up a lone half.
        for (int i = 0; i < text.length(); ) {
            int code = text.codePointAt(i);
            int count = Character.charCount(code);
            if (sEmojiCodes.contains(code)) {
                builder.setSpan(new AbsoluteSizeSpan(size), i, i + count, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i += count;
        }
        return builder;
    }

    /**
     * 删除光标前的一个字符 (a whole emoji), as the delete key does.
     */
    public static void backspace(EditText editText) {
        // Sent as a full key press, down then up, so the field deletes exactly as its delete key
        // would.
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }
}
