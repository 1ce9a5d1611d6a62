/*
 * Carries a company-change push payload as a PushDataDTO subclass. It overrides the inherited
 * linked company id and name accessors, so calls made through the parent type read and write the
 * fields declared here.
 */
package com.drararix.pti.wechat.work.biz.core.base.pojo;

import lombok.Data;

/**
 * 企业变化
 */
@Data
public class CorpChangeDTO extends PushDataDTO {

    private String linkCid;

    private String linkCname;

    @Override
    public String getLinkCid() {
        return linkCid;
    }

    @Override
    public String getLinkCname() {
        return linkCname;
    }

    @Override
    public void setLinkCid(String linkCid) {
        this.linkCid = linkCid;
    }

    @Override
    public void setLinkCname(String linkCname) {
        this.linkCname = linkCname;
    }
}
