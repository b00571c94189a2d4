/*
 * Picks the bank-side implementation class for a payment from its business type and, for ordinary
 * payments, the configured payment model, then records that choice and the route trace on the
 * PaymentInfo. Unsupported business types are rejected with a service exception.
 */
package kd.ebg.aqap.banks.psbc.srdc.service.payment;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.psbc.srdc.service.payment.company.CompanyPayImpl;
import kd.ebg.aqap.banks.psbc.srdc.service.payment.company.authorized.AuthorizedPayImpl;
import kd.ebg.aqap.business.payment.atomic.BusiImplInfo;
import kd.ebg.aqap.business.payment.atomic.IPretreat;
import kd.ebg.aqap.business.payment.atomic.PretreatmentTrace;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.exception.EBExceiptionUtil;

public class PretreatmentImpl extends PretreatmentTrace implements IPretreat {

    /**
     * Chooses the implementation first, then records the route trace; the BusiImplInfo returned by
     * getBusiImplInfo is ignored here.
     */
    public void appendData(PaymentInfo paymentInfo) {
        getBusiImplInfo(paymentInfo);
        setPayRouteTrace(paymentInfo);
    }

    /**
     * The result travels through setImplClassName on the payment; the returned BusiImplInfo is new
     * and never filled in. An ordinary payment whose model is neither authorized nor normal gets
     * no class name set.
     */
    public BusiImplInfo getBusiImplInfo(PaymentInfo paymentInfo) {
        BusiImplInfo busiImplInfo = new BusiImplInfo();
        if (this.isPay(paymentInfo)) {
            if (this.isPaymentByAuthorized()) {
                setImplClassName(paymentInfo, AuthorizedPayImpl.class.getName());//授权支付
            } else if (this.isPaymentByNormal()){
                setImplClassName(paymentInfo, CompanyPayImpl.class.getName());//普通支付

            }
        } else if (this.isPay_for_capital_allocation(paymentInfo)) {//划拨类支付，统一处理
            setImplClassName(paymentInfo, CompanyPayImpl.class.getName());

        } else if (this.isPay_for_salary(paymentInfo)) {
            setImplClassName(paymentInfo, CompanyPayImpl.class.getName());

        } else {
            // Any type other than pay, capital allocation or salary ends here.
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("不支持的业务类型", "PretreatmentImpl_0", "ebg-aqap-banks-psbc-srdc"));
        }

        return busiImplInfo;
    }

    public String getDeveloper() {
        return null;
    }

    public String getBizCode() {
        return null;
    }

    public String getBizDesc() {
        return null;
    }

    @Override
    public boolean match(PaymentInfo paymentInfo) {
        // Always true, so this pretreatment applies to every payment.
        return true;
    }

    @Override
    public EBBankPayResponse doBiz(BankPayRequest bankPayRequest) {
        return null;
    }

    private boolean isPaymentByAuthorized() {
        // Checks the psbc_srdc_payment_model setting against the authorized mode.
        return assertBusinessConfig("psbc_srdc_payment_model", "payment_authorized");//授权支付

    }

    private boolean isPaymentByNormal() {
        return assertBusinessConfig("psbc_srdc_payment_model", "payment_normal");//普通支付

    }

}
