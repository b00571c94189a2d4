// Stand-in for the bank-gateway platform, which can't be had here.
package kd.ebg.aqap.common.model;

import lombok.Value;

@Value
public class BankAcnt {
    String accNo;
}
