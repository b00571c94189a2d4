// Stand-in for the bank-gateway platform, which can't be had here.
package kd.ebg.aqap.business.balance.bank;

import java.time.LocalDate;

import kd.ebg.aqap.common.model.BankAcnt;
import lombok.Value;

@Value
public class BankBalanceRequest {
    BankAcnt acnt;
    String bankCurrency;
    LocalDate startDate;
    LocalDate endDate;
}
