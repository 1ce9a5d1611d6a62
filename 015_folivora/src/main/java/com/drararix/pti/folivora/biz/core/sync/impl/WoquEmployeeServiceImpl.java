/*
 * Bridges employee records between the local link model (LinkEmpBO) and the remote employee
 * service. It lists employees of a company filtered by department ids, creates, updates and
 * removes employees, finds one by employee code, and lists dimission records. Creation takes two
 * remote calls: it first creates the employee, then reads the employee back by code to learn the
 * eid and writes it into the caller's object.
 */
package com.drararix.pti.folivora.biz.core.sync.impl;

import com.drararix.hr.core.domain.dto.employee.EmployeeDimissionDTO;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeRequest;
import com.drararix.pti.folivora.biz.bo.LinkEmpBO;
import com.drararix.pti.folivora.biz.core.sync.IWoquEmployeeService;
import com.drararix.pti.folivora.biz.mapstruct.DzObjConverter;
import com.drararix.pti.folivora.enums.LinkTypeEnum;
import com.drararix.pti.folivora.remote.IWoquEmployeeRemote;
import com.drararix.pti.folivora.remote.dto.WoquEmpDTO;

import java.time.LocalDate;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * @Description : 沃渠员工服务
 */
@Service
public class WoquEmployeeServiceImpl implements IWoquEmployeeService {

    @Autowired
    @Qualifier("WoquEmployeeRemoteCloudService")
    private IWoquEmployeeRemote woquEmployeeRemote;

    @Override
    public List<LinkEmpBO> listEmployeesByDids(Long cid, List<Integer> dids) {
        //沃渠所有员工
        List<WoquEmpDTO> list = woquEmployeeRemote.getEmployeesForAll(cid, dids);

        // Every result is stamped with the caller's cid and a fixed DONG_ZHI type value; unlike
        // the department listing, the type does not come from the caller.
        List<LinkEmpBO> result = list.stream().map(e -> {
            LinkEmpBO linkEmpBO = DzObjConverter.woquEmpDTO2LinkEmpBO(e);
            linkEmpBO.setCid(cid);
            linkEmpBO.setTypeEnum(LinkTypeEnum.DONG_ZHI.getValue());
            return linkEmpBO;
        }).collect(Collectors.toList());
        return result;
    }

    @Override
    public void createNewEmployee(LinkEmpBO otherLinkEmpBO) {
        WoquEmpDTO woquEmpDTO = DzObjConverter.linkEmpBO2WoquEmpDTO(otherLinkEmpBO);
        woquEmployeeRemote.createNewEmployee(woquEmpDTO);
        // The BO must already hold cid and employeeCode; if the lookup returns null, getEid throws
        // NullPointerException. The argument is mutated in place.
        WoquEmpDTO dto = getEmployeeDetailByEmployeeCode(otherLinkEmpBO.getCid(), otherLinkEmpBO.getEmployeeCode());
        otherLinkEmpBO.setEid(dto.getEid());
    }

    @Override
    public void removeEmployee(Long cid, Integer eid, String employeeCode, LocalDate leaveTime) {
        woquEmployeeRemote.removeEmployees(cid, eid, employeeCode, leaveTime);
    }

    @Override
    public WoquEmpDTO getEmployeeDetailByEmployeeCode(Long cid, String employeeCode) {
        // The request carries only cid and employee code; no other filters are set.
        CommonEmployeeRequest request = new CommonEmployeeRequest();
        request.setCid(cid);
        request.setEmployeeCode(employeeCode);
        return woquEmployeeRemote.findEmployeeDetail(request);
    }

    @Override
    public void updateEmployee(LinkEmpBO otherLinkEmpBO) {
        WoquEmpDTO woquEmpDTO = DzObjConverter.linkEmpBO2WoquEmpDTO(otherLinkEmpBO);
        woquEmployeeRemote.updateEmployee(woquEmpDTO);
    }


    @Override
    public List<EmployeeDimissionDTO> listDimission(Long cid) {
        List<EmployeeDimissionDTO> list = woquEmployeeRemote.listDimission(cid);
        // A null list from the remote becomes an empty list, and entries without an employee code
        // are dropped.
        if (list == null) {
            return Collections.emptyList();
        }
        return list.stream().filter(e -> e.getEmployeeCode() != null).collect(Collectors.toList());
    }
}
