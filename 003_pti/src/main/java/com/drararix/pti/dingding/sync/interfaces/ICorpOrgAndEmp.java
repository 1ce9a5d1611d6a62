/*
 * Declares list, create, update, delete and get operations on departments and employees of the
 * linked corp. Each of these declares LinkException, and getLinkTypeEnum and getRootDeptId declare
 * none. Create and update take the LinkCorpVO alongside the DTO, while list, delete and get take
 * their own BO objects. IOrgEmpChange exposes one implementation through getCorpOrgAndEmp.
 */
package com.drararix.pti.dingding.sync.interfaces;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.cons.LinkTypeEnum;
import com.drararix.pti.dingding.domain.bo.OtherDeptDelBO;
import com.drararix.pti.dingding.domain.bo.OtherDeptGetBO;
import com.drararix.pti.dingding.domain.bo.OtherDeptListBO;
import com.drararix.pti.dingding.domain.bo.OtherEmpDelBO;
import com.drararix.pti.dingding.domain.bo.OtherEmpGeBO;
import com.drararix.pti.dingding.domain.bo.OtherEmpListBO;
import com.drararix.pti.dingding.domain.dto.OtherDeptDTO;
import com.drararix.pti.dingding.domain.dto.OtherEmpDTO;
import com.drararix.pti.dingding.domain.vo.LinkCorpVO;
import com.drararix.pti.dingding.exp.LinkException;

import java.util.List;
import java.util.Map;

/**
 * 对接空间部门员工操作接口
 */
public interface ICorpOrgAndEmp {

    /**
     * Departments come back grouped in a map from String keys to lists of OtherDeptDTO.
     */
    Response<Map<String, List<OtherDeptDTO>>> listDept(OtherDeptListBO otherDeptListBO) throws LinkException;

    Response<OtherDeptDTO> createDept(LinkCorpVO linkCorpVO, OtherDeptDTO otherDeptDTO) throws LinkException;

    Response<OtherDeptDTO> updateDept(LinkCorpVO linkCorpVO, OtherDeptDTO otherDeptDTO) throws LinkException;

    Response delDept(OtherDeptDelBO otherDeptDelBO) throws LinkException;

    Response<OtherDeptDTO> getDept(OtherDeptGetBO otherDeptGetBO) throws LinkException;

    Response<List<OtherEmpDTO>> listEmp(OtherEmpListBO otherEmpListBO) throws LinkException;

    /**
     * The LinkCorpVO parameter is named creator for both create and update.
     */
    Response<OtherEmpDTO> createEmp(LinkCorpVO creator, OtherEmpDTO otherEmpDTO) throws LinkException;

    Response<OtherEmpDTO> updateEmp(LinkCorpVO creator, OtherEmpDTO otherEmpDTO) throws LinkException;

    Response delEmp(OtherEmpDelBO otherEmpDelBO) throws LinkException;

    Response<OtherEmpDTO> getEmp(OtherEmpGeBO otherEmpGeBO) throws LinkException;

    /**
     * Reports which LinkTypeEnum an implementation serves.
     */
    LinkTypeEnum getLinkTypeEnum();
    /**
     * 获取根部门对应第三方中的id
     */
    String getRootDeptId(String linkCid);
}
