/*
 * Data holder for one cost item carrying a numeric id, a code and a name, with void setters and
 * equals, hashCode and toString covering all three fields. No constructor is declared, so only the
 * implicit no-argument one exists and every field starts null.
 */
package com.drararix.pti.waifu.third.model.mt;

public class CostItemVO {
    /**
     * Boxed Integer, so it can be null; equals compares it with equals rather than ==, which keeps
     * two separate Integer objects of the same value equal.
     */
    private Integer costId;
    private String costNo;
    private String costName;

    public Integer getCostId() {
        return costId;
    }

    public String getCostNo() {
        return costNo;
    }

    public String getCostName() {
        return costName;
    }

    public void setCostId(Integer costId) {
        this.costId = costId;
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
        if (!(o instanceof CostItemVO)) return false;
        final CostItemVO other = (CostItemVO) o;
        if (!other.canEqual(this)) return false;
        final Object this$costId = this.getCostId();
        final Object other$costId = other.getCostId();
        // A null id matches only another null id, and a non-null id is never compared against null
        // through equals, so the check cannot throw.
        if (this$costId == null ? other$costId != null : !this$costId.equals(other$costId)) return false;
        final Object this$costNo = this.getCostNo();
        final Object other$costNo = other.getCostNo();
        if (this$costNo == null ? other$costNo != null : !this$costNo.equals(other$costNo)) return false;
        final Object this$costName = this.getCostName();
        final Object other$costName = other.getCostName();
        if (this$costName == null ? other$costName != null : !this$costName.equals(other$costName)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof CostItemVO;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $costId = this.getCostId();
        // Integer's hash is its own int value, so with costId 7 and the other fields null the
        // steps give 1*59+7 = 66, then 66*59+43 = 3937, then 3937*59+43 = 232326.
        result = result * PRIME + ($costId == null ? 43 : $costId.hashCode());
        final Object $costNo = this.getCostNo();
        result = result * PRIME + ($costNo == null ? 43 : $costNo.hashCode());
        final Object $costName = this.getCostName();
        result = result * PRIME + ($costName == null ? 43 : $costName.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints all three fields in declaration order, with null shown as the word null.
        return "CostItemVO(costId=" + this.getCostId() + ", costNo=" + this.getCostNo() + ", costName=" + this.getCostName() + ")";
    }
}
