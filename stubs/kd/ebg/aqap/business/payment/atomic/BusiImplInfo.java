// Stand-in for the bank-gateway platform, which can't be had here.
package kd.ebg.aqap.business.payment.atomic;

public class BusiImplInfo {
}
