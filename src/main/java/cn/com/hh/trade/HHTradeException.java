/*
 * Checked exception for trade operations, with four constructors that pass message and cause
 * straight to Exception.
 */
package cn.com.hh.trade;

/**
 * 概要 : 异常类
 */
public class HHTradeException extends Exception {

    private static final long serialVersionUID = 1L;

    public HHTradeException() {
        super();
    }

    public HHTradeException(String message, Throwable cause) {
        super(message, cause);
    }

    public HHTradeException(String message) {
        super(message);
    }

    public HHTradeException(Throwable cause) {
        super(cause);
    }

}
