/*
 * Lombok bean that groups an employee's eid, bid and cid with personal, hire and contact sections;
 * it is both the input and the output of EmployeeService.addEmp.
 */
package com.drararix.pti.id.induction.biz.service.hr.dto;

import com.drararix.hr.core.domain.cons.HiringStatusEnum;
import com.drararix.pti.waifu.biz.core.emp.dto.WoquHireInfoDTO;
import com.drararix.pti.waifu.biz.core.emp.dto.WoquPersonalInfoDTO;
import lombok.Data;

@Data
public class WoquEmpDTO {

    private Integer eid;
    private String bid;

    private Long cid;

    /**
     * 基础信息
     */
    private WoquPersonalInfoDTO personalInfo;

    /**
     * 工作信息
     */
    private WoquHireInfoDTO hireInfo;

    /**
     * 联系方式
     */
    private WoquContactEmpInfoDTO contactEmpInfo;


    /**
     * Returns an instance for cid whose three sections are all non-null, with the hire section
     * marked with the PendingToHire status name.
     */
    public static WoquEmpDTO getPendingToHireInstance(Long cid) {
        WoquEmpDTO woquEmpDTO = new WoquEmpDTO();
        woquEmpDTO.setCid(cid);
        woquEmpDTO.setPersonalInfo(new WoquPersonalInfoDTO());

        WoquHireInfoDTO hireInfo = new WoquHireInfoDTO();
        hireInfo.setHiringStatus(HiringStatusEnum.PendingToHire.name());
        woquEmpDTO.setHireInfo(hireInfo);

        woquEmpDTO.setContactEmpInfo(new WoquContactEmpInfoDTO());
        return woquEmpDTO;
    }


}
