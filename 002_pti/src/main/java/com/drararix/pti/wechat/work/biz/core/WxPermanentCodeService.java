/*
 * Reads permanent-code records by cid, corpid and suiteId, and fills two Spring caches as a side
 * effect of some lookups. findByCorpid puts the permanent code into the wx_account cache, and
 * findAuth puts the parsed allowed departments and users into wx_auth_range; both are keyed by
 * corpid alone. The other finders fill a WxPermanentCodeDO with the filter fields and call the
 * DAO's list. Each then returns the first row, a sorted first row, the list, or null.
 */
package com.drararix.pti.wechat.work.biz.core;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.wechat.work.biz.bo.WxPrivilegeBO;
import com.drararix.pti.wechat.work.dal.dao.WxPermanentCodeDao;
import com.drararix.pti.wechat.work.dal.model.WxPermanentCodeDO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
@Slf4j
public class WxPermanentCodeService extends BaseService<WxPermanentCodeDao, WxPermanentCodeDO> {

    @Autowired
    private WxPermanentCodeDao wxPermanentCodeDao;
    @Autowired
    private CacheManager cacheManager;

    /**
     * Returns the permanent code of the record for the corpid and suiteId, or null when there is
     * no record or its code is null; nothing is cached in that case. Because the cache key leaves
     * out suiteId, a lookup for another suite of the same corpid replaces the cached value.
     */
    public String findByCorpid(String corpid, String suiteId) {
        Cache cacheAcc = cacheManager.getCache("wx_account");
        WxPermanentCodeDO wpcd = this.findOneByCorpidAndSuiteId(corpid, suiteId);
        if (wpcd != null && wpcd.getPermanentCode() != null) {
            cacheAcc.put(corpid, wpcd.getPermanentCode());
            return wpcd.getPermanentCode();
        }
        return null;
    }

    /**
     * Throws IllegalArgumentException for a null cid; otherwise returns the cid's first record, or
     * null.
     */
    public WxPermanentCodeDO findByCid(Long cid) {
        Assert.notNull(cid, "cid不能为空");
        WxPermanentCodeDO wxPermanentCodeDO = new WxPermanentCodeDO();
        wxPermanentCodeDO.setCid(cid);
        List<WxPermanentCodeDO> list = wxPermanentCodeDao.list(wxPermanentCodeDO);
        if (CollectionUtils.isNotEmpty(list)){
            return list.get(0);
        }
        return null;
    }

    /**
     * Applies the same null check, but returns the DAO's list unchanged.
     */
    public List<WxPermanentCodeDO> findAllByCid(Long cid) {
        Assert.notNull(cid, "cid不能为空");
        WxPermanentCodeDO wxPermanentCodeDO = new WxPermanentCodeDO();
        wxPermanentCodeDO.setCid(cid);
        return wxPermanentCodeDao.list(wxPermanentCodeDO);
    }

    /**
     * Always returns a WxPrivilegeBO, left empty when no record is found, and caches it only when
     * a record exists. allowParty text is split on commas and each piece parsed as a Long: for
     * example 12,34 gives [12, 34] and 5 gives [5]. allowUser is split the same way but kept as
     * strings. A non-numeric department piece makes Long.parseLong throw NumberFormatException.
     */
    public WxPrivilegeBO findAuth(String corpid, String suiteId) {
        Assert.notNull(corpid, "查询条件不能为空");
        Assert.notNull(suiteId, "查询条件不能为空");
        Cache cacheAuthRange = cacheManager.getCache("wx_auth_range");
        WxPermanentCodeDO wpcd = this.findOneByCorpidAndSuiteId(corpid, suiteId);
        WxPrivilegeBO wpt = new WxPrivilegeBO();
        if (wpcd != null) {
            String depts = wpcd.getAllowParty();
            if (depts != null && depts.length() > 0) {
                List<Long> list_dep = new ArrayList<>();
                // An indexOf greater than 0 means a comma after the first character. Text with no
                // comma, or with one only at position 0, goes to the single-value branch whole.
                if (depts.indexOf(",") > 0) {
                    for (String dept: depts.split(",")) {
                        list_dep.add(Long.parseLong(dept));
                    }
                } else {
                    list_dep.add(Long.parseLong(depts));
                }
                wpt.setAllowParty(list_dep);
            }
            String users = wpcd.getAllowUser();
            if (users != null && users.length() > 0) {
                List<String> list_u = new ArrayList<>();
                if (users.indexOf(",") > 0) {
                    for (String user: users.split(",")) {
                        list_u.add(user);
                    }
                } else {
                    list_u.add(users);
                }
                wpt.setAllowUser(list_u);
            }
            cacheAuthRange.put(corpid, wpt);
        }
        return wpt;
    }

    public WxPermanentCodeDO findOneByCorpidAndSuiteId(String corpid, String suiteId) {
        Assert.notNull(corpid, "查询条件不能为空");
        Assert.notNull(suiteId, "查询条件不能为空");
        WxPermanentCodeDO wxPermanentCodeDO = new WxPermanentCodeDO();
        wxPermanentCodeDO.setCorpid(corpid);
        wxPermanentCodeDO.setSuiteid(suiteId);
        List<WxPermanentCodeDO> list = wxPermanentCodeDao.list(wxPermanentCodeDO);
        if (CollectionUtils.isNotEmpty(list)){
            return list.get(0);
        }
        return null;
    }

    /**
     * Same query and result as findOneByCorpidAndSuiteId.
     */
    public WxPermanentCodeDO findOneByCorpid(String corpid, String suiteId) {
        Assert.notNull(corpid, "查询条件不能为空");
        Assert.notNull(suiteId, "查询条件不能为空");
        WxPermanentCodeDO query = new WxPermanentCodeDO();
        query.setCorpid(corpid);
        query.setSuiteid(suiteId);
        List<WxPermanentCodeDO> list = wxPermanentCodeDao.list(query);
        if (CollectionUtils.isNotEmpty(list)){
            return list.get(0);
        }
        return null;
    }

    /**
     * Returns the record of the corpid with the latest gmtModified. The list is sorted in place in
     * descending order, and each row needs a non-null gmtModified or compareTo throws
     * NullPointerException.
     */
    public WxPermanentCodeDO findOneByCorpidForSort(String corpid) {
        Assert.notNull(corpid, "查询条件不能为空");
        WxPermanentCodeDO query = new WxPermanentCodeDO();
        query.setCorpid(corpid);
        List<WxPermanentCodeDO> list = wxPermanentCodeDao.list(query);
        if (CollectionUtils.isNotEmpty(list)){
            Collections.sort(list, (b1, b2) -> b2.getGmtModified().compareTo(b1.getGmtModified()));
            return list.get(0);
        }
        return null;
    }


    /**
     * Sorts ascending by gmtCreate, so the earliest created record of the corpid is returned; the
     * same null rule applies to gmtCreate.
     */
    public WxPermanentCodeDO findOneByCorpidForSortGmtCreateTime(String corpid) {
        Assert.notNull(corpid, "查询条件不能为空");
        WxPermanentCodeDO query = new WxPermanentCodeDO();
        query.setCorpid(corpid);
        List<WxPermanentCodeDO> list = wxPermanentCodeDao.list(query);
        if (CollectionUtils.isNotEmpty(list)){
            Collections.sort(list, (b1, b2) -> b1.getGmtCreate().compareTo(b2.getGmtCreate()));
            return list.get(0);
        }
        return null;
    }

    /**
     * Returns null, not an empty list, when the corpid has no records.
     */
    public List<WxPermanentCodeDO> findAllByCorpid(String corpid) {
        Assert.notNull(corpid, "查询条件不能为空");
        WxPermanentCodeDO query = new WxPermanentCodeDO();
        query.setCorpid(corpid);
        List<WxPermanentCodeDO> list = wxPermanentCodeDao.list(query);
        if (CollectionUtils.isNotEmpty(list)){

            return list;
        }
        return null;
    }

    /**
     * 返回企业授权应用的agentid
     */
    public String findAgentidByCorpidAndSuiteId(String corpId,String suiteId) {
        Assert.notNull(corpId, "查询条件不能为空");
        Assert.notNull(suiteId, "查询条件不能为空");
        WxPermanentCodeDO wpcd = this.findOneByCorpid(corpId, suiteId);

        if (wpcd != null) {
            // Concatenation turns the agentid into text, so a null agentid would come back as the
            // text null rather than as a null return.
            return wpcd.getAgentid() + "";
        }
        return null;
    }

    /**
     * 根据bid删除
     */
    public boolean deleteByBid(Long cid,String bid){

        // Passes cid and bid straight to BaseService.doRealDelete and returns its result.
        return super.doRealDelete(cid,bid);
    }
}
