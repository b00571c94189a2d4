// Stand-in for the bank-gateway platform, which can't be had here.
package kd.ebg.aqap.common.framework.properties;

public enum LinkPayConfig {
    ALLOCATION_AND_PAY
}
