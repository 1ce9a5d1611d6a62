package com.drararix.pti.folivora.remote;

import com.drararix.pti.folivora.remote.dto.WoquDeptDTO;

import java.util.List;

/**
 * @ClassName IWoquDepartRemote
 * @Description 部门接口
 */
public interface  IWoquDepartRemote {

    /**
     * 获取部门列表
     * @param cid
     * @return
     */
    List<WoquDeptDTO> listDeptsDetailForAll(Long cid);

    /**
     * 获取部门详情
     * @param cid
     * @param deptId
     * @return
     */
    WoquDeptDTO getDepartmentDetail(Long cid, String deptId);

    /**
     * 创建部门
     * @param woquDeptDTO
     * @return
     */
    Integer createNewDept(WoquDeptDTO woquDeptDTO);

    /**
     * 修改部门
     * @param woquDeptDTO
     * @return
     */
    Boolean updateDept(WoquDeptDTO woquDeptDTO);

    /**
     * 修改部门状态
     * @param cid
     * @param deptId
     * @param status
     * @return
     */
    Boolean updateDeptStatus(Long cid, Integer deptId, Integer status);

}
