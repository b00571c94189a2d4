// Stand-in for the bank-gateway platform, which can't be had here.
package kd.ebg.aqap.business.atomic;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;

/**
 * What the platform calls on every bank service: configFactory, then pack; the bank's answer goes
 * to parse.
 */
public abstract class AbstractImpl<Q, R> {
    public abstract String pack(Q request);

    public abstract R parse(Q request, String responseStr);

    public abstract String getDeveloper();

    public abstract String getBizCode();

    public abstract String getBizDesc();

    public void configFactory(ConnectionFactory factory) {
        factory.setUri(RequestContextUtils.getBankParameterValue("exchangeUri"));
    }
}
