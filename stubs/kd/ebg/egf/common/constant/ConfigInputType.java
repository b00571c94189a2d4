// Stand-in for the bank-gateway platform, which can't be had here.
package kd.ebg.egf.common.constant;

public enum ConfigInputType {
    CLICK_TEXT;

    public String getInputType() {
        return name().toLowerCase();
    }
}
