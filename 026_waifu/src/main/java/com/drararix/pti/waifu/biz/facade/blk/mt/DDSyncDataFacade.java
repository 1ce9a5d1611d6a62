/*
 * Declares per-company sync of employees and departments from field-map lists, and deletion of
 * members or organisations by code string.
 */
package com.drararix.pti.waifu.biz.facade.blk.mt;

import java.util.List;
import java.util.Map;

public interface DDSyncDataFacade {

    public int syncEmployee(Long cid, List<Map<String, Object>> jobs);

    public int syncDept(Long cid, List<Map<String, Object>> deptList);

    public int deleteMember(Long cid, String schoolCode);

    public int deleteOrg(Long cid, String deptCodes);
}
