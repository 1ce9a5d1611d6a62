/*
 * Maps organization units to CRM department ids, with one row per company id (cid) and department
 * id (did). storeLinDeptCrmVO builds the row from a WoquOrgUnitDTO plus the CRM ids, then upserts
 * it by looking up the existing (cid, did) row. The delete and list methods use the same (cid,
 * did) lookup or a cid-only query.
 */
package com.drararix.pti.ztrip.biz.core;

import com.drararix.common.gen.Bid;
import com.drararix.commons.util.JsonUtil;
import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.ztrip.biz.cons.TableId;
import com.drararix.pti.ztrip.dal.dao.LinkDeptCrmDao;
import com.drararix.pti.ztrip.dal.model.LinkDeptCrmDO;
import com.drararix.pti.folivora.remote.dto.WoquOrgUnitDTO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class LinkDeptCrmService extends BaseService<LinkDeptCrmDao, LinkDeptCrmDO> {

    private static final Logger log = LoggerFactory.getLogger(LinkDeptCrmService.class);

    @Autowired
    private LinkDeptCrmDao linkDeptCrmDao;

    /**
     * Returns the first row for cid and did, or null.
     */
    public LinkDeptCrmDO getLinkDeptCrmDO(Long cid, Integer did) {
        LinkDeptCrmDO query = new LinkDeptCrmDO();
        query.setDid(did);
        query.setCid(cid);
        List<LinkDeptCrmDO> list = linkDeptCrmDao.list(query);
        if (list.isEmpty()) {
            return null;
        } else {
            return list.get(0);
        }
    }

    /**
     * The row is always built new, so on update only the bid is taken from the stored row, and
     * fields not set here, such as status, are not copied from it. The argument pid goes to crmpid
     * and crmdid to crmdid, while the unit's own parentDid fills pid.
     */
    public void storeLinDeptCrmVO(Integer pid, Integer crmdid, WoquOrgUnitDTO orgUnit) {
        LinkDeptCrmDO linkDeptCrmDO = new LinkDeptCrmDO();
        linkDeptCrmDO.setCid(orgUnit.getCid());
        linkDeptCrmDO.setDid(orgUnit.getDid());
        linkDeptCrmDO.setPid(orgUnit.getParentDid());
        linkDeptCrmDO.setDeptname(orgUnit.getName());
        linkDeptCrmDO.setCode(orgUnit.getUnitCode());
        linkDeptCrmDO.setCrmdid(crmdid);
        linkDeptCrmDO.setCrmpid(pid);
        LinkDeptCrmDO linkDeptDO =
                getLinkDeptCrmDO(linkDeptCrmDO.getCid(), linkDeptCrmDO.getDid());
        // Logs the stored row that was found, not the one being saved; for a new department it is
        // null.
        log.info("LinkDeptCrmService.storeLinDeptCrmVO----> {}" + JsonUtil.toJson(linkDeptDO));
        if (linkDeptDO == null) {
            linkDeptCrmDO.setBid(Bid.gen(TableId.LINK_DEPT));
            create(linkDeptCrmDO);
        } else {
            linkDeptCrmDO.setBid(linkDeptDO.getBid());
            update(linkDeptCrmDO);
        }
        log.error("执行插入部门信息到link-dept;end");
    }

    public void delOneLinkDepCrmDO(Long cid, Integer did) {
        Assert.notNull(cid, "删除时cid不能为null");
        Assert.notNull(did, "删除时did不能为null");
        delete(cid, did);
    }

    /**
     * Resolves did to the row's bid first, then calls doRealDelete with that bid; returns false
     * when no row matches.
     */
    public boolean delete(Long cid, Integer did) {
        LinkDeptCrmDO linkDeptCrmDO = getLinkDeptCrmDO(cid, did);
        if (linkDeptCrmDO != null) {
            return super.doRealDelete(cid, linkDeptCrmDO.getBid());
        }
        return false;
    }

    public List<LinkDeptCrmDO> listLinkDeptCrmDO(Long cid) {
        Assert.notNull(cid, "cid不能为null");
        LinkDeptCrmDO query = new LinkDeptCrmDO();
        query.setCid(cid);
        return linkDeptCrmDao.list(query);
    }

}
