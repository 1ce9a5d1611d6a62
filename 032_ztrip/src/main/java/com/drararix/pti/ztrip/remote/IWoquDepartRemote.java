/*
 * Declares department lookups for a cid, each returning WoquDeptDTO data.
 */
package com.drararix.pti.ztrip.remote;

import com.drararix.pti.ztrip.remote.dto.WoquDeptDTO;

import java.util.List;

public interface IWoquDepartRemote {

    List<WoquDeptDTO> listDeptsDetailForAll(Long cid);

    List<WoquDeptDTO> listDeptsDetailForAllTwo(Long cid);

    /**
     * Overloaded on key type, String code or Integer eid, so a bare null argument is ambiguous
     * between the two and will not compile.
     */
    WoquDeptDTO getDepartmentDetail(Long cid, String departmentCode);

    WoquDeptDTO getDepartmentDetail(Long cid, Integer departmentEid);
}
