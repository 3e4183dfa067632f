/*
 * Pairs an int code point with an int res value and turns the code into text through AndroidEmoji.
 * The code is tried first as a full code-point string and, when AndroidEmoji.isEmoji rejects that,
 * as a single char. getSpan passes the chosen string through AndroidEmoji.ensure with the given
 * size, while getEmoji returns the string itself.
 */
package com.cyneren.wfx.bean.emojicon;

import com.cyneren.wfx.comm.AndroidEmoji;

/**
 * 类描述：Emoji  BEAN
 */
public class Emojicon {

    /**
     * Unicode Scalar Value of the EmojiUtils
     */
    private int code;
    private int res;

    public Emojicon(int emoji, int res) {
        super();
        this.code = emoji;
        this.res = res;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public CharSequence getSpan(int size)
    {
        CharSequence charSequence = null;
        String emoji = AndroidEmoji.newString(code);
        if(AndroidEmoji.isEmoji(emoji))
        {
            charSequence = AndroidEmoji.ensure(emoji , size);
        }
        else
        {
            // The (char) cast keeps only the low 16 bits of code, so a code above 0xFFFF, such as
            // 0x1F600, becomes 0xF600 here.
            emoji = AndroidEmoji.fromChar((char) code);
            if(AndroidEmoji.isEmoji(emoji))
            {
                charSequence = AndroidEmoji.ensure(emoji , size);
            }
            else
            {
                charSequence = AndroidEmoji.ensure(emoji , size);
            }
        }

        return charSequence;
    }

    public CharSequence getEmoji()
    {
        String emoji = AndroidEmoji.newString(code);
        if(AndroidEmoji.isEmoji(emoji))
        {
        }
        else
        {
            emoji = AndroidEmoji.fromChar((char) code);
            if(AndroidEmoji.isEmoji(emoji))
            {
            }
            else
            {
            }
        }
        return emoji;
    }
}
