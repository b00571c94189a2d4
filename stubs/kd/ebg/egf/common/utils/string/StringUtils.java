// Stand-in for the bank-gateway platform, which can't be had here.
package kd.ebg.egf.common.utils.string;

public class StringUtils {
    public static boolean isNotEmpty(String str) {
        return str != null && !str.isEmpty();
    }
}
