package com.cyneren.wfx.comm;

/**
 * 汉字转拼音, 用于按首字母排序; the conversion is Utils.getPinYin.
 */
public class CharacterParser {

    /**
     * One shared instance made eagerly; it holds no state.
     */
    private static CharacterParser characterParser = new CharacterParser();

    public static CharacterParser getInstance() {
        return characterParser;
    }

    /**
     * 获得一段文字的拼音 (小写).
     */
    public String getSelling(String chs) {
        return Utils.getPinYin(chs);
    }
}
