package com.drararix.pti.wechat.work.email.core.service;

/**
 * Maintains email groups that mirror departments, and removes the group of a linked department.
 */
public interface IWxEmailSyncGroupService {

    /**
     * 创建组
     * @param cid
     */
    void handleGroup(Long cid);

    /**
     * 创建组
     * @param cid
     * @param did(要处理的部门id)
     */
    void handleGroupByDid(Long cid,Integer did);

    /**
     * 删除组
     * @param emailCorpId
     * @param emailSecrect
     * @param linkDname
     * @param linkDid
     * @param emailAddress
     */
    void groupDelete(String emailCorpId, String emailSecrect, String linkDname, String linkDid, String emailAddress);
}
