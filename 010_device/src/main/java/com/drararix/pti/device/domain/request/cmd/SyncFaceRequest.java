/*
 * Holds the input for creating a face-fetch command on one device: two required strings and a
 * required, non-empty list of employee numbers, all checked when the object is passed through Bean
 * Validation. All three fields feed equals, hashCode and toString. The canEqual hook keeps
 * equality symmetric when subclasses are involved.
 */
package com.drararix.pti.device.domain.request.cmd;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotEmpty;

@ApiModel("设备请求创建获取人脸指令请求实体")
public class SyncFaceRequest extends AbstractBase {

    @ApiModelProperty("设备协议")
    @NotBlank(message = "设备协议 不能为空")
    private String amType;

    @ApiModelProperty("设备序列号")
    @NotBlank(message = "设备序列号 不能为空")
    private String devNo;

    @ApiModelProperty("设备员工编码集合")
    @NotEmpty(message = "设备员工编码集合 不能为空")
    private List<String> empNos;

    public String getAmType() {
        return amType;
    }

    public String getDevNo() {
        return devNo;
    }

    public List<String> getEmpNos() {
        return empNos;
    }

    public void setAmType(String amType) {
        this.amType = amType;
    }

    public void setDevNo(String devNo) {
        this.devNo = devNo;
    }

    public void setEmpNos(List<String> empNos) {
        this.empNos = empNos;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SyncFaceRequest)) return false;
        final SyncFaceRequest other = (SyncFaceRequest) o;
        // Asking the other object's canEqual lets a subclass that overrides it refuse equality, so
        // a.equals(b) and b.equals(a) stay in agreement.
        if (!other.canEqual(this)) return false;
        final Object this$amType = this.getAmType();
        final Object other$amType = other.getAmType();
        if (this$amType == null ? other$amType != null : !this$amType.equals(other$amType)) return false;
        final Object this$devNo = this.getDevNo();
        final Object other$devNo = other.getDevNo();
        if (this$devNo == null ? other$devNo != null : !this$devNo.equals(other$devNo)) return false;
        final Object this$empNos = this.getEmpNos();
        final Object other$empNos = other.getEmpNos();
        // List.equals compares element by element in order, so the same employee numbers in a
        // different order make two requests unequal.
        if (this$empNos == null ? other$empNos != null : !this$empNos.equals(other$empNos)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof SyncFaceRequest;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $amType = this.getAmType();
        // Each field is folded in as result*59 plus its hash, with 43 standing in for null and int
        // overflow wrapping. For three null fields, 1 becomes 102, then 6061, then 357642.
        result = result * PRIME + ($amType == null ? 43 : $amType.hashCode());
        final Object $devNo = this.getDevNo();
        result = result * PRIME + ($devNo == null ? 43 : $devNo.hashCode());
        final Object $empNos = this.getEmpNos();
        result = result * PRIME + ($empNos == null ? 43 : $empNos.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "SyncFaceRequest(amType=" + this.getAmType() + ", devNo=" + this.getDevNo() + ", empNos=" + this.getEmpNos() + ")";
    }
}
