/*
 * Declares the configuration items for bank version PSBC_SRDC and exposes static accessors that
 * the payment and query code can read them through. Each call to getAllPropertyConfigItems builds
 * a fresh list from four static items and the items returned by
 * getBankAddtionalPropertyConfigItems, then passes that list to specialAccNoTypeMl with two
 * account-type labels. The static items are created once at class initialisation and shared across
 * all instances and calls. The accessors compare an item's current value against that item's
 * source values.
 */
package kd.ebg.aqap.banks.psbc.srdc;

import com.google.common.collect.Lists;

import java.util.List;

import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.aqap.common.framework.properties.LinkPayConfig;
import kd.ebg.aqap.common.framework.properties.PropertyConfigItem;
import kd.ebg.egf.common.constant.ConfigInputType;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

/**
 * Binds four static PropertyConfigItem fields to this bank version. The fields are declared after
 * the methods that use them, but static initialisation completes before any instance method can
 * run.
 */
public class BankBusinessConfig extends BankPropertyConfig {
    @Override
    public String getBankVersionID() {
        // This identifier ties every item below to this bank version, so it must stay in step with
        // the rest of the bank's code.
        return "PSBC_SRDC";
    }

    /**
     * 返回所有配置项
     */
    @Override
    public List<PropertyConfigItem> getAllPropertyConfigItems() {
        // Resets the display name on the shared static item every time the list is built. This
        // happens before the item is put into the list, so the list always carries the updated
        // name.
        POSTSCRIPT_OR_PURPOSE.setMlName(new MultiLangEnumBridge("付款时附言/用途赋值规则选择", "BankBusinessConfig_29", "ebg-aqap-banks-psbc-srdc"));
        // The list is mutable and keeps this order, so the four fixed items always come before the
        // additional items appended next.
        List<PropertyConfigItem> propertyConfigItems = Lists.newArrayList(psbc_srdc_isAddKDFlagToPay
                , psbc_srdc_payment_model
                , psbc_srdc_detail_choose
                , POSTSCRIPT_OR_PURPOSE);

        // Additional items go after the fixed ones, and the combined list is handed to
        // specialAccNoTypeMl.
        propertyConfigItems.addAll(getBankAddtionalPropertyConfigItems());
        // The label list and the value list pair by position: 普通类 maps to "normal" and 定期户 maps to
        // "fixed". Both lists must keep the same length and order.
        specialAccNoTypeMl(propertyConfigItems,
                Lists.newArrayList(
                new MultiLangEnumBridge("普通类", "BankBusinessConfig_0", "ebg-aqap-banks-psbc-srdc"),
                new MultiLangEnumBridge("定期户", "BankBusinessConfig_1", "ebg-aqap-banks-psbc-srdc")),
                Lists.newArrayList("normal", "fixed"));
        return propertyConfigItems;
    }

    /**
     * 付款方式
     */
    private static final PropertyConfigItem psbc_srdc_payment_model = PropertyConfigItem
            .builder()
            .key("psbc_srdc_payment_model")
            .mlName(new MultiLangEnumBridge("付款方式", "BankBusinessConfig_2", "ebg-aqap-banks-psbc-srdc"))
            .mlDesc(Lists.newArrayList(
                    new MultiLangEnumBridge("付款方式分为两类：", "BankBusinessConfig_15", "ebg-aqap-banks-psbc-srdc"),
                    new MultiLangEnumBridge("1)普通转账：普通对公对私支付[转账支付C001]，默认方式；", "BankBusinessConfig_16", "ebg-aqap-banks-psbc-srdc"),
                    new MultiLangEnumBridge("2)网银授权：支付交易时，需要在网银端进行二次审核。", "BankBusinessConfig_17", "ebg-aqap-banks-psbc-srdc")
            ))
            .mlSourceNames(Lists.newArrayList(
                    new MultiLangEnumBridge("普通转账", "BankBusinessConfig_6", "ebg-aqap-banks-psbc-srdc"),
                    new MultiLangEnumBridge("网银授权", "BankBusinessConfig_7", "ebg-aqap-banks-psbc-srdc")))
            .sourceValues(Lists.newArrayList("payment_normal", "payment_authorized"))
            .defaultValues(Lists.newArrayList("payment_normal"))
            .mustInput(Boolean.TRUE)
            .build();

    /**
     * addKDFlagToPay
     */
    private static final PropertyConfigItem psbc_srdc_isAddKDFlagToPay = PropertyConfigItem
            .builder()
            .key("psbc_srdc_isAddKDFlagToPay")
            .mlName(new MultiLangEnumBridge("支付是否需要进行KD标记", "BankBusinessConfig_8", "ebg-aqap-banks-psbc-srdc"))
            .mlDesc(Lists.newArrayList(new MultiLangEnumBridge("支付是否需要进行KD标记(摘要中加入KD标记,区分付款是否由银企发起，影响:电子回单摘要会附带KD标记，付款摘要长度增加):", "BankBusinessConfig_18", "ebg-aqap-banks-psbc-srdc"),
                    new MultiLangEnumBridge("1)是 ：摘要加入KD标记", "BankBusinessConfig_19", "ebg-aqap-banks-psbc-srdc"),
                    new MultiLangEnumBridge("2)否 ：摘要不加入KD标记，默认方式", "BankBusinessConfig_20", "ebg-aqap-banks-psbc-srdc")
            ))
            .mlSourceNames(Lists.newArrayList(new MultiLangEnumBridge("是", "BankBusinessConfig_12", "ebg-aqap-banks-psbc-srdc"), new MultiLangEnumBridge("否", "BankBusinessConfig_13", "ebg-aqap-banks-psbc-srdc")))
            .sourceValues(Lists.newArrayList("addKDFlag", "normal"))
            .defaultValues(Lists.newArrayList("normal"))
            .mustInput(Boolean.TRUE)
            .build();

    /**
     * 交易明细摘要取值
     */
    private static final PropertyConfigItem psbc_srdc_detail_choose = PropertyConfigItem.builder()
            .key("detail_note_select")
            .mlName(new MultiLangEnumBridge("交易明细摘要取值", "BankBusinessConfig_14", "ebg-aqap-banks-psbc-srdc"))
            .mlDesc(Lists.newArrayList(new MultiLangEnumBridge("交易明细摘要取值", "BankBusinessConfig_14", "ebg-aqap-banks-psbc-srdc")))
            .inputType(ConfigInputType.CLICK_TEXT.getInputType())
            .isHide(true)
            .build();

    /**
     * 付款时附言/用途赋值规则：
     */
    private static final PropertyConfigItem POSTSCRIPT_OR_PURPOSE = buildPOP(Lists.newArrayList(new MultiLangEnumBridge("付款时附言/用途赋值规则：", "BankBusinessConfig_21", "ebg-aqap-banks-psbc-srdc"),
            new MultiLangEnumBridge("1.赋值给附言及用途；", "BankBusinessConfig_22", "ebg-aqap-banks-psbc-srdc"),
            new MultiLangEnumBridge("2.只赋值给附言（Remark），默认选项；", "BankBusinessConfig_23", "ebg-aqap-banks-psbc-srdc"),
            new MultiLangEnumBridge("3.只赋值给用途（Usage）；", "BankBusinessConfig_24", "ebg-aqap-banks-psbc-srdc"),
            new MultiLangEnumBridge("付款请求银行时，单据上的转账附言字段值，赋值给银行付款单据报文内的附言/用途字段的赋值规则；此配置影响付款接口有：付款指令接口C001。", "BankBusinessConfig_25", "ebg-aqap-banks-psbc-srdc")), Lists.newArrayList(new MultiLangEnumBridge("赋值给附言及用途", "BankBusinessConfig_26", "ebg-aqap-banks-psbc-srdc"),
            new MultiLangEnumBridge("只赋值给附言（Remark）", "BankBusinessConfig_27", "ebg-aqap-banks-psbc-srdc"),
            new MultiLangEnumBridge("只赋值给用途（Usage）", "BankBusinessConfig_28", "ebg-aqap-banks-psbc-srdc")), Lists.newArrayList("1", "2", "3"), Lists.newArrayList("2"));

    /**
     * Returns the raw option value ("1", "2" or "3") for callers to branch on. No conversion is
     * applied.
     */
    public static String popResult() {
        return POSTSCRIPT_OR_PURPOSE.getCurrentValue();
    }

    public static boolean isAddKDFlagToPay() {
        // The constant is the receiver, so a null current value yields false rather than an
        // exception, and case is ignored.
        return "addKDFlag".equalsIgnoreCase(psbc_srdc_isAddKDFlagToPay.getCurrentValue());
    }

    public static boolean isPaymetByAuthorized() {
        // Works like isAddKDFlagToPay: only "payment_authorized", in any case, counts as
        // authorised payment, and null gives false.
        return "payment_authorized".equalsIgnoreCase(psbc_srdc_payment_model.getCurrentValue());
    }

    /**
     * 分配加支付
     */
    @Override
    public List<LinkPayConfig> getLinkPayConfigs() {
        // Only the allocation-and-pay link mode is offered for this bank.
        return Lists.newArrayList(LinkPayConfig.ALLOCATION_AND_PAY);
    }
}
