package com.quasavik.easybuy.utils;

import android.text.TextUtils;
import android.util.Log;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * BigDecimal helpers. Most methods catch any exception, log it and return zero instead of
 * throwing, so a zero result can mean bad input.
 */
public class MathUtil {

    // integer scale
    public static final int INTEGER_SCALE = 0;

    // default cny scale
    public static final int DEF_CNY_SCALE = 2;

    // input cny scale
    public static final int ENTER_CNY_SCALE = 2;

    // default coin scale
    public static final int DEF_COIN_SCALE = 6;

    // default fee coin scale
    public static final int DEF_FEE_SCALE = 6;

    // input coin scale
    public static final int ENTER_COIN_SCALE = 4;

    // other scale
    public static final int OTHER_SCALE = 2;

    // default divide scale
    private static final int DEF_DIV_SCALE = 30;

    private static final String TAG = "MathUtils";

    /**
     * add
     *
     * @param a a
     * @param b b
     * @return BigDecimal
     */
    public static BigDecimal add(BigDecimal a, BigDecimal b) {
        BigDecimal sum;
        try {
            // Null a or b throws inside the try and yields 0. The sum is cut to 30 decimals toward
            // zero, so 0.1 + 0.2 comes back as 0.3 with 30 decimal digits.
            sum = a.add(b).setScale(DEF_DIV_SCALE, BigDecimal.ROUND_DOWN);
        } catch (Exception e) {
            log("add error", e);
            sum = new BigDecimal("0");
        }
        return sum;
    }

    /**
     * addAssets
     *
     * @param a a
     * @param b b
     * @return BigDecimal
     */
    public static BigDecimal addAssets(BigDecimal a, BigDecimal b) {
        BigDecimal sum;
        try {
            // Null counts as zero. There is no rescaling, so the result keeps the larger of the
            // two input scales.
            a = null == a ? new BigDecimal("0") : a;
            b = null == b ? new BigDecimal("0") : b;
            sum = a.add(b);
        } catch (Exception e) {
            log("add assets error", e);
            sum = new BigDecimal("0");
        }
        return sum;
    }

    /**
     * addAssets
     *
     * @param a a
     * @param b b
     * @return BigDecimal
     */
    public static BigDecimal addAssets(String a, String b) {
        // Null or "" counts as zero. An unparseable string throws inside the try and yields 0.
        a = a == null || a.equals("") ? "0" : a;
        b = b == null || b.equals("") ? "0" : b;

        BigDecimal sum;
        try {
            sum = new BigDecimal(a).add(new BigDecimal(b));
        } catch (Exception e) {
            log("add assets error", e);
            sum = new BigDecimal("0");
        }
        return sum;
    }

    /**
     * sub
     *
     * @param a a
     * @param b b
     * @return BigDecimal
     */
    public static BigDecimal sub(BigDecimal a, BigDecimal b) {
        BigDecimal sub;
        try {
            // Same 30-decimal truncation as add. A null operand yields 0 through the catch.
            sub = a.subtract(b).setScale(DEF_DIV_SCALE, BigDecimal.ROUND_DOWN);
        } catch (Exception e) {
            log("sub error", e);
            sub = new BigDecimal("0");
        }
        return sub;
    }

    /**
     * subAssets
     *
     * @param a a
     * @param b b
     * @return BigDecimal
     */
    public static BigDecimal subAssets(BigDecimal a, BigDecimal b) {
        BigDecimal sub;
        try {
            // Exact difference with no rescaling. A null operand yields 0 through the catch.
            sub = a.subtract(b);
        } catch (Exception e) {
            log("sub error", e);
            sub = new BigDecimal("0");
        }
        return sub;
    }

    /**
     * subAssets
     *
     * @param a a
     * @param b b
     * @return BigDecimal
     */
    public static BigDecimal subAssets(String a, String b) {
        a = a == null || a.equals("") ? "0" : a;
        b = b == null || b.equals("") ? "0" : b;
        BigDecimal sub;
        try {
            sub = new BigDecimal(a).subtract(new BigDecimal(b));
        } catch (Exception e) {
            log("sub error", e);
            sub = new BigDecimal("0");
        }
        return sub;
    }

    /**
     * mul
     *
     * @param a a
     * @param b b
     * @return BigDecimal
     */
    public static BigDecimal mul(BigDecimal a, BigDecimal b) {

        // compareTo returns -1 or 1 for null, never 0, so a null skips this shortcut and yields 0
        // in the catch. The shortcut result has scale 0, the other path scale 30.
        if (MathUtil.compareTo(a, BigDecimal.ZERO) == 0
                || MathUtil.compareTo(b, BigDecimal.ZERO) == 0) {
            return BigDecimal.ZERO;
        }

        BigDecimal mul;
        try {
            // Products can carry more digits than their inputs (scale 20 times scale 20 gives
            // scale 40), so digits past 30 are dropped.
            mul = a.multiply(b).setScale(DEF_DIV_SCALE, BigDecimal.ROUND_DOWN);
        } catch (Exception e) {
            log("mul error", e);
            mul = new BigDecimal("0");
        }

        return mul;
    }

    /**
     * mulAssets
     *
     * @param a a
     * @param b b
     * @return BigDecimal
     */
    public static BigDecimal mulAssets(BigDecimal a, BigDecimal b) {
        BigDecimal mul;
        try {
            // Null counts as zero. The product is exact, with no rescaling.
            a = null == a ? new BigDecimal("0") : a;
            b = null == b ? new BigDecimal("0") : b;
            mul = a.multiply(b);
        } catch (Exception e) {
            log("mul assets error", e);
            mul = new BigDecimal("0");
        }
        return mul;
    }

    /**
     * mulAssets
     *
     * @param a a
     * @param b b
     * @return BigDecimal
     */
    public static BigDecimal mulAssets(String a, String b) {
        // These constructors run outside any try, so an unparseable string throws
        // NumberFormatException to the caller.
        a = a == null || a.equals("") ? "0" : a;
        b = b == null || b.equals("") ? "0" : b;
        return mulAssets(new BigDecimal(a), new BigDecimal(b));
    }

    /**
     * div
     *
     * @param a a
     * @param b b
     * @return BigDecimal
     */
    public static BigDecimal div(BigDecimal a, BigDecimal b) {
        // A zero dividend or divisor returns 0 instead of raising ArithmeticException. A null
        // operand throws here, because this check is outside the try.
        if (a.compareTo(BigDecimal.ZERO) == 0 || b.compareTo(BigDecimal.ZERO) == 0) {
            return BigDecimal.ZERO;
        } else {
            BigDecimal div;
            try {
                // Truncated at 30 decimals: 1 / 3 gives 0.333… with 30 threes.
                div = a.divide(b, DEF_DIV_SCALE, BigDecimal.ROUND_DOWN);
            } catch (Exception e) {
                log("div error", e);
                div = new BigDecimal("0");
            }
            return div;
        }
    }

    /**
     * divAssets
     *
     * @param a a
     * @param b b
     * @return BigDecimal
     */
    public static BigDecimal divAssets(BigDecimal a, BigDecimal b) {
        if (a.compareTo(BigDecimal.ZERO) == 0 || b.compareTo(BigDecimal.ZERO) == 0) {
            return BigDecimal.ZERO;
        } else {
            BigDecimal div;
            try {
                // Uses 60 decimals (twice the div scale), so 1 / 3 gives 60 threes.
                div = a.divide(b, 2 * DEF_DIV_SCALE, BigDecimal.ROUND_DOWN);
            } catch (Exception e) {
                log("div assets error", e);
                div = new BigDecimal("0");
            }
            return div;
        }
    }

    /** positive negative ---- */
    /**
     * positive2Negative
     *
     * @param a a
     * @return BigDecimal
     */
    public static BigDecimal positive2Negative(BigDecimal a) {
        BigDecimal positive;
        try {
            // Negative values pass through unchanged. Zero and positive values are multiplied by
            // -1, and zero stays 0.
            if (a.compareTo(BigDecimal.ZERO) == -1) {
                positive = a;
            } else {
                positive = a.multiply(new BigDecimal(-1));
            }
        } catch (Exception e) {
            log("positive2Negative error", e);
            positive = new BigDecimal("0");

        }
        return positive;
    }

    /**
     * negative2Positive
     *
     * @param a a
     * @return BigDecimal
     */
    public static BigDecimal negative2Positive(BigDecimal a) {
        BigDecimal nagative;
        try {
            // Positive values pass through unchanged. Zero stays 0 and negatives flip sign.
            if (a.compareTo(BigDecimal.ZERO) == 1) {
                nagative = a;
            } else {
                nagative = a.multiply(new BigDecimal(-1));
            }
        } catch (Exception e) {
            log("negative2Positive error", e);
            nagative = new BigDecimal("0");

        }
        return nagative;
    }

    /** ---- end positive negative */

    /**
     * compareTo
     *
     * @param a a
     * @param b b
     * @return int
     */
    public static int compareTo(BigDecimal a, BigDecimal b) {
        // Null sorts below any value. When both are null the result is -1, never 0.
        if (a == null) {
            log("compareTo() param a is null.");
            return -1;
        } else if (b == null) {
            log("compareTo() param b is null.");
            return 1;
        }
        return a.compareTo(b);
    }

    /**
     * max
     *
     * @param a a
     * @param b b
     * @return BigDecimal
     */
    public static BigDecimal max(BigDecimal a, BigDecimal b) {
        // Ties return a. A null loses unless both are null.
        return compareTo(a, b) < 0 ? b : a;
    }

    /**
     * min
     *
     * @param a a
     * @param b b
     * @return BigDecimal
     */
    public static BigDecimal min(BigDecimal a, BigDecimal b) {
        // Ties return b. A null a is treated as smallest, so min(null, x) returns null.
        return compareTo(a, b) < 0 ? a : b;
    }

    /**
     * min
     *
     * @param a a
     * @param b b
     * @return BigDecimal
     */
    public static BigDecimal min(String a, String b) {
        // Null or "" counts as zero. An unparseable string throws NumberFormatException.
        a = a == null || a.equals("") ? "0" : a;
        b = b == null || b.equals("") ? "0" : b;
        return min(new BigDecimal(a), new BigDecimal(b));
    }

    /**
     * isEqualsZero
     *
     * @param num num
     * @return boolean
     */
    public static boolean isEqualsZero(String num) {
        // compareTo ignores scale, so "0.00" counts as zero. An unparseable string throws
        // NumberFormatException.
        num = num == null || num.equals("") ? "0" : num;
        BigDecimal bdNum = new BigDecimal(num);
        return isEqualsZero(bdNum);
    }

    /**
     * isEqualsZero
     *
     * @param num num
     * @return boolean
     */
    public static boolean isEqualsZero(BigDecimal num) {
        num = num == null ? BigDecimal.ZERO : num;
        return compareTo(num, BigDecimal.ZERO) == 0;
    }

    /**
     * isGreaterThanZero
     *
     * @param num num
     * @return boolean
     */
    public static boolean isGreaterThanZero(String num) {
        num = num == null || num.equals("") ? "0" : num;
        BigDecimal bdNum = new BigDecimal(num);
        // BigDecimal.compareTo returns only -1, 0 or 1, so "== 1" means strictly positive.
        return compareTo(bdNum, BigDecimal.ZERO) == 1;
    }

    /**
     * toScaleNum
     *
     * @param num   num
     * @param scale scale
     * @return BigDecimal
     */
    public static BigDecimal toScaleNum(BigDecimal num, int scale) {
        // Null returns 0 before the scale check, so a negative scale is not rejected here.
        if (num == null) {
            return BigDecimal.ZERO;
        }
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal bigDecimal;
        try {
            // ROUND_DOWN truncates toward zero: 1.239 becomes 1.23 and -1.239 becomes -1.23 at
            // scale 2.
            bigDecimal = num.setScale(scale, BigDecimal.ROUND_DOWN);
        } catch (Exception e) {
            log("toScaleNum error", e);
            bigDecimal = new BigDecimal("0");
        }
        return bigDecimal;
    }

    /**
     * toScaleNum
     *
     * @param num   num
     * @param scale scale
     * @return BigDecimal
     */
    public static BigDecimal toScaleNum(String num, int scale) {
        if (num == null) {
            return BigDecimal.ZERO;
        }
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal bigDecimal;
        try {
            // An unparseable string is caught and yields 0.
            bigDecimal = new BigDecimal(num).setScale(scale, BigDecimal.ROUND_DOWN);
        } catch (Exception e) {
            log("toScaleNum error", e);
            bigDecimal = new BigDecimal("0");
        }
        return bigDecimal;
    }

    /**
     * toScaleNumUp
     *
     * @param num   num
     * @param scale scale
     * @return BigDecimal
     */
    public static BigDecimal toScaleNumUp(BigDecimal num, int scale) {
        // Null num is not checked; it throws inside the try and yields 0.
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal bigDecimal;
        try {
            // ROUND_UP rounds away from zero: 1.231 becomes 1.24 and -1.231 becomes -1.24 at scale
            // 2.
            bigDecimal = num.setScale(scale, BigDecimal.ROUND_UP);
        } catch (Exception e) {
            log("toScaleNumUp error", e);
            bigDecimal = new BigDecimal("0");
        }
        return bigDecimal;
    }

    /**
     * decimalFormat
     *
     * @param num num
     * @return String
     */
    public static String decimalFormat(BigDecimal num) {
        String amount;
        try {
            // No grouping, no minimum integer digits and at most 11 fraction digits, with trailing
            // zeros dropped. 1234.5000 gives "1234.5" and 0.5 gives ".5". Extra digits round
            // half-even. A null num ends in the catch and returns "".
            DecimalFormat df = new DecimalFormat(
                    "###################.###########");
            amount = df.format(num);
        } catch (Exception e) {
            log("decimalFormat error", e);
            amount = "";
        }
        return amount;
    }

    /**
     * @param s s
     * @return String
     */
    public static String subZeroAndDot(String s) {
        // Only strings with a dot after the first character are trimmed. All trailing zeros go,
        // then a bare dot: "1.500" becomes "1.5" and "2.00" becomes "2". Null throws.
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", ""); // 去掉多余的0
            s = s.replaceAll("[.]$", ""); // 如最后一位是.则去掉
        }
        return s;
    }


    /**
     *
     * @param num  String
     * @return BigDecimal
     */
    public static BigDecimal toBigDecimal(String  num) {

        BigDecimal bigDecimal;
        try {
            // Null and "" give 0. Only NumberFormatException is caught here.
            bigDecimal = new BigDecimal(TextUtils.isEmpty(num) ? "0": num);
        } catch (NumberFormatException ne) {
            bigDecimal = new BigDecimal("0");
        }
        return bigDecimal;
    }

    /**
     * format
     *
     * @param num   num
     * @param scale scale
     * @return float
     */
    public static float format(BigDecimal num, int scale) {
        float result;
        try {
            // The value is truncated first, then parsed as a float, so precision beyond about 7
            // significant digits is lost. Null gives 0.
            result = Float.parseFloat(toScaleNum(num, scale).toString());
        } catch (Exception e) {
            result = 0;
            Log.e(TAG, "format num error", e);
        }
        return result;
    }

    /**
     * log
     *
     * @param msg msg
     */
    private static void log(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * log
     *
     * @param msg msg
     * @param t   t
     */
    private static void log(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }

}
