/*
 * Splits text into Latin and pinyin tokens for sorting and searching. get() walks the string one
 * char at a time, collecting chars below 256 into one LATIN run and turning every other char into
 * its own token through the ICU transliterator held by the single shared instance.
 */
package com.cyneren.wfx.comm;

import android.icu.text.Transliterator;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 汉字转拼音: splits a string into tokens; each Chinese character becomes a PINYIN token whose
 * target is its upper-case pinyin, runs of Latin-1 characters become one LATIN token.
 * Uses the platform's ICU Han-Latin transliterator (API 24+); below that Chinese characters come
 * back as UNKNOWN tokens (source only).
 */
public class HanziToPinyin {

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static HanziToPinyin sInstance;

    private final Transliterator mTransliterator;

    public static class Token {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;
        public static final int UNKNOWN = 3;

        /**
         * One of LATIN, PINYIN or UNKNOWN.
         */
        public int type;
        public String source;
        public String target;

        public Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }

    private HanziToPinyin() {
        // The chain "Han-Latin; Latin-ASCII" gives pinyin without tone marks; before API 24 it
        // stays null and every Chinese character becomes UNKNOWN.
        mTransliterator = Build.VERSION.SDK_INT >= 24 ? Transliterator.getInstance("Han-Latin; Latin-ASCII") : null;
    }

    public static synchronized HanziToPinyin getInstance() {
        if (sInstance == null) {
            sInstance = new HanziToPinyin();
        }
        return sInstance;
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<Token>();
        if (TextUtils.isEmpty(input)) {
            return tokens;
        }
        StringBuilder latin = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            // Chars below 256 (ASCII and Latin-1) build up into one run instead of becoming
            // separate tokens.
            if (c < 256) {
                latin.append(c);
                continue;
            }
            // A pending Latin run is emitted before the non-Latin char, so tokens keep their order
            // in the input.
            if (latin.length() > 0) {
                tokens.add(new Token(Token.LATIN, latin.toString(), latin.toString()));
                latin.setLength(0);
            }
            String source = String.valueOf(c);
            String target = mTransliterator == null ? source : mTransliterator.transliterate(source);
            // Text the transliterator leaves unchanged, such as a symbol it cannot convert,
            // becomes UNKNOWN with its source as target. Example: "ab中" gives LATIN "ab", then
            // PINYIN "中" with target "ZHONG".
            if (target.equals(source)) {
                tokens.add(new Token(Token.UNKNOWN, source, source));
            } else {
                tokens.add(new Token(Token.PINYIN, source, target.toUpperCase()));
            }
        }
        // A Latin run at the end of the input is emitted here, since no non-Latin char follows to
        // trigger it.
        if (latin.length() > 0) {
            tokens.add(new Token(Token.LATIN, latin.toString(), latin.toString()));
        }
        return tokens;
    }
}
