/*
 * Turns a string into lowercase, toneless pinyin by replacing each Chinese character with its
 * first reading and keeping every other character as it is.
 */
package com.dalnonia.recovery.common.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

public final class PinyinUtils {
    public static final PinyinUtils INSTANCE = new PinyinUtils();

    private PinyinUtils() {
    }

    public final String getPinyin(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        String pinyin = "";
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v, so 绿 becomes lv.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        try {
            String trim = StringsKt.trim(str).toString();
            for (char ch : trim.toCharArray()) {
                // Only U+4E00 to U+9FA5 is converted; for a character with several readings the
                // first array entry wins. Example: "张3" gives "zhang3".
                pinyin = pinyin + (new Regex("[\\u4E00-\\u9FA5]+").matches(String.valueOf(ch)) ? PinyinHelper.toHanyuPinyinStringArray(ch, format)[0] : String.valueOf(ch));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pinyin;
    }
}
