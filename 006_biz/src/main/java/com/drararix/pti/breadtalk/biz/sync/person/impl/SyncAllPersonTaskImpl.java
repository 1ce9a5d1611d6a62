/*
 * Reads all organization units and positions for one fixed id, groups each by its code, and passes
 * the maps to SyncAllOrganizationService. syncAll clears the work-unit cache first and runs the
 * full organization sync. It then reads both maps again and hands them to the update calls for
 * departments, cost centers and positions. syncAllOfPosition does only the read and the position
 * sync step. Both wrap any failure in IllegalStateException.
 */
package com.drararix.pti.breadtalk.biz.sync.person.impl;

import com.drararix.hr.core.domain.oapidto.HrPositionDTO;
import com.drararix.pti.breadtalk.biz.sf.organization.SyncAllOrganizationService;
import com.drararix.pti.breadtalk.biz.sync.person.SyncAllPersonTask;
import com.drararix.pti.breadtalk.biz.woqu.organization.IWoquOrganizationService;
import com.drararix.pti.breadtalk.biz.woqu.organization.dto.WoquDeptDTO;
import com.drararix.pti.breadtalk.biz.woqu.organization.dto.WoquOrgUnitDTO;
import com.drararix.pti.breadtalk.biz.woqu.position.IWoquPositionService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Component;

@Component
@Slf4j
public class SyncAllPersonTaskImpl implements SyncAllPersonTask {

    @Resource
    private SyncAllOrganizationService syncAllOrganizationService;

    @Resource
    private IWoquOrganizationService iWoquOrganizationService;

    @Resource
    private IWoquPositionService iWoquPositionService;

    /**
     * Fixed id passed as the first argument to every service call in this class, so each run
     * covers only that one id.
     */
    private static final Long CID = 60000068L;

    @Override
    public void syncAll(String type, String sfEmployeeCode, String operate) {
        // Any exception ends the run, so later steps are skipped; it is logged and rethrown to the
        // caller.
        try {
            log.error("操作类型operate:{}", operate);
            // 清除缓存
            iWoquOrganizationService.cleanWorkUnitCache(CID);
            // 获取面包喔趣组织信息
            Map<String, List<WoquOrgUnitDTO>> map = getAllWoquOrganization();
            // The logged size is the number of distinct unit codes, not the number of units,
            // because the map is grouped by code.
            log.error("面包喔趣所有组织数:{}", map.size());
            // 获取面包喔趣岗位信息
            Map<String, List<HrPositionDTO>> mapPosition = getAllWoquPosition();
            log.error("面包喔趣所有岗位数:{}", mapPosition.size());
            // sf的部门集合
            Map<String, String> sfMap = new HashMap<>();
            // 同步到sf中
            syncAllOrganizationService.syncAllOrganization(CID, map, mapPosition, sfMap, type, sfEmployeeCode, operate);
            // 获取面包喔趣组织信息
            Map<String, List<WoquOrgUnitDTO>> mapNew = getAllWoquOrganization();
            // These maps are read after syncAllOrganization has run, and only they, not the
            // earlier maps, go to the update calls below.
            log.error("面包喔趣所有组织数:{}", mapNew.size());
            // 获取面包喔趣岗位信息
            Map<String, List<HrPositionDTO>> mapPositionNew = getAllWoquPosition();
            log.error("面包喔趣所有岗位数:{}", mapPositionNew.size());
            // 所有部门停用
            syncAllOrganizationService.updateSFAllOrganization(CID, mapNew, "FODepartment","子部门");
            // 所有成本中心停用
            syncAllOrganizationService.updateSFAllOrganization(CID, mapNew, "FOCostCenter","成本中心");
            syncAllOrganizationService.updateSFAllOrganization(CID, mapNew, "FODepartment","子部门");
            // 所有岗位停用
            syncAllOrganizationService.updateSFAllPosition(CID, mapPositionNew,"FOJobCode","");
        } catch (Exception e) {
            log.error("同步异常,数据获取异常,异常信息={}", e.getMessage(), e);
            throw new IllegalStateException("同步异常,数据获取异常", e);
        }

    }

    @Override
    public void syncAllOfPosition(String type, String sfEmployeeCode) {
        try {
            // 获取面包喔趣组织信息
            Map<String, List<WoquOrgUnitDTO>> map = getAllWoquOrganization();
            log.error("面包喔趣所有组织数:{}", map.size());
            // 获取面包喔趣岗位信息
            Map<String, List<HrPositionDTO>> mapPosition = getAllWoquPosition();
            log.error("面包喔趣所有岗位数:{}", mapPosition.size());
            // sf的部门集合
            Map<String, String> sfMap = new HashMap<>();
            // 同步到sf中
            syncAllOrganizationService.syncAllOrganizationOfPosition(CID, map, mapPosition, sfMap, type, sfEmployeeCode);
        } catch (Exception e) {
            // The original exception is kept as the cause of the IllegalStateException, so callers
            // can see the service error beneath it.
            log.error("同步异常：{}", "数据获取异常", e);
            throw new IllegalStateException("同步异常：数据获取异常", e);
        }

    }

    /**
     * Takes the org unit of each department and groups the units by unit code, keeping list order
     * within a group; for example, units with codes A, A and B give {A: [first, second], B:
     * [third]}.
     */
    private Map<String, List<WoquOrgUnitDTO>> getAllWoquOrganization() {
        List<WoquDeptDTO> woquDeptDTOList = iWoquOrganizationService.listDeptsDetailForAll(CID);
        List<WoquOrgUnitDTO> list = new ArrayList<>();
        for (WoquDeptDTO woquDeptDTO : woquDeptDTOList) {
            list.add(woquDeptDTO.getOrgUnit());
        }
        // Collectors.groupingBy throws NullPointerException for a null unit code, and the caller's
        // catch turns that into IllegalStateException.
        return list.stream().collect(Collectors.groupingBy(WoquOrgUnitDTO::getUnitCode));
    }

    private Map<String, List<HrPositionDTO>> getAllWoquPosition() {
        List<HrPositionDTO> hrPositionDTOS = iWoquPositionService.listPosition(CID);
        // A null list from the position service gives an empty map, so the callers log 0 and pass
        // an empty map on; a null position code makes groupingBy throw, as it does for units.
        return hrPositionDTOS == null ? new HashMap<>() : hrPositionDTOS.stream().collect(Collectors.groupingBy(HrPositionDTO::getPositionCode));
    }
}
