/*
 * Data holder pairing a cost center code with its name, offering void setters, a two-argument and
 * an empty constructor, and equals, hashCode and toString built from both fields.
 */
package com.drararix.pti.waifu.third.model.mt;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value = "美团成本中心")
public class CostCenter {
    @ApiModelProperty(value = "成本中心唯一标识")
    private String costNo;
    @ApiModelProperty(value = "成本中心名字")
    private String costName;

    public String getCostNo() {
        return costNo;
    }

    public String getCostName() {
        return costName;
    }

    public void setCostNo(String costNo) {
        this.costNo = costNo;
    }

    public void setCostName(String costName) {
        this.costName = costName;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CostCenter)) return false;
        final CostCenter other = (CostCenter) o;
        // The reverse canEqual call lets a subclass decline equality with this class, keeping
        // a.equals(b) and b.equals(a) in agreement.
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
        return other instanceof CostCenter;
    }

    @Override
    public int hashCode() {
        // With both fields null, 1*59+43 gives 102 and 102*59+43 gives 6061; a non-null field adds
        // its String hash in place of 43, so field order changes the result.
        final int PRIME = 59;
        int result = 1;
        final Object $costNo = this.getCostNo();
        result = result * PRIME + ($costNo == null ? 43 : $costNo.hashCode());
        final Object $costName = this.getCostName();
        result = result * PRIME + ($costName == null ? 43 : $costName.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "CostCenter(costNo=" + this.getCostNo() + ", costName=" + this.getCostName() + ")";
    }

    /**
     * Assigns the arguments as given, with no null or blank check.
     */
    public CostCenter(String costNo, String costName) {
        this.costNo = costNo;
        this.costName = costName;
    }

    /**
     * Leaves both fields null; equals and hashCode still work because every field access checks
     * for null first.
     */
    public CostCenter() {
    }
}
