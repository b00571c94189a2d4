// Stand-in for the bank-gateway platform, which can't be had here.
package kd.ebg.aqap.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class BigDecimalHelper {
    public static BigDecimal div(BigDecimal dividend, String divisor) {
        return dividend.divide(new BigDecimal(divisor), 2, RoundingMode.HALF_UP);
    }

    public static BigDecimal div(String dividend, String divisor) {
        return div(new BigDecimal(dividend), divisor);
    }
}
