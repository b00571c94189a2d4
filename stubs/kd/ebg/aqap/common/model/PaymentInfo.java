// Stand-in for the bank-gateway platform, which can't be had here.
package kd.ebg.aqap.common.model;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class PaymentInfo {
    /** "pay", "pay_for_capital_allocation" or "pay_for_salary"; any other is not supported. */
    private String businessType;
    private String accNo;
    private String incomeAccNo;
    private String incomeAccName;
    private BigDecimal amount;
    private String currency;
    private String bankDetailSeqId;
    private String explanation;
    private String implClassName;
    private String payRouteTrace;
    private PaymentState paymentState;
    private String bankResponseCode;
    private String bankResponseMessage;

    public enum PaymentState {
        SUBMITTED, PAID, FAILED
    }
}
