// Stand-in for the bank-gateway platform, which can't be had here.
package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;

public abstract class PretreatmentTrace {
    protected boolean isPay(PaymentInfo paymentInfo) {
        return "pay".equals(paymentInfo.getBusinessType());
    }

    protected boolean isPay_for_capital_allocation(PaymentInfo paymentInfo) {
        return "pay_for_capital_allocation".equals(paymentInfo.getBusinessType());
    }

    protected boolean isPay_for_salary(PaymentInfo paymentInfo) {
        return "pay_for_salary".equals(paymentInfo.getBusinessType());
    }

    /** Compares with the value set in the bank login's settings. */
    protected boolean assertBusinessConfig(String key, String value) {
        return value.equals(RequestContextUtils.getBankParameterValue(key));
    }

    protected void setImplClassName(PaymentInfo paymentInfo, String implClassName) {
        paymentInfo.setImplClassName(implClassName);
    }

    protected void setPayRouteTrace(PaymentInfo paymentInfo) {
        paymentInfo.setPayRouteTrace(paymentInfo.getBusinessType() + " -> " + paymentInfo.getImplClassName());
    }
}
