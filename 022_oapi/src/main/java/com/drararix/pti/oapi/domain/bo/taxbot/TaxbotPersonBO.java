/*
 * Holds a flat record of 51 String properties on top of TaxBo, with one getter and one setter per
 * property and value-based equals, hashCode and toString over those same properties. Callers fill
 * an instance through the setters and read it back through the getters, and nothing is computed,
 * converted or validated in between. Each getter therefore returns exactly the reference last
 * passed to its setter, or null if that setter was never called. equals and hashCode walk the
 * properties in declaration order and read them through the getters, so instances whose properties
 * are pairwise equal produce the same hash. Nothing inherited from TaxBo takes part in equality,
 * hashing or the string form.
 */
package com.drararix.pti.oapi.domain.bo.taxbot;

import com.drararix.pti.oapi.domain.bo.TaxBo;

/**
 * Extends TaxBo, which must declare a canEqual(Object) method, because this class overrides one
 * further down. The class has only the implicit no-argument constructor, so every instance starts
 * with all 51 properties null.
 */
public class TaxbotPersonBO extends TaxBo {

    /**
     * Every property is a plain String, including any that may hold dates, flags, amounts or
     * ratios, so this class does no parsing and no format or range checks, and it applies no
     * defaults. Callers own whatever format rules a value has to follow. Adding a property means
     * adding a field, a getter, a setter, a comparison block in equals, a term in hashCode and a
     * segment in toString, all in the same relative position.
     */
    private String zzlx;
    private String zzhm;
    private String xm;
    private String gj;
    private String xb;
    private String csny;
    private String nsrzt;
    private String sfkcjcfy;
    private String xl;
    private String sfcj;
    private String sfls;
    private String sfgl;
    private String cjzh;
    private String lszh;
    private String bz;
    private String lxdz_sheng;
    private String xdz_shi;
    private String lxdz_qx;
    private String lxdz_jd;
    private String lxdz;
    private String hjszd_sheng;
    private String hjszd_shi;
    private String hjszd_qx;
    private String hjszd_jd;
    private String hjszd_xxdz;
    private String lxdh;
    private String dzyx;
    private String khyh;
    private String khyh_sheng;
    private String yhzh;
    private String sfgy;
    private String rzsgrq;
    private String lzrq;
    private String sfbd;
    private String grgbze;
    private String zw;
    private String grtzbl;
    private String gh;
    private String bdjg;
    private String xmzw;
    private String qtzzlx;
    private String qtzzhm;
    private String csd;
    private String sssy;
    private String scrjsj;
    private String yjljsj;
    private String wjrlxdz_sheng;
    private String wjrlxdz_shi;
    private String wjrlxdz_qx;
    private String wjrlxdz_jd;
    private String wjrlxdz_xxdz;

    /**
     * Getters return the field reference directly, with no copy, trimming or null-to-default
     * substitution. equals, hashCode and toString all read through these getters rather than the
     * fields, so a subclass that overrides a getter changes what those three methods see.
     */
    public String getZzlx() {
        return zzlx;
    }
    public String getZzhm() {
        return zzhm;
    }
    public String getXm() {
        return xm;
    }
    public String getGj() {
        return gj;
    }
    public String getXb() {
        return xb;
    }
    public String getCsny() {
        return csny;
    }
    public String getNsrzt() {
        return nsrzt;
    }
    public String getSfkcjcfy() {
        return sfkcjcfy;
    }
    public String getXl() {
        return xl;
    }
    public String getSfcj() {
        return sfcj;
    }
    public String getSfls() {
        return sfls;
    }
    public String getSfgl() {
        return sfgl;
    }
    public String getCjzh() {
        return cjzh;
    }
    public String getLszh() {
        return lszh;
    }
    public String getBz() {
        return bz;
    }
    public String getLxdz_sheng() {
        return lxdz_sheng;
    }
    public String getXdz_shi() {
        return xdz_shi;
    }
    public String getLxdz_qx() {
        return lxdz_qx;
    }
    public String getLxdz_jd() {
        return lxdz_jd;
    }
    public String getLxdz() {
        return lxdz;
    }
    public String getHjszd_sheng() {
        return hjszd_sheng;
    }
    public String getHjszd_shi() {
        return hjszd_shi;
    }
    public String getHjszd_qx() {
        return hjszd_qx;
    }
    public String getHjszd_jd() {
        return hjszd_jd;
    }
    public String getHjszd_xxdz() {
        return hjszd_xxdz;
    }
    public String getLxdh() {
        return lxdh;
    }
    public String getDzyx() {
        return dzyx;
    }
    public String getKhyh() {
        return khyh;
    }
    public String getKhyh_sheng() {
        return khyh_sheng;
    }
    public String getYhzh() {
        return yhzh;
    }
    public String getSfgy() {
        return sfgy;
    }
    public String getRzsgrq() {
        return rzsgrq;
    }
    public String getLzrq() {
        return lzrq;
    }
    public String getSfbd() {
        return sfbd;
    }
    public String getGrgbze() {
        return grgbze;
    }
    public String getZw() {
        return zw;
    }
    public String getGrtzbl() {
        return grtzbl;
    }
    public String getGh() {
        return gh;
    }
    public String getBdjg() {
        return bdjg;
    }
    public String getXmzw() {
        return xmzw;
    }
    public String getQtzzlx() {
        return qtzzlx;
    }
    public String getQtzzhm() {
        return qtzzhm;
    }
    public String getCsd() {
        return csd;
    }
    public String getSssy() {
        return sssy;
    }
    public String getScrjsj() {
        return scrjsj;
    }
    public String getYjljsj() {
        return yjljsj;
    }
    public String getWjrlxdz_sheng() {
        return wjrlxdz_sheng;
    }
    public String getWjrlxdz_shi() {
        return wjrlxdz_shi;
    }
    public String getWjrlxdz_qx() {
        return wjrlxdz_qx;
    }
    public String getWjrlxdz_jd() {
        return wjrlxdz_jd;
    }
    public String getWjrlxdz_xxdz() {
        return wjrlxdz_xxdz;
    }


    /**
     * Setters store their argument exactly as given. A null, an empty string and a whitespace-only
     * string are all kept as they are, and an empty string stays distinct from null for equals and
     * hashCode. Fields are neither final nor volatile and nothing is synchronized, so an instance
     * shared between threads needs outside coordination. Changing a property after the instance
     * has been put in a hash-based collection changes its hash and can make it unfindable there.
     */
    public void setZzlx(String zzlx) {
        this.zzlx = zzlx;
    }
    public void setZzhm(String zzhm) {
        this.zzhm = zzhm;
    }
    public void setXm(String xm) {
        this.xm = xm;
    }
    public void setGj(String gj) {
        this.gj = gj;
    }
    public void setXb(String xb) {
        this.xb = xb;
    }
    public void setCsny(String csny) {
        this.csny = csny;
    }
    public void setNsrzt(String nsrzt) {
        this.nsrzt = nsrzt;
    }
    public void setSfkcjcfy(String sfkcjcfy) {
        this.sfkcjcfy = sfkcjcfy;
    }
    public void setXl(String xl) {
        this.xl = xl;
    }
    public void setSfcj(String sfcj) {
        this.sfcj = sfcj;
    }
    public void setSfls(String sfls) {
        this.sfls = sfls;
    }
    public void setSfgl(String sfgl) {
        this.sfgl = sfgl;
    }
    public void setCjzh(String cjzh) {
        this.cjzh = cjzh;
    }
    public void setLszh(String lszh) {
        this.lszh = lszh;
    }
    public void setBz(String bz) {
        this.bz = bz;
    }
    public void setLxdz_sheng(String lxdz_sheng) {
        this.lxdz_sheng = lxdz_sheng;
    }
    public void setXdz_shi(String xdz_shi) {
        this.xdz_shi = xdz_shi;
    }
    public void setLxdz_qx(String lxdz_qx) {
        this.lxdz_qx = lxdz_qx;
    }
    public void setLxdz_jd(String lxdz_jd) {
        this.lxdz_jd = lxdz_jd;
    }
    public void setLxdz(String lxdz) {
        this.lxdz = lxdz;
    }
    public void setHjszd_sheng(String hjszd_sheng) {
        this.hjszd_sheng = hjszd_sheng;
    }
    public void setHjszd_shi(String hjszd_shi) {
        this.hjszd_shi = hjszd_shi;
    }
    public void setHjszd_qx(String hjszd_qx) {
        this.hjszd_qx = hjszd_qx;
    }
    public void setHjszd_jd(String hjszd_jd) {
        this.hjszd_jd = hjszd_jd;
    }
    public void setHjszd_xxdz(String hjszd_xxdz) {
        this.hjszd_xxdz = hjszd_xxdz;
    }
    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }
    public void setDzyx(String dzyx) {
        this.dzyx = dzyx;
    }
    public void setKhyh(String khyh) {
        this.khyh = khyh;
    }
    public void setKhyh_sheng(String khyh_sheng) {
        this.khyh_sheng = khyh_sheng;
    }
    public void setYhzh(String yhzh) {
        this.yhzh = yhzh;
    }
    public void setSfgy(String sfgy) {
        this.sfgy = sfgy;
    }
    public void setRzsgrq(String rzsgrq) {
        this.rzsgrq = rzsgrq;
    }
    public void setLzrq(String lzrq) {
        this.lzrq = lzrq;
    }
    public void setSfbd(String sfbd) {
        this.sfbd = sfbd;
    }
    public void setGrgbze(String grgbze) {
        this.grgbze = grgbze;
    }
    public void setZw(String zw) {
        this.zw = zw;
    }
    public void setGrtzbl(String grtzbl) {
        this.grtzbl = grtzbl;
    }
    public void setGh(String gh) {
        this.gh = gh;
    }
    public void setBdjg(String bdjg) {
        this.bdjg = bdjg;
    }
    public void setXmzw(String xmzw) {
        this.xmzw = xmzw;
    }
    public void setQtzzlx(String qtzzlx) {
        this.qtzzlx = qtzzlx;
    }
    public void setQtzzhm(String qtzzhm) {
        this.qtzzhm = qtzzhm;
    }
    public void setCsd(String csd) {
        this.csd = csd;
    }
    public void setSssy(String sssy) {
        this.sssy = sssy;
    }
    public void setScrjsj(String scrjsj) {
        this.scrjsj = scrjsj;
    }
    public void setYjljsj(String yjljsj) {
        this.yjljsj = yjljsj;
    }
    public void setWjrlxdz_sheng(String wjrlxdz_sheng) {
        this.wjrlxdz_sheng = wjrlxdz_sheng;
    }
    public void setWjrlxdz_shi(String wjrlxdz_shi) {
        this.wjrlxdz_shi = wjrlxdz_shi;
    }
    public void setWjrlxdz_qx(String wjrlxdz_qx) {
        this.wjrlxdz_qx = wjrlxdz_qx;
    }
    public void setWjrlxdz_jd(String wjrlxdz_jd) {
        this.wjrlxdz_jd = wjrlxdz_jd;
    }
    public void setWjrlxdz_xxdz(String wjrlxdz_xxdz) {
        this.wjrlxdz_xxdz = wjrlxdz_xxdz;
    }

    @Override
    public boolean equals(Object o) {
        // Identity shortcut: the same reference is always equal to itself, and none of the 51
        // comparisons below run.
        if (o == this)
            return true;
        // instanceof is false for null, so equals(null) returns false here without any null check
        // of its own.
        if (!(o instanceof TaxbotPersonBO))
            return false;
        TaxbotPersonBO other = (TaxbotPersonBO) o;
        // Asks the other object, not this one, whether it accepts this type. Suppose a subclass
        // overrides canEqual to accept only its own type. Then base.equals(sub) fails at this
        // step, just as sub.equals(base) fails at its instanceof test, so equality stays
        // symmetric.
        if (!other.canEqual(this))
            return false;
        // Each block treats two nulls as equal and null against a value as unequal. Otherwise it
        // uses String.equals, which is case-sensitive and exact. So "a" against "A" is unequal, ""
        // against null is unequal, and " x" against "x" is unequal. The method returns false at
        // the first mismatch, so the field order affects only speed, not the result.
        Object this$zzlx = getZzlx(), other$zzlx = other.getZzlx();
        if ((this$zzlx == null) ? (other$zzlx != null) : !this$zzlx.equals(other$zzlx))
            return false;
        // The same null-safe block repeats for every remaining property in declaration order,
        // matching the order of the terms in hashCode. Keeping the two lists aligned field for
        // field matters when editing: a field compared here but missing from hashCode would still
        // be consistent, but a field hashed and not compared here would break the equals-hashCode
        // contract.
        Object this$zzhm = getZzhm(), other$zzhm = other.getZzhm();
        if ((this$zzhm == null) ? (other$zzhm != null) : !this$zzhm.equals(other$zzhm))
            return false;
        Object this$xm = getXm(), other$xm = other.getXm();
        if ((this$xm == null) ? (other$xm != null) : !this$xm.equals(other$xm))
            return false;
        Object this$gj = getGj(), other$gj = other.getGj();
        if ((this$gj == null) ? (other$gj != null) : !this$gj.equals(other$gj))
            return false;
        Object this$xb = getXb(), other$xb = other.getXb();
        if ((this$xb == null) ? (other$xb != null) : !this$xb.equals(other$xb))
            return false;
        Object this$csny = getCsny(), other$csny = other.getCsny();
        if ((this$csny == null) ? (other$csny != null) : !this$csny.equals(other$csny))
            return false;
        Object this$nsrzt = getNsrzt(), other$nsrzt = other.getNsrzt();
        if ((this$nsrzt == null) ? (other$nsrzt != null) : !this$nsrzt.equals(other$nsrzt))
            return false;
        Object this$sfkcjcfy = getSfkcjcfy(), other$sfkcjcfy = other.getSfkcjcfy();
        if ((this$sfkcjcfy == null) ? (other$sfkcjcfy != null) : !this$sfkcjcfy.equals(other$sfkcjcfy))
            return false;
        Object this$xl = getXl(), other$xl = other.getXl();
        if ((this$xl == null) ? (other$xl != null) : !this$xl.equals(other$xl))
            return false;
        Object this$sfcj = getSfcj(), other$sfcj = other.getSfcj();
        if ((this$sfcj == null) ? (other$sfcj != null) : !this$sfcj.equals(other$sfcj))
            return false;
        Object this$sfls = getSfls(), other$sfls = other.getSfls();
        if ((this$sfls == null) ? (other$sfls != null) : !this$sfls.equals(other$sfls))
            return false;
        Object this$sfgl = getSfgl(), other$sfgl = other.getSfgl();
        if ((this$sfgl == null) ? (other$sfgl != null) : !this$sfgl.equals(other$sfgl))
            return false;
        Object this$cjzh = getCjzh(), other$cjzh = other.getCjzh();
        if ((this$cjzh == null) ? (other$cjzh != null) : !this$cjzh.equals(other$cjzh))
            return false;
        Object this$lszh = getLszh(), other$lszh = other.getLszh();
        if ((this$lszh == null) ? (other$lszh != null) : !this$lszh.equals(other$lszh))
            return false;
        Object this$bz = getBz(), other$bz = other.getBz();
        if ((this$bz == null) ? (other$bz != null) : !this$bz.equals(other$bz))
            return false;
        // Properties sharing a prefix, such as the lxdz_, hjszd_ and wjrlxdz_ groups, are compared
        // one by one. No group is joined, normalized or compared as a whole, so two records that
        // differ only in how text is split across these properties are unequal.
        Object this$lxdz_sheng = getLxdz_sheng(), other$lxdz_sheng = other.getLxdz_sheng();
        if ((this$lxdz_sheng == null) ? (other$lxdz_sheng != null) : !this$lxdz_sheng.equals(other$lxdz_sheng))
            return false;
        Object this$xdz_shi = getXdz_shi(), other$xdz_shi = other.getXdz_shi();
        if ((this$xdz_shi == null) ? (other$xdz_shi != null) : !this$xdz_shi.equals(other$xdz_shi))
            return false;
        Object this$lxdz_qx = getLxdz_qx(), other$lxdz_qx = other.getLxdz_qx();
        if ((this$lxdz_qx == null) ? (other$lxdz_qx != null) : !this$lxdz_qx.equals(other$lxdz_qx))
            return false;
        Object this$lxdz_jd = getLxdz_jd(), other$lxdz_jd = other.getLxdz_jd();
        if ((this$lxdz_jd == null) ? (other$lxdz_jd != null) : !this$lxdz_jd.equals(other$lxdz_jd))
            return false;
        Object this$lxdz = getLxdz(), other$lxdz = other.getLxdz();
        if ((this$lxdz == null) ? (other$lxdz != null) : !this$lxdz.equals(other$lxdz))
            return false;
        Object this$hjszd_sheng = getHjszd_sheng(), other$hjszd_sheng = other.getHjszd_sheng();
        if ((this$hjszd_sheng == null) ? (other$hjszd_sheng != null) : !this$hjszd_sheng.equals(other$hjszd_sheng))
            return false;
        Object this$hjszd_shi = getHjszd_shi(), other$hjszd_shi = other.getHjszd_shi();
        if ((this$hjszd_shi == null) ? (other$hjszd_shi != null) : !this$hjszd_shi.equals(other$hjszd_shi))
            return false;
        Object this$hjszd_qx = getHjszd_qx(), other$hjszd_qx = other.getHjszd_qx();
        if ((this$hjszd_qx == null) ? (other$hjszd_qx != null) : !this$hjszd_qx.equals(other$hjszd_qx))
            return false;
        Object this$hjszd_jd = getHjszd_jd(), other$hjszd_jd = other.getHjszd_jd();
        if ((this$hjszd_jd == null) ? (other$hjszd_jd != null) : !this$hjszd_jd.equals(other$hjszd_jd))
            return false;
        Object this$hjszd_xxdz = getHjszd_xxdz(), other$hjszd_xxdz = other.getHjszd_xxdz();
        if ((this$hjszd_xxdz == null) ? (other$hjszd_xxdz != null) : !this$hjszd_xxdz.equals(other$hjszd_xxdz))
            return false;
        Object this$lxdh = getLxdh(), other$lxdh = other.getLxdh();
        if ((this$lxdh == null) ? (other$lxdh != null) : !this$lxdh.equals(other$lxdh))
            return false;
        Object this$dzyx = getDzyx(), other$dzyx = other.getDzyx();
        if ((this$dzyx == null) ? (other$dzyx != null) : !this$dzyx.equals(other$dzyx))
            return false;
        Object this$khyh = getKhyh(), other$khyh = other.getKhyh();
        if ((this$khyh == null) ? (other$khyh != null) : !this$khyh.equals(other$khyh))
            return false;
        Object this$khyh_sheng = getKhyh_sheng(), other$khyh_sheng = other.getKhyh_sheng();
        if ((this$khyh_sheng == null) ? (other$khyh_sheng != null) : !this$khyh_sheng.equals(other$khyh_sheng))
            return false;
        Object this$yhzh = getYhzh(), other$yhzh = other.getYhzh();
        if ((this$yhzh == null) ? (other$yhzh != null) : !this$yhzh.equals(other$yhzh))
            return false;
        Object this$sfgy = getSfgy(), other$sfgy = other.getSfgy();
        if ((this$sfgy == null) ? (other$sfgy != null) : !this$sfgy.equals(other$sfgy))
            return false;
        Object this$rzsgrq = getRzsgrq(), other$rzsgrq = other.getRzsgrq();
        if ((this$rzsgrq == null) ? (other$rzsgrq != null) : !this$rzsgrq.equals(other$rzsgrq))
            return false;
        Object this$lzrq = getLzrq(), other$lzrq = other.getLzrq();
        if ((this$lzrq == null) ? (other$lzrq != null) : !this$lzrq.equals(other$lzrq))
            return false;
        Object this$sfbd = getSfbd(), other$sfbd = other.getSfbd();
        if ((this$sfbd == null) ? (other$sfbd != null) : !this$sfbd.equals(other$sfbd))
            return false;
        Object this$grgbze = getGrgbze(), other$grgbze = other.getGrgbze();
        if ((this$grgbze == null) ? (other$grgbze != null) : !this$grgbze.equals(other$grgbze))
            return false;
        Object this$zw = getZw(), other$zw = other.getZw();
        if ((this$zw == null) ? (other$zw != null) : !this$zw.equals(other$zw))
            return false;
        Object this$grtzbl = getGrtzbl(), other$grtzbl = other.getGrtzbl();
        if ((this$grtzbl == null) ? (other$grtzbl != null) : !this$grtzbl.equals(other$grtzbl))
            return false;
        Object this$gh = getGh(), other$gh = other.getGh();
        if ((this$gh == null) ? (other$gh != null) : !this$gh.equals(other$gh))
            return false;
        Object this$bdjg = getBdjg(), other$bdjg = other.getBdjg();
        if ((this$bdjg == null) ? (other$bdjg != null) : !this$bdjg.equals(other$bdjg))
            return false;
        Object this$xmzw = getXmzw(), other$xmzw = other.getXmzw();
        if ((this$xmzw == null) ? (other$xmzw != null) : !this$xmzw.equals(other$xmzw))
            return false;
        Object this$qtzzlx = getQtzzlx(), other$qtzzlx = other.getQtzzlx();
        if ((this$qtzzlx == null) ? (other$qtzzlx != null) : !this$qtzzlx.equals(other$qtzzlx))
            return false;
        Object this$qtzzhm = getQtzzhm(), other$qtzzhm = other.getQtzzhm();
        if ((this$qtzzhm == null) ? (other$qtzzhm != null) : !this$qtzzhm.equals(other$qtzzhm))
            return false;
        Object this$csd = getCsd(), other$csd = other.getCsd();
        if ((this$csd == null) ? (other$csd != null) : !this$csd.equals(other$csd))
            return false;
        Object this$sssy = getSssy(), other$sssy = other.getSssy();
        if ((this$sssy == null) ? (other$sssy != null) : !this$sssy.equals(other$sssy))
            return false;
        Object this$scrjsj = getScrjsj(), other$scrjsj = other.getScrjsj();
        if ((this$scrjsj == null) ? (other$scrjsj != null) : !this$scrjsj.equals(other$scrjsj))
            return false;
        Object this$yjljsj = getYjljsj(), other$yjljsj = other.getYjljsj();
        if ((this$yjljsj == null) ? (other$yjljsj != null) : !this$yjljsj.equals(other$yjljsj))
            return false;
        Object this$wjrlxdz_sheng = getWjrlxdz_sheng(), other$wjrlxdz_sheng = other.getWjrlxdz_sheng();
        if ((this$wjrlxdz_sheng == null) ? (other$wjrlxdz_sheng != null) : !this$wjrlxdz_sheng.equals(other$wjrlxdz_sheng))
            return false;
        Object this$wjrlxdz_shi = getWjrlxdz_shi(), other$wjrlxdz_shi = other.getWjrlxdz_shi();
        if ((this$wjrlxdz_shi == null) ? (other$wjrlxdz_shi != null) : !this$wjrlxdz_shi.equals(other$wjrlxdz_shi))
            return false;
        Object this$wjrlxdz_qx = getWjrlxdz_qx(), other$wjrlxdz_qx = other.getWjrlxdz_qx();
        if ((this$wjrlxdz_qx == null) ? (other$wjrlxdz_qx != null) : !this$wjrlxdz_qx.equals(other$wjrlxdz_qx))
            return false;
        Object this$wjrlxdz_jd = getWjrlxdz_jd(), other$wjrlxdz_jd = other.getWjrlxdz_jd();
        if ((this$wjrlxdz_jd == null) ? (other$wjrlxdz_jd != null) : !this$wjrlxdz_jd.equals(other$wjrlxdz_jd))
            return false;
        Object this$wjrlxdz_xxdz = getWjrlxdz_xxdz(), other$wjrlxdz_xxdz = other.getWjrlxdz_xxdz();
        // The last property returns the negated mismatch test directly instead of a separate false
        // branch, so reaching this line with this property equal means all 51 matched.
        return !((this$wjrlxdz_xxdz == null) ? (other$wjrlxdz_xxdz != null) : !this$wjrlxdz_xxdz.equals(other$wjrlxdz_xxdz));
    }

    @Override
    protected boolean canEqual(Object other) {
        // Accepts any TaxbotPersonBO, including subclass instances. This makes a subclass instance
        // equal to a base instance with the same 51 values, unless the subclass overrides canEqual
        // to narrow the check.
        return other instanceof TaxbotPersonBO;
    }

    @Override
    public int hashCode() {
        // Only the literal 59 is used in the arithmetic below. This local is never read.
        int PRIME = 59;
        // Starting from 1 rather than 0 means leading null properties still move the hash, because
        // each step multiplies by 59 and adds 43.
        int result = 1;
        Object $zzlx = getZzlx();
        // A null property contributes 43, and a non-null one contributes its String.hashCode. For
        // example, with zzlx unset the first step gives 1*59+43 = 102. If zzzhm is also unset, the
        // next gives 102*59+43 = 6061. If zzlx were "A" instead, whose String hash is 65, the
        // first step would give 1*59+65 = 124.
        result = result * 59 + (($zzlx == null) ? 43 : $zzlx.hashCode());
        Object $zzhm = getZzhm();
        result = result * 59 + (($zzhm == null) ? 43 : $zzhm.hashCode());
        Object $xm = getXm();
        result = result * 59 + (($xm == null) ? 43 : $xm.hashCode());
        Object $gj = getGj();
        result = result * 59 + (($gj == null) ? 43 : $gj.hashCode());
        Object $xb = getXb();
        result = result * 59 + (($xb == null) ? 43 : $xb.hashCode());
        Object $csny = getCsny();
        result = result * 59 + (($csny == null) ? 43 : $csny.hashCode());
        Object $nsrzt = getNsrzt();
        result = result * 59 + (($nsrzt == null) ? 43 : $nsrzt.hashCode());
        Object $sfkcjcfy = getSfkcjcfy();
        result = result * 59 + (($sfkcjcfy == null) ? 43 : $sfkcjcfy.hashCode());
        Object $xl = getXl();
        result = result * 59 + (($xl == null) ? 43 : $xl.hashCode());
        Object $sfcj = getSfcj();
        result = result * 59 + (($sfcj == null) ? 43 : $sfcj.hashCode());
        Object $sfls = getSfls();
        result = result * 59 + (($sfls == null) ? 43 : $sfls.hashCode());
        Object $sfgl = getSfgl();
        result = result * 59 + (($sfgl == null) ? 43 : $sfgl.hashCode());
        Object $cjzh = getCjzh();
        result = result * 59 + (($cjzh == null) ? 43 : $cjzh.hashCode());
        Object $lszh = getLszh();
        result = result * 59 + (($lszh == null) ? 43 : $lszh.hashCode());
        Object $bz = getBz();
        result = result * 59 + (($bz == null) ? 43 : $bz.hashCode());
        Object $lxdz_sheng = getLxdz_sheng();
        result = result * 59 + (($lxdz_sheng == null) ? 43 : $lxdz_sheng.hashCode());
        Object $xdz_shi = getXdz_shi();
        result = result * 59 + (($xdz_shi == null) ? 43 : $xdz_shi.hashCode());
        Object $lxdz_qx = getLxdz_qx();
        result = result * 59 + (($lxdz_qx == null) ? 43 : $lxdz_qx.hashCode());
        Object $lxdz_jd = getLxdz_jd();
        result = result * 59 + (($lxdz_jd == null) ? 43 : $lxdz_jd.hashCode());
        Object $lxdz = getLxdz();
        result = result * 59 + (($lxdz == null) ? 43 : $lxdz.hashCode());
        Object $hjszd_sheng = getHjszd_sheng();
        result = result * 59 + (($hjszd_sheng == null) ? 43 : $hjszd_sheng.hashCode());
        Object $hjszd_shi = getHjszd_shi();
        result = result * 59 + (($hjszd_shi == null) ? 43 : $hjszd_shi.hashCode());
        Object $hjszd_qx = getHjszd_qx();
        result = result * 59 + (($hjszd_qx == null) ? 43 : $hjszd_qx.hashCode());
        Object $hjszd_jd = getHjszd_jd();
        result = result * 59 + (($hjszd_jd == null) ? 43 : $hjszd_jd.hashCode());
        Object $hjszd_xxdz = getHjszd_xxdz();
        result = result * 59 + (($hjszd_xxdz == null) ? 43 : $hjszd_xxdz.hashCode());
        Object $lxdh = getLxdh();
        result = result * 59 + (($lxdh == null) ? 43 : $lxdh.hashCode());
        Object $dzyx = getDzyx();
        result = result * 59 + (($dzyx == null) ? 43 : $dzyx.hashCode());
        Object $khyh = getKhyh();
        result = result * 59 + (($khyh == null) ? 43 : $khyh.hashCode());
        Object $khyh_sheng = getKhyh_sheng();
        result = result * 59 + (($khyh_sheng == null) ? 43 : $khyh_sheng.hashCode());
        Object $yhzh = getYhzh();
        result = result * 59 + (($yhzh == null) ? 43 : $yhzh.hashCode());
        Object $sfgy = getSfgy();
        result = result * 59 + (($sfgy == null) ? 43 : $sfgy.hashCode());
        Object $rzsgrq = getRzsgrq();
        result = result * 59 + (($rzsgrq == null) ? 43 : $rzsgrq.hashCode());
        Object $lzrq = getLzrq();
        result = result * 59 + (($lzrq == null) ? 43 : $lzrq.hashCode());
        Object $sfbd = getSfbd();
        result = result * 59 + (($sfbd == null) ? 43 : $sfbd.hashCode());
        Object $grgbze = getGrgbze();
        result = result * 59 + (($grgbze == null) ? 43 : $grgbze.hashCode());
        Object $zw = getZw();
        result = result * 59 + (($zw == null) ? 43 : $zw.hashCode());
        Object $grtzbl = getGrtzbl();
        result = result * 59 + (($grtzbl == null) ? 43 : $grtzbl.hashCode());
        Object $gh = getGh();
        result = result * 59 + (($gh == null) ? 43 : $gh.hashCode());
        Object $bdjg = getBdjg();
        result = result * 59 + (($bdjg == null) ? 43 : $bdjg.hashCode());
        Object $xmzw = getXmzw();
        result = result * 59 + (($xmzw == null) ? 43 : $xmzw.hashCode());
        Object $qtzzlx = getQtzzlx();
        result = result * 59 + (($qtzzlx == null) ? 43 : $qtzzlx.hashCode());
        Object $qtzzhm = getQtzzhm();
        result = result * 59 + (($qtzzhm == null) ? 43 : $qtzzhm.hashCode());
        Object $csd = getCsd();
        result = result * 59 + (($csd == null) ? 43 : $csd.hashCode());
        Object $sssy = getSssy();
        result = result * 59 + (($sssy == null) ? 43 : $sssy.hashCode());
        Object $scrjsj = getScrjsj();
        result = result * 59 + (($scrjsj == null) ? 43 : $scrjsj.hashCode());
        Object $yjljsj = getYjljsj();
        result = result * 59 + (($yjljsj == null) ? 43 : $yjljsj.hashCode());
        Object $wjrlxdz_sheng = getWjrlxdz_sheng();
        result = result * 59 + (($wjrlxdz_sheng == null) ? 43 : $wjrlxdz_sheng.hashCode());
        Object $wjrlxdz_shi = getWjrlxdz_shi();
        result = result * 59 + (($wjrlxdz_shi == null) ? 43 : $wjrlxdz_shi.hashCode());
        Object $wjrlxdz_qx = getWjrlxdz_qx();
        result = result * 59 + (($wjrlxdz_qx == null) ? 43 : $wjrlxdz_qx.hashCode());
        Object $wjrlxdz_jd = getWjrlxdz_jd();
        result = result * 59 + (($wjrlxdz_jd == null) ? 43 : $wjrlxdz_jd.hashCode());
        Object $wjrlxdz_xxdz = getWjrlxdz_xxdz();
        result = result * 59 + (($wjrlxdz_xxdz == null) ? 43 : $wjrlxdz_xxdz.hashCode());
        // After 51 rounds of multiplying by 59 the int overflows and wraps silently, as Java int
        // arithmetic does, so negative results are normal. Only equality of hashes for equal
        // records matters, not the sign or the size.
        return result;
    }

    @Override
    public String toString() {
        // Builds one string with every property in declaration order, in the form name=value
        // joined by ", ". Properties that were never set print as the text null, so an unset
        // property and one set to the four-letter string "null" look the same here. Every stored
        // value, including contact, bank and identity fields, appears in full in this output
        // wherever it is logged or printed.
        return "TaxbotPersonBO(zzlx=" + getZzlx() + ", zzhm=" + getZzhm() + ", xm=" + getXm() + ", gj=" + getGj() + ", xb=" + getXb() + ", csny=" + getCsny() + ", nsrzt=" + getNsrzt() + ", sfkcjcfy=" + getSfkcjcfy() + ", xl=" + getXl() + ", sfcj=" + getSfcj() + ", sfls=" + getSfls() + ", sfgl=" + getSfgl() + ", cjzh=" + getCjzh() + ", lszh=" + getLszh() + ", bz=" + getBz() + ", lxdz_sheng=" + getLxdz_sheng() + ", xdz_shi=" + getXdz_shi() + ", lxdz_qx=" + getLxdz_qx() + ", lxdz_jd=" + getLxdz_jd() + ", lxdz=" + getLxdz() + ", hjszd_sheng=" + getHjszd_sheng() + ", hjszd_shi=" + getHjszd_shi() + ", hjszd_qx=" + getHjszd_qx() + ", hjszd_jd=" + getHjszd_jd() + ", hjszd_xxdz=" + getHjszd_xxdz() + ", lxdh=" + getLxdh() + ", dzyx=" + getDzyx() + ", khyh=" + getKhyh() + ", khyh_sheng=" + getKhyh_sheng() + ", yhzh=" + getYhzh() + ", sfgy=" + getSfgy() + ", rzsgrq=" + getRzsgrq() + ", lzrq=" + getLzrq() + ", sfbd=" + getSfbd() + ", grgbze=" + getGrgbze() + ", zw=" + getZw() + ", grtzbl=" + getGrtzbl() + ", gh=" + getGh() + ", bdjg=" + getBdjg() + ", xmzw=" + getXmzw() + ", qtzzlx=" + getQtzzlx() + ", qtzzhm=" + getQtzzhm() + ", csd=" + getCsd() + ", sssy=" + getSssy() + ", scrjsj=" + getScrjsj() + ", yjljsj=" + getYjljsj() + ", wjrlxdz_sheng=" + getWjrlxdz_sheng() + ", wjrlxdz_shi=" + getWjrlxdz_shi() + ", wjrlxdz_qx=" + getWjrlxdz_qx() + ", wjrlxdz_jd=" + getWjrlxdz_jd() + ", wjrlxdz_xxdz=" + getWjrlxdz_xxdz() + ")";
    }
}
