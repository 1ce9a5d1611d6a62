// Stand-in for the maker's library class com.drararix.commons.ex.BaseException: called members only, written from the callers.
package com.drararix.commons.ex;

import com.drararix.commons.cons.IStatusCode;
import com.drararix.commons.cons.StatusCode;

/**
 * Runtime exception carrying a status code, optional data and message parameters.
 */
public class BaseException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private IStatusCode statusCode = StatusCode.ERROR;

    private Object data;

    private Object[] params;

    public BaseException(String msg) {
        super(msg);
    }

    public BaseException(String msg, Object data) {
        super(msg);
        this.data = data;
    }

    public BaseException(String msg, Throwable throwable) {
        super(msg, throwable);
    }

    public BaseException(Throwable throwable) {
        super(throwable);
    }

    public BaseException(String msg, IStatusCode statusCode, Throwable throwable) {
        super(msg, throwable);
        this.statusCode = statusCode;
    }

    public BaseException(String msg, IStatusCode statusCode) {
        super(msg);
        this.statusCode = statusCode;
    }

    public BaseException(IStatusCode statusCode) {
        super(statusCode.getDesc());
        this.statusCode = statusCode;
    }

    public BaseException(IStatusCode statusCode, Object... params) {
        super(statusCode.getDesc());
        this.statusCode = statusCode;
        this.params = params;
    }

    public BaseException(IStatusCode statusCode, Object data, Object... params) {
        super(statusCode.getDesc());
        this.statusCode = statusCode;
        this.data = data;
        this.params = params;
    }

    public IStatusCode getStatusCode() {
        return statusCode;
    }

    public Object getData() {
        return data;
    }

    public Object[] getParams() {
        return params;
    }

    protected void setParams(Object[] params) {
        this.params = params;
    }
}
