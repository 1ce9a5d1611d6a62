/*
 * Keeps department link rows for each company id (cid) and department id (did). storeLinDeptVO
 * takes the ids from a WoquDeptDTO's org unit and the descriptive fields from a CreatDeptBO, then
 * updates the matching row or creates one with a fresh bid. delOneLinkDepDO checks its arguments
 * and calls this class's delete(Long, Integer), which turns did into a bid for doRealDelete.
 */
package com.drararix.pti.ztrip.biz.core;

import com.drararix.common.gen.Bid;
import com.drararix.commons.util.JsonUtil;
import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.ztrip.biz.bo.CreatDeptBO;
import com.drararix.pti.ztrip.biz.cons.TableId;
import com.drararix.pti.ztrip.dal.dao.LinkDeptDao;
import com.drararix.pti.ztrip.dal.model.LinkDeptDO;
import com.drararix.pti.ztrip.remote.dto.WoquDeptDTO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class LinkDeptService extends BaseService<LinkDeptDao, LinkDeptDO> {

    private static final Logger log = LoggerFactory.getLogger(LinkDeptService.class);

    @Autowired
    private LinkDeptDao linkDeptDao;

    /**
     * Returns the first row for cid and did, or null when none match.
     */
    public LinkDeptDO getLinkDeptDO(Long cid, Integer did) {
        LinkDeptDO query = new LinkDeptDO();
        query.setDid(did);
        query.setCid(cid);
        List<LinkDeptDO> list = linkDeptDao.list(query);
        if (list.isEmpty()) {
            return null;
        } else {
            return list.get(0);
        }
    }

    /**
     * The existing row is loaded and changed in place, so its bid survives and any column not set
     * below keeps its stored value; status and lockVersion are reset to 0. Both getStatus and
     * getType go through Integer.parseInt, so a null or non-numeric value such as "A" throws
     * before the save.
     */
    public void storeLinDeptVO(WoquDeptDTO dept, CreatDeptBO creatDept) {
        LinkDeptDO linkDeptDO = getLinkDeptDO(dept.getOrgUnit().getCid(), dept.getOrgUnit().getDid());

        if (linkDeptDO == null) {
            linkDeptDO = new LinkDeptDO();
        }
        linkDeptDO.setCid(dept.getOrgUnit().getCid());
        linkDeptDO.setStatus(0);
        linkDeptDO.setLockVersion(0);
        linkDeptDO.setCode(creatDept.getCode());
        linkDeptDO.setDeptStatus(Integer.parseInt(creatDept.getStatus()));
        linkDeptDO.setDeptType(Integer.parseInt(creatDept.getType()));
        linkDeptDO.setDid(dept.getOrgUnit().getDid());
        linkDeptDO.setName(creatDept.getName());
        linkDeptDO.setFullname(creatDept.getFullname());
        linkDeptDO.setParentCode(creatDept.getParentCode());
        log.info("LinkDeptService.storeLinDeptVO----> {}" + JsonUtil.toJson(linkDeptDO));
        if (linkDeptDO.getBid() == null) {
            linkDeptDO.setBid(Bid.gen(TableId.LINK_DEPT));
            create(linkDeptDO);
        } else {
            update(linkDeptDO);
        }
        log.error("执行插入部门信息到link-dept;end");
    }

    public void delOneLinkDepDO(Long cid, Integer did) {
        Assert.notNull(cid, "删除时cid不能为null");
        Assert.notNull(did, "删除时did不能为null");
        delete(cid, did);
    }

    /**
     * Returns false when no row matches; otherwise returns the result of doRealDelete on that
     * row's bid.
     */
    public boolean delete(Long cid, Integer did) {
        LinkDeptDO linkDeptDO = getLinkDeptDO(cid, did);
        if (linkDeptDO != null) {
            return super.doRealDelete(cid, linkDeptDO.getBid());
        }
        return false;
    }

    /**
     * Lists all rows for the company; a null cid fails the assert.
     */
    public List<LinkDeptDO> listLinkDeptDO(Long cid) {
        Assert.notNull(cid, "cid不能为null");
        LinkDeptDO query = new LinkDeptDO();
        query.setCid(cid);
        return linkDeptDao.list(query);
    }

}
