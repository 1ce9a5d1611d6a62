/*
 * Contract for department operations scoped by a company cid: listing, either directly or from a
 * cache, finding by department code, and creating, updating or deleting a department.
 */
package com.drararix.pti.boway.woqu;

import com.drararix.pti.boway.biz.base.pojo.LinkDeptVO;
import com.drararix.pti.boway.remote.dto.WoquDeptDTO;

import java.util.List;

public interface IWoquDepartmentService {

    //根据公司id查询公司部门
    List<WoquDeptDTO> listDeptsDetailForAll(Long cid);

    //根据公司id查询公司部门,从缓存中拿到数据
    List<WoquDeptDTO> listDeptsDetailForAllTwo(Long cid);

    //根据部门id更新信息
    Boolean updateDep(LinkDeptVO linkDeptVO, String cid);

    //删除部门
    void delDep(Long cid, Integer cid1);

    Integer createDep(LinkDeptVO linkDeptVO);

    //根据deptCode查询部门
    WoquDeptDTO findBycode(Long cid, String dapartmentCode);
}
