// Stand-in for the bank-gateway platform, which can't be had here.
package kd.ebg.aqap.common.framework.properties;

import java.util.ArrayList;
import java.util.List;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public abstract class BankPropertyConfig {
    /** Each account's type is set as "special_acc_no_type.ACCOUNT" in the bank login's settings. */
    public static final String SPECIAL_ACC_NO_TYPE = "special_acc_no_type";

    public abstract String getBankVersionID();

    public abstract List<PropertyConfigItem> getAllPropertyConfigItems();

    public abstract List<LinkPayConfig> getLinkPayConfigs();

    public List<PropertyConfigItem> getBankAddtionalPropertyConfigItems() {
        List<PropertyConfigItem> items = new ArrayList<>();
        items.add(PropertyConfigItem.builder().key(SPECIAL_ACC_NO_TYPE)
                .mlName(new MultiLangEnumBridge("特殊账户类型", "BankPropertyConfig_0", "ebg-aqap-common")).build());
        return items;
    }

    public void specialAccNoTypeMl(List<PropertyConfigItem> items, List<MultiLangEnumBridge> names, List<String> values) {
        for (PropertyConfigItem item : items) {
            if (SPECIAL_ACC_NO_TYPE.equals(item.getKey())) {
                item.setMlSourceNames(names);
                item.setSourceValues(values);
            }
        }
    }

    public static PropertyConfigItem buildPOP(List<MultiLangEnumBridge> desc, List<MultiLangEnumBridge> names, List<String> values, List<String> defaults) {
        return PropertyConfigItem.builder().key("postscript_or_purpose").mlDesc(desc)
                .mlSourceNames(names).sourceValues(values).defaultValues(defaults).mustInput(Boolean.TRUE).build();
    }

    public static boolean isFixedAcnt(String accNo) {
        return "fixed".equals(RequestContextUtils.getBankParameterValue(SPECIAL_ACC_NO_TYPE + "." + accNo));
    }
}
