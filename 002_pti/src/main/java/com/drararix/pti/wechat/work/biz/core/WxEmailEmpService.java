/*
 * Reads and writes rows that link an employee, keyed by cid and eid, to a mailbox account, keyed
 * by linkCid and linkEid. It uses the inherited BaseService operations and the injected
 * WxEmailEmpDao. Most lookups fill a fresh WxEmailEmpDO with only the filter fields and pass it to
 * the DAO's list; the single-result ones return the first row or null. saveWxEmailEmpDO builds a
 * record from an employee DTO and a department mapping, then inserts or updates it depending on
 * what findByCidAndEid finds. delOneLinkEmp and realDeleteByLinkCidAndLinkEid remove rows
 * physically.
 */
package com.drararix.pti.wechat.work.biz.core;

import com.google.common.collect.Lists;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.StringUtil;
import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.wechat.work.dal.dao.WxEmailEmpDao;
import com.drararix.pti.wechat.work.dal.model.WxEmailDeptDO;
import com.drararix.pti.wechat.work.dal.model.WxEmailEmpDO;
import com.drararix.pti.wechat.work.remote.dto.WoquEmpDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * <p>
 * 邮箱用户对应表 服务实现类
 * </p>
 *
 */
@Service
public class WxEmailEmpService extends BaseService<WxEmailEmpDao, WxEmailEmpDO> {

    private static final Logger log = LoggerFactory.getLogger(WxEmailEmpService.class);

    @Autowired
    private WxEmailEmpDao wxEmailEmpDao;

    /**
     * Returns the first row whose cid and eid match, or null when none does. saveWxEmailEmpDO
     * relies on this to choose between insert and update.
     */
    public WxEmailEmpDO findByCidAndEid(Long cid, Integer eid) {
        WxEmailEmpDO query = new WxEmailEmpDO();
        query.setCid(cid);
        query.setEid(eid);
        List<WxEmailEmpDO> list = wxEmailEmpDao.list(query);
        if (CollectionUtils.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Returns every row for the company and department as the DAO lists them, with no null or
     * empty handling of its own.
     */
    public List<WxEmailEmpDO> findByCidAndDid(Long cid, Integer did) {
        WxEmailEmpDO query = new WxEmailEmpDO();
        query.setCid(cid);
        query.setDid(did);
        return wxEmailEmpDao.list(query);
    }

    /**
     * Filters on cid, eid, linkCid and linkEid and returns the first match, or null.
     */
    public WxEmailEmpDO findByCidAndEidAndTypeEnumAndLinkCidAndLinkEid(Long cid, Integer eid, String typeEnum, String linkCid, String linkEid) {
        WxEmailEmpDO query = new WxEmailEmpDO();
        query.setCid(cid);
        query.setEid(eid);
        query.setLinkCid(linkCid);
        query.setLinkEid(linkEid);
        List<WxEmailEmpDO> list = wxEmailEmpDao.list(query);
        if(CollectionUtils.isNotEmpty(list)){
            return list.get(0);
        }
        return null;
    }

    /**
     * Any exception thrown while building or persisting is logged and swallowed, including one
     * from a DTO without hire or personal info, so callers cannot tell whether the write happened.
     */
    public void saveWxEmailEmpDO(Long cid,WoquEmpDTO woquEmpDTO,WxEmailDeptDO wxEmailDeptDO) {
        try {
            WxEmailEmpDO wxEmailEmpDO = new WxEmailEmpDO();
            wxEmailEmpDO.setCid(cid);
            // The company email address is stored as both linkEid and linkUid of the record.
            wxEmailEmpDO.setLinkEid(woquEmpDTO.getHireInfo().getCompanyEmailAddress());
            wxEmailEmpDO.setDid(woquEmpDTO.getHireInfo().getDid());
            wxEmailEmpDO.setEid(woquEmpDTO.getEid());
            wxEmailEmpDO.setLinkDid(wxEmailDeptDO.getLinkDid());
            wxEmailEmpDO.setLinkCid(wxEmailDeptDO.getLinkCid());
            wxEmailEmpDO.setLinkDname(wxEmailDeptDO.getLinkDname());
            wxEmailEmpDO.setLinkEname(woquEmpDTO.getPersonalInfo().getFullName());
            wxEmailEmpDO.setLinkUid(woquEmpDTO.getHireInfo().getCompanyEmailAddress());

            // Upsert keyed on cid and eid: with no existing row the record is inserted. Otherwise
            // it takes the existing bid, so update overwrites that row instead of adding a second
            // one.
            WxEmailEmpDO wxEmailEmpDOFind = findByCidAndEid(cid, woquEmpDTO.getEid());
            if (wxEmailEmpDOFind == null) {
                save(wxEmailEmpDO);
            } else {
                wxEmailEmpDO.setBid(wxEmailEmpDOFind.getBid());
                update(wxEmailEmpDO);
            }
        } catch (Exception e) {
            log.error("saveWxEmailEmpDO:" + e.getLocalizedMessage());
        }
    }

    /**
     * Returns an empty immutable list for a non-positive cid or an empty eids list. Otherwise it
     * queries the DAO once per chunk of at most 200 eids and concatenates the results in chunk
     * order.
     */
    public List<WxEmailEmpDO> findByCidAndEids(Long cid, List<Integer> eids) {
        if (Argument.isNotPositive(cid) || Argument.isEmpty(eids)) {
            return Collections.EMPTY_LIST;
        }
        WxEmailEmpDO query = new WxEmailEmpDO();
        query.setCid(cid);
        List<WxEmailEmpDO> resp = new ArrayList<>();
        // The same query object is reused, with each chunk replacing its eids. For 450 eids the
        // DAO is called three times, with 200, 200 and 50.
        Lists.partition(eids, 200).forEach(itemEids -> {
            query.setEids(itemEids);
            List<WxEmailEmpDO> list = wxEmailEmpDao.list(query);
            if (Argument.isNotEmpty(list)) {
                resp.addAll(list);
            }
        });
        return resp;
    }

    public List<WxEmailEmpDO> findByCid(Long cid) {
        WxEmailEmpDO query = new WxEmailEmpDO();
        query.setCid(cid);
        return wxEmailEmpDao.list(query);
    }

    public WxEmailEmpDO findByLinkCidAndLinkEid(String linkCid, String linkEid) {
        WxEmailEmpDO query = new WxEmailEmpDO();
        query.setLinkCid(linkCid);
        query.setLinkEid(linkEid);
        List<WxEmailEmpDO> list = wxEmailEmpDao.list(query);
        if (CollectionUtils.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Does nothing when newLinkEid is empty or no row matches linkCid and linkEid. Only the first
     * matching row is rewritten.
     */
    public void updateLinkEid(String linkCid, String linkEid, String newLinkEid) {
        if (StringUtil.isNotEmpty(newLinkEid)) {
            WxEmailEmpDO wxEmailEmpDO = findByLinkCidAndLinkEid(linkCid, linkEid);
            if (wxEmailEmpDO != null) {
                wxEmailEmpDO.setLinkEid(newLinkEid);
                update(wxEmailEmpDO);
            }
        }
    }

    /**
     * Matches linkEname within a fixed cid and returns the first row or null. If several rows in
     * that cid share the name, the result is whichever one the DAO lists first.
     */
    public WxEmailEmpDO findEidByLinkEname(String linkEname) {
        WxEmailEmpDO query = new WxEmailEmpDO();
        query.setLinkEname(linkEname);
        query.setCid(60000128L);
        List<WxEmailEmpDO> list = wxEmailEmpDao.list(query);
        if(CollectionUtils.isNotEmpty(list)){
            return list.get(0);
        }
        return null;
    }

    /**
     * Physical delete through the DAO, returning the count it reports.
     */
    public int realDeleteByLinkCidAndLinkEid(String linkCid, String linkEid) {
        return wxEmailEmpDao.deleteByLinkCidAndLinkEid(linkCid,linkEid);
    }

    public WxEmailEmpDO findByCidAndLinkEid(Long cid, String linkEid) {
        WxEmailEmpDO linkEmpDO = new WxEmailEmpDO();
        linkEmpDO.setCid(cid);
        linkEmpDO.setLinkEid(linkEid);
        List<WxEmailEmpDO> list = wxEmailEmpDao.list(linkEmpDO);
        if(CollectionUtils.isNotEmpty(list)){
            return list.get(0);
        }
        return null;
    }

    /**
     * Same filter as findByLinkCidAndLinkEid, with corpId used as linkCid.
     */
    public WxEmailEmpDO findByCorpIdAndLinkEid(String corpId, String linkEid) {
        WxEmailEmpDO linkEmpDO = new WxEmailEmpDO();
        linkEmpDO.setLinkCid(corpId);
        linkEmpDO.setLinkEid(linkEid);
        List<WxEmailEmpDO> list = wxEmailEmpDao.list(linkEmpDO);
        if(CollectionUtils.isNotEmpty(list)){
            return list.get(0);
        }
        return null;
    }

    /**
     * Same lookup as findByCidAndEid, but the empty check uses the commons-collections helper
     * rather than collections4.
     */
    public WxEmailEmpDO findOne(Long cid, Integer eid) {
        WxEmailEmpDO query = new WxEmailEmpDO();
        query.setCid(cid);
        query.setEid(eid);
        List<WxEmailEmpDO> list = wxEmailEmpDao.list(query);
        if(org.apache.commons.collections.CollectionUtils.isNotEmpty(list)){
            return list.get(0);
        }
        return null;
    }
    /**
     * 根据cid和eid物理删除一个链接的员工。
     * @param cid
     * @param eid
     */
    public void delOneLinkEmp(Long cid, Integer eid) {
        // Spring's Assert.notNull throws IllegalArgumentException, so a null id stops the call
        // before any lookup.
        Assert.notNull(cid,"cid为null");
        Assert.notNull(eid,"eid 为null");
        // Deletes only the first row found for cid and eid, by its bid. When no row is found,
        // nothing happens.
        WxEmailEmpDO linkEmpDO = findOne(cid, eid);
        if (linkEmpDO != null) {
            doRealDelete(cid, linkEmpDO.getBid());
        }
    }
}
