/*
 * Holds one cancellation status record as three decimal amounts, two integer flags and two
 * strings, each read and written through plain getters and setters. Equality, hashing and the text
 * form are written out by hand over all seven fields in the same order, so records that agree
 * field by field compare equal and hash alike. With no constructor of its own, a new instance
 * starts with null amounts and strings and zero flags until the setters run.
 */
package com.drararix.pti.oapi.domain.dto.taxcancel;

import java.math.BigDecimal;

public class TaxCancelStatusDataYkyjsbjgDTO {

    /**
     * 总金额
     */
    private BigDecimal zje;

    /**
     * 总人数
     */
    private BigDecimal zrs;

    /**
     * 已纳税额
     */
    private BigDecimal ynse;

    /**
     * 申报状态
     */
    private int sbbz;

    /**
     * 作废状态
     */
    private int zfbz;

    /**
     * 作废批次
     */
    private String zfpch;

    /**
     * 失败错误
     */
    private String errorinfo;

    public BigDecimal getZje() {
        return zje;
    }

    public BigDecimal getZrs() {
        return zrs;
    }

    public BigDecimal getYnse() {
        return ynse;
    }

    public int getSbbz() {
        return sbbz;
    }

    public int getZfbz() {
        return zfbz;
    }

    public String getZfpch() {
        return zfpch;
    }

    public String getErrorinfo() {
        return errorinfo;
    }

    public void setZje(BigDecimal zje) {
        this.zje = zje;
    }

    public void setZrs(BigDecimal zrs) {
        this.zrs = zrs;
    }

    public void setYnse(BigDecimal ynse) {
        this.ynse = ynse;
    }

    public void setSbbz(int sbbz) {
        this.sbbz = sbbz;
    }

    public void setZfbz(int zfbz) {
        this.zfbz = zfbz;
    }

    public void setZfpch(String zfpch) {
        this.zfpch = zfpch;
    }

    public void setErrorinfo(String errorinfo) {
        this.errorinfo = errorinfo;
    }

    /**
     * Two records are equal only when every field matches, and a null field matches only null. The
     * amounts use BigDecimal.equals, which also compares scale, so 1.0 and 1.00 count as
     * different.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof TaxCancelStatusDataYkyjsbjgDTO)) return false;
        final TaxCancelStatusDataYkyjsbjgDTO other = (TaxCancelStatusDataYkyjsbjgDTO) o;
        // Asking the other object's canEqual lets a subclass that overrides it refuse equality, so
        // the answer stays the same whichever side calls equals.
        if (!other.canEqual(this)) return false;
        final Object this$zje = this.getZje();
        final Object other$zje = other.getZje();
        if (this$zje == null ? other$zje != null : !this$zje.equals(other$zje)) return false;
        final Object this$zrs = this.getZrs();
        final Object other$zrs = other.getZrs();
        if (this$zrs == null ? other$zrs != null : !this$zrs.equals(other$zrs)) return false;
        final Object this$ynse = this.getYnse();
        final Object other$ynse = other.getYnse();
        if (this$ynse == null ? other$ynse != null : !this$ynse.equals(other$ynse)) return false;
        if (this.getSbbz() != other.getSbbz()) return false;
        if (this.getZfbz() != other.getZfbz()) return false;
        final Object this$zfpch = this.getZfpch();
        final Object other$zfpch = other.getZfpch();
        if (this$zfpch == null ? other$zfpch != null : !this$zfpch.equals(other$zfpch)) return false;
        final Object this$errorinfo = this.getErrorinfo();
        final Object other$errorinfo = other.getErrorinfo();
        if (this$errorinfo == null ? other$errorinfo != null : !this$errorinfo.equals(other$errorinfo)) return false;
        return true;
    }

    /**
     * Accepts any instance of this class or a subclass; a subclass that adds fields would override
     * this to narrow the match.
     */
    protected boolean canEqual(Object other) {
        return other instanceof TaxCancelStatusDataYkyjsbjgDTO;
    }

    /**
     * Starts at 1 and, for each field in turn, multiplies the running total by 59 and adds that
     * field's hash, or 43 for a null. A null first amount gives 1 * 59 + 43 = 102, and int
     * overflow in later steps simply wraps.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $zje = this.getZje();
        result = result * PRIME + ($zje == null ? 43 : $zje.hashCode());
        final Object $zrs = this.getZrs();
        result = result * PRIME + ($zrs == null ? 43 : $zrs.hashCode());
        final Object $ynse = this.getYnse();
        result = result * PRIME + ($ynse == null ? 43 : $ynse.hashCode());
        // The two flags are added as their raw int values, so a flag of zero adds nothing beyond
        // the multiplication.
        result = result * PRIME + this.getSbbz();
        result = result * PRIME + this.getZfbz();
        final Object $zfpch = this.getZfpch();
        result = result * PRIME + ($zfpch == null ? 43 : $zfpch.hashCode());
        final Object $errorinfo = this.getErrorinfo();
        result = result * PRIME + ($errorinfo == null ? 43 : $errorinfo.hashCode());
        return result;
    }

    /**
     * Null fields come out as the text null through string concatenation, and the amounts print in
     * their BigDecimal string form.
     */
    @Override
    public String toString() {
        return "TaxCancelStatusDataYkyjsbjgDTO(zje=" + this.getZje() + ", zrs=" + this.getZrs() + ", ynse=" + this.getYnse() + ", sbbz=" + this.getSbbz() + ", zfbz=" + this.getZfbz() + ", zfpch=" + this.getZfpch() + ", errorinfo=" + this.getErrorinfo() + ")";
    }
}
