/*
 * Keeps employee link rows for each company id (cid) and employee id (eid), filled from a
 * WoquEmpDTO's hire, personal and contact info. storeLinkEmpBO loads the existing (cid, eid) row
 * through findByCidAndEid and either updates it in place or creates it with a new bid.
 * delOneLinkEmp finds the row through findOne and passes its bid to the inherited delete.
 */
package com.drararix.pti.ztrip.biz.core;

import com.drararix.common.gen.Bid;
import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.ztrip.biz.cons.TableId;
import com.drararix.pti.ztrip.dal.dao.LinkEmpDao;
import com.drararix.pti.ztrip.dal.model.LinkEmpDO;
import com.drararix.pti.ztrip.remote.dto.WoquEmpDTO;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class LinkEmpService extends BaseService<LinkEmpDao, LinkEmpDO> {

    private static final Logger log = LoggerFactory.getLogger(LinkEmpService.class);

    @Autowired
    private LinkEmpDao linkEmpDao;

    /**
     * Returns the first row for cid and eid, or null when the list is empty or null.
     */
    public LinkEmpDO findByCidAndEid(Long cid, Integer eid) {
        LinkEmpDO query = new LinkEmpDO();
        query.setCid(cid);
        query.setEid(eid);
        List<LinkEmpDO> list = linkEmpDao.list(query);
        if (CollectionUtils.isNotEmpty(list)) {
            return list.get(0);
        } else {
            return null;
        }
    }

    public List<LinkEmpDO> findByCid(Long cid) {
        LinkEmpDO query = new LinkEmpDO();
        query.setCid(cid);
        return linkEmpDao.list(query);
    }

    /**
     * Hire and personal info are dereferenced without checks, so either being null throws
     * NullPointerException. Only lockVersion is reset here; status is not set.
     */
    public void storeLinkEmpBO(WoquEmpDTO woquEmp, Long cid) {

        LinkEmpDO linkEmpDO = findByCidAndEid(cid, woquEmp.getEid());
        if (linkEmpDO == null) {
            linkEmpDO = new LinkEmpDO();
        }
        linkEmpDO.setCid(cid);
        linkEmpDO.setLockVersion(0);
        linkEmpDO.setEid(woquEmp.getEid());
        linkEmpDO.setDid(woquEmp.getHireInfo().getDid());
        linkEmpDO.setEmpCode(woquEmp.getHireInfo().getEmployeeCode());
        linkEmpDO.setFullname(woquEmp.getPersonalInfo().getFullName());
        linkEmpDO.setGender(woquEmp.getPersonalInfo().getGender());
        // String concatenation turns the did into text: 42 becomes "42", and a null did becomes
        // the string "null".
        linkEmpDO.setOrgId(woquEmp.getHireInfo().getDid() + "");
        linkEmpDO.setTitle(woquEmp.getHireInfo().getJobGrade());
        linkEmpDO.setRankContent(woquEmp.getHireInfo().getJobGrade());
        // Without contact info, email, mobile and country are left untouched, so an updated row
        // keeps its stored values and a new row keeps null.
        if (woquEmp.getContactEmpInfo() != null) {
            linkEmpDO.setEmail(woquEmp.getContactEmpInfo().getPersonalEmailAddress());
            linkEmpDO.setMobile(woquEmp.getContactEmpInfo().getMobileNumber());
            linkEmpDO.setCountry(woquEmp.getContactEmpInfo().getMnc());
        }
        linkEmpDO.setIdType(woquEmp.getPersonalInfo().getIdentificationType());
        linkEmpDO.setIdNumber(woquEmp.getPersonalInfo().getIdentityCode());

        if (linkEmpDO.getBid() == null) {
            linkEmpDO.setBid(Bid.gen(TableId.LINK_EMP));
            create(linkEmpDO);
        } else {
            update(linkEmpDO);
        }
    }

    /**
     * Same lookup as findByCidAndEid, but using the older commons-collections CollectionUtils.
     */
    public LinkEmpDO findOne(Long cid, Integer eid) {
        LinkEmpDO query = new LinkEmpDO();
        query.setCid(cid);
        query.setEid(eid);
        List<LinkEmpDO> list = linkEmpDao.list(query);
        if (org.apache.commons.collections.CollectionUtils.isNotEmpty(list))
            return list.get(0);
        return null;
    }

    public void delOneLinkEmp(Long cid, Integer eid) {
        Assert.notNull(cid, "cid为null");
        Assert.notNull(eid, "eid 为null");
        LinkEmpDO linkEmpDO = findOne(cid, eid);
        if (linkEmpDO != null) {
            super.delete(cid, linkEmpDO.getBid());
        }
    }


    /**
     * Queries through the inherited dao field rather than linkEmpDao; the assert rejects a null
     * cid.
     */
    public List<LinkEmpDO> listLinkEmpDO(Long cid) {
        Assert.notNull(cid, "cid为null");
        LinkEmpDO query = new LinkEmpDO();
        query.setCid(cid);
        return dao.list(query);
    }

}
