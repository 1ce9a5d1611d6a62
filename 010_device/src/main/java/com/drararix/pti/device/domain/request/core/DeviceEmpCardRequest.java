/*
 * Names one device by amType and devNo and carries a list of Integer eids. All three fields are
 * validated when bean validation runs: both strings must be non-blank, and eids must be non-null
 * with at least one element. equals, hashCode and toString use the same three fields.
 */
package com.drararix.pti.device.domain.request.core;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotEmpty;

@ApiModel("设备添加卡请求")
public class DeviceEmpCardRequest extends AbstractBase {

    @ApiModelProperty(" 设备品牌")
    @NotBlank(message = "amType不能为空")
    private String amType;

    @ApiModelProperty("devNo")
    @NotBlank(message = "设备序列号不能为空")
    private String devNo;

    @ApiModelProperty("eids")
    @NotEmpty(message = "eids不能为空")
    private List<Integer> eids;

    public String getAmType() {
        return this.amType;
    }

    public String getDevNo() {
        return this.devNo;
    }

    public List<Integer> getEids() {
        return this.eids;
    }

    public void setAmType(String amType) {
        this.amType = amType;
    }

    public void setDevNo(String devNo) {
        this.devNo = devNo;
    }

    /**
     * Keeps the given reference, so the caller and this request share the same list.
     */
    public void setEids(List<Integer> eids) {
        this.eids = eids;
    }

    /**
     * Checks amType, devNo and eids in that order. eids match only when both are null or both hold
     * equal Integers in the same order, so [1,2] and [2,1] differ.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof DeviceEmpCardRequest)) {
            return false;
        } else {
            DeviceEmpCardRequest other = (DeviceEmpCardRequest) o;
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

                Object this$eids = this.getEids();
                Object other$eids = other.getEids();
                if (this$eids == null) {
                    if (other$eids != null) {
                        return false;
                    }
                } else if (!this$eids.equals(other$eids)) {
                    return false;
                }

                return true;
            }
        }
    }

    protected boolean canEqual(Object other) {
        return other instanceof DeviceEmpCardRequest;
    }

    /**
     * With all fields null the hash is 357642 (1→102→6061→357642). A non-null eids list adds
     * List.hashCode, which changes with element order.
     */
    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $amType = this.getAmType();
        result = result * 59 + ($amType == null ? 43 : $amType.hashCode());
        Object $devNo = this.getDevNo();
        result = result * 59 + ($devNo == null ? 43 : $devNo.hashCode());
        Object $eids = this.getEids();
        result = result * 59 + ($eids == null ? 43 : $eids.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "DeviceEmpCardRequest(amType=" + this.getAmType() + ", devNo=" + this.getDevNo() + ", eids=" + this.getEids() + ")";
    }
}
