// Stand-in for the bank-gateway platform, which can't be had here.
package kd.ebg.egf.common.context;

import java.util.Properties;

/**
 * The settings of the current bank login; the platform sets them before it calls the plug-in.
 */
public class RequestContextUtils {
    private static Properties bankParameters = new Properties();

    public static void setBankParameters(Properties parameters) {
        bankParameters = parameters;
    }

    public static String getBankParameterValue(String key) {
        return bankParameters.getProperty(key);
    }

    public static String getCharset() {
        return getBankParameterValue("charset");
    }
}
