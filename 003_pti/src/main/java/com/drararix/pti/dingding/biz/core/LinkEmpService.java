/*
 * Looks up employee link records by building a LinkEmpDO probe from the given keys (company id,
 * eid, link eid, phone, status) and passing it to the DAO's list query. The single-record getters
 * return the first row, or null when the list is empty, and the two-argument overloads fix status
 * at 0. Paged listing starts paging, maps a LinkEmpBO to the probe and queries, while batch lookup
 * hands a company id and eid list to listByEids.
 */
package com.drararix.pti.dingding.biz.core;

import com.drararix.commons.lang.Argument;
import com.drararix.core.dao.service.BaseService;
import com.drararix.core.pagehelper.PageHelper;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.dingding.biz.bo.LinkEmpBO;
import com.drararix.pti.dingding.dal.dao.LinkEmpDao;
import com.drararix.pti.dingding.dal.model.LinkEmpDO;
import com.drararix.pti.dingding.sync.mapstruct.DingBeanMapStruct;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * <p>
 * 员工关联记录表 服务类
 * </p>
 */
@Service
public class LinkEmpService extends BaseService<LinkEmpDao, LinkEmpDO> {

    /**
     * Mapper used in this class only by listPagination, to turn the paging BO into a query probe.
     */
    @Resource
    private DingBeanMapStruct dingBeanMapStruct;

    public List<LinkEmpDO> list(LinkEmpDO linkEmpDO) {
        return dao.list(linkEmpDO);
    }

    public LinkEmpDO getLinkEmpDO(Long cid, Integer eid) {
        // Fixes status at 0 on the probe; callers that need another status use the three-argument
        // overload.
        return getLinkEmpDO(cid, eid, 0);
    }

    public LinkEmpDO getLinkEmpDO(Long cid, Integer eid, int status) {
        // eid must be non-null, or Spring's Assert throws IllegalArgumentException; cid is not
        // checked and may be null.
        Assert.notNull(eid, "eid is null");
        LinkEmpDO linkEmpDO = new LinkEmpDO();
        linkEmpDO.setCid(cid);
        linkEmpDO.setEid(eid);
        linkEmpDO.setStatus(status);

        List<LinkEmpDO> linkEmpDOList = dao.list(linkEmpDO);
        if (Argument.isEmpty(linkEmpDOList)) {
            return null;
        }
        // When several rows come back, the first in the DAO's order wins; no uniqueness check is
        // made.
        return linkEmpDOList.get(0);
    }

    public LinkEmpDO getLinkEmpDO(Long cid, String linkEid) {
        // Same as the eid variant but keyed on the link-side id, with status fixed at 0.
        return this.getLinkEmpDO(cid, linkEid, 0);
    }

    public LinkEmpDO getLinkEmpDO(Long cid, String linkEid, int status) {
        Assert.notNull(linkEid, "linkEid is null");
        LinkEmpDO linkEmpDO = new LinkEmpDO();
        linkEmpDO.setCid(cid);
        linkEmpDO.setLinkEid(linkEid);
        linkEmpDO.setStatus(status);
        List<LinkEmpDO> linkEmpDOList = dao.list(linkEmpDO);
        if (Argument.isEmpty(linkEmpDOList)) {
            return null;
        }
        return linkEmpDOList.get(0);
    }

    /**
     * Keyed on eid and phone with no company id, so the probe carries no cid.
     */
    public LinkEmpDO getLinkEmpDO(Integer eid, String phone, int status) {
        Assert.notNull(eid, "eid is null");
        Assert.notNull(phone, "phone is null");
        LinkEmpDO linkEmpDO = new LinkEmpDO();
        linkEmpDO.setEid(eid);
        linkEmpDO.setPhone(phone);
        linkEmpDO.setStatus(status);
        List<LinkEmpDO> linkEmpDOList = dao.list(linkEmpDO);
        if (Argument.isEmpty(linkEmpDOList)) {
            return null;
        }
        return linkEmpDOList.get(0);
    }

    /**
     * Only link eid and status are set, so the probe carries no company id.
     */
    public LinkEmpDO getLinkEmpDO(String linkEid, int status) {
        Assert.notNull(linkEid, "linkEid is null");
        LinkEmpDO linkEmpDO = new LinkEmpDO();
        linkEmpDO.setLinkEid(linkEid);
        linkEmpDO.setStatus(status);
        List<LinkEmpDO> linkEmpDOList = dao.list(linkEmpDO);
        if (Argument.isEmpty(linkEmpDOList)) {
            return null;
        }
        return linkEmpDOList.get(0);
    }

    public PageList<LinkEmpDO> listPagination(LinkEmpBO linkEmpBO) {
        // Paging is started before mapping and querying so the page settings in the BO apply to
        // the dao.list call that follows.
        PageHelper.startPage(linkEmpBO);
        LinkEmpDO linkEmpDO = dingBeanMapStruct.transfer(linkEmpBO);
        List<LinkEmpDO> linkEmpDOList = dao.list(linkEmpDO);
        // The cast relies on the list returned after startPage being a PageList.
        return (PageList<LinkEmpDO>) linkEmpDOList;
    }

    /**
     * 批量获取员工的映射关系
     */
    public List<LinkEmpDO> listLinkEmpDO(Long cid, List<Integer> eidList) {
        // cid and the eid list go straight to listByEids, with no null or empty checks here.
        return dao.listByEids(cid, eidList);
    }
}
