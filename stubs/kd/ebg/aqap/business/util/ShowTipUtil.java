// Stand-in for the bank-gateway platform, which can't be had here.
package kd.ebg.aqap.business.util;

public class ShowTipUtil {
    public static String getResponseErrorTips(String code, String msg) {
        return "[" + code + "]" + msg;
    }
}
