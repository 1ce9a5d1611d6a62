// Stand-in for the maker's library class com.drararix.commons.web.result.DefaultResult: called members only, written from the callers.
package com.drararix.commons.web.result;

import com.drararix.commons.cons.StatusCode;

public class DefaultResult<T> implements IResult<T> {

    private static final long serialVersionUID = 1L;

    private int code = StatusCode.SUCCESS.getCode();
    private String msg = StatusCode.SUCCESS.getDesc();
    private T data;

    public DefaultResult() {
    }

    public DefaultResult(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public static <T> DefaultResult<T> success() {
        return new DefaultResult<>();
    }

    public static <T> DefaultResult<T> success(T data) {
        return new DefaultResult<>(StatusCode.SUCCESS.getCode(), StatusCode.SUCCESS.getDesc(), data);
    }

    public static <T> DefaultResult<T> error() {
        return new DefaultResult<>(StatusCode.ERROR.getCode(), StatusCode.ERROR.getDesc(), null);
    }

    public static <T> DefaultResult<T> error(String msg) {
        return new DefaultResult<>(StatusCode.ERROR.getCode(), msg, null);
    }

    @Override
    public boolean isSuccess() {
        return code == StatusCode.SUCCESS.getCode();
    }

    @Override
    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "DefaultResult{code=" + code + ", msg=" + msg + ", data=" + data + "}";
    }
}
