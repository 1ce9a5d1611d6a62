/*
 * Holds one row of the wx_passive_message table as mutable fields with getters and setters, on top
 * of BaseDO. equals, hashCode and toString cover exactly the nine fields declared here,
 * lockVersion included, and ignore all other inherited state. tableId returns a constant string,
 * and the lockVersion setter overrides an inherited method while keeping its value in this class's
 * own field.
 */
package com.drararix.pti.wechat.work.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import javax.persistence.Table;

@Table(name = "wx_passive_message")
public class WxPassiveMessageDO extends BaseDO {

    /**
     * Because lockVersion is part of equality, two instances that differ only in it are unequal
     * and normally hash differently.
     */
    private Integer lockVersion;

    private String passiveContent;

    private String callBackType;

    private String sendTitle;

    private String sendContent;

    /**
     * The send fields are plain strings with no check that the URL fields hold URLs or that a
     * media id is present; any combination of set and null values is accepted.
     */
    private String sendImage;

    private String sendFileMediaId;

    private String sendFileUrl;

    private String sendHttpUrl;

    /**
     * Returns the same fixed string for every instance and plays no part in equals, hashCode or
     * toString.
     */
    protected String tableId() {
        return "3610";
    }

    public Integer getLockVersion() {
        return lockVersion;
    }

    public String getPassiveContent() {
        return passiveContent;
    }

    public String getCallBackType() {
        return callBackType;
    }

    public String getSendTitle() {
        return sendTitle;
    }

    public String getSendContent() {
        return sendContent;
    }

    public String getSendImage() {
        return sendImage;
    }

    public String getSendFileMediaId() {
        return sendFileMediaId;
    }

    public String getSendFileUrl() {
        return sendFileUrl;
    }

    public String getSendHttpUrl() {
        return sendHttpUrl;
    }

    /**
     * Overrides an inherited setter but writes only this class's own field and never calls
     * super.setLockVersion, so any work the inherited version does is skipped. getLockVersion
     * reads this same field.
     */
    @Override
    public void setLockVersion(Integer lockVersion) {
        this.lockVersion = lockVersion;
    }

    public void setPassiveContent(String passiveContent) {
        this.passiveContent = passiveContent;
    }

    public void setCallBackType(String callBackType) {
        this.callBackType = callBackType;
    }

    public void setSendTitle(String sendTitle) {
        this.sendTitle = sendTitle;
    }

    public void setSendContent(String sendContent) {
        this.sendContent = sendContent;
    }

    public void setSendImage(String sendImage) {
        this.sendImage = sendImage;
    }

    public void setSendFileMediaId(String sendFileMediaId) {
        this.sendFileMediaId = sendFileMediaId;
    }

    public void setSendFileUrl(String sendFileUrl) {
        this.sendFileUrl = sendFileUrl;
    }

    public void setSendHttpUrl(String sendHttpUrl) {
        this.sendHttpUrl = sendHttpUrl;
    }

    /**
     * Compares the nine declared fields through their getters and returns false at the first
     * mismatch. Nulls match only nulls, and super.equals is not consulted.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof WxPassiveMessageDO)) return false;
        WxPassiveMessageDO other = (WxPassiveMessageDO) o;
        // Asking the other object keeps equality symmetric when a subclass narrows canEqual to its
        // own type.
        if (!other.canEqual(this)) return false;
        Object this$lockVersion = this.getLockVersion();
        Object other$lockVersion = other.getLockVersion();
        if (this$lockVersion == null ? other$lockVersion != null : !this$lockVersion.equals(other$lockVersion))
            return false;
        Object this$passiveContent = this.getPassiveContent();
        Object other$passiveContent = other.getPassiveContent();
        if (this$passiveContent == null ? other$passiveContent != null : !this$passiveContent.equals(other$passiveContent))
            return false;
        Object this$callBackType = this.getCallBackType();
        Object other$callBackType = other.getCallBackType();
        if (this$callBackType == null ? other$callBackType != null : !this$callBackType.equals(other$callBackType))
            return false;
        Object this$sendTitle = this.getSendTitle();
        Object other$sendTitle = other.getSendTitle();
        if (this$sendTitle == null ? other$sendTitle != null : !this$sendTitle.equals(other$sendTitle)) return false;
        Object this$sendContent = this.getSendContent();
        Object other$sendContent = other.getSendContent();
        if (this$sendContent == null ? other$sendContent != null : !this$sendContent.equals(other$sendContent))
            return false;
        Object this$sendImage = this.getSendImage();
        Object other$sendImage = other.getSendImage();
        if (this$sendImage == null ? other$sendImage != null : !this$sendImage.equals(other$sendImage)) return false;
        Object this$sendFileMediaId = this.getSendFileMediaId();
        Object other$sendFileMediaId = other.getSendFileMediaId();
        if (this$sendFileMediaId == null ? other$sendFileMediaId != null : !this$sendFileMediaId.equals(other$sendFileMediaId))
            return false;
        Object this$sendFileUrl = this.getSendFileUrl();
        Object other$sendFileUrl = other.getSendFileUrl();
        if (this$sendFileUrl == null ? other$sendFileUrl != null : !this$sendFileUrl.equals(other$sendFileUrl))
            return false;
        Object this$sendHttpUrl = this.getSendHttpUrl();
        Object other$sendHttpUrl = other.getSendHttpUrl();
        if (this$sendHttpUrl == null ? other$sendHttpUrl != null : !this$sendHttpUrl.equals(other$sendHttpUrl))
            return false;
        return true;
    }

    /**
     * Accepts this class and any subclass; a subclass that adds fields should override it together
     * with equals.
     */
    protected boolean canEqual(Object other) {
        return other instanceof WxPassiveMessageDO;
    }

    /**
     * Starts at 1 and, for each of the same nine fields as equals, multiplies by 59 and adds the
     * field's hash, or 43 for null. With all nine null, the first two steps give 102 and then
     * 6061, and later steps wrap on overflow. Any setter, setLockVersion included, changes the
     * hash of an object already stored in a hash-based collection.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        Object $lockVersion = this.getLockVersion();
        result = result * PRIME + ($lockVersion == null ? 43 : $lockVersion.hashCode());
        Object $passiveContent = this.getPassiveContent();
        result = result * PRIME + ($passiveContent == null ? 43 : $passiveContent.hashCode());
        Object $callBackType = this.getCallBackType();
        result = result * PRIME + ($callBackType == null ? 43 : $callBackType.hashCode());
        Object $sendTitle = this.getSendTitle();
        result = result * PRIME + ($sendTitle == null ? 43 : $sendTitle.hashCode());
        Object $sendContent = this.getSendContent();
        result = result * PRIME + ($sendContent == null ? 43 : $sendContent.hashCode());
        Object $sendImage = this.getSendImage();
        result = result * PRIME + ($sendImage == null ? 43 : $sendImage.hashCode());
        Object $sendFileMediaId = this.getSendFileMediaId();
        result = result * PRIME + ($sendFileMediaId == null ? 43 : $sendFileMediaId.hashCode());
        Object $sendFileUrl = this.getSendFileUrl();
        result = result * PRIME + ($sendFileUrl == null ? 43 : $sendFileUrl.hashCode());
        Object $sendHttpUrl = this.getSendHttpUrl();
        result = result * PRIME + ($sendHttpUrl == null ? 43 : $sendHttpUrl.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints the nine declared fields in declaration order through their getters; null values
        // appear as the word null.
        return "WxPassiveMessageDO(lockVersion=" + this.getLockVersion() + ", passiveContent=" + this.getPassiveContent() + ", callBackType=" + this.getCallBackType() + ", sendTitle=" + this.getSendTitle() + ", sendContent=" + this.getSendContent() + ", sendImage=" + this.getSendImage() + ", sendFileMediaId=" + this.getSendFileMediaId() + ", sendFileUrl=" + this.getSendFileUrl() + ", sendHttpUrl=" + this.getSendHttpUrl() + ")";
    }
}
