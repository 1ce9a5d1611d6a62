/*
 * Declares avatar updates for one linked employee and a batched variant, keyed by linkCid, link
 * type, cid and suite id.
 */
package com.drararix.pti.wechat.work.biz.core.third;

/**
 * 更新第三方员工头像
 */
public interface IWechatWorkAvatarService {

    void handleAvatar(String linkCid, String status, String linkEid, Long cid, String linkType, String suiteId);

    void handleAvatarTool(String linkCid, String linkType, Long cid, Integer batch, String suiteId);
}
