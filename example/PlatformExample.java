/*
 * Runs one bank service by hand from the command line: args[0] picks config, balance or pay, and
 * args[1] names a UTF-8 properties file that becomes the bank login's settings before anything
 * else runs. For balance and pay a service object is chosen. Then exchange calls configFactory and
 * pack only to print their results, and hands parse the text of a file named on the command line
 * as the bank's answer. Nothing here sends a request.
 */
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.Properties;
import java.util.stream.Stream;

import kd.ebg.aqap.banks.psbc.srdc.BankBusinessConfig;
import kd.ebg.aqap.banks.psbc.srdc.service.balance.FixedBalanceImpl;
import kd.ebg.aqap.banks.psbc.srdc.service.balance.HistoryBalanceImpl;
import kd.ebg.aqap.banks.psbc.srdc.service.payment.PretreatmentImpl;
import kd.ebg.aqap.business.atomic.AbstractImpl;
import kd.ebg.aqap.business.balance.atomic.AbstractBalanceImpl;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.payment.atomic.AbstractPayImpl;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.framework.properties.PropertyConfigItem;
import kd.ebg.aqap.common.model.BankAcnt;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil.EBServiceException;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;

/**
 * Does the bank-gateway platform's part, which can't be had here: loads the bank login's settings,
 * picks the service, calls configFactory, pack and parse, and prints what comes back. The bank's
 * answer is a file that the user writes.
 */
public class PlatformExample {
    private static final String CURRENCY = "CNY";

    public static void main(String[] args) throws Exception {
        Properties settings = new Properties();
        // Read through a UTF-8 Reader rather than Properties.load(InputStream), which assumes
        // ISO-8859-1, so Chinese values in the settings file survive.
        try (Reader reader = Files.newBufferedReader(Path.of(args[1]), StandardCharsets.UTF_8)) {
            settings.load(reader);
        }
        // Must come first, because the services and BankBusinessConfig read exchangeProtocol,
        // charset, exchangeUri and their options from these settings.
        RequestContextUtils.setBankParameters(settings);
        try {
            // A missing argument throws ArrayIndexOutOfBoundsException and an unknown command
            // throws IllegalArgumentException, and both end with a stack trace. Only an
            // EBServiceException is reduced to its message and exit status 1.
            switch (args[0]) {
                case "config" -> config();
                // The arguments are balance, accNo, date and answerFile, with the date in ISO
                // form, e.g. 2026-12-16.
                case "balance" -> balance(args[2], LocalDate.parse(args[3]), Path.of(args[4]));
                case "pay" -> pay(args);
                default -> throw new IllegalArgumentException("config, balance or pay: " + args[0]);
            }
        } catch (EBServiceException e) {
            System.err.println(e.getMessage());
            System.exit(1);
        }
    }

    private static void config() {
        BankBusinessConfig config = new BankBusinessConfig();
        System.out.println("bank version: " + config.getBankVersionID());
        for (PropertyConfigItem item : config.getAllPropertyConfigItems()) {
            System.out.println(item.getKey() + " " + item.getMlName() + ": values " + item.getSourceValues()
                    + " labels " + item.getMlSourceNames() + " defaults " + item.getDefaultValues()
                    + " current " + item.getCurrentValue());
        }
        System.out.println("popResult: " + BankBusinessConfig.popResult()
                + ", isAddKDFlagToPay: " + BankBusinessConfig.isAddKDFlagToPay()
                + ", isPaymetByAuthorized: " + BankBusinessConfig.isPaymetByAuthorized());
        System.out.println("link pay: " + config.getLinkPayConfigs());
    }

    private static void balance(String accNo, LocalDate date, Path answer) throws Exception {
        // Start and end are the same day, the only range HistoryBalanceImpl packs; a longer range
        // makes it throw.
        BankBalanceRequest request = new BankBalanceRequest(new BankAcnt(accNo), CURRENCY, date, date);
        // The first of the two whose match accepts the request runs. If neither does, orElseThrow
        // throws NoSuchElementException, which main does not catch.
        AbstractBalanceImpl impl = Stream.of(new FixedBalanceImpl(), new HistoryBalanceImpl())
                .filter(balance -> balance.match(request)).findFirst().orElseThrow();
        exchange(impl, request, answer).getBalanceInfos().forEach(System.out::println);
    }

    private static void pay(String[] args) throws Exception {
        PaymentInfo paymentInfo = new PaymentInfo();
        paymentInfo.setBusinessType(args[2]);
        paymentInfo.setAccNo(args[3]);
        paymentInfo.setIncomeAccNo(args[4]);
        paymentInfo.setIncomeAccName(args[5]);
        paymentInfo.setAmount(new BigDecimal(args[6]));
        paymentInfo.setExplanation(args[7]);
        paymentInfo.setCurrency(CURRENCY);
        paymentInfo.setBankDetailSeqId(String.valueOf(System.currentTimeMillis()));
        // appendData picks the service class from the business type and psbc_srdc_payment_model
        // and stores its name and a route trace on paymentInfo. An unsupported type throws
        // EBServiceException here, before anything is packed.
        new PretreatmentImpl().appendData(paymentInfo);
        System.out.println("class: " + paymentInfo.getImplClassName() + "\nroute: " + paymentInfo.getPayRouteTrace());
        // The routed class is built by reflection, so it needs an accessible no-argument
        // constructor and must be an AbstractPayImpl, or the cast fails.
        AbstractPayImpl impl = (AbstractPayImpl) Class.forName(paymentInfo.getImplClassName()).getDeclaredConstructor().newInstance();
        // The returned response is dropped, because parse writes the state, code and message into
        // this same paymentInfo.
        exchange(impl, new BankPayRequest(paymentInfo), Path.of(args[8]));
        System.out.println("state: " + paymentInfo.getPaymentState() + ", bank: "
                + paymentInfo.getBankResponseCode() + " " + paymentInfo.getBankResponseMessage());
    }

    /**
     * The type parameters tie each request type to its service. configFactory runs on a fresh
     * factory before pack, and the URI and headers printed depend on exchangeProtocol.
     */
    private static <Q, R> R exchange(AbstractImpl<Q, R> impl, Q request, Path answer) throws Exception {
        System.out.println(impl.getBizCode() + " " + impl.getBizDesc());
        ConnectionFactory factory = new ConnectionFactory();
        impl.configFactory(factory);
        System.out.println("uri: " + factory.getUri() + ", headers: " + factory.getHttpHeaders());
        System.out.println("request: " + impl.pack(request));
        // The answer file is decoded with the login's charset setting, the same one parse uses, so
        // it must be saved in that encoding, e.g. GBK.
        return impl.parse(request, Files.readString(answer, Charset.forName(RequestContextUtils.getCharset())));
    }
}
