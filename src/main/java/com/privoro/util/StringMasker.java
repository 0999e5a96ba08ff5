/*
 * Static helpers that replace parts of a string with asterisks, plus null and empty tests. The
 * masking methods return the input unchanged when it is null or empty, and the index-based ones
 * also do so when an index is out of range.
 */
package com.privoro.util;

public class StringMasker {

    /**
     * 从指定位置开始，后面全用*代替
     */
    public static String maskFrom(String str, int index) {
        if (str == null || "".equals(str)) {
            return str;
        }
        // For example, ("13812345678", 3) gives "138********", and index 0 masks every character.
        if (index >= str.length() || index < 0) {
            return str;
        }
        String tmp = "";
        for (int i = index; i < str.length(); i++) {
            tmp = tmp + "*";
        }
        return str.substring(0, index) + tmp;
    }

    /**
     * 从指定位置段替换成*，从0开始
     * @param str 目标字符串
     * @param start 起始位置
     * @param end 结束位置
     * @return 替换结果
     */
    public static String maskRange(String str, int start, int end) {
        if (str == null || "".equals(str)) {
            return str;
        }
        if (start >= str.length() || start < 0) {
            return str;
        }
        // end must be a valid index below the length, so the last character is always kept. For
        // example, ("13812345678", 3, 7) gives "138****5678".
        if (end >= str.length() || end < 0) {
            return str;
        }
        if (start >= end) {
            return str;
        }
        String tmp = "";
        for (int i = start; i < end; i++) {
            tmp = tmp + "*";
        }

        return str.substring(0, start) + tmp + str.substring(end, str.length());
    }

    public final static boolean isEmpty(Object s) {
        if (s == null) {
            return true;
        }
        // Only strings are tested for emptiness, so any other non-null object counts as non-empty.
        if ((s instanceof String)) {
            if (((String) s).equals(""))
                return true;
        }
        return false;
    }

    public static final boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }


    /**
     * 除了后COUNT位，前面的都替换成*
     * @param str 目标字符串
     * @param count 保留的末尾位数
     * @return 替换结果
     */
    public static String maskExceptLast(String str, int count) {
        if (str == null || "".equals(str)) {
            return str;
        }
        String tmp = "";
        // Adds one star per character before the last count characters. For example, ("abcdef", 4)
        // gives "**cdef", and a count at or above the length adds none and returns the whole
        // string.
        for (int i = 0; i < str.length() - count; i++) {
            tmp = tmp + "*";
        }
        return tmp + str.substring(Math.max(0, str.length() - count), str.length());
    }

}
