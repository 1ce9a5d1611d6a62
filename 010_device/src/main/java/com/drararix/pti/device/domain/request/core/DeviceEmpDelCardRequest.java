/*
 * Holds only an amType and a list of Integer eids, with no device number. When validation runs,
 * amType must be non-blank and eids non-empty. equals, hashCode and toString use exactly these two
 * fields.
 */
package com.drararix.pti.device.domain.request.core;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotEmpty;

@ApiModel("设备删除卡请求")
public class DeviceEmpDelCardRequest extends AbstractBase {

    @ApiModelProperty(" 设备品牌")
    @NotBlank(message = "amType不能为空")
    private String amType;

    @ApiModelProperty("eids")
    @NotEmpty(message = "eids 不能为空")
    private List<Integer> eids;

    public String getAmType() {
        return this.amType;
    }

    public List<Integer> getEids() {
        return this.eids;
    }

    public void setAmType(String amType) {
        this.amType = amType;
    }

    public void setEids(List<Integer> eids) {
        this.eids = eids;
    }

    /**
     * amType is checked first, then eids. Both null counts as a match, while null against an empty
     * list does not.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof DeviceEmpDelCardRequest)) {
            return false;
        } else {
            DeviceEmpDelCardRequest other = (DeviceEmpDelCardRequest) o;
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
        return other instanceof DeviceEmpDelCardRequest;
    }

    /**
     * The two fields fold in as (1*59+h1)*59+h2; with both null that is 102*59+43 = 6061.
     */
    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $amType = this.getAmType();
        result = result * 59 + ($amType == null ? 43 : $amType.hashCode());
        Object $eids = this.getEids();
        result = result * 59 + ($eids == null ? 43 : $eids.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "DeviceEmpDelCardRequest(amType=" + this.getAmType() + ", eids=" + this.getEids() + ")";
    }
}
