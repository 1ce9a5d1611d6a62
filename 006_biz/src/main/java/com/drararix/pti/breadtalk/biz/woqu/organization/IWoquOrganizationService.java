package com.drararix.pti.breadtalk.biz.woqu.organization;

import com.drararix.hr.core.domain.dto.organization.OrgSaveReturnDto;
import com.drararix.pti.breadtalk.biz.woqu.organization.dto.WoquDeptDTO;

import java.util.List;

/**
 * Department operations against the HR organization APIs. Every call is scoped to a company cid.
 */
public interface IWoquOrganizationService {
    /**
     * 创建部门
     *
     * @param dept
     * @return
     */
    OrgSaveReturnDto createNewDept(WoquDeptDTO dept);

    /**
     * 根据cid 获取某个公司所有的部门
     *
     * @param cid
     */
    List<WoquDeptDTO> listDeptsDetailForAll(Long cid);

    /**
     * 更新组织/部门
     *
     * @param woquDepts
     */
    Boolean updateDept(WoquDeptDTO woquDepts);

    /**
     * 清理组织缓存
     *
     * @param cid
     */
    void cleanWorkUnitCache(Long cid);
}
