/*
 * Converts a string to toneless lowercase pinyin, putting the given separator before each Chinese
 * character's syllable and before each run of non-Chinese characters, and returns an empty string
 * for empty input.
 */
package com.dallato.vehicle.ui.search.service;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

public class RichTextParser {

    public static String convertToPinyin(String str, String record) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        //输出格式大小写
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        //设置输出格式音调
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        //设置ü的输出方式为UNICODE字符
        format.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);
        char[] chars = str.toCharArray();
        StringBuilder builder = new StringBuilder();

        // Starting true gives a leading non-Chinese run a separator too. For "京A12" with separator
        // " ", 京 gives " jing", A opens a run that adds " A12", and trimming yields "jing A12".
        boolean last = true;//上一个字符是否为中文，非中文片段前需加分隔符
        for (char keyCode : chars) {
            String keyWord = Character.toString(keyCode);
            //匹配中文
            if (keyWord.matches("[\\u4E00-\\u9FA5]+")) {
                String pinyin;
                try {
                    // Only the first reading of a character with several readings is used, and a
                    // lookup failure puts a single space in its place.
                    pinyin = PinyinHelper.toHanyuPinyinStringArray(keyCode, format)[0];
                } catch (Exception e) {
                    e.printStackTrace();
                    pinyin = " ";
                }
                builder.append(record);
                builder.append(pinyin);
                last = true;
            } else {
                if (last) {
                    last = false;
                    builder.append(record);
                }
                builder.append(keyWord);
            }
        }
        // Trimming strips leading or trailing whitespace, such as a space separator, but leaves
        // any other separator string in place.
        return builder.toString().trim();
    }
}
