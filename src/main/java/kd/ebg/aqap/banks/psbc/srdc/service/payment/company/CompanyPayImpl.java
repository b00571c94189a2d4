/*
 * Builds and reads the bank's C001 transfer for one PaymentInfo. pack turns its accounts, amount,
 * serial and summary into Root/Head/Param XML. parse reads the answer's Head and writes code,
 * message and payment state back into the same PaymentInfo. Options come from the bank login's
 * settings through BankBusinessConfig and Packer, so they must be set before either call.
 * isAuthorized is what a subclass overrides: it sets Auth_Flag and makes a success SUBMITTED
 * instead of PAID.
 */
package kd.ebg.aqap.banks.psbc.srdc.service.payment.company;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.psbc.srdc.BankBusinessConfig;
import kd.ebg.aqap.banks.psbc.srdc.Packer;
import kd.ebg.aqap.banks.psbc.srdc.Parser;
import kd.ebg.aqap.business.payment.atomic.AbstractPayImpl;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

/**
 * Transfer payment via code C001, for normal, allocation and salary payments.
 */
public class CompanyPayImpl extends AbstractPayImpl {

    @Override
    public String pack(BankPayRequest request) {
        PaymentInfo paymentInfo = request.getPaymentInfo();
        String explanation = paymentInfo.getExplanation();
        // With the KD flag on, a summary 货款 goes out as KD货款.
        if (BankBusinessConfig.isAddKDFlagToPay()) {
            explanation = "KD" + explanation;
        }
        // "1" puts the summary in both Remark and Usage, "2" in Remark only, "3" in Usage only.
        String pop = BankBusinessConfig.popResult();
        Element root = Packer.createReqRootElement("C001");
        Element Param = JDomUtils.addChild(root, "Param");
        JDomUtils.addChild(Param, "Pay_Account", paymentInfo.getAccNo());
        JDomUtils.addChild(Param, "Rcv_Account", paymentInfo.getIncomeAccNo());
        JDomUtils.addChild(Param, "Rcv_Name", paymentInfo.getIncomeAccName());
        // Amounts are in cents, as in the balance queries.
        JDomUtils.addChild(Param, "Amount", paymentInfo.getAmount().movePointRight(2).setScale(0).toPlainString());
        JDomUtils.addChild(Param, "Currency", paymentInfo.getCurrency());
        JDomUtils.addChild(Param, "Serial_No", paymentInfo.getBankDetailSeqId());
        // If pop is anything but 1, 2 or 3, both Remark and Usage go out as empty elements.
        JDomUtils.addChild(Param, "Remark", "1".equals(pop) || "2".equals(pop) ? explanation : "");
        JDomUtils.addChild(Param, "Usage", "1".equals(pop) || "3".equals(pop) ? explanation : "");
        // This is 0 here, and 1 in AuthorizedPayImpl, which overrides isAuthorized.
        JDomUtils.addChild(Param, "Auth_Flag", isAuthorized() ? "1" : "0");
        String xmlStr = JDomUtils.root2String(root, RequestContextUtils.getCharset());
        // Over HTTP the bare XML is the body; on any other protocol Packer prefixes its byte
        // length as eight digits.
        return Packer.isHttp() ? xmlStr : Packer.createCommonMsg(xmlStr);
    }

    @Override
    public EBBankPayResponse parse(BankPayRequest request, String responseStr) {
        PaymentInfo paymentInfo = request.getPaymentInfo();
        // The answer is parsed with the same charset setting that pack wrote with.
        Element root = JDomUtils.string2Root(responseStr, RequestContextUtils.getCharset());
        // A missing Head or OpRetCode throws EBServiceException naming getBizDesc, and paymentInfo
        // is then left unchanged.
        BankResponse bankResponse = Parser.checkResponse(root, getBizDesc());
        // Code and message are stored before the state is chosen, so a failed payment keeps the
        // bank's reason.
        paymentInfo.setBankResponseCode(bankResponse.getResponseCode());
        paymentInfo.setBankResponseMessage(bankResponse.getResponseMessage());
        // Only "000000" counts as success; a payment that waits for approval is only submitted.
        if (!"000000".equals(bankResponse.getResponseCode())) {
            paymentInfo.setPaymentState(PaymentInfo.PaymentState.FAILED);
        } else if (isAuthorized()) {
            paymentInfo.setPaymentState(PaymentInfo.PaymentState.SUBMITTED);
        } else {
            paymentInfo.setPaymentState(PaymentInfo.PaymentState.PAID);
        }
        return new EBBankPayResponse(paymentInfo);
    }

    /**
     * Whether the payment needs a second approval in online banking.
     */
    protected boolean isAuthorized() {
        // Plain C001 payments count as paid at once; returning true changes both pack and parse.
        return false;
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        // For HTTP, the URI comes from exchangeUri and the header key content-type carries a
        // charset fixed at GBK, whatever the charset setting says. Other protocols take the base
        // configuration plus text/xml under the key Content-Type.
        if (Packer.isHttp()) {
            factory.setUri(RequestContextUtils.getBankParameterValue("exchangeUri"));
            factory.setHttpHeader("content-type", "application/xml;charset=GBK");
        } else {
            super.configFactory(factory);
            factory.setHttpHeader("Content-Type", "text/xml");
        }
    }

    @Override
    public String getDeveloper() {
        return "dev";
    }

    @Override
    public String getBizCode() {
        // This matches the TransCode that pack writes.
        return "C001";
    }

    @Override
    public String getBizDesc() {
        // The same text names this service in Parser.checkResponse's error messages.
        return ResManager.loadKDString("转账支付", "CompanyPayImpl_0", "ebg-aqap-banks-psbc-srdc");
    }
}
