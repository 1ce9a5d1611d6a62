/*
 * Gathers everything one outgoing message needs: a cid, the eids it targets, a subject, body text,
 * picture and link addresses, and the exemptFromWaiting flag. It has no parent class and no
 * validation, so any field may be null or empty when it arrives. equals, hashCode and toString
 * each cover all seven fields in the same order. Because the setters keep the given references,
 * the eids list is shared with whoever supplied it.
 */
package com.drararix.pti.wechat.work.domain.request;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel(description = "发送企微信应用消息")
public class WechatMessageSendMessageRequest {
    /**
     * cid
     */
    @ApiModelProperty("cid")
    private Long cid;
    /**
     * eids
     */
    @ApiModelProperty("eids")
    private List<Integer> eids;
    /**
     * 消息标题
     */
    @ApiModelProperty("消息标题")
    private String subject;
    /**
     * 消息内容
     */
    @ApiModelProperty("消息内容")
    private String messageContent;
    /**
     * 消息图片
     */
    @ApiModelProperty("消息图片")
    private String messagePicUrl;
    /**
     * 消息url
     */
    @ApiModelProperty("消息url")
    private String messageUrl;

    /**
     * 是否需要配置免登陆，true需要，false不需要
     */
    @ApiModelProperty("是否需要配置免登陆，true需要，false不需要")
    private Boolean exemptFromWaiting;

    public Long getCid() {
        return this.cid;
    }

    public List<Integer> getEids() {
        return this.eids;
    }

    public String getSubject() {
        return this.subject;
    }

    public String getMessageContent() {
        return this.messageContent;
    }

    public String getMessagePicUrl() {
        return this.messagePicUrl;
    }

    public String getMessageUrl() {
        return this.messageUrl;
    }

    /**
     * Returns the boxed Boolean, so callers must handle null as a third state apart from true and
     * false; unboxing a null into a boolean throws NullPointerException.
     */
    public Boolean getExemptFromWaiting() {
        return this.exemptFromWaiting;
    }

    public void setCid(Long cid) {
        this.cid = cid;
    }

    /**
     * The list is stored without copying and may be null, empty or hold repeated eids; nothing
     * here removes duplicates.
     */
    public void setEids(List<Integer> eids) {
        this.eids = eids;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public void setMessagePicUrl(String messagePicUrl) {
        this.messagePicUrl = messagePicUrl;
    }

    public void setMessageUrl(String messageUrl) {
        this.messageUrl = messageUrl;
    }

    public void setExemptFromWaiting(Boolean exemptFromWaiting) {
        this.exemptFromWaiting = exemptFromWaiting;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof WechatMessageSendMessageRequest)) return false;
        WechatMessageSendMessageRequest other = (WechatMessageSendMessageRequest) o;
        // The reverse canEqual call lets a subclass that overrides canEqual refuse a match, which
        // keeps equals symmetric.
        if (!other.canEqual(this)) return false;
        Object this$cid = this.getCid();
        Object other$cid = other.getCid();
        if (this$cid == null ? other$cid != null : !this$cid.equals(other$cid)) return false;
        Object this$eids = this.getEids();
        Object other$eids = other.getEids();
        // List equality goes element by element in order, so [1, 2] and [2, 1] make two requests
        // unequal even though they name the same eids.
        if (this$eids == null ? other$eids != null : !this$eids.equals(other$eids)) return false;
        Object this$subject = this.getSubject();
        Object other$subject = other.getSubject();
        if (this$subject == null ? other$subject != null : !this$subject.equals(other$subject)) return false;
        Object this$messageContent = this.getMessageContent();
        Object other$messageContent = other.getMessageContent();
        if (this$messageContent == null ? other$messageContent != null : !this$messageContent.equals(other$messageContent))
            return false;
        Object this$messagePicUrl = this.getMessagePicUrl();
        Object other$messagePicUrl = other.getMessagePicUrl();
        if (this$messagePicUrl == null ? other$messagePicUrl != null : !this$messagePicUrl.equals(other$messagePicUrl))
            return false;
        Object this$messageUrl = this.getMessageUrl();
        Object other$messageUrl = other.getMessageUrl();
        if (this$messageUrl == null ? other$messageUrl != null : !this$messageUrl.equals(other$messageUrl))
            return false;
        Object this$exemptFromWaiting = this.getExemptFromWaiting();
        Object other$exemptFromWaiting = other.getExemptFromWaiting();
        // A null exemptFromWaiting is not equal to Boolean.FALSE, so an unset flag and an explicit
        // false make two otherwise identical requests differ.
        if (this$exemptFromWaiting == null ? other$exemptFromWaiting != null : !this$exemptFromWaiting.equals(other$exemptFromWaiting))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof WechatMessageSendMessageRequest;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        Object $cid = this.getCid();
        // The seven fields are folded in as result = result * 59 + hash, with 43 used for null;
        // int overflow simply wraps around, which does no harm to a hash.
        result = result * PRIME + ($cid == null ? 43 : $cid.hashCode());
        Object $eids = this.getEids();
        result = result * PRIME + ($eids == null ? 43 : $eids.hashCode());
        Object $subject = this.getSubject();
        result = result * PRIME + ($subject == null ? 43 : $subject.hashCode());
        Object $messageContent = this.getMessageContent();
        result = result * PRIME + ($messageContent == null ? 43 : $messageContent.hashCode());
        Object $messagePicUrl = this.getMessagePicUrl();
        result = result * PRIME + ($messagePicUrl == null ? 43 : $messagePicUrl.hashCode());
        Object $messageUrl = this.getMessageUrl();
        result = result * PRIME + ($messageUrl == null ? 43 : $messageUrl.hashCode());
        Object $exemptFromWaiting = this.getExemptFromWaiting();
        // Boolean.TRUE hashes to 1231 and Boolean.FALSE to 1237, so the flag's three states add
        // 1231, 1237 or 43 in this last step.
        result = result * PRIME + ($exemptFromWaiting == null ? 43 : $exemptFromWaiting.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints every field, including the full body text and the whole list, so the output can
        // be long for large messages.
        return "WechatMessageSendMessageRequest(cid=" + this.getCid() + ", eids=" + this.getEids() + ", subject=" + this.getSubject() + ", messageContent=" + this.getMessageContent() + ", messagePicUrl=" + this.getMessagePicUrl() + ", messageUrl=" + this.getMessageUrl() + ", exemptFromWaiting=" + this.getExemptFromWaiting() + ")";
    }
}
