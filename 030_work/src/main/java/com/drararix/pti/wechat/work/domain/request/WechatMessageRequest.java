/*
 * Groups a cid, an eid and a start and end bound given as text into one request object, with value
 * equality over all four fields. It extends no class, so equality, hashing and toString cover
 * exactly these fields. The time bounds are never parsed or checked here, and whatever format a
 * caller sends is kept verbatim.
 */
package com.drararix.pti.wechat.work.domain.request;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "通用request")
public class WechatMessageRequest {
    /**
     * 公司cid
     */
    @ApiModelProperty("公司cid")
    private Long cid;
    /**
     * 公司员工eid
     */
    @ApiModelProperty("公司员工eid")
    private Integer eid;
    /**
     * 开始时间
     */
    @ApiModelProperty("开始时间")
    private String gmtCreateStart;
    /**
     * 结束时间
     */
    @ApiModelProperty("结束时间")
    private String gmtCreateEnd;

    public Long getCid() {
        return this.cid;
    }

    public Integer getEid() {
        return this.eid;
    }

    public String getGmtCreateStart() {
        return this.gmtCreateStart;
    }

    public String getGmtCreateEnd() {
        return this.gmtCreateEnd;
    }

    public void setCid(Long cid) {
        this.cid = cid;
    }

    public void setEid(Integer eid) {
        this.eid = eid;
    }

    /**
     * Any string is accepted, including null or one later than gmtCreateEnd; this class enforces
     * no ordering between the two bounds.
     */
    public void setGmtCreateStart(String gmtCreateStart) {
        this.gmtCreateStart = gmtCreateStart;
    }

    public void setGmtCreateEnd(String gmtCreateEnd) {
        this.gmtCreateEnd = gmtCreateEnd;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof WechatMessageRequest)) return false;
        WechatMessageRequest other = (WechatMessageRequest) o;
        // Asking other.canEqual(this) keeps equals symmetric when a subclass narrows which types
        // may match.
        if (!other.canEqual(this)) return false;
        Object this$cid = this.getCid();
        Object other$cid = other.getCid();
        if (this$cid == null ? other$cid != null : !this$cid.equals(other$cid)) return false;
        Object this$eid = this.getEid();
        Object other$eid = other.getEid();
        if (this$eid == null ? other$eid != null : !this$eid.equals(other$eid)) return false;
        Object this$gmtCreateStart = this.getGmtCreateStart();
        Object other$gmtCreateStart = other.getGmtCreateStart();
        // Fields are compared in declaration order, and the method returns false at the first
        // mismatch; null equals only null.
        if (this$gmtCreateStart == null ? other$gmtCreateStart != null : !this$gmtCreateStart.equals(other$gmtCreateStart))
            return false;
        Object this$gmtCreateEnd = this.getGmtCreateEnd();
        Object other$gmtCreateEnd = other.getGmtCreateEnd();
        if (this$gmtCreateEnd == null ? other$gmtCreateEnd != null : !this$gmtCreateEnd.equals(other$gmtCreateEnd))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof WechatMessageRequest;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        Object $cid = this.getCid();
        // Each step multiplies the running value by 59 and adds the field's hash, or 43 for null.
        // With cid 1, eid 2 and both times null, it goes 60, 3542, 209021 and then 12332282.
        result = result * PRIME + ($cid == null ? 43 : $cid.hashCode());
        Object $eid = this.getEid();
        result = result * PRIME + ($eid == null ? 43 : $eid.hashCode());
        Object $gmtCreateStart = this.getGmtCreateStart();
        result = result * PRIME + ($gmtCreateStart == null ? 43 : $gmtCreateStart.hashCode());
        Object $gmtCreateEnd = this.getGmtCreateEnd();
        result = result * PRIME + ($gmtCreateEnd == null ? 43 : $gmtCreateEnd.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "WechatMessageRequest(cid=" + this.getCid() + ", eid=" + this.getEid() + ", gmtCreateStart=" + this.getGmtCreateStart() + ", gmtCreateEnd=" + this.getGmtCreateEnd() + ")";
    }
}
