/*
 * Linear lookups that return the first department, job or position in a list whose code equals the
 * given code. Each returns null for a null or empty list, a null or empty code, or no match, so
 * callers must check for null.
 */
package com.drararix.pti.boway.mdm.util;

import com.drararix.hr.core.domain.oapidto.HrOapiJobDTO;
import com.drararix.hr.core.domain.oapidto.HrPositionDTO;
import com.drararix.pti.boway.remote.dto.WoquDeptDTO;

import java.util.List;

public class SyncUtil {
    /**
     * 获取组织详情
     */
    public static WoquDeptDTO getWoquDeptDTO(String unitCode, List<WoquDeptDTO> woquDepts) {
        if (woquDepts == null || woquDepts.size() <= 0) {
            return null;
        }
        if (unitCode == null || unitCode.length() <= 0) {
            return null;
        }
        for (WoquDeptDTO dto : woquDepts) {
            // Matching uses the entry's nested org unit code, not a code on the department itself.
            // When several entries share a unit code, the first one wins.
            if (unitCode.equals(dto.getOrgUnit().getUnitCode())) {
                return dto;
            }
        }
        return null;
    }

    /**
     * 获取职务信息
     */
    public static HrOapiJobDTO getHrOapiJobDTO(String positionNbr, List<HrOapiJobDTO> woquJobs) {
        if (woquJobs == null || woquJobs.size() <= 0) {
            return null;
        }
        if (positionNbr == null || positionNbr.length() <= 0) {
            return null;
        }
        for (HrOapiJobDTO dto : woquJobs) {
            // positionNbr is matched against the job code here, while getHrPositionDTO matches the
            // same kind of argument against the position code.
            if (positionNbr.equals(dto.getJobCode())) {
                return dto;
            }
        }
        return null;
    }

    /**
     * 获取岗位信息
     */
    public static HrPositionDTO getHrPositionDTO(String positionNbr, List<HrPositionDTO> woquPosts) {
        if (woquPosts == null || woquPosts.size() <= 0) {
            return null;
        }
        if (positionNbr == null || positionNbr.length() <= 0) {
            return null;
        }
        for (HrPositionDTO dto : woquPosts) {
            if (positionNbr.equals(dto.getPositionCode())) {
                return dto;
            }
        }
        return null;
    }
}
