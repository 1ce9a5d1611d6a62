/*
 * Declares target-side department operations, keyed by company id and an integer department id. It
 * reads departments grouped per link type or as a flat id list, and it creates, renames, moves,
 * removes and resets them. createNewDepartment returns an Integer for the new department.
 */
package com.drararix.pti.folivora.biz.core.sync;

import com.drararix.pti.folivora.biz.bo.LinkDeptBO;
import com.drararix.pti.folivora.enums.LinkTypeEnum;

import java.util.List;
import java.util.Map;

public interface IWoquDepartmentService {

    Map<Integer, List<LinkDeptBO>> getWoquDepVOMap(Long cid, LinkTypeEnum linkTypeEnum);

    List<Integer> getAllDepartments(Long cid);

    void updateWoquDepartment(LinkDeptBO linkDeptBO);

    void updateWoquDepartment(Long cid, Integer depId, String depName);

    Integer createNewDepartment(LinkDeptBO linkDeptBO);

    void moveWoquDepartment(Long cid, Integer depId, String parentDepId, Integer sort);

    void removeDepartment(Long cid, Integer depId);

    void resetDepartment(Long cid, Integer depId);

}
