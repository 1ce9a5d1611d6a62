/*
 * Keeps CRM account link rows for each company id (cid), keyed by account number. storeLinkCrmDODO
 * upserts through getLinkCostDOByAccountNo, and both delete methods use the same account-number
 * lookup to find the bid they pass to the inherited BaseService calls. The list queries return
 * null rather than an empty list when nothing matches, so callers must check for null.
 */
package com.drararix.pti.ztrip.biz.core;

import com.drararix.common.gen.Bid;
import com.drararix.commons.util.JsonUtil;
import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.ztrip.biz.cons.TableId;
import com.drararix.pti.ztrip.dal.dao.LinkCrmDao;
import com.drararix.pti.ztrip.dal.model.LinkCrmDO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class LinkCrmService extends BaseService<LinkCrmDao, LinkCrmDO> {

    private static final Logger log = LoggerFactory.getLogger(LinkCrmService.class);

    @Autowired
    private LinkCrmDao linkCrmDao;

    /**
     * Returns the first row matching cid and account number, or null.
     */
    public LinkCrmDO getLinkCostDOByAccountNo(Long cid, String accountNo) {
        LinkCrmDO query = new LinkCrmDO();
        query.setAccountNo(accountNo);
        query.setCid(cid);
        List<LinkCrmDO> list = linkCrmDao.list(query);
        if (list.isEmpty()) {
            return null;
        } else {
            return list.get(0);
        }
    }

    /**
     * Account names are not treated as unique here, so every match is returned; an empty result
     * comes back as null.
     */
    public List<LinkCrmDO> getLinkCostDOSByAccountName(Long cid, String accountName) {
        LinkCrmDO query = new LinkCrmDO();
        query.setAccountName(accountName);
        query.setCid(cid);
        List<LinkCrmDO> list = linkCrmDao.list(query);
        if (list.isEmpty()) {
            return null;
        } else {
            return list;
        }
    }


    /**
     * Returns all rows for the company, or null when there are none.
     */
    public List<LinkCrmDO> getLinkCostDOS(Long cid) {
        LinkCrmDO query = new LinkCrmDO();
        query.setCid(cid);
        List<LinkCrmDO> list = linkCrmDao.list(query);
        if (list.isEmpty()) {
            return null;
        } else {
            return list;
        }
    }

    /**
     * A row already holding this account number keeps its bid and is updated with the new name and
     * optionBid. Otherwise a fresh bid is generated and the row is created. Status and lockVersion
     * are set to 0 either way.
     */
    public void storeLinkCrmDODO(Long cid, String optionBid, String accountNo, String accountName) {
        LinkCrmDO linkCrmDO = getLinkCostDOByAccountNo(cid, accountNo);
        if (linkCrmDO == null) {
            linkCrmDO = new LinkCrmDO();
        }
        linkCrmDO.setCid(cid);
        linkCrmDO.setStatus(0);
        linkCrmDO.setLockVersion(0);
        linkCrmDO.setAccountName(accountName);
        linkCrmDO.setAccountNo(accountNo);
        linkCrmDO.setOptionBid(optionBid);
        log.info("LinkCrmService.storeLinkCrmDODO----> {}" + JsonUtil.toJson(linkCrmDO));
        if (linkCrmDO.getBid() == null) {
            linkCrmDO.setBid(Bid.gen(TableId.LINK_CRM));
            create(linkCrmDO);
        } else {
            update(linkCrmDO);
        }
        log.error("执行插入crm信息到link-crm;end");
    }

    /**
     * The code argument is matched as an account number; if no row matches, no delete is called.
     */
    public void delOneLinkCostDO(Long cid, String code) {
        Assert.notNull(cid, "删除时cid不能为null");
        Assert.notNull(code, "删除时code不能为null");
        LinkCrmDO linkCrmDO = getLinkCostDOByAccountNo(cid, code);
        if (linkCrmDO != null) {
            delete(cid, linkCrmDO.getBid());
        }
    }


    /**
     * When the account exists, it calls delete and then doRealDelete on the same bid and returns
     * true without checking either result. It returns false only when no row matches.
     */
    public boolean deleteByCode(Long cid, String code) {
        LinkCrmDO linkCrmDO = getLinkCostDOByAccountNo(cid, code);
        if (linkCrmDO != null) {
            super.delete(cid, linkCrmDO.getBid());
            super.doRealDelete(cid, linkCrmDO.getBid());
            return true;
        }
        return false;
    }

}
