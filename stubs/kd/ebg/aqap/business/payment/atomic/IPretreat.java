// Stand-in for the bank-gateway platform, which can't be had here.
package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;

public interface IPretreat {
    void appendData(PaymentInfo paymentInfo);

    boolean match(PaymentInfo paymentInfo);

    EBBankPayResponse doBiz(BankPayRequest bankPayRequest);
}
