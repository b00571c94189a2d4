// Stand-in for the bank-gateway platform, which can't be had here.
package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.business.atomic.AbstractImpl;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;

public abstract class AbstractPayImpl extends AbstractImpl<BankPayRequest, EBBankPayResponse> {
}
