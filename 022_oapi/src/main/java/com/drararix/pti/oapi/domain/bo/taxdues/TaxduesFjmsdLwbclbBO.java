/*
 * Mutable bean extending TaxBo that carries one row of text and BigDecimal amounts plus an int
 * status and an error text. Callers fill it through the setters and read it back through the
 * getters. No method checks, rounds or computes anything. Lombok supplies toString over every
 * field here and an equals/hashCode limited to this class's own fields.
 */
package com.drararix.pti.oapi.domain.bo.taxdues;

import com.drararix.pti.oapi.domain.bo.TaxBo;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.math.BigDecimal;

/**
 * Since callSuper is false, inherited TaxBo state never affects equals or hashCode. Objects that
 * differ only there compare equal and hash alike.
 */
@ToString
@EqualsAndHashCode(callSuper = false)
public class TaxduesFjmsdLwbclbBO extends TaxBo {

    private String xm;

    private String zzlx;

    private String zzhm;

    private String sfsc;

    private String sdxm;

    /**
     * Every BigDecimal field starts as null, and the class never derives one amount from another.
     * A caller who changes sre, ynssde, ynse or any other amount must update any related amounts
     * itself.
     */
    private BigDecimal sre;

    private BigDecimal mssd;

    private BigDecimal qt;

    private BigDecimal yxkcsf;

    private BigDecimal sjjze;

    /**
     * jzfs is free text, and no setter restricts it to a fixed set of values.
     */
    private String jzfs;

    private BigDecimal zykcjze;

    private BigDecimal jmse;

    private String bz;

    private BigDecimal fy;

    private BigDecimal zycb;

    private BigDecimal ynssde;

    /**
     * Equality on BigDecimal fields is scale-sensitive, so a value of 0.20 and one of 0.2 make two
     * otherwise equal objects unequal.
     */
    private BigDecimal sl;

    private BigDecimal sskcs;

    private BigDecimal ynse;

    private BigDecimal yingkjse;

    private BigDecimal ykjse;

    private BigDecimal ybtse;

    /**
     * Unlike the String status in TaxduesFjmsdJzkcmxBO, this status is a primitive int. It
     * defaults to 0 and can never be null, so an unset status cannot be told apart from one set to
     * 0.
     */
    private int status;

    /**
     * Stays null until set. Nothing links its presence to any particular status value.
     */
    private String errorinfo;

    public String getXm() {
        return xm;
    }

    public String getZzlx() {
        return zzlx;
    }

    public String getZzhm() {
        return zzhm;
    }

    public String getSfsc() {
        return sfsc;
    }

    public String getSdxm() {
        return sdxm;
    }

    public BigDecimal getSre() {
        return sre;
    }

    public BigDecimal getMssd() {
        return mssd;
    }

    public BigDecimal getQt() {
        return qt;
    }

    public BigDecimal getYxkcsf() {
        return yxkcsf;
    }

    public BigDecimal getSjjze() {
        return sjjze;
    }

    public String getJzfs() {
        return jzfs;
    }

    public BigDecimal getZykcjze() {
        return zykcjze;
    }

    public BigDecimal getJmse() {
        return jmse;
    }

    public String getBz() {
        return bz;
    }

    public BigDecimal getFy() {
        return fy;
    }

    public BigDecimal getZycb() {
        return zycb;
    }

    public BigDecimal getYnssde() {
        return ynssde;
    }

    public BigDecimal getSl() {
        return sl;
    }

    public BigDecimal getSskcs() {
        return sskcs;
    }

    public BigDecimal getYnse() {
        return ynse;
    }

    public BigDecimal getYingkjse() {
        return yingkjse;
    }

    public BigDecimal getYkjse() {
        return ykjse;
    }

    public BigDecimal getYbtse() {
        return ybtse;
    }

    public int getStatus() {
        return status;
    }

    public String getErrorinfo() {
        return errorinfo;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }

    public void setZzlx(String zzlx) {
        this.zzlx = zzlx;
    }

    public void setZzhm(String zzhm) {
        this.zzhm = zzhm;
    }

    public void setSfsc(String sfsc) {
        this.sfsc = sfsc;
    }

    public void setSdxm(String sdxm) {
        this.sdxm = sdxm;
    }

    public void setSre(BigDecimal sre) {
        this.sre = sre;
    }

    public void setMssd(BigDecimal mssd) {
        this.mssd = mssd;
    }

    public void setQt(BigDecimal qt) {
        this.qt = qt;
    }

    public void setYxkcsf(BigDecimal yxkcsf) {
        this.yxkcsf = yxkcsf;
    }

    public void setSjjze(BigDecimal sjjze) {
        this.sjjze = sjjze;
    }

    public void setJzfs(String jzfs) {
        this.jzfs = jzfs;
    }

    public void setZykcjze(BigDecimal zykcjze) {
        this.zykcjze = zykcjze;
    }

    public void setJmse(BigDecimal jmse) {
        this.jmse = jmse;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public void setFy(BigDecimal fy) {
        this.fy = fy;
    }

    public void setZycb(BigDecimal zycb) {
        this.zycb = zycb;
    }

    public void setYnssde(BigDecimal ynssde) {
        this.ynssde = ynssde;
    }

    public void setSl(BigDecimal sl) {
        this.sl = sl;
    }

    public void setSskcs(BigDecimal sskcs) {
        this.sskcs = sskcs;
    }

    public void setYnse(BigDecimal ynse) {
        this.ynse = ynse;
    }

    public void setYingkjse(BigDecimal yingkjse) {
        this.yingkjse = yingkjse;
    }

    public void setYkjse(BigDecimal ykjse) {
        this.ykjse = ykjse;
    }

    /**
     * Setters keep the reference they are given. BigDecimal is immutable, so the caller cannot
     * later change the stored amount through that reference.
     */
    public void setYbtse(BigDecimal ybtse) {
        this.ybtse = ybtse;
    }

    /**
     * Accepts any int, since no range of status values is checked here.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setErrorinfo(String errorinfo) {
        this.errorinfo = errorinfo;
    }
}
