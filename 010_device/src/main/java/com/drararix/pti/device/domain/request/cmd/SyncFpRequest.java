/*
 * Holds the input for creating a fingerprint-fetch command on one device: two required strings and
 * a required, non-empty list of FpQueryBody4Device entries. The constraints take effect only under
 * Bean Validation. The same three fields drive equals, hashCode and toString, and canEqual keeps
 * equality symmetric with subclasses.
 */
package com.drararix.pti.device.domain.request.cmd;

import com.drararix.commons.core.base.AbstractBase;
import com.drararix.pti.device.domain.data.FpQueryBody4Device;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotEmpty;

@ApiModel("设备请求创建获取指纹数据指令请求实体")
public class SyncFpRequest extends AbstractBase {

    @ApiModelProperty("设备协议")
    @NotBlank(message = "设备协议 不能为空")
    private String amType;

    @ApiModelProperty("设备序列号")
    @NotBlank(message = "设备序列号 不能为空")
    private String devNo;

    @ApiModelProperty("指纹请求信息")
    @NotEmpty(message = "指纹请求信息 不能为空")
    private List<FpQueryBody4Device> reqBody;

    public String getAmType() {
        return amType;
    }

    public String getDevNo() {
        return devNo;
    }

    public List<FpQueryBody4Device> getReqBody() {
        return reqBody;
    }

    public void setAmType(String amType) {
        this.amType = amType;
    }

    public void setDevNo(String devNo) {
        this.devNo = devNo;
    }

    public void setReqBody(List<FpQueryBody4Device> reqBody) {
        this.reqBody = reqBody;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SyncFpRequest)) return false;
        final SyncFpRequest other = (SyncFpRequest) o;
        // The reverse canEqual check means a subclass that narrows canEqual is never equal to a
        // plain SyncFpRequest.
        if (!other.canEqual(this)) return false;
        final Object this$amType = this.getAmType();
        final Object other$amType = other.getAmType();
        if (this$amType == null ? other$amType != null : !this$amType.equals(other$amType)) return false;
        final Object this$devNo = this.getDevNo();
        final Object other$devNo = other.getDevNo();
        if (this$devNo == null ? other$devNo != null : !this$devNo.equals(other$devNo)) return false;
        final Object this$reqBody = this.getReqBody();
        final Object other$reqBody = other.getReqBody();
        // List equality here depends on FpQueryBody4Device's own equals; without an override
        // there, two lists with identical content compare unequal unless they share the same
        // instances.
        if (this$reqBody == null ? other$reqBody != null : !this$reqBody.equals(other$reqBody)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof SyncFpRequest;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $amType = this.getAmType();
        result = result * PRIME + ($amType == null ? 43 : $amType.hashCode());
        final Object $devNo = this.getDevNo();
        result = result * PRIME + ($devNo == null ? 43 : $devNo.hashCode());
        final Object $reqBody = this.getReqBody();
        // The list hash is derived from each element's hashCode in order. With all three fields
        // null the result is 357642: 1 becomes 102, then 6061, then 357642.
        result = result * PRIME + ($reqBody == null ? 43 : $reqBody.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // The whole reqBody list is rendered through each element's toString, so large requests
        // produce long log lines.
        return "SyncFpRequest(amType=" + this.getAmType() + ", devNo=" + this.getDevNo() + ", reqBody=" + this.getReqBody() + ")";
    }
}
