/*
 * Maps each Chinese character of a string to the upper-case initial of its reading. It encodes the
 * character in GBK and finds which level-1 GB2312 range its two-byte code falls in.
 * getPinyinFirstLetters walks the string, and getFirstLetter does the work for each character.
 */
package com.syrenex.lib.utilscode;

import java.io.UnsupportedEncodingException;

/**
 * Description: 汉字拼音首字母工具
 * <p>
 * Android carries no pinyin table, so the initials come from GB2312: its level-1 characters
 * (0xB0A1-0xD7F9, the 3755 common ones) are ordered by pinyin, so the first letter follows from
 * the code range a character falls in. Level-2 characters (ordered by radical, e.g. 圳) and
 * characters outside GB2312 are kept as they are, and a polyphone gets the reading GB2312 files
 * it under (重 gives Z).
 */
public final class PinyinUtils {
    /**
     * GB2312 code where each initial starts, in the order of LETTERS; the last entry ends level 1.
     */
    private static final int[] BOUNDARIES = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1,
            0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6,
            0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ"; // 没有 I、U、V 开头的拼音

    /**
     * Each Chinese character becomes its upper-case initial; other characters are kept, so
     * "北京bj" gives "BJbj".
     */
    public static String getPinyinFirstLetters(String text) {
        // text must not be null, since its length is read first; each input char yields exactly
        // one output char, so the result has the same length.
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            sb.append(getFirstLetter(text.charAt(i)));
        }
        return sb.toString();
    }

    private static char getFirstLetter(char c) {
        // ASCII is returned unchanged without encoding, which keeps letters, digits and
        // punctuation as they are.
        if (c < 0x80) {
            return c;
        }
        byte[] bytes;
        try {
            bytes = String.valueOf(c).getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            return c;
        }
        // Anything that does not encode to exactly two bytes is kept as it is.
        if (bytes.length != 2) {
            return c;
        }
        // Bytes are masked to unsigned and joined high byte first; for example 0xB0 and 0xA1 give
        // 0xB0A1, the first entry of BOUNDARIES, so the result is A.
        int code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
        // BOUNDARIES has one entry more than LETTERS, so BOUNDARIES[i + 1] stays in range; a code
        // below the first boundary, or from the last one on, matches no range.
        for (int i = 0; i < LETTERS.length(); i++) {
            if (code >= BOUNDARIES[i] && code < BOUNDARIES[i + 1]) {
                return LETTERS.charAt(i);
            }
        }
        return c;
    }
}
