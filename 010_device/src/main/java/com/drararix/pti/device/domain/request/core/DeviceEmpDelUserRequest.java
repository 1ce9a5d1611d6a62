/*
 * Pairs an amType with two string lists, devNos and devEmpNos, and has no single devNo field. When
 * validation runs, amType must be non-blank and both lists must contain at least one element.
 * Nothing here ties the two lists together by length or position. equals, hashCode and toString
 * use these three fields in the same order.
 */
package com.drararix.pti.device.domain.request.core;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotEmpty;

@ApiModel("设备删除用户请求")
public class DeviceEmpDelUserRequest extends AbstractBase {

    @ApiModelProperty("协议类型")
    @NotBlank(message = "amType 不能为空")
    private String amType;

    @ApiModelProperty("设备序列号集合")
    @NotEmpty(message = "设备序列号集合 不能为空")
    private List<String> devNos;

    /**
     * Kept separate from devNos: the two lists may differ in length and are not checked against
     * each other here.
     */
    @ApiModelProperty("设备用户编码")
    @NotEmpty(message = "设备用户编码 不能为空")
    private List<String> devEmpNos;

    public String getAmType() {
        return this.amType;
    }

    public List<String> getDevNos() {
        return this.devNos;
    }

    public List<String> getDevEmpNos() {
        return this.devEmpNos;
    }

    public void setAmType(String amType) {
        this.amType = amType;
    }

    public void setDevNos(List<String> devNos) {
        this.devNos = devNos;
    }

    /**
     * Stores the given reference without copying, so later changes to the caller's list appear
     * here.
     */
    public void setDevEmpNos(List<String> devEmpNos) {
        this.devEmpNos = devEmpNos;
    }

    /**
     * Checks amType, then devNos, then devEmpNos. Lists compare element by element in order, so
     * the same numbers in another order make the requests unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof DeviceEmpDelUserRequest)) {
            return false;
        } else {
            DeviceEmpDelUserRequest other = (DeviceEmpDelUserRequest) o;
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

                Object this$devNos = this.getDevNos();
                Object other$devNos = other.getDevNos();
                if (this$devNos == null) {
                    if (other$devNos != null) {
                        return false;
                    }
                } else if (!this$devNos.equals(other$devNos)) {
                    return false;
                }

                Object this$devEmpNos = this.getDevEmpNos();
                Object other$devEmpNos = other.getDevEmpNos();
                if (this$devEmpNos == null) {
                    if (other$devEmpNos != null) {
                        return false;
                    }
                } else if (!this$devEmpNos.equals(other$devEmpNos)) {
                    return false;
                }

                return true;
            }
        }
    }

    protected boolean canEqual(Object other) {
        return other instanceof DeviceEmpDelUserRequest;
    }

    /**
     * Each field multiplies the running value by 59 and adds its hash, or 43 for null. With all
     * three null this gives 1→102→6061→357642.
     */
    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $amType = this.getAmType();
        result = result * 59 + ($amType == null ? 43 : $amType.hashCode());
        Object $devNos = this.getDevNos();
        result = result * 59 + ($devNos == null ? 43 : $devNos.hashCode());
        Object $devEmpNos = this.getDevEmpNos();
        result = result * 59 + ($devEmpNos == null ? 43 : $devEmpNos.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "DeviceEmpDelUserRequest(amType=" + this.getAmType() + ", devNos=" + this.getDevNos() + ", devEmpNos=" + this.getDevEmpNos() + ")";
    }
}
