/*
 * Carries one command result keyed by a numeric id: amType and devNo name the device, and msg and
 * success report the outcome. It is a plain mutable bean. When bean validation runs, amType and
 * devNo must be non-blank and id must be non-null. msg may be null, and success reads false unless
 * set. equals, hashCode and toString all use the same five fields declared here, so two requests
 * with equal values match in hash-based collections.
 */
package com.drararix.pti.device.domain.request.core;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

@ApiModel("指令单个ById响应请求")
public class DeviceCmdRespByIdRequest extends AbstractBase {

    @ApiModelProperty("设备品牌")
    @NotBlank(message = "amType不能为空")
    private String amType;

    @ApiModelProperty("设备序列号")
    @NotBlank(message = "设备序列号不能为空")
    private String devNo;

    @ApiModelProperty("id")
    @NotNull(message = "id 不能为空")
    private Long id;

    @ApiModelProperty("处理信息")
    private String msg;

    /**
     * As a primitive boolean this cannot be null; it reads false unless set to true.
     */
    @ApiModelProperty("是否成功")
    private boolean success;

    public String getAmType() {
        return this.amType;
    }

    public String getDevNo() {
        return this.devNo;
    }

    public Long getId() {
        return this.id;
    }

    public String getMsg() {
        return this.msg;
    }

    public boolean isSuccess() {
        return this.success;
    }

    public void setAmType(String amType) {
        this.amType = amType;
    }

    public void setDevNo(String devNo) {
        this.devNo = devNo;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Fields are checked in declaration order, and the first mismatch returns false. Each labelled
     * block exits by break when both values are null or equal, and otherwise falls through to
     * return false. Fields of AbstractBase are not compared, since super.equals is not called.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof DeviceCmdRespByIdRequest)) {
            return false;
        } else {
            DeviceCmdRespByIdRequest other = (DeviceCmdRespByIdRequest) o;
            // Asking the other object's canEqual lets a subclass that overrides canEqual decline
            // equality with a plain instance. This keeps the result the same in both directions.
            if (!other.canEqual(this)) {
                return false;
            } else {
                amTypeEqual:
                {
                    Object this$amType = this.getAmType();
                    Object other$amType = other.getAmType();
                    if (this$amType == null) {
                        if (other$amType == null) {
                            break amTypeEqual;
                        }
                    } else if (this$amType.equals(other$amType)) {
                        break amTypeEqual;
                    }

                    return false;
                }

                Object this$devNo = this.getDevNo();
                Object other$devNo = other.getDevNo();
                if (this$devNo == null) {
                    if (other$devNo != null) {
                        return false;
                    }
                } else if (!this$devNo.equals(other$devNo)) {
                    return false;
                }

                Object this$id = this.getId();
                Object other$id = other.getId();
                if (this$id == null) {
                    if (other$id != null) {
                        return false;
                    }
                } else if (!this$id.equals(other$id)) {
                    return false;
                }

                msgEqual:
                {
                    Object this$msg = this.getMsg();
                    Object other$msg = other.getMsg();
                    if (this$msg == null) {
                        if (other$msg == null) {
                            break msgEqual;
                        }
                    } else if (this$msg.equals(other$msg)) {
                        break msgEqual;
                    }

                    return false;
                }

                // success is compared with != because it is a primitive, not an object.
                if (this.isSuccess() != other.isSuccess()) {
                    return false;
                } else {
                    return true;
                }
            }
        }
    }

    protected boolean canEqual(Object other) {
        return other instanceof DeviceCmdRespByIdRequest;
    }

    /**
     * Each field folds in as result*59 plus its hash, using 43 for null and 79 or 97 for true or
     * false. With all four objects null and success false: 1→102→6061→357642→21100921, then
     * 21100921*59+97 = 1244954436. Larger values wrap around on int overflow, which still gives a
     * usable hash.
     */
    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $amType = this.getAmType();
        result = result * 59 + ($amType == null ? 43 : $amType.hashCode());
        Object $devNo = this.getDevNo();
        result = result * 59 + ($devNo == null ? 43 : $devNo.hashCode());
        Object $id = this.getId();
        result = result * 59 + ($id == null ? 43 : $id.hashCode());
        Object $msg = this.getMsg();
        result = result * 59 + ($msg == null ? 43 : $msg.hashCode());
        result = result * 59 + (this.isSuccess() ? 79 : 97);
        return result;
    }

    @Override
    public String toString() {
        return "DeviceCmdRespByIdRequest(amType=" + this.getAmType() + ", devNo=" + this.getDevNo() + ", id=" + this.getId() + ", msg=" + this.getMsg() + ", success=" + this.isSuccess() + ")";
    }
}
