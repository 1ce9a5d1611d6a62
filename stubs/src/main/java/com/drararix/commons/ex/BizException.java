// Stand-in for the maker's library class com.drararix.commons.ex.BizException: called members only, written from the callers.
package com.drararix.commons.ex;

import com.drararix.commons.cons.IStatusCode;
import com.drararix.commons.cons.StatusCode;
import org.slf4j.helpers.MessageFormatter;

/**
 * Business failure, thrown as a runtime exception.
 */
public class BizException extends BaseException {

    private static final long serialVersionUID = 1L;

    public BizException(String msg) {
        super(msg);
    }

    public BizException(String msg, IStatusCode statusCode) {
        super(msg, statusCode);
    }

    /**
     * Message with "{}" placeholders filled from args in order.
     */
    public BizException(String msg, Object... args) {
        super(MessageFormatter.arrayFormat(msg, args).getMessage(), StatusCode.ERROR);
        setParams(args);
    }

    public BizException(IStatusCode statusCode) {
        super(statusCode);
    }

    public BizException(IStatusCode statusCode, Object... args) {
        super(statusCode, args);
    }
}
