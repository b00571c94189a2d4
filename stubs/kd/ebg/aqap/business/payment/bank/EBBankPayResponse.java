// Stand-in for the bank-gateway platform, which can't be had here.
package kd.ebg.aqap.business.payment.bank;

import kd.ebg.aqap.common.model.PaymentInfo;
import lombok.Value;

@Value
public class EBBankPayResponse {
    PaymentInfo paymentInfo;
}
