/*
 * Holds the same two values as CostCenter, code and name, but its setters return this so calls can
 * be chained, as in new CostCenterInfo().setCostNo(a).setCostName(b). It is a separate type: a
 * CostCenter and a CostCenterInfo with identical values are never equal, since the instanceof test
 * fails.
 */
package com.drararix.pti.waifu.third.model.mt;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value = "美团成本中心")
public class CostCenterInfo {
    @ApiModelProperty(value = "成本中心编码")
    private String costNo;
    @ApiModelProperty(value = "成本中心名称")
    private String costName;

    public String getCostNo() {
        return costNo;
    }

    public String getCostName() {
        return costName;
    }

    /**
     * Returns the same instance after assignment instead of a copy, so a chain mutates one object.
     */
    public CostCenterInfo setCostNo(String costNo) {
        this.costNo = costNo;
        return this;
    }


    public CostCenterInfo setCostName(String costName) {
        this.costName = costName;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CostCenterInfo)) return false;
        final CostCenterInfo other = (CostCenterInfo) o;
        // Defers to the other object's canEqual so a subclass can refuse to match and equality
        // stays symmetric.
        if (!other.canEqual(this)) return false;
        final Object this$costNo = this.getCostNo();
        final Object other$costNo = other.getCostNo();
        if (this$costNo == null ? other$costNo != null : !this$costNo.equals(other$costNo)) return false;
        final Object this$costName = this.getCostName();
        final Object other$costName = other.getCostName();
        if (this$costName == null ? other$costName != null : !this$costName.equals(other$costName)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof CostCenterInfo;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $costNo = this.getCostNo();
        // Same 59-and-43 mixing as CostCenter, so two instances with equal code and name always
        // share a hash, whichever setters or constructor built them.
        result = result * PRIME + ($costNo == null ? 43 : $costNo.hashCode());
        final Object $costName = this.getCostName();
        result = result * PRIME + ($costName == null ? 43 : $costName.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "CostCenterInfo(costNo=" + this.getCostNo() + ", costName=" + this.getCostName() + ")";
    }

    public CostCenterInfo(String costNo, String costName) {
        this.costNo = costNo;
        this.costName = costName;
    }

    /**
     * Leaves both fields null until a setter or the other constructor supplies them.
     */
    public CostCenterInfo() {
    }
}
