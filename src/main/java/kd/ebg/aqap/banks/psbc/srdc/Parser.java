package kd.ebg.aqap.banks.psbc.srdc;

import kd.ebg.aqap.banks.psbc.srdc.util.DomHelper;
import kd.ebg.egf.common.framework.bank.info.BankResponse;

import org.jdom2.Element;

/**
 * Reads the answers of bank version "PSBC_SRDC".
 */
public class Parser {

    /**
     * Reads Head/OpRetCode and Head/OpRetMsg. A missing Head or OpRetCode is an error naming desc;
     * a missing OpRetMsg reads as blank.
     */
    public static BankResponse checkResponse(Element root, String desc) {
        Element Head = DomHelper.getChildElementNotNull(root, "Head", desc);
        BankResponse bankResponse = new BankResponse();
        bankResponse.setResponseCode(DomHelper.getChildTextNotNull(Head, "OpRetCode", desc));
        bankResponse.setResponseMessage(DomHelper.getChildTextNullAsBlank(Head, "OpRetMsg"));
        return bankResponse;
    }
}
