/*
 * Checks the balance services and BankBusinessConfig against hand-written bank answers, with no
 * network. Each test sets the bank login's settings, packs or parses, and checks the XML, amounts,
 * dates and error messages. @BeforeEach sets exchangeProtocol to http, so packed requests are
 * plain XML unless a test sets the settings again.
 */
package kd.ebg.aqap.banks.psbc.srdc;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.time.LocalDate;
import java.util.Properties;

import kd.ebg.aqap.banks.psbc.srdc.service.balance.FixedBalanceImpl;
import kd.ebg.aqap.banks.psbc.srdc.service.balance.HistoryBalanceImpl;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.common.framework.properties.PropertyConfigItem;
import kd.ebg.aqap.common.model.BankAcnt;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil.EBServiceException;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BalanceTest {
    static final LocalDate DAY = LocalDate.of(2026, 12, 16);
    /**
     * This is only the opening of an answer, a Head with the success code; each test appends Param
     * and the closing </Root>.
     */
    static final String OK = "<Root><Head><OpRetCode>000000</OpRetCode></Head>";

    /**
     * Hands over a new Properties holding charset GBK, an exchange URI and account F1 set as
     * fixed, plus the given key-value pairs, so keys from an earlier call are not in it. An odd
     * number of arguments throws ArrayIndexOutOfBoundsException.
     */
    static void settings(String... keysAndValues) {
        Properties settings = new Properties();
        settings.setProperty("charset", "GBK");
        settings.setProperty("exchangeUri", "http://localhost:8080/psbc");
        settings.setProperty("special_acc_no_type.F1", "fixed");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            settings.setProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        RequestContextUtils.setBankParameters(settings);
    }

    /**
     * Start is always DAY; a later end makes a multi-day range.
     */
    static BankBalanceRequest request(String accNo, LocalDate end) {
        return new BankBalanceRequest(new BankAcnt(accNo), "CNY", DAY, end);
    }

    @BeforeEach
    void http() {
        settings("exchangeProtocol", "http");
    }

    @Test
    void propertySet() {
        BankBusinessConfig config = new BankBusinessConfig();
        assertEquals("PSBC_SRDC", config.getBankVersionID());
        // Index 4 is the special account type item, whose second option is the value fixed with
        // the label 定期户.
        PropertyConfigItem special = config.getAllPropertyConfigItems().get(4);
        assertEquals("定期户", special.getMlSourceNames().get(1).toString());
        assertEquals("fixed", special.getSourceValues().get(1));
        // With the options unset, popResult gives 2 and the KD flag is off; after the settings
        // call both follow the new values.
        assertEquals("2", BankBusinessConfig.popResult());
        assertFalse(BankBusinessConfig.isAddKDFlagToPay());
        settings("postscript_or_purpose", "3", "psbc_srdc_isAddKDFlagToPay", "ADDKDFLAG", "psbc_srdc_payment_model", "payment_authorized");
        assertEquals("3", BankBusinessConfig.popResult());
        assertTrue(BankBusinessConfig.isAddKDFlagToPay());
        assertTrue(BankBusinessConfig.isPaymetByAuthorized());
    }

    @Test
    void fixedBalanceSumsSubAccountCents() {
        FixedBalanceImpl impl = new FixedBalanceImpl();
        BankBalanceRequest request = request("F1", DAY);
        assertTrue(impl.match(request));
        assertFalse(new HistoryBalanceImpl().match(request));
        // 1009 is the transaction code of the fixed-account query.
        assertTrue(impl.pack(request).contains("<TransCode>1009</TransCode>"));
        // Sub-account amounts are cents and are summed: 12345 + 655 = 13000 cents, i.e. 130.00.
        BalanceInfo info = impl.parse(request, OK + "<Param><RecordSet><Amount>12345</Amount></RecordSet>"
                + "<RecordSet><Amount>655</Amount></RecordSet></Param></Root>").getBalanceInfos().get(0);
        assertEquals(new BigDecimal("130.00"), info.getCurrentBalance());
    }

    @Test
    void otherProtocolGetsLengthHeaderAndTextXml() {
        // Any protocol other than http or HTTP gets the length header.
        settings("exchangeProtocol", "tcp");
        FixedBalanceImpl impl = new FixedBalanceImpl();
        String message = impl.pack(request("F1", DAY));
        String xml = message.substring(8);
        // The eight leading digits must equal the GBK byte length of the XML after them, not its
        // character count.
        assertEquals(xml.getBytes(Charset.forName("GBK")).length, Integer.parseInt(message.substring(0, 8)));
        assertEquals("1009", JDomUtils.string2Root(xml, "GBK").getChild("Head").getChildText("TransCode"));
        ConnectionFactory factory = new ConnectionFactory();
        impl.configFactory(factory);
        // The non-HTTP configuration gives text/xml under the key Content-Type, with the URI taken
        // from exchangeUri.
        assertEquals("text/xml", factory.getHttpHeaders().get("Content-Type"));
        assertEquals("http://localhost:8080/psbc", factory.getUri());
    }

    @Test
    void fixedBalanceErrors() {
        FixedBalanceImpl impl = new FixedBalanceImpl();
        BankBalanceRequest request = request("F1", DAY);
        // A success with an empty Param is an error whose message names the account.
        assertTrue(assertThrows(EBServiceException.class, () -> impl.parse(request, OK + "<Param/></Root>"))
                .getMessage().contains("F1"));
        // A failing code gives the message [code]message.
        assertEquals("[E1]账户不存在", assertThrows(EBServiceException.class, () -> impl.parse(request,
                "<Root><Head><OpRetCode>E1</OpRetCode><OpRetMsg>账户不存在</OpRetMsg></Head></Root>")).getMessage());
        // A Head without OpRetCode gives an error naming the service description 定期户查询.
        assertTrue(assertThrows(EBServiceException.class, () -> impl.parse(request, "<Root><Head/></Root>"))
                .getMessage().contains("定期户查询"));
    }

    @Test
    void historyBalanceOfOneDay() {
        HistoryBalanceImpl impl = new HistoryBalanceImpl();
        BankBalanceRequest request = request("N1", DAY);
        // Dates go out as yyyyMMdd.
        assertTrue(impl.pack(request).contains("<Begin_Date>20261216</Begin_Date>"));
        // Balance 500012 cents becomes 5000.12 and Amt3 480000 becomes an available balance of
        // 4800.00; the balance date is the requested day.
        BalanceInfo info = impl.parse(request, OK + "<Param><Balance>500012</Balance><Amt3>480000</Amt3></Param></Root>")
                .getBalanceInfos().get(0);
        assertEquals(new BigDecimal("5000.12"), info.getCurrentBalance());
        assertEquals(new BigDecimal("4800.00"), info.getAvailableBalance());
        assertEquals(DAY, info.getBalanceDateTime().toLocalDate());
        // An empty Amt3 leaves the available balance null rather than zero.
        info = impl.parse(request, OK + "<Param><Balance>1</Balance><Amt3/></Param></Root>").getBalanceInfos().get(0);
        assertNull(info.getAvailableBalance());
    }

    @Test
    void historyBalanceRefusesRangesAndFixedAccounts() {
        HistoryBalanceImpl impl = new HistoryBalanceImpl();
        // A two-day range, DAY to the next day, is refused while packing.
        assertThrows(EBServiceException.class, () -> impl.pack(request("N1", DAY.plusDays(1))));
        // Fixed accounts are refused by the history query even for a single day.
        assertEquals("定期户账户不支持历史余额查询", assertThrows(EBServiceException.class,
                () -> impl.pack(request("F1", DAY))).getMessage());
    }
}
