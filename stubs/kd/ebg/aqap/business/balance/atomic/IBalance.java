// Stand-in for the bank-gateway platform, which can't be had here.
package kd.ebg.aqap.business.balance.atomic;

public interface IBalance {
}
