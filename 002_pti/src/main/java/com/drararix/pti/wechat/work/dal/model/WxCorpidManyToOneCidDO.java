/*
 * Maps one row of wx_corpid_many_to_one_cid to a mutable bean extending BaseDO, holding a corp id,
 * the corp's name and a tripodDid value. Setters store values without checks. equals, hashCode and
 * toString use these three fields only, ignoring any BaseDO state.
 */
package com.drararix.pti.wechat.work.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import javax.persistence.Table;

@Table(name = "wx_corpid_many_to_one_cid")
public class WxCorpidManyToOneCidDO extends BaseDO {
    /**
     * Returns a fixed constant that is the same for every instance and different from the one used
     * by the other classes in this package.
     */
    protected String tableId() {
        return "3927";
    }


    /**
     * Nothing here enforces uniqueness; two beans with the same corpId but different names or
     * tripodDid values are unequal.
     */
    private String corpId;

    /**
     * 企业名称
     */
    private String corpName;

    private Integer tripodDid;

    public String getCorpId() {
        return corpId;
    }

    public String getCorpName() {
        return corpName;
    }

    public Integer getTripodDid() {
        return tripodDid;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public void setTripodDid(Integer tripodDid) {
        this.tripodDid = tripodDid;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof WxCorpidManyToOneCidDO)) return false;
        final WxCorpidManyToOneCidDO other = (WxCorpidManyToOneCidDO) o;
        // The canEqual call on the other object keeps equality symmetric if a subclass narrows
        // canEqual.
        if (!other.canEqual(this)) return false;
        final Object this$corpId = this.getCorpId();
        final Object other$corpId = other.getCorpId();
        if (this$corpId == null ? other$corpId != null : !this$corpId.equals(other$corpId)) return false;
        final Object this$corpName = this.getCorpName();
        final Object other$corpName = other.getCorpName();
        if (this$corpName == null ? other$corpName != null : !this$corpName.equals(other$corpName)) return false;
        final Object this$tripodDid = this.getTripodDid();
        final Object other$tripodDid = other.getTripodDid();
        if (this$tripodDid == null ? other$tripodDid != null : !this$tripodDid.equals(other$tripodDid)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof WxCorpidManyToOneCidDO;
    }

    @Override
    public int hashCode() {
        // Multiplies by 59 per field and uses 43 for null. With all three fields null: 1*59+43 =
        // 102, then 102*59+43 = 6061, then 6061*59+43 = 357642.
        final int PRIME = 59;
        int result = 1;
        final Object $corpId = this.getCorpId();
        result = result * PRIME + ($corpId == null ? 43 : $corpId.hashCode());
        final Object $corpName = this.getCorpName();
        result = result * PRIME + ($corpName == null ? 43 : $corpName.hashCode());
        final Object $tripodDid = this.getTripodDid();
        result = result * PRIME + ($tripodDid == null ? 43 : $tripodDid.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints the three fields in declaration order, with null shown as the text null.
        return "WxCorpidManyToOneCidDO(corpId=" + this.getCorpId() + ", corpName=" + this.getCorpName() + ", tripodDid=" + this.getTripodDid() + ")";
    }
}
