package com.drararix.pti.dahuaproperty.biz.facade.woqu;

import com.drararix.hr.core.domain.dto.organization.OrgSaveReturnDto;
import com.drararix.hr.query.center.domain.dto.WorkUnitDto;
import com.drararix.pti.dahuaproperty.biz.bo.woqu.organization.OrgSaveBO;

import java.util.List;
import java.util.Map;

/**
 * Department access for one company cid. findParendToRootDids maps each requested did to its chain
 * of parent work units up to the root.
 */
public interface WoquOrgFacade {

    /**
     * 获取所有部门
     * @param cid
     * @return
     */
    List<OrgSaveBO> queryAllDept(Long cid);

    /**
     * 创建部门
     * @param bo
     * @return
     */
    OrgSaveReturnDto createDept(OrgSaveBO bo);


    /**
     * 更新部门
     * @param bo
     * @return
     */
    Boolean updateDept(OrgSaveBO bo);


    /**
     * 根据部门id查询直到根节点的上级部门
     * @param cid
     * @param dids
     * @return
     */
    Map<String,List<WorkUnitDto>> findParendToRootDids(Long cid,List<String> dids);

}
