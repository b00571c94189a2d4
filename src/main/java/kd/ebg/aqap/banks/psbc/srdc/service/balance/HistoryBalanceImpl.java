/*
 * Fetches a non-fixed account's balance for one past day through bank transaction 1002. pack
 * rejects multi-day ranges and fixed accounts before building the XML, and configFactory chooses
 * the endpoint and headers using the same exchangeProtocol test. parse requires a "000000" return
 * code in Head, then reads Balance and Amt3 from Param, both scaled down by 100. match takes
 * exactly the accounts that FixedBalanceImpl.match rejects. queryDays returning 1 lines up with
 * pack's single-day rule.
 */
package kd.ebg.aqap.banks.psbc.srdc.service.balance;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.psbc.srdc.Packer;
import kd.ebg.aqap.banks.psbc.srdc.util.DomHelper;
import kd.ebg.aqap.business.balance.atomic.AbstractBalanceImpl;
import kd.ebg.aqap.business.balance.atomic.IHisBalance;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.aqap.business.util.ShowTipUtil;
import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.aqap.common.utils.BigDecimalHelper;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class HistoryBalanceImpl extends AbstractBalanceImpl implements IHisBalance {


    @Override
    public String pack(BankBalanceRequest request) {
        // The start and end dates must be the same day. A range spanning two days is rejected
        // before any request is built.
        if (!request.getStartDate().isEqual(request.getEndDate())) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("当前银行只支持单日余额查询。", "HistoryBalanceImpl_0", "ebg-aqap-banks-psbc-srdc"));
        }

        // 判断是否为定期户，如果是直接抛异常
        if (BankPropertyConfig.isFixedAcnt(request.getAcnt().getAccNo())) {
            // pack repeats this check even though match already excludes fixed accounts, so a
            // direct call with a fixed account also fails here.
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("定期户账户不支持历史余额查询", "HistoryBalanceImpl_12", "ebg-aqap-banks-psbc-srdc"));
        }
        // "1002" is the transaction code for this query.
        Element root = Packer.createReqRootElement("1002");

        Element Param = JDomUtils.addChild(root, "Param");
        JDomUtils.addChild(Param, "Query_Account", request.getAcnt().getAccNo());
        // Only the start date is sent, formatted yyyyMMdd. This suffices because the check above
        // guarantees it equals the end date.
        JDomUtils.addChild(Param, "Begin_Date", request.getStartDate().format(DateTimeFormatter.ofPattern("yyyyMMdd")));
        // The request's bank currency is passed through unchanged.
        JDomUtils.addChild(Param, "Currency", request.getBankCurrency());
        JDomUtils.addChild(Param, "Reserved1", "");
        JDomUtils.addChild(Param, "Reserved2", "");
        JDomUtils.addChild(Param, "Reserved3", "");
        JDomUtils.addChild(Param, "Reserved4", "");
        String encoding = RequestContextUtils.getCharset();
        String xmlStr = JDomUtils.root2String(root, encoding);
        String protocol = RequestContextUtils.getBankParameterValue("exchangeProtocol");
        // Same protocol rule as in FixedBalanceImpl: only the exact "http" or "HTTP" sends bare
        // XML, and anything else is wrapped by Packer.
        if ("http".equals(protocol) || "HTTP".equals(protocol)) {
            return xmlStr;
        } else {
            return Packer.createCommonMsg(xmlStr);
        }
    }

    @Override
    public EBBankBalanceResponse parse(BankBalanceRequest request, String responseStr) {

        Element root = JDomUtils.string2Root(responseStr, RequestContextUtils.getCharset());
        // Head and OpRetCode are both required. A missing OpRetMsg becomes blank so that the error
        // tip can still be built.
        Element Head = DomHelper.getChildElementNotNull(root, "Head");
        String OpRetCode = DomHelper.getChildTextNotNull(Head, "OpRetCode", ResManager.loadKDString("账户历史余额查询 返回码", "HistoryBalanceImpl_10", "ebg-aqap-banks-psbc-srdc"));
        String OpRetMsg = DomHelper.getChildTextNullAsBlank(Head, "OpRetMsg");

        // Any return code other than "000000" aborts the query.
        if (!"000000".equals(OpRetCode)) {
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getResponseErrorTips(OpRetCode, OpRetMsg));
        }
        Element Param = DomHelper.getChildElementNotNull(root, "Param");
        String Balance = Param.getChildText("Balance");
        // Amt3 is used as the available balance. It is applied only when non-empty, so a missing
        // Amt3 leaves the available balance unset. Example: "12345" becomes 123.45.
        String Usable_Balance = Param.getChildText("Amt3");
        BalanceInfo balance = new BalanceInfo();
        balance.setBankAcnt(request.getAcnt());
        LocalDate balanceDate = request.getStartDate();
        // The date comes from the request, while the time of day is taken from the moment of
        // parsing.
        setBalanceDateTime(balance, LocalDateTime.of(balanceDate, LocalTime.now()));
        if (StringUtils.isNotEmpty(Usable_Balance)) {
            balance.setAvailableBalance(BigDecimalHelper.div(Usable_Balance, "100.00"));
        }
        // Balance goes to the inherited setCurrentBalance with a divisor of 100, the same
        // hundredths scaling applied to Amt3.
        setCurrentBalance(balance, Balance, 100);
        balance.setBankCurrency(request.getBankCurrency());
        List<BalanceInfo> balanceInfos = new ArrayList<>(1);
        balanceInfos.add(balance);

        return new EBBankBalanceResponse(balanceInfos);
    }


    @Override
    public String getDeveloper() {
        return "";
    }

    @Override
    public String getBizCode() {
        // Unlike FixedBalanceImpl, this returns a localised label that contains the code rather
        // than the bare "1002".
        return ResManager.loadKDString("账户历史余额查询（1002）", "HistoryBalanceImpl_9", "ebg-aqap-banks-psbc-srdc");
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("账户历史余额查询", "HistoryBalanceImpl_1", "ebg-aqap-banks-psbc-srdc");
    }

    /**
     * 将参数的工厂对象传入进来，提供各BIZ可以自定义的接口
     */
    @Override
    public void configFactory(ConnectionFactory factory) {
        final String protocol = RequestContextUtils.getBankParameterValue("exchangeProtocol");

        // Must match the protocol test in pack. The HTTP branch uses exchangeUri and a GBK content
        // type, and the other branch uses the inherited setup plus text/xml.
        if ("http".equals(protocol) || "HTTP".equals(protocol)) {
            final String requesturl = RequestContextUtils.getBankParameterValue("exchangeUri");
            factory.setUri(requesturl);
            factory.setHttpHeader("content-type", "application/xml;charset=GBK");
        } else {
            super.configFactory(factory);
            factory.setHttpHeader("Content-Type", "text/xml");
        }
    }

    @Override
    public boolean match(BankBalanceRequest request) {
        // Complements FixedBalanceImpl.match, so fixed accounts never reach pack through matching.
        return !BankPropertyConfig.isFixedAcnt(request.getAcnt().getAccNo());
    }

    @Override
    public LocalDate limitDate() {
        // Returns the epoch date, the earliest limit this class can give.
        return LocalDate.EPOCH;
    }

    @Override
    public int queryDays() {
        // One day per query, consistent with pack rejecting any range where the start and end
        // dates differ.
        return 1;
    }
}
