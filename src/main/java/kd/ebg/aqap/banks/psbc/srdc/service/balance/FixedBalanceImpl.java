/*
 * Fetches the balance of a fixed-term account through bank transaction 1009. match admits only
 * accounts that BankPropertyConfig.isFixedAcnt flags. pack builds the XML request, and
 * configFactory sets the endpoint and headers. Both branch on the same exchangeProtocol parameter,
 * so their choices stay consistent. parse checks the return code, sums the Amount of every
 * RecordSet sub-account, scales the total down by 100, and returns a single BalanceInfo for the
 * whole account.
 */
package kd.ebg.aqap.banks.psbc.srdc.service.balance;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.psbc.srdc.Packer;
import kd.ebg.aqap.banks.psbc.srdc.Parser;
import kd.ebg.aqap.banks.psbc.srdc.util.DomHelper;
import kd.ebg.aqap.business.balance.atomic.AbstractBalanceImpl;
import kd.ebg.aqap.business.balance.atomic.IBalance;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.aqap.business.util.ShowTipUtil;
import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.aqap.common.utils.BigDecimalHelper;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.collect.CollectionUtil;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class FixedBalanceImpl extends AbstractBalanceImpl implements IBalance {

    private EBGLogger logger = EBGLogger.getInstance().getLogger(FixedBalanceImpl.class);

    @Override
    public String pack(BankBalanceRequest request) {
        // "1009" is the transaction code and matches getBizCode.
        Element root = Packer.createReqRootElement("1009");
        Element Param = JDomUtils.addChild(root, "Param");
        JDomUtils.addChild(Param, "Query_Account", request.getAcnt().getAccNo());
        // Only Query_Account carries a value. The remaining fields are sent as empty elements so
        // that the request contains every field.
        JDomUtils.addChild(Param, "Sub_Acct", "");
        JDomUtils.addChild(Param, "StartDate", "");
        JDomUtils.addChild(Param, "EndDate", "");
        JDomUtils.addChild(Param, "House", "");
        JDomUtils.addChild(Param, "House_End_Date", "");
        JDomUtils.addChild(Param, "Remark_State", "");
        JDomUtils.addChild(Param, "Reserved1", "");
        JDomUtils.addChild(Param, "Reserved2", "");
        JDomUtils.addChild(Param, "Reserved3", "");
        JDomUtils.addChild(Param, "Reserved4", "");
        // The same context charset is used to serialise here and to parse in parse.
        String encoding = RequestContextUtils.getCharset();
        String xmlStr = JDomUtils.root2String(root, encoding);
        String protocol = RequestContextUtils.getBankParameterValue("exchangeProtocol");
        // Only the exact strings "http" and "HTTP" return bare XML. Any other value, including
        // "Http" or null, falls through to the wrapped form.
        if ("http".equals(protocol) || "HTTP".equals(protocol)) {
            return xmlStr;
        }
        return Packer.createCommonMsg(xmlStr);
    }

    @Override
    public EBBankBalanceResponse parse(BankBalanceRequest request, String responseStr) {
        Element root = JDomUtils.string2Root(responseStr, RequestContextUtils.getCharset());

        // Parser.checkResponse extracts the code and message, using the label to identify this
        // query.
        BankResponse bankResponse = Parser.checkResponse(root, ResManager.loadKDString("定期户查询", "FixedBalanceImpl_0", "ebg-aqap-banks-psbc-srdc"));

        // Any code other than "000000" aborts the query with the bank's code and message.
        if (!"000000".equals(bankResponse.getResponseCode())) {
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getResponseErrorTips(bankResponse.getResponseCode(), bankResponse.getResponseMessage()));
        }

        Element Param = DomHelper.getChildElementNotNull(root, "Param");

        List<Element> recordSet = Param.getChildren("RecordSet");
        // An absent or empty RecordSet list is treated as a failure, not as a zero balance.
        if (CollectionUtil.isEmpty(recordSet)) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("查询定期户(%s)余额失败。银行返回子账户余额记录为空。", "FixedBalanceImpl_8", "ebg-aqap-banks-psbc-srdc"), request.getAcnt().getAccNo()));
        }

        String balanceStr;
        String sub_Sequence;

        // The accumulator starts at zero and receives one Amount per sub-account.
        BigDecimal balance = new BigDecimal("0.0");

        for (Element record : recordSet) {
            balanceStr = record.getChildText("Amount");
            sub_Sequence = record.getChildText("Sub_Sequence");
            logger.info("定期户{}的子账户{}的余额为{}", request.getAcnt().getAccNo(), sub_Sequence, balanceStr);
            // Every record must have a numeric Amount; otherwise the BigDecimal constructor throws
            // and the whole query fails. Example: sub-accounts with 150000 and 25050 sum to
            // 175050.
            balance = balance.add(new BigDecimal(balanceStr));
        }

        logger.info("定期户{}总余额为{}", request.getAcnt().getAccNo(), balance);


        BalanceInfo balanceInfo = new BalanceInfo();
        balanceInfo.setBankCurrency(request.getBankCurrency());
        // The summed total is divided by 100. Example: 175050 becomes 1750.50.
        balanceInfo.setCurrentBalance(BigDecimalHelper.div(balance, "100.00"));
        // The timestamp is the local time of the query, because the response provides none.
        balanceInfo.setBalanceDateTime(LocalDateTime.now());
        balanceInfo.setBankAcnt(request.getAcnt());

        // The list always holds exactly one entry, the account total, regardless of how many
        // sub-accounts were returned.
        List<BalanceInfo> balanceInfos = new ArrayList<>(16);
        balanceInfos.add(balanceInfo);

        return new EBBankBalanceResponse(balanceInfos);
    }

    @Override
    public boolean match(BankBalanceRequest request) {
        // This is the exact complement of HistoryBalanceImpl.match, so each account number selects
        // exactly one of the two classes.
        return BankPropertyConfig.isFixedAcnt(request.getAcnt().getAccNo());
    }

    /**
     * 将参数的工厂对象传入进来，提供各BIZ可以自定义的接口
     */
    @Override
    public void configFactory(ConnectionFactory factory) {
        final String protocol = RequestContextUtils.getBankParameterValue("exchangeProtocol");

        // Must match the protocol test in pack. The HTTP branch posts bare XML to exchangeUri with
        // a GBK content type. Any other protocol uses the inherited setup and then sets text/xml.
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
    public String getDeveloper() {
        return "dev";
    }

    @Override
    public String getBizCode() {
        // Same code that pack puts in the request root.
        return "1009";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("定期户余额", "FixedBalanceImpl_6", "ebg-aqap-banks-psbc-srdc");
    }
}
