/*
 * Contract for reading department records of a company from the HR service by department ids.
 */
package com.drararix.pti.miniso.color.core.wqOrg;

import com.drararix.pti.miniso.color.bo.OrgSaveBO;

import java.util.List;

import javax.naming.LinkException;

public interface WoquOrganizationService {

    /**
     * 查询部门信息
     */
    List<OrgSaveBO> queryOrganizationByDid( Long cid, List<Integer> dids) throws LinkException;

}
