/*
 * Contract for organization sync. Each method takes a company id, corp id and beginDate and
 * returns an IResult holding an Integer. The two full syncs take both the org-unit and position
 * maps plus effective dates, and only the standard one also takes updateTime.
 */
package com.drararix.pti.breadtalk.biz.sf.organization;

import com.drararix.commons.web.result.IResult;
import com.drararix.hr.core.domain.oapidto.HrPositionDTO;
import com.drararix.pti.breadtalk.biz.woqu.organization.dto.WoquOrgUnitDTO;

import java.util.List;
import java.util.Map;

public interface SyncAllOrganizationService {


    /**
     * 更新SF组织架构
     */
    IResult<Integer> syncAllOrganization(Long companyId, Map<String, List<WoquOrgUnitDTO>> woquOrgUnitMap, Map<String, List<HrPositionDTO>> woquPositionMap, Map<String, String> effectiveDateMap, String corpId, String beginDate, String updateTime) throws Exception;

    /**
     * 更新SF多岗组织架构
     */
    IResult<Integer> syncAllOrganizationOfPosition(Long companyId, Map<String, List<WoquOrgUnitDTO>> woquOrgUnitMap, Map<String, List<HrPositionDTO>> woquPositionMap, Map<String, String> effectiveDateMap,String corpId, String beginDate) throws Exception;


    /**
     * Narrower than syncAllOrganization: it takes only the org-unit map, with no positions,
     * effective dates or updateTime.
     */
    IResult<Integer> updateSFAllOrganization(Long companyId, Map<String, List<WoquOrgUnitDTO>> woquOrgUnitMap, String corpId, String beginDate) throws Exception;

    /**
     * Counterpart of updateSFAllOrganization that takes the position map instead of the org-unit
     * map.
     */
    IResult<Integer> updateSFAllPosition(Long companyId, Map<String, List<HrPositionDTO>> woquPositionMap, String corpId, String beginDate) throws Exception;


}
