/*
 * Returns false at the first character that is not space, tab, CR or LF. Other whitespace, such as
 * a non-breaking space, therefore counts as content.
 */
package com.dallato.vehicle.utils;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * 判断字符串是否为空:null、空串或只含空白字符(空格、制表符、回车、换行)
     */
    public static boolean isEmpty(String input) {
        if (input == null || input.length() == 0) {
            return true;
        }
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;
    }
}
