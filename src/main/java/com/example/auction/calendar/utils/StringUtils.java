/*
 * Static helpers for Android form text and number display. The isNotEmpty overloads check that
 * every given view or string holds non-blank text, and the toString overloads trim and join their
 * inputs. The number methods parse with the default-locale NumberFormat and reformat through a
 * DecimalFormat pattern, returning "" on blank input. formatNum works on BigDecimal instead and
 * either caps at 999+ or scales the value by 万 or 亿.
 */
package com.example.auction.calendar.utils;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

public class StringUtils {
    /**
     * TextView非空判断，有一个为空即为false
     */
    public static boolean isNotEmpty(TextView... tv) {
        // Returns false at the first null view or view whose text is blank after trim; an empty
        // argument list skips the loop and yields true.
        for (int i = 0; i < tv.length; i++) {
            TextView textV = tv[i];
            if (textV == null || textV.getText().toString().trim().length() == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * edittext非空判断，有一个为空即为false
     */
    public static boolean isNotEmpty(EditText... edT) {
        for (int i = 0; i < edT.length; i++) {
            EditText edTx = edT[i];
            if (edTx == null || edTx.getText().toString().trim().length() == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * 字符串非空判断，有一个为空即为false
     */
    public static boolean isNotEmpty(String... edT) {
        // Same rule for strings: null, "" and "  " all fail, so ("a", " ") gives false.
        for (int i = 0; i < edT.length; i++) {
            String edTx = edT[i];
            if (edTx == null || edTx.toString().trim().length() == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断StringBuffer的内容是否为空
     */
    public static boolean isNotEmpty(StringBuffer netfaceIp) {
        // Delegates to the String overload, so a buffer holding only spaces counts as empty; the
        // buffer itself must not be null.
        return StringUtils.isNotEmpty(netfaceIp.toString());
    }

    /**
     * 把TextView的内容拼接成String类型
     */
    public static String toString(TextView... tv) {
        StringBuffer sb = new StringBuffer();
        // Null views are skipped and each text is trimmed before it is appended, with no separator
        // between them.
        for (int i = 0; i < tv.length; i++) {
            TextView textV = tv[i];
            if (textV != null) {
                sb.append(textV.getText().toString().trim());
            }
        }
        return sb.toString();
    }

    /**
     * 把EditText的内容拼接成String类型
     */
    public static String toString(EditText... edT) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < edT.length; i++) {
            EditText edTx = edT[i];
            if (edTx != null) {
                sb.append(edTx.getText().toString().trim());
            }
        }
        return sb.toString();
    }

    /**
     * 拼接String类型
     */
    public static String toString(String... str) {
        StringBuffer sb = new StringBuffer();
        // Example: (" a ", null, "b") gives "ab"; with no arguments the result is "".
        for (int i = 0; i < str.length; i++) {
            String strs = str[i];
            if (strs != null) {
                sb.append(strs.toString().trim());
            }
        }
        return sb.toString();
    }

    // 三位分隔的整数格式
    public static String num2thousand(String tt) {
        // Blank input returns "" before parsing. Text with no parsable number at its start also
        // leaves "", because the caught ParseException skips the assignment.
        if(TextUtils.isEmpty(tt)){
            return "";
        }
        String tempString = "";
        DecimalFormat df = null;
        NumberFormat nf = NumberFormat.getInstance();
        df = new DecimalFormat("#,###");
        try {
            // Grouping pattern with no fraction digits: "1234567" becomes "1,234,567".
            tempString = df.format(nf.parse(tt));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return tempString;
    }

    // 最多保留三位小数，不分隔
    public static String num2thousand2(String tt) {
        if(TextUtils.isEmpty(tt)){
            return "";
        }
        String tempString = "";
        DecimalFormat df = null;
        NumberFormat nf = NumberFormat.getInstance();
        // At most three fraction digits and no grouping, so "3.14159" becomes "3.142" and "2.500"
        // becomes "2.5".
        df = new DecimalFormat("#.###");
        try {
            tempString = df.format(nf.parse(tt));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return tempString;
    }

    public static String num3thousand(String tt) {
        if(TextUtils.isEmpty(tt)){
            return "";
        }
        String tempString = "";
        DecimalFormat df = null;
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2); // 控制小数点后几位
        // 去掉小数点 整型
        df = new DecimalFormat("#,##0");
        try {
            tempString = df.format(nf.parse(tt));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return tempString;

    }

    /**
     * 格式化数字 -- 三位分隔，或以万、亿为单位
     */

    public static String formatNum(String number, Boolean limit999) {

        StringBuffer sb = new StringBuffer();

        BigDecimal m1 = new BigDecimal("1000");

        BigDecimal m2 = new BigDecimal("10000");

        BigDecimal m3 = new BigDecimal("100000000");

        String unit_wan = "", unit_yi = "", preValue = "";

        // BigDecimal accepts only plain numeric text, so "1,234" or null throws here before any
        // branch runs.
        BigDecimal numbers = new BigDecimal(number);

        if (limit999) {

            // With the cap on, 1000 and above return "999+" and smaller values return the input
            // unchanged, e.g. "42".
            if (numbers.compareTo(m1) == 0 || numbers.compareTo(m1) == 1) return "999+";

            else if (numbers.compareTo(m1) == -1) return number;

        }

        else {

            // Below 10000 the value is only grouped, e.g. "9876" becomes "9,876".
            if (numbers.compareTo(m2) == -1) {

                NumberFormat nf = NumberFormat.getInstance();

                DecimalFormat df = new DecimalFormat("#,###");

                try {
                    preValue = df.format(nf.parse(number));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }

            else if (numbers.compareTo(m2) == 0 && numbers.compareTo(m2) == 1 || numbers.compareTo(m3) == -1) {

                // Reached for values from 10000 up to below 100000000. The division is exact
                // because the divisor is a power of ten: 123456 gives "12.3456", then "12.3456万".
                preValue = numbers.divide(m2).toString();

                unit_wan = "万";

            }

            else if (numbers.compareTo(m3) == 0 || numbers.compareTo(m3) == 1) {

                // From 100000000 upward the value is counted in 亿, e.g. 300000000 gives "3亿".
                preValue = numbers.divide(m3).toString();

                unit_yi = "亿";

            }

        }

        if(!"".equals(preValue)) {

            sb.append(preValue);

            sb.append(unit_wan);

            sb.append(unit_yi);

        }

        // Falls back to "0" when preValue stayed empty, such as after a failed parse in the first
        // branch.
        if (sb.length() == 0) return "0";

        else return sb.toString();

    }
}
