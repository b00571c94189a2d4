/*
 * Checks C001 payment routing, packing and parsing with hand-written answers and no network.
 * routedClass runs PretreatmentImpl to see which class a business type goes to. param packs a
 * payment and reads back its Param, so the tests that call it set exchangeProtocol to http, since
 * a length header would stop the text parsing as XML. Settings come from BalanceTest.settings, so
 * each call replaces the previous options.
 */
package kd.ebg.aqap.banks.psbc.srdc;

import static kd.ebg.aqap.banks.psbc.srdc.BalanceTest.settings;
import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;

import kd.ebg.aqap.banks.psbc.srdc.service.payment.PretreatmentImpl;
import kd.ebg.aqap.banks.psbc.srdc.service.payment.company.CompanyPayImpl;
import kd.ebg.aqap.banks.psbc.srdc.service.payment.company.authorized.AuthorizedPayImpl;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.aqap.common.model.PaymentInfo.PaymentState;
import kd.ebg.egf.common.exception.EBExceiptionUtil.EBServiceException;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;
import org.junit.jupiter.api.Test;

class PaymentTest {
    /**
     * A complete success answer, unlike BalanceTest's OK, which tests extend.
     */
    static final String OK = "<Root><Head><OpRetCode>000000</OpRetCode></Head></Root>";

    /**
     * Sets amount 1234.5 and summary 货款 only; no accounts are set.
     */
    static PaymentInfo payment(String businessType) {
        PaymentInfo paymentInfo = new PaymentInfo();
        paymentInfo.setBusinessType(businessType);
        paymentInfo.setAmount(new BigDecimal("1234.5"));
        paymentInfo.setExplanation("货款");
        return paymentInfo;
    }

    static String routedClass(String businessType) {
        PaymentInfo paymentInfo = payment(businessType);
        new PretreatmentImpl().appendData(paymentInfo);
        return paymentInfo.getImplClassName();
    }

    static Element param(CompanyPayImpl impl, PaymentInfo paymentInfo) {
        // The packed text is read back with GBK, the charset that settings() always sets.
        return JDomUtils.string2Root(impl.pack(new BankPayRequest(paymentInfo)), "GBK").getChild("Param");
    }

    @Test
    void routing() {
        settings("psbc_srdc_payment_model", "payment_normal");
        assertEquals(CompanyPayImpl.class.getName(), routedClass("pay"));
        settings("psbc_srdc_payment_model", "payment_authorized");
        // The authorized model changes only the plain pay type; allocation and salary payments
        // still go to CompanyPayImpl.
        assertEquals(AuthorizedPayImpl.class.getName(), routedClass("pay"));
        assertEquals(CompanyPayImpl.class.getName(), routedClass("pay_for_capital_allocation"));
        assertEquals(CompanyPayImpl.class.getName(), routedClass("pay_for_salary"));
        // Any other business type is refused during routing.
        assertEquals("不支持的业务类型", assertThrows(EBServiceException.class, () -> routedClass("pay_for_tax")).getMessage());
    }

    @Test
    void transferInCentsWithKDMark() {
        settings("exchangeProtocol", "http", "psbc_srdc_isAddKDFlagToPay", "addKDFlag", "postscript_or_purpose", "1");
        CompanyPayImpl impl = new CompanyPayImpl();
        PaymentInfo paymentInfo = payment("pay");
        Element param = param(impl, paymentInfo);
        // 1234.5 is sent as 123450 cents.
        assertEquals("123450", param.getChildText("Amount"));
        // With the KD flag on and option 1, KD货款 goes in both Remark and Usage.
        assertEquals("KD货款", param.getChildText("Remark"));
        assertEquals("KD货款", param.getChildText("Usage"));
        assertEquals("0", param.getChildText("Auth_Flag"));
        impl.parse(new BankPayRequest(paymentInfo), OK);
        assertEquals(PaymentState.PAID, paymentInfo.getPaymentState());
        // The same paymentInfo is parsed again, and state, code and message are all overwritten by
        // the second answer.
        impl.parse(new BankPayRequest(paymentInfo), "<Root><Head><OpRetCode>E2</OpRetCode><OpRetMsg>余额不足</OpRetMsg></Head></Root>");
        assertEquals(PaymentState.FAILED, paymentInfo.getPaymentState());
        assertEquals("E2余额不足", paymentInfo.getBankResponseCode() + paymentInfo.getBankResponseMessage());
    }

    @Test
    void summaryGoesToRemarkOrUsageWithoutKDMark() {
        settings("exchangeProtocol", "http");
        // With postscript_or_purpose unset, the summary goes only to Remark; with 3, it goes only
        // to Usage.
        Element param = param(new CompanyPayImpl(), payment("pay"));
        assertEquals("货款", param.getChildText("Remark"));
        assertEquals("", param.getChildText("Usage"));
        settings("exchangeProtocol", "http", "postscript_or_purpose", "3");
        param = param(new CompanyPayImpl(), payment("pay"));
        assertEquals("", param.getChildText("Remark"));
        assertEquals("货款", param.getChildText("Usage"));
    }

    @Test
    void authorizedTransferIsOnlySubmitted() {
        settings("exchangeProtocol", "http");
        AuthorizedPayImpl impl = new AuthorizedPayImpl();
        PaymentInfo paymentInfo = payment("pay");
        assertEquals("1", param(impl, paymentInfo).getChildText("Auth_Flag"));
        impl.parse(new BankPayRequest(paymentInfo), OK);
        // A success with Auth_Flag 1 stops at SUBMITTED, not PAID.
        assertEquals(PaymentState.SUBMITTED, paymentInfo.getPaymentState());
    }
}
