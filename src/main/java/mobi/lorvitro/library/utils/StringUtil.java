package mobi.lorvitro.library.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * String helpers: emptiness, number parsing, format checks and parameter maps.
 */
public class StringUtil {

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** A multiple choice such as "1,3" gives its leading id, as the project screens test it before decoding the list. */
    public static int toInt(String s, int def) {
        try {
            // "1,3" gives 1 and " 7 " gives 7. Null, "abc" or an int overflow give def.
            return Integer.parseInt(s.split(",")[0].trim());
        } catch (Exception e) {
            return def;
        }
    }

    public static int toInt(String s) {
        return toInt(s, 0);
    }

    public static long toLong(String s) {
        try {
            // Null or non-numeric text gives 0, the same as "0".
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** True if the text holds a surrogate pair or a character from the symbol/emoji blocks. */
    public static boolean containsEmoji(String s) {
        if (s == null) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // A surrogate covers every character outside the BMP. 0x2600-0x27BF are the
            // miscellaneous symbols and dingbats, 0x200D is the zero-width joiner and 0xFE0F is
            // variation selector 16.
            if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF) || c == 0x200D || c == 0xFE0F) {
                return true;
            }
        }
        return false;
    }

    /** Joins the map as k1=v1&k2=v2. */
    public static String createLinkString(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Nothing is URL-encoded, a null value is written as "null", and the order follows
                // the map's iteration.
                sb.append(e.getKey()).append('=').append(e.getValue());
            }
        }
        return sb.toString();
    }

    /** Copy of the map without null or empty values. */
    public static Map<String, String> filterEmptyParams(Map<String, String> params) {
        Map<String, String> result = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (!isNullOrEmpty(e.getValue())) {
                    result.put(e.getKey(), e.getValue());
                }
            }
        }
        return result;
    }

    public static boolean isEmail(String s) {
        return s != null && s.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    public static boolean isPhone(String s) {
        // Exactly 11 digits starting with 1. Spaces, dashes or a leading + fail.
        return s != null && s.matches("1\\d{10}");
    }

    /** Masks the middle third of the text with '*'. */
    public static String setMobileInvisible(String s) {
        // Null, empty and strings shorter than 3 are returned unchanged.
        if (isNullOrEmpty(s) || s.length() < 3) {
            return s;
        }
        // Length 11 gives start 3 and end 8, so five characters are masked. Length 3 masks only
        // the middle one.
        int start = s.length() / 3;
        int end = s.length() - start;
        StringBuilder sb = new StringBuilder(s.substring(0, start));
        for (int i = start; i < end; i++) {
            sb.append('*');
        }
        return sb.append(s.substring(end)).toString();
    }
}
