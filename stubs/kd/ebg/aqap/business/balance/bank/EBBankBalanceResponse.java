// Stand-in for the bank-gateway platform, which can't be had here.
package kd.ebg.aqap.business.balance.bank;

import java.util.List;

import lombok.Value;

@Value
public class EBBankBalanceResponse {
    List<BalanceInfo> balanceInfos;
}
