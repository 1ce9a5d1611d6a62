/*
 * Expands department-move events into WqEmpSupportChangeDTO entries that carry an organisation
 * hdcode. Both methods take the employee from the event or load it through WoquEmployeeService.
 * They then look up the "to" department through WoquOrganizationService and read the hdcode of the
 * first organisation returned. transEmpMoveData may add a delete entry for the old department
 * ahead of the entry for the new one. transEmpSupportDatas always returns a single entry carrying
 * the event type and the raw department ids.
 */
package com.drararix.pti.miniso.color.core.trans.impl;

import com.alibaba.fastjson.JSONObject;
import com.drararix.pti.miniso.color.bo.Employee;
import com.drararix.pti.miniso.color.bo.OrgSaveBO;
import com.drararix.pti.miniso.color.core.trans.TransEmpSupportService;
import com.drararix.pti.miniso.color.core.wqEmp.WoquEmployeeService;
import com.drararix.pti.miniso.color.core.wqOrg.WoquOrganizationService;
import com.drararix.pti.miniso.color.dto.wq.WqEmpSupportChangeDTO;
import com.drararix.pti.miniso.color.mq.dto.WqEmpSupportDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;
import javax.naming.LinkException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class TransEmpSupportServiceimpl implements TransEmpSupportService {


    private static final Logger log = LoggerFactory.getLogger(TransEmpSupportServiceimpl.class);

    @Resource
    private WoquEmployeeService woquEmployeeService;

    @Resource
    private WoquOrganizationService woquOrganizationService;

    /**
     * In the returned list, the delete entry for the old department, when present, comes before
     * the entry for the new department.
     */
    @Override
    public List<WqEmpSupportChangeDTO> transEmpMoveData(WqEmpSupportDTO wqEmpSupportDTO) throws LinkException {
        log.error("TransEmpSupportService---transEmpSupportData--transEmpMoveData:{}", JSONObject.toJSONString(wqEmpSupportDTO));
        List<WqEmpSupportChangeDTO> list = new ArrayList<>();
        String type = wqEmpSupportDTO.getType();

        Employee employee = wqEmpSupportDTO.getEmployee();
        if (employee == null) {
            List<Employee> employeeList = woquEmployeeService.getEmployeesForAllByEid(wqEmpSupportDTO.getCid(), Collections.singletonList(wqEmpSupportDTO.getEid()));
            // Only the first employee returned is used; an empty list throws
            // IndexOutOfBoundsException to the caller.
            employee = employeeList.get(0);
        }

        // 调入部门查询code
        WqEmpSupportChangeDTO wqEmpSupportChangeDTOTo = new WqEmpSupportChangeDTO();
        // The org list must be non-empty and its first element must have an org unit, otherwise
        // this throws.
        List<OrgSaveBO> orgSaveBOList = woquOrganizationService.queryOrganizationByDid(wqEmpSupportDTO.getCid(), Collections.singletonList(wqEmpSupportDTO.getTo()));
        String hdcode = orgSaveBOList.get(0).getOrgUnit().getHdcode();
        wqEmpSupportChangeDTOTo.setToHdCode(hdcode);
        wqEmpSupportChangeDTOTo.setEmployee(employee);
        // An entry becomes delete for a delete event whose from equals to, or for a Terminated
        // employee of any event type; all other cases become add. For example, delete with from 5
        // and to 5 gives delete, while update from 5 to 8 for a non-terminated employee gives add.
        // Hire info must be non-null, and from must be non-null for delete events.
        if (("delete".equals(type) && wqEmpSupportDTO.getFrom().equals(wqEmpSupportDTO.getTo()))||"Terminated".equals( employee.getHireInfo().getHiringStatus())) {
            wqEmpSupportChangeDTOTo.setType("delete");
        } else {
            wqEmpSupportChangeDTOTo.setType("add");
        }
        // 调出部门
        if (wqEmpSupportDTO.getFrom() != null && wqEmpSupportDTO.getFrom() != 0 &&
                !wqEmpSupportDTO.getFrom().equals(wqEmpSupportDTO.getTo())) {
            WqEmpSupportChangeDTO wqEmpSupportChangeDTOFrom = new WqEmpSupportChangeDTO();
            List<OrgSaveBO> orgSaveBOListFrom = woquOrganizationService.queryOrganizationByDid(wqEmpSupportDTO.getCid(), Collections.singletonList(wqEmpSupportDTO.getFrom()));
            String hdcodeFrom = orgSaveBOListFrom.get(0).getOrgUnit().getHdcode();
            wqEmpSupportChangeDTOFrom.setToHdCode(hdcodeFrom);
            wqEmpSupportChangeDTOFrom.setEmployee(employee);
            wqEmpSupportChangeDTOFrom.setType("delete");
            list.add(wqEmpSupportChangeDTOFrom);
        }
        list.add(wqEmpSupportChangeDTOTo);
        return list;
    }

    /**
     * Passes the event type through unchanged and returns exactly one entry. The employee's
     * hire-info did must be a decimal integer string, or parseInt throws NumberFormatException.
     */
    @Override
    public List<WqEmpSupportChangeDTO> transEmpSupportDatas(WqEmpSupportDTO wqEmpSupportDTO) throws LinkException {
        log.error("TransEmpSupportService---transEmpSupportData--wqEmpSupportDTOs:{}", JSONObject.toJSONString(wqEmpSupportDTO));
        List<WqEmpSupportChangeDTO> list = new ArrayList<>();
        String type = wqEmpSupportDTO.getType();

        Employee employee = wqEmpSupportDTO.getEmployee();
        if (employee == null) {
            List<Employee> employeeList = woquEmployeeService.getEmployeesForAllByEid(wqEmpSupportDTO.getCid(), Collections.singletonList(wqEmpSupportDTO.getEid()));
            employee = employeeList.get(0);
        }

        // 调入部门查询code
        WqEmpSupportChangeDTO wqEmpSupportChangeDTOTo = new WqEmpSupportChangeDTO();
        List<OrgSaveBO> orgSaveBOList = woquOrganizationService.queryOrganizationByDid(wqEmpSupportDTO.getCid(), Collections.singletonList(wqEmpSupportDTO.getTo()));
        String hdcode = orgSaveBOList.get(0).getOrgUnit().getHdcode();
        wqEmpSupportChangeDTOTo.setToHdCode(hdcode);
        wqEmpSupportChangeDTOTo.setEmployee(employee);
        wqEmpSupportChangeDTOTo.setType(type);
        wqEmpSupportChangeDTOTo.setDid(Integer.parseInt(employee.getHireInfo().getDid()));
        // The raw to and from ids are copied as-is next to the resolved hdcode, so callers get
        // both.
        wqEmpSupportChangeDTOTo.setToDid(wqEmpSupportDTO.getTo());
        wqEmpSupportChangeDTOTo.setFromDid(wqEmpSupportDTO.getFrom());
        list.add(wqEmpSupportChangeDTOTo);
        return list;
    }
}
