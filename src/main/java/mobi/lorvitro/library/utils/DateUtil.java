package mobi.lorvitro.library.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers for the server's "yyyy-MM-dd HH:mm:ss" strings.
 */
public class DateUtil {
    public static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** Parses a server date; the current time if it cannot be parsed. */
    public static Date getDateByString(String date) {
        try {
            // A new formatter per call; SimpleDateFormat is not thread-safe, so it should not be
            // kept in a shared field.
            return new SimpleDateFormat(SERVER_FORMAT, Locale.getDefault()).parse(date);
        } catch (Exception e) {
            // A null or malformed input looks the same as a valid date of "now".
            return new Date();
        }
    }

    /** Reformats a server date; the input as it is if it cannot be parsed. */
    public static String getStringByFormat(String date, String format) {
        try {
            Date d = new SimpleDateFormat(SERVER_FORMAT, Locale.getDefault()).parse(date);
            return new SimpleDateFormat(format, Locale.getDefault()).format(d);
        } catch (Exception e) {
            return date;
        }
    }

    public static String getCurrentDate(String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
    }
}
