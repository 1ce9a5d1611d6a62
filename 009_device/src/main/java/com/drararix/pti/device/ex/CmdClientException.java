/*
 * Exception for command-client failures that passes each combination of message, data payload,
 * cause and status code straight to the matching BaseException constructor. The statusCode field
 * starts at StatusCode.ERROR, and none of these constructors assigns it; status codes given as
 * arguments go only to the superclass.
 */
package com.drararix.pti.device.ex;

import com.drararix.commons.cons.IStatusCode;
import com.drararix.commons.cons.StatusCode;
import com.drararix.commons.ex.BaseException;

public class CmdClientException extends BaseException {

    private static final long serialVersionUID = 5950188211239298635L;

    private IStatusCode statusCode = StatusCode.ERROR;

    public CmdClientException(String msg) {
        super(msg);
    }

    public CmdClientException(String msg, Object data) {
        super(msg, data);
    }

    public CmdClientException(String msg, Throwable throwable) {
        super(msg, throwable);
    }

    public CmdClientException(Throwable throwable) {
        super(throwable);
    }

    public CmdClientException(String msg, IStatusCode statusCode, Throwable throwable) {
        super(msg, statusCode, throwable);
    }

    public CmdClientException(String msg, IStatusCode statusCode) {
        super(msg, statusCode);
    }

    public CmdClientException(IStatusCode errroCode, Object... params) {
        super(errroCode, params);
    }

    /**
     * Data comes first in this signature but is passed second, after the code, to match the
     * superclass constructor's order.
     */
    public CmdClientException(Object data, IStatusCode errroCode, Object... params) {
        super(errroCode, data, params);
    }

    public CmdClientException(IStatusCode errroCode) {
        super(errroCode);
    }
}
