package com.drararix.pti.boway.remote;

import com.drararix.pti.boway.remote.dto.WoquDeptDTO;

import java.util.List;
import java.util.Map;

/**
 * Every department call is scoped by company id cid. Single lookups take a String orgUnitId, but
 * status updates take an Integer eid, so callers need both identifiers for a department.
 */
public interface IWoquDepartRemote {

    /**
     * 根据公司id查询所有部门信息
     *
     * @return
     */
    List<WoquDeptDTO> listDeptsDetailForAll(Long cid);

    /**
     * 同时获取部门上下级
     * @param cid
     * @return
     */
    List<WoquDeptDTO> listDeptsDetailForAllTwo(Long cid);

    /**
     * 根据bid查询单个部门信息
     *
     * @param cid
     * @param orgUnitId
     * @return
     */
    WoquDeptDTO getDepartmentDetail(Long cid, String orgUnitId);

    /**
     * 新增部门
     *
     * @return
     */
    Integer createNewDept(WoquDeptDTO woquDeptDTO);

    /**
     * 更新部门信息
     */
    Boolean updateDept(WoquDeptDTO dept, Integer[] eids, Integer[] bids, Integer[] cids);

    /**
     * 更新单个部门状态
     */
    Boolean updateDeptStatus(Long cid, Integer eid, Integer status);

    /**
     * 查询直属上级的bid
     *
     * @param cid
     * @param eid
     * @return
     */
    String getDeptBid(Long cid, Integer eid);

    /**
     * 中台code换取第三方api档案部门编号
     *
     * @param cid
     * @return
     */
    List<Map<String, Object>> deptExtendList(Long cid, Integer did);

}
