// Stand-in for the bank-gateway platform, which can't be had here.
package kd.ebg.egf.common.exception;

public class EBExceiptionUtil {
    public static EBServiceException serviceException(String msg) {
        return new EBServiceException(msg);
    }

    public static class EBServiceException extends RuntimeException {
        public EBServiceException(String msg) {
            super(msg);
        }
    }
}
