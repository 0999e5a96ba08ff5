/*
 * Static helpers that convert between Date, epoch milliseconds and formatted strings. Methods that
 * use the one shared formatter are synchronized on the class because applyPattern changes it in
 * place; the other methods make a new SimpleDateFormat on each call. Parsing comes in throwing
 * forms (parseStrict, parseToMillis, parseWithFormatter) and quiet forms (parseQuietly,
 * parseDefault) that return null on failure.
 */
package com.privoro.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 处理日期工具类
 */
@SuppressLint("SimpleDateFormat")
public class DateUtils {

    /**
     * Shared across calls and changed by applyPattern, so only the synchronized methods may touch
     * it.
     */
    private static final SimpleDateFormat formatter = new SimpleDateFormat();

    /**
     * Compares the two instants through Calendars in the default time zone: negative if date1 is
     * earlier, zero if equal, positive if later.
     */
    public static int compareDates(Date date1, Date date2) {
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTime(date1);
        c2.setTime(date2);
        return c1.compareTo(c2);
    }

    public static long toMillis(Date date) {
        return date.getTime();
    }

    public static final synchronized String formatWithPattern(String pattern, Date date) {
        formatter.applyPattern(pattern);
        return formatter.format(date);
    }

    public static Date fromMillis(long millis) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(millis);
        return ca.getTime();
    }

    /**
     * Reads only a date such as "2014-05-13"; null or unparseable input gives null instead of an
     * exception.
     */
    public static Date parseDefault(String date) {
        return parseQuietly("yyyy-MM-dd", date);
    }

    public static final synchronized Date parseWithFormatter(String pattern, String date) throws ParseException {
        formatter.applyPattern(pattern);
        return formatter.parse(date);
    }

    /**
     * @param dateStr     "1399964355543"
     * @param dateFormate "yyyy年 MM月 dd日 HH时mm分ss秒"
     */
    public static String formatMillis(String dateStr, String dateFormate) {
        // Null or empty input gives null; a non-numeric string makes Long.valueOf throw
        // NumberFormatException.
        if (dateStr != null && !"".equals(dateStr)) {
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormate);
            return sdf.format(new Date(Long.valueOf(dateStr)));
        }
        return null;
    }

    /**
     * @param dateStr     "2014年5月13日 17时05分35秒"
     * @param dateFormate "yyyy年 MM月 dd日 HH时mm分ss秒"
     * @throws java.text.ParseException
     */
    public static Date parseStrict(String dateStr, String dateFormate) throws ParseException {

        SimpleDateFormat sdf = new SimpleDateFormat(dateFormate);
        return sdf.parse(dateStr);

    }

    /**
     * @param dateStr     "2014年5月13日 17时05分35秒"
     * @param dateFormate "yyyy年 MM月 dd日 HH时mm分ss秒"
     * @return 1399964355000
     * @throws java.text.ParseException
     */
    public static long parseToMillis(String dateStr, String dateFormate) throws ParseException {

        // A string that does not match the pattern throws ParseException out of this method.
        Date date = parseStrict(dateStr, dateFormate);
        return date == null ? 0 : toMillis(date);
    }

    /**
     * 宽松的日期解析
     *
     * @param dateStr     "2014年5月13日 17时05分35秒"
     * @param dateFormate "yyyy年 MM月 dd日 HH时mm分ss秒"
     * @return  Date
     */
    public static Date parseQuietly(String dateFormate, String dateStr) {
        // Null input returns null before any parsing, and a null pattern falls back to "yyyy-MM-dd
        // HH:mm:ss".
        if (dateStr == null) return null;
        Date date = null;
        if (dateFormate == null)
            dateFormate = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormate);
        // Any exception during parsing is swallowed, so a bad string returns null.
        try {
            date = sdf.parse(dateStr);

        } catch (Exception e) {
        }
        return date;
    }
}
