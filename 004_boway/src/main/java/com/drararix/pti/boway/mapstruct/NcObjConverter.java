/*
 * Builds a WoquEmpDTO from a WoquEmpBO by copying fields by hand. The result has top-level ids and
 * three nested parts: personal info, hire info and contact info. The eid is copied into the top
 * level and into each nested part. The department did goes both to personal info and to hire info.
 * The single static method keeps no state, and it creates a new DTO tree on each call.
 */
package com.drararix.pti.boway.mapstruct;

import com.drararix.pti.boway.biz.bo.WoquEmpBO;
import com.drararix.pti.boway.remote.dto.WoquContactEmpInfoDTO;
import com.drararix.pti.boway.remote.dto.WoquEmpDTO;
import com.drararix.pti.boway.remote.dto.WoquHireInfoDTO;
import com.drararix.pti.boway.remote.dto.WoquPersonalInfoDTO;

public class NcObjConverter {


    /**
     * The BO must not be null, because its first getter is called before any check. Each nested
     * DTO is created inside this method and attached to the result before it is returned.
     */
    public static WoquEmpDTO linkEmpBO2WoquEmpDTO(WoquEmpBO woquEmpBO) {
        WoquEmpDTO woquEmpDTO = new WoquEmpDTO();

        woquEmpDTO.setCid(woquEmpBO.getCid());
        // The top-level bid comes from the BO's empBid, not from a field named bid.
        woquEmpDTO.setBid(woquEmpBO.getEmpBid());
        woquEmpDTO.setEid(woquEmpBO.getEid());

        {//基础人员信息
            WoquPersonalInfoDTO woquPersonalInfoDTO = new WoquPersonalInfoDTO();
            woquPersonalInfoDTO.setEid(woquEmpBO.getEid());
            woquPersonalInfoDTO.setDateOfBirth(woquEmpBO.getDateOfBirth());
            woquPersonalInfoDTO.setFullName(woquEmpBO.getFullName());
            woquPersonalInfoDTO.setFirstName(woquEmpBO.getFirstName());
            woquPersonalInfoDTO.setLastName(woquEmpBO.getLastName());
            woquPersonalInfoDTO.setOriginalPlace(woquEmpBO.getOriginalPlace());
            woquPersonalInfoDTO.setNationality(woquEmpBO.getNationality());
            woquPersonalInfoDTO.setIdentificationType("1"); //默认证件类型


            // This call runs after the default above, so the DTO ends up holding the BO's
            // identification type.
            woquPersonalInfoDTO.setIdentificationType(woquEmpBO.getIdentificationType());
            woquPersonalInfoDTO.setIdentityCode(woquEmpBO.getIdentityCode());
            woquPersonalInfoDTO.setDid(woquEmpBO.getDid());
            woquPersonalInfoDTO.setGender(woquEmpBO.getGender());
            woquPersonalInfoDTO.setAutoCreateUser(woquEmpBO.getAutoCreateUser());
            woquPersonalInfoDTO.setDefaultRoleBids(woquEmpBO.getDefaultRoleBids());

            woquPersonalInfoDTO.setYgidcode(woquEmpBO.getYgidcode());
            woquPersonalInfoDTO.setYggzdd(woquEmpBO.getYggzdd());

            woquEmpDTO.setPersonalInfo(woquPersonalInfoDTO);
        }

        {//基础任职信息
            WoquHireInfoDTO woquHireInfoDTO = new WoquHireInfoDTO();
            woquHireInfoDTO.setWorkingCity(woquEmpBO.getWorkingCity());
            // Hire info takes eid as text, for example 123 becomes "123", while the other parts
            // get the raw value.
            woquHireInfoDTO.setEid(String.valueOf(woquEmpBO.getEid()));
            // The BO's employeeNumber is stored as the DTO's employeeCode.
            woquHireInfoDTO.setEmployeeCode(woquEmpBO.getEmployeeNumber());  //添加员工工号
            woquHireInfoDTO.setHiringStatus(woquEmpBO.getHiringStatus());  //在职状态
            woquHireInfoDTO.setFullName(woquEmpBO.getFullName());
            woquHireInfoDTO.setSeniorityDate(woquEmpBO.getSeniorityDate()); //司龄起算日
            woquHireInfoDTO.setPositionBid(woquEmpBO.getPositionBid());
            woquHireInfoDTO.setUnitCode(woquEmpBO.getUnitCode());  //公司
            woquHireInfoDTO.setDid(woquEmpBO.getDid());  //部门
            woquHireInfoDTO.setPersonnelCategory(woquEmpBO.getPersonnelCategory());
            woquHireInfoDTO.setBusinessGroupCode(woquEmpBO.getBusinessGroupCode());  //事业部编码
            // Business group is filled with the department did as text, separately from the
            // businessGroupCode set just above.
            woquHireInfoDTO.setBusinessGroup(String.valueOf(woquEmpBO.getDid())); //事业部，取部门did

            woquHireInfoDTO.setJobDescription(woquEmpBO.getJobDescription());  //岗位
            woquHireInfoDTO.setJobGrade(woquEmpBO.getJobGrade());  //职级
            woquHireInfoDTO.setQjtslx(woquEmpBO.getQjtslx());
            woquHireInfoDTO.setMaritalStatus(woquEmpBO.getMaritalStatus());//婚姻状况
            woquHireInfoDTO.setCompanyEmailAddress(woquEmpBO.getCompanyEmailAddress());
            woquHireInfoDTO.setTransactionType(woquEmpBO.getTransactionType());//业务类型
            woquHireInfoDTO.setWorkingProcedure(woquEmpBO.getWorkingProcedure());//所在流程
            woquHireInfoDTO.setDirectReportTo(woquEmpBO.getDirectReportTo());//直接汇报人id
            woquHireInfoDTO.setDateOfJoin(woquEmpBO.getDateOfJoin()); //入职日期
            woquEmpDTO.setHireInfo(woquHireInfoDTO);
        }

        //个人联系信息
        WoquContactEmpInfoDTO woquContactEmpInfoDTO = new WoquContactEmpInfoDTO();
        // Contact info carries only the mobile number and the eid.
        woquContactEmpInfoDTO.setMobileNumber(woquEmpBO.getMobileNumber());
        woquContactEmpInfoDTO.setEid(woquEmpBO.getEid());
        woquEmpDTO.setContactEmpInfo(woquContactEmpInfoDTO);

        return woquEmpDTO;
    }


}
