/*
 * Stores one LinkUserIdDO per cid and eid, holding corpId, suiteId, userId and userIdEncryption,
 * and looks it up by that pair. saveLinkUserId first calls findByCidAndEid. It then either creates
 * a fresh row, or merges the non-empty arguments into the found row and updates it.
 */
package com.drararix.pti.wechat.work.biz.core;

import com.drararix.commons.util.StringUtil;
import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.wechat.work.dal.dao.LinkUserIdDao;
import com.drararix.pti.wechat.work.dal.model.LinkUserIdDO;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * linkuserid表存储userId与userIdEncryption的关系
 **/
@SuppressWarnings("ALL")
@Service
public class LinkUserIdService extends BaseService<LinkUserIdDao, LinkUserIdDO> {

    private static final Logger log = LoggerFactory.getLogger(LinkUserIdService.class);

    @Autowired
    private LinkUserIdDao linkUseridDao;

    /**
     * A null cid or eid throws IllegalArgumentException before any query. Otherwise the method
     * returns the first listed row or null.
     */
    public LinkUserIdDO findByCidAndEid(Long cid, Integer eid) {
        Assert.notNull(cid, "查询条件不能为空");
        Assert.notNull(eid, "查询条件不能为空");

        LinkUserIdDO query = new LinkUserIdDO();
        query.setCid(cid);
        query.setEid(eid);
        List<LinkUserIdDO> list = linkUseridDao.list(query);
        if (CollectionUtils.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    /**
     * A new row starts with status 0 and lockVersion 0 and takes every argument as given, empty
     * strings included. On an existing row only non-empty arguments overwrite, so an empty suiteId
     * keeps the stored suiteId while a new userId replaces the old one. The returned object is the
     * instance that was created or updated.
     */
    public LinkUserIdDO saveLinkUserId(Long cid, String corpId, String suiteId, Integer eid, String userId, String userIdEncryption) {
        LinkUserIdDO linkUserId = findByCidAndEid(cid, eid);
        if (linkUserId == null) {
            linkUserId = new LinkUserIdDO();
            linkUserId.setCid(cid);
            linkUserId.setStatus(0);
            linkUserId.setLockVersion(0);
            linkUserId.setEid(eid);
            linkUserId.setCorpId(corpId);
            linkUserId.setSuiteId(suiteId);

            linkUserId.setUserId(userId);
            linkUserId.setUserIdEncryption(userIdEncryption);
            create(linkUserId);
        } else {
            if (StringUtil.isNotEmpty(corpId)){
                linkUserId.setCorpId(corpId);
            }
            if (StringUtil.isNotEmpty(suiteId)){
                linkUserId.setSuiteId(suiteId);
            }
            if (StringUtil.isNotEmpty(userId)){
                linkUserId.setUserId(userId);
            }
            if (StringUtil.isNotEmpty(userIdEncryption)){
                linkUserId.setUserIdEncryption(userIdEncryption);
            }
            update(linkUserId);
        }
        return linkUserId;
    }

}
