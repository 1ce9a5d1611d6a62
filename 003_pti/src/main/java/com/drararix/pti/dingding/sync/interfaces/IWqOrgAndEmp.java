/*
 * Declares department and employee operations on the Wq side, the counterpart of ICorpOrgAndEmp.
 * Apart from listAllEmpWanQuan2, none takes a LinkCorpVO. Only listEmp, listEmpWanQuan,
 * listAllEmpWanQuan and getEmp declare WqException. The root department id here is an Integer
 * found by Long cid, where the linked side uses String for both.
 */
package com.drararix.pti.dingding.sync.interfaces;

import com.drararix.commons.web.response.Response;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import com.drararix.pti.dingding.cons.LinkTypeEnum;
import com.drararix.pti.dingding.domain.bo.WqDeptDelBO;
import com.drararix.pti.dingding.domain.bo.WqDeptGetBO;
import com.drararix.pti.dingding.domain.bo.WqDeptListBO;
import com.drararix.pti.dingding.domain.bo.WqEmpDelBO;
import com.drararix.pti.dingding.domain.bo.WqEmpGeBO;
import com.drararix.pti.dingding.domain.bo.WqEmpListBO;
import com.drararix.pti.dingding.domain.dto.WoquEmpDTO;
import com.drararix.pti.dingding.domain.dto.WqDeptDTO;
import com.drararix.pti.dingding.domain.dto.WqEmpDTO;
import com.drararix.pti.dingding.domain.vo.LinkCorpVO;
import com.drararix.pti.dingding.exp.WqException;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 对接万圈的组织结构的功能
 */
public interface IWqOrgAndEmp {

    /**
     * A LinkedHashMap keeps its keys in insertion order, so callers see the groups in the order
     * the implementation added them.
     */
    Response<LinkedHashMap<Integer, List<WqDeptDTO>>> listDept(WqDeptListBO wqDeptListBO);

    Response<WqDeptDTO> createDept(WqDeptDTO wqDeptDTO);

    Response<WqDeptDTO> updateDept(WqDeptDTO wqDeptDTO);

    Response<WqDeptDTO> delDept(WqDeptDelBO wqDeptDelBO);

    Response<WqDeptDTO> getDept(WqDeptGetBO wqDeptGetBO);

    /**
     * CustomEmpSyncOut calls this with a WqEmpListBO that holds only the cid, and it passes the
     * data list straight to createEmpLink.
     */
    Response<List<WqEmpDTO>> listEmp(WqEmpListBO wqEmpListBO) throws WqException;

    Response<List<WqEmpDTO>> listEmpWanQuan(WqEmpListBO wqEmpListBO) throws WqException;

    /**
     * The three list variants return different element types: WqEmpDTO, WoquEmpDTO and
     * EmployeeDto.
     */
    Response<List<WoquEmpDTO>> listAllEmpWanQuan(WqEmpListBO wqEmpListBO) throws WqException;

    Response<List<EmployeeDto>> listAllEmpWanQuan2(LinkCorpVO linkCorpVO);

    Response<WqEmpDTO> createEmp(WqEmpDTO wqEmpDTO);

    Response<WqEmpDTO> updateEmp(WqEmpDTO wqEmpDTO);

    Response<WqEmpDTO> delEmp(WqEmpDelBO wqEmpDelBO);

    Response<WqEmpDTO> getEmp(WqEmpGeBO wqEmpGeBO) throws WqException;

    LinkTypeEnum getLinkTypeEnum();

    Integer getRootDeptId(Long cid);
}
