/*
 * Mutable bean extending TaxBo that holds one row of values, each stored and returned unchanged by
 * its own getter and setter. Nothing here validates or derives a value. Lombok adds a toString
 * over these fields and an equals/hashCode that compare only the fields declared in this class.
 */
package com.drararix.pti.oapi.domain.bo.taxdues;

import com.drararix.pti.oapi.domain.bo.TaxBo;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.math.BigDecimal;

/**
 * With callSuper false, two instances whose own fields match are equal even when their inherited
 * TaxBo state differs.
 */
@ToString
@EqualsAndHashCode(callSuper = false)
public class TaxduesFjmsdJzkcmxBO extends TaxBo {

    private String szdwmc;

    private String szdwnsrsbh;

    private String jzpzh;

    private String jzrq;

    /**
     * BigDecimal equality depends on scale, so a jzje of 1.0 and one of 1.00 make otherwise
     * identical objects unequal.
     */
    private BigDecimal jzje;

    /**
     * kcbl is held as text, unlike jzje and sjjze, so no numeric form or scale is imposed on it.
     */
    private String kcbl;

    private BigDecimal sjjze;

    private String bz;

    /**
     * As a String, an unset status is null, and nothing keeps it consistent with errorinfo.
     */
    private String status;

    private String errorinfo;

    public String getSzdwmc() {
        return szdwmc;
    }

    public String getSzdwnsrsbh() {
        return szdwnsrsbh;
    }

    public String getJzpzh() {
        return jzpzh;
    }

    public String getJzrq() {
        return jzrq;
    }

    public BigDecimal getJzje() {
        return jzje;
    }

    public String getKcbl() {
        return kcbl;
    }

    public BigDecimal getSjjze() {
        return sjjze;
    }

    public String getBz() {
        return bz;
    }

    public String getStatus() {
        return status;
    }

    public String getErrorinfo() {
        return errorinfo;
    }

    public void setSzdwmc(String szdwmc) {
        this.szdwmc = szdwmc;
    }

    public void setSzdwnsrsbh(String szdwnsrsbh) {
        this.szdwnsrsbh = szdwnsrsbh;
    }

    public void setJzpzh(String jzpzh) {
        this.jzpzh = jzpzh;
    }

    public void setJzrq(String jzrq) {
        this.jzrq = jzrq;
    }

    public void setJzje(BigDecimal jzje) {
        this.jzje = jzje;
    }

    public void setKcbl(String kcbl) {
        this.kcbl = kcbl;
    }

    public void setSjjze(BigDecimal sjjze) {
        this.sjjze = sjjze;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setErrorinfo(String errorinfo) {
        this.errorinfo = errorinfo;
    }
}
