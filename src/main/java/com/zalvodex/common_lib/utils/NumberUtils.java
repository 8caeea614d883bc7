package com.zalvodex.common_lib.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberUtils {
    /** Play counts: below 10000 as is, then "万" (10^4) or "亿" (10^8) with up to `digits` decimals. */
    public static String formatPlayCount(long count, int digits) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        boolean yi = count >= 100000000L;
        BigDecimal value = BigDecimal.valueOf(count).divide(BigDecimal.valueOf(yi ? 100000000L : 10000L), digits, RoundingMode.DOWN);
        return value.stripTrailingZeros().toPlainString() + (yi ? "亿" : "万");
    }
}
