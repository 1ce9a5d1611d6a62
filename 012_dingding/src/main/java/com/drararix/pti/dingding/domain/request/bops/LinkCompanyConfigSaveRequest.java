/*
 * Carries the fields submitted to save a link company configuration: an id, a name, a sync
 * direction, outbound and inbound request addresses and an application type, all held as strings.
 * Bean Validation annotations bound the length of each string, and typeEnum is the only required
 * field. The other fields may stay null, because @Size accepts null. equals, hashCode and toString
 * are written out by hand over the same six fields in the same order, so any field added later has
 * to be added to all three.
 */
package com.drararix.pti.dingding.domain.request.bops;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

public class LinkCompanyConfigSaveRequest extends AbstractBase {


    @ApiModelProperty("link公司id")
    @Size(max = 64, message = "link公司id长度必须小于64")
    private String linkCid;

    @ApiModelProperty("link公司名")
    @Size(max = 128, message = "link公司名长度必须小于128")
    private String linkCname;

    @ApiModelProperty("同步方向")
    @Size(max = 64, message = "同步方向长度必须小于64")
    private String syncDirection;

    @ApiModelProperty("出口请求地址")
    @Size(max = 64, message = "出口请求地址长度必须小于64")
    private String addressOut;

    @ApiModelProperty("入口请求地址")
    @Size(max = 64, message = "入口请求地址长度必须小于64")
    private String addressIn;

    @ApiModelProperty("应用类型")
    @NotNull(message = "应用类型不能为空")
    @Size(max = 64, message = "应用类型长度必须小于64")
    private String typeEnum;

    public String getLinkCid() {
        return linkCid;
    }

    public String getLinkCname() {
        return linkCname;
    }

    public String getSyncDirection() {
        return syncDirection;
    }

    public String getAddressOut() {
        return addressOut;
    }

    public String getAddressIn() {
        return addressIn;
    }

    public String getTypeEnum() {
        return typeEnum;
    }

    public void setLinkCid(String linkCid) {
        this.linkCid = linkCid;
    }

    public void setLinkCname(String linkCname) {
        this.linkCname = linkCname;
    }

    public void setSyncDirection(String syncDirection) {
        this.syncDirection = syncDirection;
    }

    public void setAddressOut(String addressOut) {
        this.addressOut = addressOut;
    }

    public void setAddressIn(String addressIn) {
        this.addressIn = addressIn;
    }

    public void setTypeEnum(String typeEnum) {
        this.typeEnum = typeEnum;
    }

    /**
     * Fields are compared in declaration order with null-safe equals, and the first mismatch
     * returns false. Two nulls count as equal. super.equals is not called, so inherited state
     * takes no part.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof LinkCompanyConfigSaveRequest)) return false;
        LinkCompanyConfigSaveRequest other = (LinkCompanyConfigSaveRequest) o;
        // This asks the other object's canEqual rather than this one's. That keeps equality
        // symmetric when a subclass overrides canEqual to reject instances of this class.
        if (!other.canEqual(this)) return false;
        Object this$linkCid = getLinkCid();
        Object other$linkCid = other.getLinkCid();
        if (this$linkCid == null ? other$linkCid != null : !this$linkCid.equals(other$linkCid)) return false;
        Object this$linkCname = getLinkCname();
        Object other$linkCname = other.getLinkCname();
        if (this$linkCname == null ? other$linkCname != null : !this$linkCname.equals(other$linkCname)) return false;
        Object this$syncDirection = getSyncDirection();
        Object other$syncDirection = other.getSyncDirection();
        if (this$syncDirection == null ? other$syncDirection != null : !this$syncDirection.equals(other$syncDirection))
            return false;
        Object this$addressOut = getAddressOut();
        Object other$addressOut = other.getAddressOut();
        if (this$addressOut == null ? other$addressOut != null : !this$addressOut.equals(other$addressOut))
            return false;
        Object this$addressIn = getAddressIn();
        Object other$addressIn = other.getAddressIn();
        if (this$addressIn == null ? other$addressIn != null : !this$addressIn.equals(other$addressIn)) return false;
        Object this$typeEnum = getTypeEnum();
        Object other$typeEnum = other.getTypeEnum();
        if (this$typeEnum == null ? other$typeEnum != null : !this$typeEnum.equals(other$typeEnum)) return false;
        return true;
    }

    /**
     * A subclass that overrides this to require its own type makes equals return false against
     * plain instances of this class.
     */
    protected boolean canEqual(Object other) {
        return other instanceof LinkCompanyConfigSaveRequest;
    }

    /**
     * Each field is folded in as result*59 plus its hash, with 43 used for null, and int overflow
     * wraps silently. With all six fields null, the steps run 102, 6061, 357642, 21100921 and
     * 1244954382. The last multiply then wraps the value to 437864549.
     */
    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $linkCid = getLinkCid();
        result = result * PRIME + ($linkCid == null ? 43 : $linkCid.hashCode());
        Object $linkCname = getLinkCname();
        result = result * PRIME + ($linkCname == null ? 43 : $linkCname.hashCode());
        Object $syncDirection = getSyncDirection();
        result = result * PRIME + ($syncDirection == null ? 43 : $syncDirection.hashCode());
        Object $addressOut = getAddressOut();
        result = result * PRIME + ($addressOut == null ? 43 : $addressOut.hashCode());
        Object $addressIn = getAddressIn();
        result = result * PRIME + ($addressIn == null ? 43 : $addressIn.hashCode());
        Object $typeEnum = getTypeEnum();
        result = result * PRIME + ($typeEnum == null ? 43 : $typeEnum.hashCode());
        return result;
    }

    /**
     * Null fields print as the text null, in the same field order used by equals.
     */
    @Override
    public String toString() {
        return "LinkCompanyConfigSaveRequest(linkCid=" + getLinkCid() + ", linkCname=" + getLinkCname() + ", syncDirection=" + getSyncDirection() + ", addressOut=" + getAddressOut() + ", addressIn=" + getAddressIn() + ", typeEnum=" + getTypeEnum() + ")";
    }
}
