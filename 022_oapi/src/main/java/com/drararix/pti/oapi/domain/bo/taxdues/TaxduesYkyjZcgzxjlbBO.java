/*
 * Holds one flat record of tax-calculation values as a mutable bean on top of TaxBo: 38 BigDecimal
 * amounts, seven strings and an int status. Each field has a plain getter and setter, and no
 * arithmetic links the fields. Values come in through setters, or by direct assignment from the
 * same package for the non-private fields, and go out through getters. Any totals stored here are
 * therefore whatever the caller computed. equals, hashCode and toString all walk the same field
 * list in the same order through the getters, so a new field has to be added to all three to keep
 * them consistent.
 */
package com.drararix.pti.oapi.domain.bo.taxdues;

import com.drararix.pti.oapi.domain.bo.TaxBo;

import java.math.BigDecimal;

/**
 * No constructor is declared, so Java supplies a public no-argument one that calls TaxBo's
 * no-argument constructor. Every reference field then starts as null and status starts at 0, and
 * equals, hashCode and toString all handle that state without throwing.
 */
public class TaxduesYkyjZcgzxjlbBO extends TaxBo {

    /**
     * The first six fields are private and reachable only through their accessors. Every field
     * from jnts onward has default access, so any class in this package can read or overwrite
     * those fields directly without going through a setter.
     */
    private String xm;

    private String zzlx;

    private String zzhm;

    private String sfsc;

    /**
     * sre is the only BigDecimal in the private group. It keeps whatever scale the caller
     * supplied, which matters later because equals and hashCode both take scale into account.
     */
    private BigDecimal sre;

    private String sygs;

    /**
     * Nothing in this class fills, derives or cross-checks the amounts from here down. A total
     * such as kcxmhj is stored exactly as set, even if it does not match the items listed above
     * it.
     */
    BigDecimal jnts;

    BigDecimal jwts;
    // 境内支付
    BigDecimal jnzf;
    // 境外支付
    BigDecimal jwzf;

    BigDecimal mssd;
    // 准予扣除的捐赠额
    BigDecimal zykcjze;
    // 基本养老保险费
    BigDecimal jbylaobxf;
    // 基本医疗保险费
    BigDecimal jbylbxf;
    // 失业保险费
    BigDecimal sybxf;
    //住房公积金
    BigDecimal zfgjj;
    //子女教育支出
    BigDecimal znjyzc;
    // 赡养老人支出
    BigDecimal sylrzc;
    //住房贷款利息支出
    BigDecimal zfdklxzc;
    // 住房租金支出
    BigDecimal zfzjzc;
    // 大病医疗支出
    BigDecimal dbylzc;
    // 继续教育支出
    BigDecimal jxjyzc;
    // 年金
    BigDecimal nj;
    // 商业健康保险
    BigDecimal syjkbx;
    // 商业养老保险
    BigDecimal syylbx;
    // 其它
    BigDecimal qt;
    //减免税额
    BigDecimal jmse;
    /**
     * bz is a String among BigDecimal amounts, so equals and hashCode treat it by exact String
     * comparison, where case and surrounding spaces count.
     */
    String bz;
    //累计收入
    BigDecimal ljsre;
    //累计免税收入
    BigDecimal ljmssr;
    //累积减除费用
    BigDecimal jcfy;
    //累计专项扣除合计
    BigDecimal zxkchj;
    //累计其他扣除合计
    BigDecimal qtckhj;
    //累计准予扣除的捐赠额
    BigDecimal ljzykcdjze;
    //累计专项附加扣除额合计
    BigDecimal zxfjkchj;
    //扣除项目合计
    BigDecimal kcxmhj;
    //累计应纳税所得额
    BigDecimal ljynssde;
    //适用税率
    BigDecimal sl;
    //速算扣除数
    BigDecimal sskcs;
    //累计应纳税额
    BigDecimal ljynse;
    //累积减免税额
    BigDecimal ljjmse;
    //累计应预扣预缴税额
    BigDecimal ljyingkjse;
    //已预扣预缴税额
    BigDecimal ykjse;
    //应补退税额
    BigDecimal ybtse;

    /**
     * status is a primitive int, so it can never be null, starts at 0 on a new instance, and
     * cannot be told apart from an explicitly set 0.
     */
    int status;

    /**
     * errorinfo is the last field in every generated method. Like the other strings it may stay
     * null, and toString then prints it as the text null.
     */
    String errorinfo;

    /**
     * Getters return the stored reference itself. String and BigDecimal are immutable, so a caller
     * cannot change this object's state through a returned value, only by calling a setter.
     */
    public String getXm() {
        return this.xm;
    }

    public String getZzlx() {
        return this.zzlx;
    }

    public String getZzhm() {
        return this.zzhm;
    }

    public String getSfsc() {
        return this.sfsc;
    }

    public BigDecimal getSre() {
        return this.sre;
    }

    public String getSygs() {
        return this.sygs;
    }

    public BigDecimal getJnts() {
        return this.jnts;
    }

    public BigDecimal getJwts() {
        return this.jwts;
    }

    public BigDecimal getJnzf() {
        return this.jnzf;
    }

    public BigDecimal getJwzf() {
        return this.jwzf;
    }

    public BigDecimal getMssd() {
        return this.mssd;
    }

    public BigDecimal getZykcjze() {
        return this.zykcjze;
    }

    public BigDecimal getJbylaobxf() {
        return this.jbylaobxf;
    }

    public BigDecimal getJbylbxf() {
        return this.jbylbxf;
    }

    public BigDecimal getSybxf() {
        return this.sybxf;
    }

    public BigDecimal getZfgjj() {
        return this.zfgjj;
    }

    public BigDecimal getZnjyzc() {
        return this.znjyzc;
    }

    public BigDecimal getSylrzc() {
        return this.sylrzc;
    }

    public BigDecimal getZfdklxzc() {
        return this.zfdklxzc;
    }

    public BigDecimal getZfzjzc() {
        return this.zfzjzc;
    }

    public BigDecimal getDbylzc() {
        return this.dbylzc;
    }

    public BigDecimal getJxjyzc() {
        return this.jxjyzc;
    }

    public BigDecimal getNj() {
        return this.nj;
    }

    public BigDecimal getSyjkbx() {
        return this.syjkbx;
    }

    public BigDecimal getSyylbx() {
        return this.syylbx;
    }

    public BigDecimal getQt() {
        return this.qt;
    }

    public BigDecimal getJmse() {
        return this.jmse;
    }

    public String getBz() {
        return this.bz;
    }

    public BigDecimal getLjsre() {
        return this.ljsre;
    }

    public BigDecimal getLjmssr() {
        return this.ljmssr;
    }

    public BigDecimal getJcfy() {
        return this.jcfy;
    }

    public BigDecimal getZxkchj() {
        return this.zxkchj;
    }

    public BigDecimal getQtckhj() {
        return this.qtckhj;
    }

    public BigDecimal getLjzykcdjze() {
        return this.ljzykcdjze;
    }

    public BigDecimal getZxfjkchj() {
        return this.zxfjkchj;
    }

    public BigDecimal getKcxmhj() {
        return this.kcxmhj;
    }

    public BigDecimal getLjynssde() {
        return this.ljynssde;
    }

    public BigDecimal getSl() {
        return this.sl;
    }

    public BigDecimal getSskcs() {
        return this.sskcs;
    }

    public BigDecimal getLjynse() {
        return this.ljynse;
    }

    public BigDecimal getLjjmse() {
        return this.ljjmse;
    }

    public BigDecimal getLjyingkjse() {
        return this.ljyingkjse;
    }

    public BigDecimal getYkjse() {
        return this.ykjse;
    }

    public BigDecimal getYbtse() {
        return this.ybtse;
    }

    /**
     * Returns 0 when setStatus has never been called, since an int field has no unset state.
     */
    public int getStatus() {
        return this.status;
    }

    public String getErrorinfo() {
        return this.errorinfo;
    }

    /**
     * Setters store the argument as given, with no null, range or format check. Each call changes
     * what equals and hashCode report for this instance.
     */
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

    /**
     * new BigDecimal("100") and new BigDecimal("100.00") are stored differently here because the
     * scale is kept. Either one makes an otherwise identical record unequal to a record holding
     * the other.
     */
    public void setSre(BigDecimal sre) {
        this.sre = sre;
    }

    public void setSygs(String sygs) {
        this.sygs = sygs;
    }

    public void setJnts(BigDecimal jnts) {
        this.jnts = jnts;
    }

    public void setJwts(BigDecimal jwts) {
        this.jwts = jwts;
    }

    public void setJnzf(BigDecimal jnzf) {
        this.jnzf = jnzf;
    }

    public void setJwzf(BigDecimal jwzf) {
        this.jwzf = jwzf;
    }

    public void setMssd(BigDecimal mssd) {
        this.mssd = mssd;
    }

    public void setZykcjze(BigDecimal zykcjze) {
        this.zykcjze = zykcjze;
    }

    public void setJbylaobxf(BigDecimal jbylaobxf) {
        this.jbylaobxf = jbylaobxf;
    }

    public void setJbylbxf(BigDecimal jbylbxf) {
        this.jbylbxf = jbylbxf;
    }

    public void setSybxf(BigDecimal sybxf) {
        this.sybxf = sybxf;
    }

    public void setZfgjj(BigDecimal zfgjj) {
        this.zfgjj = zfgjj;
    }

    public void setZnjyzc(BigDecimal znjyzc) {
        this.znjyzc = znjyzc;
    }

    public void setSylrzc(BigDecimal sylrzc) {
        this.sylrzc = sylrzc;
    }

    public void setZfdklxzc(BigDecimal zfdklxzc) {
        this.zfdklxzc = zfdklxzc;
    }

    public void setZfzjzc(BigDecimal zfzjzc) {
        this.zfzjzc = zfzjzc;
    }

    public void setDbylzc(BigDecimal dbylzc) {
        this.dbylzc = dbylzc;
    }

    public void setJxjyzc(BigDecimal jxjyzc) {
        this.jxjyzc = jxjyzc;
    }

    public void setNj(BigDecimal nj) {
        this.nj = nj;
    }

    public void setSyjkbx(BigDecimal syjkbx) {
        this.syjkbx = syjkbx;
    }

    public void setSyylbx(BigDecimal syylbx) {
        this.syylbx = syylbx;
    }

    public void setQt(BigDecimal qt) {
        this.qt = qt;
    }

    public void setJmse(BigDecimal jmse) {
        this.jmse = jmse;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public void setLjsre(BigDecimal ljsre) {
        this.ljsre = ljsre;
    }

    public void setLjmssr(BigDecimal ljmssr) {
        this.ljmssr = ljmssr;
    }

    public void setJcfy(BigDecimal jcfy) {
        this.jcfy = jcfy;
    }

    public void setZxkchj(BigDecimal zxkchj) {
        this.zxkchj = zxkchj;
    }

    public void setQtckhj(BigDecimal qtckhj) {
        this.qtckhj = qtckhj;
    }

    public void setLjzykcdjze(BigDecimal ljzykcdjze) {
        this.ljzykcdjze = ljzykcdjze;
    }

    public void setZxfjkchj(BigDecimal zxfjkchj) {
        this.zxfjkchj = zxfjkchj;
    }

    public void setKcxmhj(BigDecimal kcxmhj) {
        this.kcxmhj = kcxmhj;
    }

    public void setLjynssde(BigDecimal ljynssde) {
        this.ljynssde = ljynssde;
    }

    public void setSl(BigDecimal sl) {
        this.sl = sl;
    }

    public void setSskcs(BigDecimal sskcs) {
        this.sskcs = sskcs;
    }

    public void setLjynse(BigDecimal ljynse) {
        this.ljynse = ljynse;
    }

    public void setLjjmse(BigDecimal ljjmse) {
        this.ljjmse = ljjmse;
    }

    public void setLjyingkjse(BigDecimal ljyingkjse) {
        this.ljyingkjse = ljyingkjse;
    }

    public void setYkjse(BigDecimal ykjse) {
        this.ykjse = ykjse;
    }

    public void setYbtse(BigDecimal ybtse) {
        this.ybtse = ybtse;
    }

    /**
     * Any int is accepted, including negatives, and nothing here restricts the range of status.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * setErrorinfo only stores the text and does not touch status. The two fields can be set
     * independently and in either order, and neither is kept in step with the other.
     */
    public void setErrorinfo(String errorinfo) {
        this.errorinfo = errorinfo;
    }

    /**
     * Compares two records field by field through the getters and returns false at the first
     * difference. super.equals is never called, so any state held by TaxBo is not compared.
     */
    @Override
    public boolean equals(Object o) {
        // The identity check comes first, so x.equals(x) is true without reading any field,
        // including when every field is null.
        if (o == this) return true;
        // instanceof rejects null and every unrelated type by returning false instead of throwing.
        // A subclass instance passes this test and is then filtered by canEqual.
        if (!(o instanceof TaxduesYkyjZcgzxjlbBO)) return false;
        TaxduesYkyjZcgzxjlbBO other = (TaxduesYkyjZcgzxjlbBO) o;
        // Asks the other object whether it accepts this one as a peer. If a subclass overrides
        // canEqual to require its own type, both base.equals(sub) and sub.equals(base) become
        // false, which keeps equality symmetric.
        if (!other.canEqual(this)) return false;
        Object this$xm = getXm(), other$xm = other.getXm();
        // Each reference field uses this null-safe pattern: two nulls count as equal, null against
        // a value is unequal, and otherwise the field's own equals decides.
        if ((this$xm == null) ? other$xm != null : !this$xm.equals(other$xm)) return false;
        Object this$zzlx = getZzlx(), other$zzlx = other.getZzlx();
        if ((this$zzlx == null) ? other$zzlx != null : !this$zzlx.equals(other$zzlx)) return false;
        Object this$zzhm = getZzhm(), other$zzhm = other.getZzhm();
        if ((this$zzhm == null) ? other$zzhm != null : !this$zzhm.equals(other$zzhm)) return false;
        Object this$sfsc = getSfsc(), other$sfsc = other.getSfsc();
        if ((this$sfsc == null) ? other$sfsc != null : !this$sfsc.equals(other$sfsc)) return false;
        Object this$sre = getSre(), other$sre = other.getSre();
        // BigDecimal.equals compares both value and scale. An sre of 1.0 against 1.00 makes two
        // records unequal even though compareTo would report them equal, and every BigDecimal
        // field below follows the same rule.
        if ((this$sre == null) ? other$sre != null : !this$sre.equals(other$sre)) return false;
        Object this$sygs = getSygs(), other$sygs = other.getSygs();
        if ((this$sygs == null) ? other$sygs != null : !this$sygs.equals(other$sygs)) return false;
        Object this$jnts = getJnts(), other$jnts = other.getJnts();
        if ((this$jnts == null) ? other$jnts != null : !this$jnts.equals(other$jnts)) return false;
        Object this$jwts = getJwts(), other$jwts = other.getJwts();
        if ((this$jwts == null) ? other$jwts != null : !this$jwts.equals(other$jwts)) return false;
        Object this$jnzf = getJnzf(), other$jnzf = other.getJnzf();
        if ((this$jnzf == null) ? other$jnzf != null : !this$jnzf.equals(other$jnzf)) return false;
        Object this$jwzf = getJwzf(), other$jwzf = other.getJwzf();
        if ((this$jwzf == null) ? other$jwzf != null : !this$jwzf.equals(other$jwzf)) return false;
        Object this$mssd = getMssd(), other$mssd = other.getMssd();
        if ((this$mssd == null) ? other$mssd != null : !this$mssd.equals(other$mssd)) return false;
        Object this$zykcjze = getZykcjze(), other$zykcjze = other.getZykcjze();
        if ((this$zykcjze == null) ? other$zykcjze != null : !this$zykcjze.equals(other$zykcjze)) return false;
        Object this$jbylaobxf = getJbylaobxf(), other$jbylaobxf = other.getJbylaobxf();
        if ((this$jbylaobxf == null) ? other$jbylaobxf != null : !this$jbylaobxf.equals(other$jbylaobxf)) return false;
        Object this$jbylbxf = getJbylbxf(), other$jbylbxf = other.getJbylbxf();
        if ((this$jbylbxf == null) ? other$jbylbxf != null : !this$jbylbxf.equals(other$jbylbxf)) return false;
        Object this$sybxf = getSybxf(), other$sybxf = other.getSybxf();
        if ((this$sybxf == null) ? other$sybxf != null : !this$sybxf.equals(other$sybxf)) return false;
        Object this$zfgjj = getZfgjj(), other$zfgjj = other.getZfgjj();
        if ((this$zfgjj == null) ? other$zfgjj != null : !this$zfgjj.equals(other$zfgjj)) return false;
        Object this$znjyzc = getZnjyzc(), other$znjyzc = other.getZnjyzc();
        if ((this$znjyzc == null) ? other$znjyzc != null : !this$znjyzc.equals(other$znjyzc)) return false;
        Object this$sylrzc = getSylrzc(), other$sylrzc = other.getSylrzc();
        if ((this$sylrzc == null) ? other$sylrzc != null : !this$sylrzc.equals(other$sylrzc)) return false;
        Object this$zfdklxzc = getZfdklxzc(), other$zfdklxzc = other.getZfdklxzc();
        if ((this$zfdklxzc == null) ? other$zfdklxzc != null : !this$zfdklxzc.equals(other$zfdklxzc)) return false;
        Object this$zfzjzc = getZfzjzc(), other$zfzjzc = other.getZfzjzc();
        if ((this$zfzjzc == null) ? other$zfzjzc != null : !this$zfzjzc.equals(other$zfzjzc)) return false;
        Object this$dbylzc = getDbylzc(), other$dbylzc = other.getDbylzc();
        if ((this$dbylzc == null) ? other$dbylzc != null : !this$dbylzc.equals(other$dbylzc)) return false;
        Object this$jxjyzc = getJxjyzc(), other$jxjyzc = other.getJxjyzc();
        if ((this$jxjyzc == null) ? other$jxjyzc != null : !this$jxjyzc.equals(other$jxjyzc)) return false;
        Object this$nj = getNj(), other$nj = other.getNj();
        if ((this$nj == null) ? other$nj != null : !this$nj.equals(other$nj)) return false;
        Object this$syjkbx = getSyjkbx(), other$syjkbx = other.getSyjkbx();
        if ((this$syjkbx == null) ? other$syjkbx != null : !this$syjkbx.equals(other$syjkbx)) return false;
        Object this$syylbx = getSyylbx(), other$syylbx = other.getSyylbx();
        if ((this$syylbx == null) ? other$syylbx != null : !this$syylbx.equals(other$syylbx)) return false;
        Object this$qt = getQt(), other$qt = other.getQt();
        if ((this$qt == null) ? other$qt != null : !this$qt.equals(other$qt)) return false;
        Object this$jmse = getJmse(), other$jmse = other.getJmse();
        if ((this$jmse == null) ? other$jmse != null : !this$jmse.equals(other$jmse)) return false;
        Object this$bz = getBz(), other$bz = other.getBz();
        if ((this$bz == null) ? other$bz != null : !this$bz.equals(other$bz)) return false;
        Object this$ljsre = getLjsre(), other$ljsre = other.getLjsre();
        if ((this$ljsre == null) ? other$ljsre != null : !this$ljsre.equals(other$ljsre)) return false;
        Object this$ljmssr = getLjmssr(), other$ljmssr = other.getLjmssr();
        if ((this$ljmssr == null) ? other$ljmssr != null : !this$ljmssr.equals(other$ljmssr)) return false;
        Object this$jcfy = getJcfy(), other$jcfy = other.getJcfy();
        if ((this$jcfy == null) ? other$jcfy != null : !this$jcfy.equals(other$jcfy)) return false;
        Object this$zxkchj = getZxkchj(), other$zxkchj = other.getZxkchj();
        if ((this$zxkchj == null) ? other$zxkchj != null : !this$zxkchj.equals(other$zxkchj)) return false;
        Object this$qtckhj = getQtckhj(), other$qtckhj = other.getQtckhj();
        if ((this$qtckhj == null) ? other$qtckhj != null : !this$qtckhj.equals(other$qtckhj)) return false;
        Object this$ljzykcdjze = getLjzykcdjze(), other$ljzykcdjze = other.getLjzykcdjze();
        if ((this$ljzykcdjze == null) ? other$ljzykcdjze != null : !this$ljzykcdjze.equals(other$ljzykcdjze))
            return false;
        Object this$zxfjkchj = getZxfjkchj(), other$zxfjkchj = other.getZxfjkchj();
        if ((this$zxfjkchj == null) ? other$zxfjkchj != null : !this$zxfjkchj.equals(other$zxfjkchj)) return false;
        Object this$kcxmhj = getKcxmhj(), other$kcxmhj = other.getKcxmhj();
        if ((this$kcxmhj == null) ? other$kcxmhj != null : !this$kcxmhj.equals(other$kcxmhj)) return false;
        Object this$ljynssde = getLjynssde(), other$ljynssde = other.getLjynssde();
        if ((this$ljynssde == null) ? other$ljynssde != null : !this$ljynssde.equals(other$ljynssde)) return false;
        Object this$sl = getSl(), other$sl = other.getSl();
        if ((this$sl == null) ? other$sl != null : !this$sl.equals(other$sl)) return false;
        Object this$sskcs = getSskcs(), other$sskcs = other.getSskcs();
        if ((this$sskcs == null) ? other$sskcs != null : !this$sskcs.equals(other$sskcs)) return false;
        Object this$ljynse = getLjynse(), other$ljynse = other.getLjynse();
        if ((this$ljynse == null) ? other$ljynse != null : !this$ljynse.equals(other$ljynse)) return false;
        Object this$ljjmse = getLjjmse(), other$ljjmse = other.getLjjmse();
        if ((this$ljjmse == null) ? other$ljjmse != null : !this$ljjmse.equals(other$ljjmse)) return false;
        Object this$ljyingkjse = getLjyingkjse(), other$ljyingkjse = other.getLjyingkjse();
        if ((this$ljyingkjse == null) ? other$ljyingkjse != null : !this$ljyingkjse.equals(other$ljyingkjse))
            return false;
        Object this$ykjse = getYkjse(), other$ykjse = other.getYkjse();
        if ((this$ykjse == null) ? other$ykjse != null : !this$ykjse.equals(other$ykjse)) return false;
        Object this$ybtse = getYbtse(), other$ybtse = other.getYbtse();
        if ((this$ybtse == null) ? other$ybtse != null : !this$ybtse.equals(other$ybtse)) return false;
        // status is primitive, so it is compared by value with != rather than through the
        // null-safe pattern used for the other fields.
        if (getStatus() != other.getStatus()) return false;
        Object this$errorinfo = getErrorinfo(), other$errorinfo = other.getErrorinfo();
        // The last field's check is inverted and returned directly instead of being followed by
        // return true. Reaching this line with a matching errorinfo therefore means every field
        // matched.
        return !((this$errorinfo == null) ? other$errorinfo != null : !this$errorinfo.equals(other$errorinfo));
    }

    /**
     * Overrides the hook inherited from TaxBo. Returning true for any TaxduesYkyjZcgzxjlbBO,
     * including subclasses, lets equals accept them unless a subclass narrows this test.
     */
    @Override
    protected boolean canEqual(Object other) {
        return other instanceof TaxduesYkyjZcgzxjlbBO;
    }

    /**
     * Folds exactly the fields that equals compares into one int, in the same order and through
     * the same getters. Two objects that equals accepts therefore always produce the same hash.
     */
    @Override
    public int hashCode() {
        int PRIME = 59;
        // Starts from 1, then for each field multiplies the running value by 59 and adds the
        // field's hash, or 43 when the field is null. Overflow wraps silently under int
        // arithmetic.
        int result = 1;
        Object $xm = getXm();
        // For example, with xm and zzlx both null the result goes 1*59+43 = 102, then 102*59+43 =
        // 6061. Because each step multiplies the previous result, field order changes the final
        // value.
        result = result * 59 + (($xm == null) ? 43 : $xm.hashCode());
        Object $zzlx = getZzlx();
        result = result * 59 + (($zzlx == null) ? 43 : $zzlx.hashCode());
        Object $zzhm = getZzhm();
        result = result * 59 + (($zzhm == null) ? 43 : $zzhm.hashCode());
        Object $sfsc = getSfsc();
        result = result * 59 + (($sfsc == null) ? 43 : $sfsc.hashCode());
        Object $sre = getSre();
        // BigDecimal.hashCode includes the scale, matching equals, so 1.0 and 1.00 are not forced
        // onto the same hash.
        result = result * 59 + (($sre == null) ? 43 : $sre.hashCode());
        Object $sygs = getSygs();
        result = result * 59 + (($sygs == null) ? 43 : $sygs.hashCode());
        Object $jnts = getJnts();
        result = result * 59 + (($jnts == null) ? 43 : $jnts.hashCode());
        Object $jwts = getJwts();
        result = result * 59 + (($jwts == null) ? 43 : $jwts.hashCode());
        Object $jnzf = getJnzf();
        result = result * 59 + (($jnzf == null) ? 43 : $jnzf.hashCode());
        Object $jwzf = getJwzf();
        result = result * 59 + (($jwzf == null) ? 43 : $jwzf.hashCode());
        Object $mssd = getMssd();
        result = result * 59 + (($mssd == null) ? 43 : $mssd.hashCode());
        Object $zykcjze = getZykcjze();
        result = result * 59 + (($zykcjze == null) ? 43 : $zykcjze.hashCode());
        Object $jbylaobxf = getJbylaobxf();
        result = result * 59 + (($jbylaobxf == null) ? 43 : $jbylaobxf.hashCode());
        Object $jbylbxf = getJbylbxf();
        result = result * 59 + (($jbylbxf == null) ? 43 : $jbylbxf.hashCode());
        Object $sybxf = getSybxf();
        result = result * 59 + (($sybxf == null) ? 43 : $sybxf.hashCode());
        Object $zfgjj = getZfgjj();
        result = result * 59 + (($zfgjj == null) ? 43 : $zfgjj.hashCode());
        Object $znjyzc = getZnjyzc();
        result = result * 59 + (($znjyzc == null) ? 43 : $znjyzc.hashCode());
        Object $sylrzc = getSylrzc();
        result = result * 59 + (($sylrzc == null) ? 43 : $sylrzc.hashCode());
        Object $zfdklxzc = getZfdklxzc();
        result = result * 59 + (($zfdklxzc == null) ? 43 : $zfdklxzc.hashCode());
        Object $zfzjzc = getZfzjzc();
        result = result * 59 + (($zfzjzc == null) ? 43 : $zfzjzc.hashCode());
        Object $dbylzc = getDbylzc();
        result = result * 59 + (($dbylzc == null) ? 43 : $dbylzc.hashCode());
        Object $jxjyzc = getJxjyzc();
        result = result * 59 + (($jxjyzc == null) ? 43 : $jxjyzc.hashCode());
        Object $nj = getNj();
        result = result * 59 + (($nj == null) ? 43 : $nj.hashCode());
        Object $syjkbx = getSyjkbx();
        result = result * 59 + (($syjkbx == null) ? 43 : $syjkbx.hashCode());
        Object $syylbx = getSyylbx();
        result = result * 59 + (($syylbx == null) ? 43 : $syylbx.hashCode());
        Object $qt = getQt();
        result = result * 59 + (($qt == null) ? 43 : $qt.hashCode());
        Object $jmse = getJmse();
        result = result * 59 + (($jmse == null) ? 43 : $jmse.hashCode());
        Object $bz = getBz();
        result = result * 59 + (($bz == null) ? 43 : $bz.hashCode());
        Object $ljsre = getLjsre();
        result = result * 59 + (($ljsre == null) ? 43 : $ljsre.hashCode());
        Object $ljmssr = getLjmssr();
        result = result * 59 + (($ljmssr == null) ? 43 : $ljmssr.hashCode());
        Object $jcfy = getJcfy();
        result = result * 59 + (($jcfy == null) ? 43 : $jcfy.hashCode());
        Object $zxkchj = getZxkchj();
        result = result * 59 + (($zxkchj == null) ? 43 : $zxkchj.hashCode());
        Object $qtckhj = getQtckhj();
        result = result * 59 + (($qtckhj == null) ? 43 : $qtckhj.hashCode());
        Object $ljzykcdjze = getLjzykcdjze();
        result = result * 59 + (($ljzykcdjze == null) ? 43 : $ljzykcdjze.hashCode());
        Object $zxfjkchj = getZxfjkchj();
        result = result * 59 + (($zxfjkchj == null) ? 43 : $zxfjkchj.hashCode());
        Object $kcxmhj = getKcxmhj();
        result = result * 59 + (($kcxmhj == null) ? 43 : $kcxmhj.hashCode());
        Object $ljynssde = getLjynssde();
        result = result * 59 + (($ljynssde == null) ? 43 : $ljynssde.hashCode());
        Object $sl = getSl();
        result = result * 59 + (($sl == null) ? 43 : $sl.hashCode());
        Object $sskcs = getSskcs();
        result = result * 59 + (($sskcs == null) ? 43 : $sskcs.hashCode());
        Object $ljynse = getLjynse();
        result = result * 59 + (($ljynse == null) ? 43 : $ljynse.hashCode());
        Object $ljjmse = getLjjmse();
        result = result * 59 + (($ljjmse == null) ? 43 : $ljjmse.hashCode());
        Object $ljyingkjse = getLjyingkjse();
        result = result * 59 + (($ljyingkjse == null) ? 43 : $ljyingkjse.hashCode());
        Object $ykjse = getYkjse();
        result = result * 59 + (($ykjse == null) ? 43 : $ykjse.hashCode());
        Object $ybtse = getYbtse();
        result = result * 59 + (($ybtse == null) ? 43 : $ybtse.hashCode());
        // status adds its raw int value with no null substitute. A status of 0 contributes nothing
        // beyond the multiplication by 59.
        result = result * 59 + getStatus();
        Object $errorinfo = getErrorinfo();
        result = result * 59 + (($errorinfo == null) ? 43 : $errorinfo.hashCode());
        // Every field is mutable, so the returned hash changes after any setter call. An instance
        // changed while it is a HashMap key or a HashSet element can no longer be found there.
        return result;
    }

    /**
     * Builds a one-line description that lists every field as name=value inside
     * TaxduesYkyjZcgzxjlbBO(...), in the same order used by equals and hashCode.
     */
    @Override
    public String toString() {
        // Null fields print as null, and BigDecimal values use their own toString, so new
        // BigDecimal("1E+3") prints as 1E+3 rather than 1000. Any state held in TaxBo is not
        // included.
        return "TaxduesYkyjZcgzxjlbBO(xm=" + getXm() + ", zzlx=" + getZzlx() + ", zzhm=" + getZzhm() + ", sfsc=" + getSfsc() + ", sre=" + getSre() + ", sygs=" + getSygs() + ", jnts=" + getJnts() + ", jwts=" + getJwts() + ", jnzf=" + getJnzf() + ", jwzf=" + getJwzf() + ", mssd=" + getMssd() + ", zykcjze=" + getZykcjze() + ", jbylaobxf=" + getJbylaobxf() + ", jbylbxf=" + getJbylbxf() + ", sybxf=" + getSybxf() + ", zfgjj=" + getZfgjj() + ", znjyzc=" + getZnjyzc() + ", sylrzc=" + getSylrzc() + ", zfdklxzc=" + getZfdklxzc() + ", zfzjzc=" + getZfzjzc() + ", dbylzc=" + getDbylzc() + ", jxjyzc=" + getJxjyzc() + ", nj=" + getNj() + ", syjkbx=" + getSyjkbx() + ", syylbx=" + getSyylbx() + ", qt=" + getQt() + ", jmse=" + getJmse() + ", bz=" + getBz() + ", ljsre=" + getLjsre() + ", ljmssr=" + getLjmssr() + ", jcfy=" + getJcfy() + ", zxkchj=" + getZxkchj() + ", qtckhj=" + getQtckhj() + ", ljzykcdjze=" + getLjzykcdjze() + ", zxfjkchj=" + getZxfjkchj() + ", kcxmhj=" + getKcxmhj() + ", ljynssde=" + getLjynssde() + ", sl=" + getSl() + ", sskcs=" + getSskcs() + ", ljynse=" + getLjynse() + ", ljjmse=" + getLjjmse() + ", ljyingkjse=" + getLjyingkjse() + ", ykjse=" + getYkjse() + ", ybtse=" + getYbtse() + ", status=" + getStatus() + ", errorinfo=" + getErrorinfo() + ")";
    }
}
