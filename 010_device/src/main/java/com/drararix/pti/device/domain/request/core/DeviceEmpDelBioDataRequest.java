/*
 * Carries a bioType string and a list of Integer eids under an amType, with no device number
 * field. When validation runs, amType and bioType must be non-blank and eids must hold at least
 * one element. equals, hashCode and toString are built from these three fields in that order.
 */
package com.drararix.pti.device.domain.request.core;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotEmpty;

@ApiModel("设备删除bio数据请求")
public class DeviceEmpDelBioDataRequest extends AbstractBase {

    @ApiModelProperty("协议类型")
    @NotBlank(message = "amType不能为空")
    private String amType;

    /**
     * bioType is free text: no allowed set of values is enforced here, only that it is not blank.
     */
    @ApiModelProperty("bio数据类型")
    @NotBlank(message = "bio数据类型 不能为空")
    private String bioType;

    /**
     * An empty list fails validation, but a list with null entries or repeated ids does not.
     */
    @ApiModelProperty("eids")
    @NotEmpty(message = "eids 不能为空")
    private List<Integer> eids;

    public String getAmType() {
        return this.amType;
    }

    public String getBioType() {
        return this.bioType;
    }

    public List<Integer> getEids() {
        return this.eids;
    }

    public void setAmType(String amType) {
        this.amType = amType;
    }

    public void setBioType(String bioType) {
        this.bioType = bioType;
    }

    public void setEids(List<Integer> eids) {
        this.eids = eids;
    }

    /**
     * Returns false at the first field that differs among amType, bioType and eids. Strings
     * compare with String.equals, so case matters, and lists compare element by element in order.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof DeviceEmpDelBioDataRequest)) {
            return false;
        } else {
            DeviceEmpDelBioDataRequest other = (DeviceEmpDelBioDataRequest) o;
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

                Object this$bioType = this.getBioType();
                Object other$bioType = other.getBioType();
                if (this$bioType == null) {
                    if (other$bioType != null) {
                        return false;
                    }
                } else if (!this$bioType.equals(other$bioType)) {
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

    /**
     * equals calls this on the other object, so a subclass overriding it can refuse to equal a
     * base instance.
     */
    protected boolean canEqual(Object other) {
        return other instanceof DeviceEmpDelBioDataRequest;
    }

    /**
     * Uses the same scheme as the other request beans: 1→102→6061→357642 when every field is null.
     * A non-null field adds its own hashCode at that step instead of 43.
     */
    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $amType = this.getAmType();
        result = result * 59 + ($amType == null ? 43 : $amType.hashCode());
        Object $bioType = this.getBioType();
        result = result * 59 + ($bioType == null ? 43 : $bioType.hashCode());
        Object $eids = this.getEids();
        result = result * 59 + ($eids == null ? 43 : $eids.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "DeviceEmpDelBioDataRequest(amType=" + this.getAmType() + ", bioType=" + this.getBioType() + ", eids=" + this.getEids() + ")";
    }
}
