/*
 * Formats doubles as two-decimal strings with half-up rounding, and parses strings back to
 * doubles, treating bad input as 0.
 */
package com.quasavik.easybuy.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额工具类：保留两位小数，四舍五入
 */
public final class DoubleUtils {

    /**
     * 显示用，例如 33.5 显示为 "33.50"
     */
    public static String getDoubleString(double value) {
        return getDoubleStrings(value);
    }

    /**
     * 提交用的两位小数文本，例如 0.125 得到 "0.13"
     */
    public static String getDoubleStrings(double value) {
        // Going through String.valueOf rounds the shortest decimal form. For example, 1.005 gives
        // "1.01", whereas new BigDecimal(1.005) would see 1.00499… and give "1.00". NaN or
        // infinity makes the constructor throw NumberFormatException.
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 文本转 double，空或不是数字时为 0
     */
    public static double getDouble(String value) {
        try {
            // Null input throws NullPointerException and non-numeric text throws
            // NumberFormatException; both end as 0.
            return Double.parseDouble(value);
        } catch (Exception e) {
            return 0;
        }
    }
}
