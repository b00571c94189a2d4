// Stand-in for the bank-gateway platform, which can't be had here.
package kd.ebg.aqap.business.balance.atomic;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import kd.ebg.aqap.business.atomic.AbstractImpl;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.aqap.common.utils.BigDecimalHelper;

public abstract class AbstractBalanceImpl extends AbstractImpl<BankBalanceRequest, EBBankBalanceResponse> {
    public abstract boolean match(BankBalanceRequest request);

    protected void setBalanceDateTime(BalanceInfo info, LocalDateTime dateTime) {
        info.setBalanceDateTime(dateTime);
    }

    protected void setCurrentBalance(BalanceInfo info, String amount, int unit) {
        info.setCurrentBalance(BigDecimalHelper.div(new BigDecimal(amount), String.valueOf(unit)));
    }
}
