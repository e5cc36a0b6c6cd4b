/*
 * Converts cent amounts to yuan.
 */
package com.obrador.communal.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MoneyUtils {

    /** 分转元, 保留两位小数 */
    public static BigDecimal centToYuan(BigDecimal cent) {
        // Scale is always 2: 150 gives 1.50, and 12.5 rounds half up to 0.13.
        return cent.divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
    }
}
