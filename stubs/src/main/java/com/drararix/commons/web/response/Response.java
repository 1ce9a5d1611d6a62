// Stand-in for the maker's library class com.drararix.commons.web.response.Response: called members only, written from the callers.
package com.drararix.commons.web.response;

import com.drararix.commons.cons.IStatusCode;
import com.drararix.commons.cons.StatusCode;
import com.drararix.commons.web.result.IResult;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.time.LocalDateTime;

/**
 * Result of a call: code 0 is success, any other code an error with its message.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Response<T> implements IResult<T> {

    private static final long serialVersionUID = 1L;

    private int code = StatusCode.SUCCESS.getCode();

    private String msg = StatusCode.SUCCESS.getDesc();

    private T data;

    private String details;

    private LocalDateTime lastModifiedTime;

    @JsonIgnore
    private Object[] params;

    public Response() {
    }

    public Response(T data, int code, String msg) {
        this.data = data;
        this.code = code;
        this.msg = msg;
    }

    public static <T> Response<T> success() {
        return new Response<>(null, StatusCode.SUCCESS.getCode(), StatusCode.SUCCESS.getDesc());
    }

    public static <T> Response<T> success(T data) {
        return new Response<>(data, StatusCode.SUCCESS.getCode(), StatusCode.SUCCESS.getDesc());
    }

    public static <T> Response<T> success(T data, String msg) {
        return new Response<>(data, StatusCode.SUCCESS.getCode(), msg);
    }

    public static <T> Response<T> success(T data, LocalDateTime lastModifiedTime) {
        Response<T> response = success(data);
        response.setLastModifiedTime(lastModifiedTime);
        return response;
    }

    public static <T> Response<T> error() {
        return new Response<>(null, StatusCode.ERROR.getCode(), StatusCode.ERROR.getDesc());
    }

    public static <T> Response<T> error(String msg) {
        return new Response<>(null, StatusCode.ERROR.getCode(), msg);
    }

    public static <T> Response<T> error(int code, String msg) {
        return new Response<>(null, code, msg);
    }

    public static <T> Response<T> error(T data, String msg) {
        return new Response<>(data, StatusCode.ERROR.getCode(), msg);
    }

    public static <T> Response<T> error(IStatusCode statusCode, Object... params) {
        Response<T> response = new Response<>(null, statusCode.getCode(), statusCode.getDesc());
        response.setParams(params);
        return response;
    }

    @Override
    public boolean isSuccess() {
        return code == StatusCode.SUCCESS.getCode();
    }

    @Override
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public LocalDateTime getLastModifiedTime() {
        return lastModifiedTime;
    }

    public void setLastModifiedTime(LocalDateTime lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

    public Object[] getParams() {
        return params;
    }

    public void setParams(Object... params) {
        this.params = params;
    }

    @Override
    public String toString() {
        return "Response{code=" + code + ", msg=" + msg + ", data=" + data + ", details=" + details + "}";
    }
}
