/*
 * Lookups keyed by a cid: lists of WorkUnitDto, the work units under a parent unit id, manager
 * rows as string maps in two variants, and integers for given dids.
 */
package com.drararix.pti.watsons.core.sync.service;

import com.drararix.hr.query.center.domain.dto.WorkUnitDto;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface IWoquDepartRemote {
    List<WorkUnitDto> listDeptsDids(Long cid);

    Set<WorkUnitDto> findWorkUnitByParentDid(Long cid,String manageUnitId);


    List<Map<String, String>> queryManager(Long cid);
    List<Map<String, String>> queryManagerDC(Long cid);

    List<Integer> queryGM(Long cid, List<Integer> dids);
}
