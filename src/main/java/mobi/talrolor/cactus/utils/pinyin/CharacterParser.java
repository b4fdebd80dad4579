package mobi.talrolor.cactus.utils.pinyin;

import java.nio.charset.Charset;

/**
 * Turns Chinese text into its pinyin initials (lower case) for grouping by letter. It covers the
 * GB2312 level-1 characters, which GB2312 orders by pinyin; other characters pass through unchanged.
 */
public class CharacterParser {
    private static final Charset GB2312 = Charset.forName("GB2312");

    /** First GB2312 code of each initial letter, and the end of level 1. */
    private static final int[] CODES = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE,
            0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA,
            0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    private static final char[] LETTERS = "abcdefghjklmnopqrstwxyz".toCharArray();

    public String getSpelling(String chs) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            sb.append(c < 128 ? c : initial(c));
        }
        return sb.toString();
    }

    private static char initial(char c) {
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        if (bytes.length == 2) {
            int code = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
            for (int i = 0; i < LETTERS.length; i++) {
                if (code >= CODES[i] && code < CODES[i + 1]) {
                    return LETTERS[i];
                }
            }
        }
        return c;
    }
}
