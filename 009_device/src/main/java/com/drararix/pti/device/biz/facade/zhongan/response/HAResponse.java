/*
 * Generic response envelope that holds a status code, message and payload, plus a device serial
 * number and a set of successful ids. The static success and error factories all go through the
 * nested Builder. The Builder starts from the SUCCESS code and description, which a status code or
 * an explicit status and msg can overwrite, and build copies its fields into a new instance.
 * deviceSn and successId are not part of the Builder, so they are attached afterwards with the
 * chained deviceSn and successId methods. Callers read the raw status through getCode and
 * isSuccess, while getStatus reports a mapped 1 or 0.
 */
package com.drararix.pti.device.biz.facade.zhongan.response;

import cn.hutool.core.lang.Assert;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.drararix.commons.cons.IStatusCode;
import com.drararix.commons.cons.StatusCode;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.IResponse;

import io.swagger.annotations.ApiModelProperty;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Set;

import lombok.Data;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * <p>
 * 输出基类
 * </p>
 **/
@Data
public class HAResponse<T> implements IResponse<T> {

    private static final long serialVersionUID = 2456769413910020111L;

    /**
     * Raw internal code, defaulting to the SUCCESS code. getCode and isSuccess read it unchanged,
     * while getStatus maps it, so under Jackson the serialized status is the mapped value.
     */
    @ApiModelProperty(notes = "返回code,0:成功;101:需要登录;102:重复提交;103:无权限;104:参数校验不通过;业务code见接口描述")
    private int status = StatusCode.SUCCESS.getCode();

    @ApiModelProperty("返回msg")
    private String msg = StatusCode.SUCCESS.getDesc();

    @ApiModelProperty("返回数据")
    private T data;

    @ApiModelProperty("最近修改时间")
    @JsonIgnore
    private LocalDateTime lastModifiedTime;
    /**
     * Arguments that accompany the status code, for example those passed to error(statusCode,
     * params). Like lastModifiedTime, it is excluded from JSON.
     */
    @JsonIgnore
    private Object[] params;

    @ApiModelProperty(hidden = true)
    private String details;

    /**
     * Set by no constructor or Builder; only the fluent deviceSn method or the generated setter
     * fills it.
     */
    private String deviceSn;

    private Set<Long> successId;

    public HAResponse() {

    }

    /**
     * A null retCode keeps the SUCCESS status and message from the field initializers, so the
     * result still reports success.
     */
    public HAResponse(T data, IStatusCode retCode, LocalDateTime lastModifiedTime, Object... params) {
        if (retCode != null) {
            this.status = retCode.getCode();
            this.msg = retCode.getDesc();
        }
        this.lastModifiedTime = lastModifiedTime;
        this.data = data;
        this.params = params;
    }

    /**
     * Stores status and msg exactly as given, so a null msg stays null instead of falling back to
     * the SUCCESS description.
     */
    public HAResponse(T data, int status, String msg, LocalDateTime lastModifiedTime, Object... params) {
        this.data = data;
        this.status = status;
        this.msg = msg;
        this.lastModifiedTime = lastModifiedTime;
        this.params = params;
    }

    /**
     * Takes msg from the throwable's message and sets the ERROR code. The data argument is not
     * stored, so data stays null.
     */
    public HAResponse(Throwable e, T t) {
        this.msg = e.getMessage();
        this.status = StatusCode.ERROR.getCode();
    }

    /**
     * Copies every Builder field except deviceSn and successId, which the Builder does not hold.
     */
    private HAResponse(T data, Builder builder) {
        this.status = builder.status;
        this.msg = builder.msg;
        this.data = data;
        this.lastModifiedTime = builder.lastModifiedTime;
        this.params = builder.params;
        this.details = builder.details;
    }

    private HAResponse(Builder builder) {
        this(null, builder);
    }


    /**
     * Returns a raw HAResponse with null data.
     */
    public static HAResponse success() {
        return HAResponse.body(StatusCode.SUCCESS).build();
    }

    public static HAResponse success(LocalDateTime lastModifiedTime) {
        return HAResponse.body(StatusCode.SUCCESS).lastModifiedTime(lastModifiedTime).build();
    }

    public static <T> HAResponse<T> success(T data) {
        return HAResponse.body(StatusCode.SUCCESS).build(data);
    }

    /**
     * Relies on body() already defaulting to the SUCCESS code and description, so no status is set
     * explicitly here.
     */
    public static <T> HAResponse<T> success(T data, LocalDateTime lastModifiedTime) {
        return HAResponse.body().lastModifiedTime(lastModifiedTime).build(data);
    }

    /**
     * Keeps the SUCCESS code but replaces its description with the given msg.
     */
    public static <T> HAResponse success(T data, String msg) {
        return HAResponse.body().status(StatusCode.SUCCESS.getCode()).msg(msg).build(data);
    }

    public static <T> HAResponse<T> success(T data, String msg, LocalDateTime lastModifiedTime) {
        return HAResponse.body().status(StatusCode.SUCCESS.getCode()).msg(msg).lastModifiedTime(lastModifiedTime).build(data);
    }

    /**
     * Accepts any status, so a "success" factory can yield a failing result; status 104, for
     * example, makes isSuccess false and getStatus 0.
     */
    public static <T> HAResponse<T> success(T data, int status, String msg) {
        return HAResponse.body().status(status).msg(msg).build(data);
    }

    public static <T> HAResponse<T> success(T data, int status, String msg, LocalDateTime lastModifiedTime) {
        return HAResponse.body().status(status).msg(msg).lastModifiedTime(lastModifiedTime).build(data);
    }

    public static <T> HAResponse<T> success(T data, IStatusCode statusCode) {
        return HAResponse.body(statusCode).build(data);
    }

    public static <T> HAResponse<T> success(T data, IStatusCode statusCode, LocalDateTime lastModifiedTime) {
        return HAResponse.body(statusCode).lastModifiedTime(lastModifiedTime).build(data);
    }

    public static <T> HAResponse<T> error() {
        return HAResponse.body(StatusCode.ERROR).build();
    }

    public static <T> HAResponse<T> error(IStatusCode statusCode) {
        return HAResponse.body(statusCode).build();
    }

    /**
     * Unlike error(statusCode), this also stores params, via the two-argument statusCode on the
     * Builder.
     */
    public static <T> HAResponse<T> error(IStatusCode statusCode, Object... params) {
        return HAResponse.body().statusCode(statusCode, params).build();
    }

    /**
     * Uses the ERROR code with a caller-supplied message in place of the ERROR description.
     */
    public static <T> HAResponse<T> error(String msg) {
        return HAResponse.body().status(StatusCode.ERROR.getCode()).msg(msg).build();
    }

    public static <T> HAResponse<T> error(int status, String msg) {
        return HAResponse.body().status(status).msg(msg).build();
    }

    public static <T> HAResponse<T> error(T data, IStatusCode statusCode) {
        return HAResponse.body(statusCode).build(data);
    }

    public static <T> HAResponse<T> error(T data, IStatusCode statusCode, LocalDateTime lastModifiedTime) {
        return HAResponse.body(statusCode).lastModifiedTime(lastModifiedTime).build(data);
    }

    public static <T> HAResponse<T> error(T data, String msg) {
        return HAResponse.body().status(StatusCode.ERROR.getCode()).msg(msg).build(data);
    }

    public static <T> HAResponse<T> error(T data, String msg, LocalDateTime lastModifiedTime) {
        return HAResponse.body().status(StatusCode.ERROR.getCode()).msg(msg).lastModifiedTime(lastModifiedTime).build(data);
    }

    public static <T> HAResponse<T> error(T data, int status, String msg) {
        return HAResponse.body().status(status).msg(msg).build(data);
    }

    /**
     * The only factory that fills details.
     */
    public static <T> HAResponse<T> error(T data, int status, String msg, String details) {
        return HAResponse.body().status(status).msg(msg).details(details).build(data);
    }

    public static <T> HAResponse<T> error(T data, int status, String msg, LocalDateTime lastModifiedTime) {
        return HAResponse.body().status(status).msg(msg).lastModifiedTime(lastModifiedTime).build(data);
    }

    /**
     * Fluent setter meant for chaining after a factory call, e.g.
     * HAResponse.success(data).deviceSn(sn). It returns the raw type.
     */
    public HAResponse deviceSn(String deviceSn){
        this.deviceSn = deviceSn;
        return this;
    }

    public HAResponse successId(Set<Long> successId){
        this.successId = successId;
        return this;
    }

    /**
     * Hidden from JSON so that only the mapped status is emitted. It returns the raw stored value.
     */
    @JsonIgnore
    @Override
    public int getCode() {
        return this.status;
    }

    @Override
    public String getMsg() {
        return this.msg;
    }

    @Override
    public T getData() {
        return this.data;
    }

    /**
     * Writes the raw status that getCode and isSuccess read. A value of 0 later reads back as 1
     * through getStatus.
     */
    public void setCode(int status) {
        this.status = status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public Object[] getParams() {
        return this.params;
    }

    @Override
    public void setParams(Object... params) {
        this.params = params;
    }

    @Override
    public LocalDateTime getLastModifiedTime() {
        return this.lastModifiedTime;
    }

    public void setLastModifiedTime(LocalDateTime lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

    @ApiModelProperty(value = "是否成功,true/false")
    @JsonIgnore
    @Override
    public boolean isSuccess() {
        // Compares the raw stored status with the SUCCESS code, not the mapped value that getStatus returns.
        return this.status == StatusCode.SUCCESS.getCode();
    }

    // 对外状态：内部 0 映射为 1，其余为 0
    @Override
    public int getStatus() {
        return this.status == 0 ? 1 : 0;
    }

    @Override
    public String getDetails() {
        return details;
    }

    @Override
    public void setDetails(String details) {
        this.details = details;
    }


    /**
     * Starts a Builder preset to the SUCCESS code and description.
     */
    public static Builder body() {
        return new Builder();
    }

    /**
     * Presets the Builder from the status code. A null statusCode fails the hutool assertion with
     * an IllegalArgumentException.
     */
    public static Builder body(IStatusCode statusCode) {
        return new Builder(statusCode);
    }

    @Override
    public String toString() {
        // Renders data as JSON through JsonUtil. deviceSn and successId are left out of the
        // string.
        return new ToStringBuilder(this).append("status", status).append("msg", msg)
                .append("data", JsonUtil.toJson(data)).append("lastModifiedTime", lastModifiedTime)
                .append("params", params).append("details", details).toString();
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public Set<Long> getSuccessId() {
        return successId;
    }

    /**
     * Mutable, single-use accumulator for status, msg, lastModifiedTime, params and details. Each
     * setter returns this for chaining.
     */
    public static final class Builder {

        private int status = StatusCode.SUCCESS.getCode();
        private String msg = StatusCode.SUCCESS.getDesc();
        private LocalDateTime lastModifiedTime;
        private Object[] params;
        private String details;


        /**
         * Package-private; callers obtain a Builder through HAResponse.body().
         */
        Builder() {
        }

        Builder(IStatusCode statusCode) {
            Assert.notNull(statusCode, "statusCode can't null");
            this.status = statusCode.getCode();
            this.msg = statusCode.getDesc();
        }

        public Builder statusCode(IStatusCode statusCode) {
            Assert.notNull(statusCode, "statusCode can't null");
            this.status = statusCode.getCode();
            this.msg = statusCode.getDesc();
            return this;
        }

        /**
         * Stores the params array as given and overwrites msg with the status code's description.
         */
        public Builder statusCode(IStatusCode statusCode, Object[] params) {
            Assert.notNull(statusCode, "statusCode can't null");
            this.status = statusCode.getCode();
            this.msg = statusCode.getDesc();
            this.params = params;
            return this;
        }

        public Builder status(int status) {
            this.status = status;
            return this;
        }

        public Builder msg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder params(Object[] params) {
            this.params = params;
            return this;
        }

        /**
         * Sets the message and its arguments together without touching the status.
         */
        public Builder msg(String msg, Object[] params) {
            this.msg = msg;
            this.params = params;
            return this;
        }

        public Builder details(String details) {
            this.details = details;
            return this;
        }

        public Builder lastModifiedTime(LocalDateTime lastModifiedTime) {
            this.lastModifiedTime = lastModifiedTime;
            return this;
        }

        /**
         * Produces a response with null data. T is inferred at the call site, which lets error()
         * return HAResponse<T>.
         */
        public <T> HAResponse<T> build() {
            return new HAResponse<T>(this);
        }

        public <T> HAResponse<T> build(T data) {
            return new HAResponse<>(data, this);
        }
    }
}
