/*
 * Keeps employee-to-CRM link rows for each company id (cid) and employee id (eid), including the
 * open user id. One storeLinkEmpCrmBO overload builds the row from a WoquEmpDTO, and the other
 * takes a ready LinkEmpCrmDO. Both look up the existing (cid, eid) row, then reuse its bid for an
 * update or generate a new bid for a create. findByCidAndEid and findOne do the same lookup with
 * different CollectionUtils classes, and delOneLinkEmpCrm uses findOne to get the bid for the
 * inherited delete.
 */
package com.drararix.pti.ztrip.biz.core;

import com.drararix.common.gen.Bid;
import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.ztrip.biz.cons.TableId;
import com.drararix.pti.ztrip.dal.dao.LinkEmpCrmDao;
import com.drararix.pti.ztrip.dal.model.LinkEmpCrmDO;
import com.drararix.pti.ztrip.remote.dto.WoquEmpDTO;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class LinkEmpCrmService extends BaseService<LinkEmpCrmDao, LinkEmpCrmDO> {

    private static final Logger log = LoggerFactory.getLogger(LinkEmpCrmService.class);

    @Autowired
    private LinkEmpCrmDao linkEmpCrmDao;

    /**
     * Returns the first row for cid and eid, or null; CollectionUtils.isNotEmpty also treats a
     * null list as empty.
     */
    public LinkEmpCrmDO findByCidAndEid(Long cid, Integer eid) {
        LinkEmpCrmDO query = new LinkEmpCrmDO();
        query.setCid(cid);
        query.setEid(eid);
        List<LinkEmpCrmDO> list = linkEmpCrmDao.list(query);
        if (CollectionUtils.isNotEmpty(list)) {
            return list.get(0);
        } else {
            return null;
        }
    }

    /**
     * Returns all rows for the company, with no null check on cid, unlike listLinkEmpCrmDO.
     */
    public List<LinkEmpCrmDO> findByCid(Long cid) {
        LinkEmpCrmDO query = new LinkEmpCrmDO();
        query.setCid(cid);
        return linkEmpCrmDao.list(query);
    }

    /**
     * The row is built fresh each time, so an update writes only the fields set here plus the
     * stored bid; status and lockVersion are not set. Phone stays null when no contact info is
     * present.
     */
    public void storeLinkEmpCrmBO(WoquEmpDTO woquEmp, String openUserId, Long cid) {
        LinkEmpCrmDO linkEmpCrmDOSave = new LinkEmpCrmDO();
        linkEmpCrmDOSave.setCid(cid);
        linkEmpCrmDOSave.setEid(woquEmp.getEid());
        // getHireInfo and getPersonalInfo are dereferenced without null checks, so each must be
        // present; getContactEmpInfo is optional.
        linkEmpCrmDOSave.setDid(woquEmp.getHireInfo().getDid());
        linkEmpCrmDOSave.setEmpCode(woquEmp.getHireInfo().getEmployeeCode());
        linkEmpCrmDOSave.setFullname(woquEmp.getPersonalInfo().getFullName());
        linkEmpCrmDOSave.setGender(woquEmp.getPersonalInfo().getGender());
        linkEmpCrmDOSave.setPhone(woquEmp.getContactEmpInfo() == null
                ? null : woquEmp.getContactEmpInfo().getMobileNumber());
        linkEmpCrmDOSave.setOpenUserId(openUserId);
        LinkEmpCrmDO linkEmpCrmDO =
                findByCidAndEid(linkEmpCrmDOSave.getCid(), linkEmpCrmDOSave.getEid());
        if (linkEmpCrmDO == null) {
            linkEmpCrmDOSave.setBid(Bid.gen(TableId.LINK_EMP));
            create(linkEmpCrmDOSave);
        } else {
            linkEmpCrmDOSave.setBid(linkEmpCrmDO.getBid());
            update(linkEmpCrmDOSave);
        }

    }

    /**
     * Changes the caller's object: its bid is overwritten with the stored row's bid, or with a
     * newly generated one, before saving.
     */
    public void storeLinkEmpCrmBO(LinkEmpCrmDO linkEmpCrmDOSave) {

        LinkEmpCrmDO linkEmpCrmDO =
                findByCidAndEid(linkEmpCrmDOSave.getCid(), linkEmpCrmDOSave.getEid());
        if (linkEmpCrmDO == null) {
            linkEmpCrmDOSave.setBid(Bid.gen(TableId.LINK_EMP));
            create(linkEmpCrmDOSave);
        } else {
            linkEmpCrmDOSave.setBid(linkEmpCrmDO.getBid());
            update(linkEmpCrmDOSave);
        }

    }

    public LinkEmpCrmDO findOne(Long cid, Integer eid) {
        LinkEmpCrmDO query = new LinkEmpCrmDO();
        query.setCid(cid);
        query.setEid(eid);
        List<LinkEmpCrmDO> list = linkEmpCrmDao.list(query);
        if (org.apache.commons.collections.CollectionUtils.isNotEmpty(list))
            return list.get(0);
        return null;
    }

    /**
     * Does nothing when no row matches; the asserts fail on a null cid or eid.
     */
    public void delOneLinkEmpCrm(Long cid, Integer eid) {
        Assert.notNull(cid, "cid为null");
        Assert.notNull(eid, "eid 为null");
        LinkEmpCrmDO linkEmpCrmDO = findOne(cid, eid);
        if (linkEmpCrmDO != null) {
            super.delete(cid, linkEmpCrmDO.getBid());
        }
    }


    /**
     * Queries through the inherited dao field rather than linkEmpCrmDao.
     */
    public List<LinkEmpCrmDO> listLinkEmpCrmDO(Long cid) {
        Assert.notNull(cid, "cid为null");
        LinkEmpCrmDO query = new LinkEmpCrmDO();
        query.setCid(cid);
        return dao.list(query);
    }

}
