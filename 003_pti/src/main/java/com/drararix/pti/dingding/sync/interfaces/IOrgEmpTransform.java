/*
 * Converts departments and employees in both directions. Each method reads a link VO and returns
 * the DTO of the target side, so the VO must already carry the source DTO.
 */
package com.drararix.pti.dingding.sync.interfaces;

import com.drararix.pti.dingding.domain.dto.OtherDeptDTO;
import com.drararix.pti.dingding.domain.dto.OtherEmpDTO;
import com.drararix.pti.dingding.domain.dto.WqDeptDTO;
import com.drararix.pti.dingding.domain.dto.WqEmpDTO;
import com.drararix.pti.dingding.domain.vo.LinkDeptVO;
import com.drararix.pti.dingding.domain.vo.LinkEmpVO;

/**
 * 部门、员工在万圈与第三方之间的数据转换
 */
public interface IOrgEmpTransform {

    // 第三方部门转“万圈部门”
    WqDeptDTO transOtherDept2Wq(LinkDeptVO linkDeptVO);

    OtherDeptDTO transWqDept2Other(LinkDeptVO linkDeptVO);

    // 第三方员工转“万圈员工”
    WqEmpDTO transOtherEmp2Wq(LinkEmpVO linkEmpVO);

    /**
     * CustomEmpSyncOut calls this with a VO holding both a WqEmpDTO and an OtherEmpDTO, and it
     * does not use the return value.
     */
    OtherEmpDTO transWqEmp2Other(LinkEmpVO linkEmpVO);

}
