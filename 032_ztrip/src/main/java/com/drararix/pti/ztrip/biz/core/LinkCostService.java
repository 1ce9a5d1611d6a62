/*
 * Keeps cost-center link rows for each company id (cid), keyed by cost-center code.
 * storeLinkCostDO looks a row up by cid and code through getLinkCostDO, fills it from a
 * CostCenterBO, and then inserts or updates it. The delete methods find the row the same way and
 * pass its bid to the inherited BaseService calls. Every lookup is a query-by-example on
 * LinkCostDao.list, filtered only by the fields set on the query object.
 */
package com.drararix.pti.ztrip.biz.core;

import com.drararix.common.gen.Bid;
import com.drararix.commons.util.JsonUtil;
import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.ztrip.biz.bo.CostCenterBO;
import com.drararix.pti.ztrip.biz.cons.TableId;
import com.drararix.pti.ztrip.dal.dao.LinkCostDao;
import com.drararix.pti.ztrip.dal.model.LinkCostDO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class LinkCostService extends BaseService<LinkCostDao, LinkCostDO> {

    private static final Logger log = LoggerFactory.getLogger(LinkCostService.class);

    @Autowired
    private LinkCostDao linkCostDao;

    /**
     * Returns the first row matching both cid and code, or null when none match; if several match,
     * the rest are ignored.
     */
    public LinkCostDO getLinkCostDO(Long cid, String code) {
        LinkCostDO query = new LinkCostDO();
        query.setCode(code);
        query.setCid(cid);
        List<LinkCostDO> list = linkCostDao.list(query);
        if (list.isEmpty()) {
            return null;
        } else {
            return list.get(0);
        }
    }

    /**
     * Same first-match-or-null lookup, but filtered by cid and orgCode instead of code.
     */
    public LinkCostDO getLinkCostDOByOrgCode(Long cid, String orgCode) {
        LinkCostDO query = new LinkCostDO();
        query.setOrgCode(orgCode);
        query.setCid(cid);
        List<LinkCostDO> list = linkCostDao.list(query);
        if (list.isEmpty()) {
            return null;
        } else {
            return list.get(0);
        }
    }

    /**
     * A found row keeps its bid and goes to update; a missing one gets a new bid and is created.
     * Status and lockVersion are reset to 0 on both paths.
     */
    public void storeLinkCostDO(Long cid, CostCenterBO  creatCost) {
        LinkCostDO linkCostDO = getLinkCostDO(cid, creatCost.getCode());
        if (linkCostDO == null) {
            linkCostDO = new LinkCostDO();
        }
        linkCostDO.setCid(cid);
        linkCostDO.setStatus(0);
        linkCostDO.setLockVersion(0);
        linkCostDO.setCode(creatCost.getCode());
        linkCostDO.setCostName(creatCost.getName());
        // Integer.parseInt throws NumberFormatException if the status is null or not a plain
        // integer. For example, "1" gives 1, but "on" aborts before anything is saved.
        linkCostDO.setCostStatus(Integer.parseInt(creatCost.getStatus()));
        linkCostDO.setOrgCode(creatCost.getOrgCode());
        linkCostDO.setResUserId(creatCost.getResUserId());
        log.info("LinkCostService.storeLinkCostDO----> {}" + JsonUtil.toJson(linkCostDO));
        if (linkCostDO.getBid() == null) {
            linkCostDO.setBid(Bid.gen(TableId.LINK_COST));
            create(linkCostDO);
        } else {
            update(linkCostDO);
        }
        log.error("执行插入成本中心信息到link-cost;end");
    }

    /**
     * Does nothing when no row matches; otherwise passes the row's bid to the inherited delete,
     * whereas deleteByCode uses doRealDelete.
     */
    public void delOneLinkCostDO(Long cid, String code) {
        Assert.notNull(cid, "删除时cid不能为null");
        Assert.notNull(code, "删除时code不能为null");
        LinkCostDO linkCostDO = getLinkCostDO(cid, code);
        if (linkCostDO != null) {
            delete(cid, linkCostDO.getBid());
        }
    }

    /**
     * Returns false when no row matches cid and code, else whatever doRealDelete reports.
     */
    public boolean deleteByCode(Long cid, String code) {
        LinkCostDO linkCostDO = getLinkCostDO(cid, code);
        if (linkCostDO != null) {
            return super.doRealDelete(cid, linkCostDO.getBid());
        }
        return false;
    }


    public List<LinkCostDO> listLinkDeptDO(Long cid) {
        Assert.notNull(cid, "cid不能为null");
        LinkCostDO query = new LinkCostDO();
        query.setCid(cid);
        return linkCostDao.list(query);
    }

}
