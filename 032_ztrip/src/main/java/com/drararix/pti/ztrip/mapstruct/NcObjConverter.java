/*
 * Static factories that copy fields from DTOs, CRM object data and raw form maps into BO types.
 * Each call builds one new object, or a one-element list, and fills fixed flags and codes. Foreign
 * ids are resolved through a map the caller passes in. Nothing is kept between calls, and a
 * missing lookup or map key is passed on rather than rejected.
 */
package com.drararix.pti.ztrip.mapstruct;

import com.drararix.payroll.center.domain.dto.PayrollCenterCostCenterDTO;
import com.drararix.pti.ztrip.biz.bo.CostCenterBO;
import com.drararix.pti.ztrip.biz.bo.CreatDeptBO;
import com.drararix.pti.ztrip.biz.bo.CreatPersonBO;
import com.drararix.pti.ztrip.biz.bo.TravelItemBO;
import com.drararix.pti.ztrip.biz.bo.TravelPlanSaveBO;
import com.drararix.pti.ztrip.biz.enums.HiringStatusEnum;
import com.drararix.pti.ztrip.biz.enums.PersonStatusEnum;
import com.drararix.pti.ztrip.biz.enums.TrafficTypeEnum;
import com.drararix.pti.ztrip.crm.domain.resp.ObjectDataResp;
import com.drararix.pti.ztrip.dal.model.LinkDeptDO;
import com.drararix.pti.ztrip.remote.dto.WoquDeptDTO;
import com.drararix.pti.ztrip.remote.dto.WoquEmpDTO;
import com.drararix.pti.ztrip.util.CityUtil;
import com.drararix.pti.ztrip.util.ContentUtil;
import com.drararix.pti.ztrip.util.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NcObjConverter {

    /**
     * Copies code and name, sets org code to an empty string and fixes status to "0", unlike the
     * CRM variants, which use a fixed org code.
     */
    public static CostCenterBO getCostCenterBO(PayrollCenterCostCenterDTO dto) {
        CostCenterBO costCenterBO = new CostCenterBO();
        costCenterBO.setCode(dto.getCode());
        costCenterBO.setName(dto.getName());
        costCenterBO.setOrgCode("");
        costCenterBO.setStatus("0");
        return costCenterBO;
    }

    /**
     * The code comes from the CRM record's account number; org code is the literal "WQKJ" and
     * status is "0".
     */
    public static CostCenterBO getCostCenterBOByCrm(ObjectDataResp dto) {
        CostCenterBO costCenterBO = new CostCenterBO();
        costCenterBO.setCode(dto.getAccountNo());
        costCenterBO.setName(dto.getName());
        costCenterBO.setOrgCode("WQKJ");
        costCenterBO.setStatus("0");
        return costCenterBO;
    }

    /**
     * Identical to getCostCenterBOByCrm except that status is "1" instead of "0".
     */
    public static CostCenterBO deleteCostCenterBOByCrm(ObjectDataResp dto) {
        CostCenterBO costCenterBO = new CostCenterBO();
        costCenterBO.setCode(dto.getAccountNo());
        costCenterBO.setName(dto.getName());
        costCenterBO.setOrgCode("WQKJ");
        costCenterBO.setStatus("1");
        return costCenterBO;
    }

    /**
     * Takes no input and returns the same constant code, name and org code on every call, with
     * status "0".
     */
    public static CostCenterBO getCostCenterBOByCrmNull() {
        CostCenterBO costCenterBO = new CostCenterBO();
        costCenterBO.setCode("20200001-000001");
        costCenterBO.setName("无");
        costCenterBO.setOrgCode("WQKJ");
        costCenterBO.setStatus("0");
        return costCenterBO;
    }

    /**
     * Hire info and personal info are dereferenced without checks, so both must be non-null; only
     * contact info may be null.
     */
    public static CreatPersonBO getCreatPersonBO(WoquEmpDTO woquEmp, Map<Integer, String> mapDept) {
        CreatPersonBO creatPerson = new CreatPersonBO();
        // Falls back to the eid only when the employee code is null; an empty code is still used.
        if (woquEmp.getHireInfo().getEmployeeCode() == null) {
            creatPerson.setEmpCode(woquEmp.getHireInfo().getEid());
        } else {
            creatPerson.setEmpCode(woquEmp.getHireInfo().getEmployeeCode());
        }
        if (woquEmp.getPersonalInfo().getRealName() != null) {
            creatPerson.setFullname(woquEmp.getPersonalInfo().getRealName());
        } else {
            creatPerson.setFullname(woquEmp.getPersonalInfo().getFullName());
        }
        creatPerson.setGender(woquEmp.getPersonalInfo().getGender());
        // An id missing from mapDept leaves the org id null.
        creatPerson.setOrgId(mapDept.get(woquEmp.getPersonalInfo().getDid()));
        creatPerson.setTitle(woquEmp.getHireInfo().getJobGrade());
        creatPerson.setLastName(woquEmp.getPersonalInfo().getLastName());
        creatPerson.setFirstName(woquEmp.getPersonalInfo().getFirstName());
        creatPerson.setBirthDay(woquEmp.getPersonalInfo().getDateOfBirth());
        // Only the two listed hiring statuses give the normal person status. Any other value,
        // including null, gives the deleted status, because equals is called on the enum value.
        if (HiringStatusEnum.在职.getValue().equals(woquEmp.getHireInfo().getHiringStatus()) || HiringStatusEnum.试用中.getValue().equals(woquEmp.getHireInfo().getHiringStatus())) {
            creatPerson.setStatus(PersonStatusEnum.正常.getValue());
        } else {
            creatPerson.setStatus(PersonStatusEnum.删除.getValue());
        }
        if (woquEmp.getContactEmpInfo() != null) {
            creatPerson.setEmail(woquEmp.getContactEmpInfo().getPersonalEmailAddress());
            creatPerson.setMobile(woquEmp.getContactEmpInfo().getMobileNumber());
            creatPerson.setCountry(woquEmp.getContactEmpInfo().getMnc());
        } else {
            String phone = ContentUtil.getTel();
            creatPerson.setEmail(phone + "@qq.com");
            creatPerson.setMobile(phone);
            creatPerson.setCountry("中国");
        }
        return creatPerson;
    }

    /**
     * Name, description and full name all take the org unit name; the cost-center flag, status and
     * type are fixed literals.
     */
    public static CreatDeptBO getCreatDeptBO(WoquDeptDTO dept, Map<Integer, String> mapDept) {
        CreatDeptBO creatDept = new CreatDeptBO();
        creatDept.setCode(dept.getOrgUnit().getUnitCode());
        creatDept.setDescription(dept.getOrgUnit().getName());
        creatDept.setName(dept.getOrgUnit().getName());
        creatDept.setFullname(dept.getOrgUnit().getName());
        creatDept.setIsCostCenter("1");
        // A parent did not in mapDept gives a null parent code.
        creatDept.setParentCode(mapDept.get(dept.getOrgUnit().getParentDid()));
        creatDept.setStatus("0");
        creatDept.setType("1");
        return creatDept;
    }

    /**
     * A null form state gives VALID and "revoke" gives INVALID; any other state leaves status
     * untouched.
     */
    public static TravelPlanSaveBO getTravelPlanSaveBO(Map<String, Object> map, LinkDeptDO linkDeptDO,String companyCode,String formState) {
        TravelPlanSaveBO travelPlanSave = new TravelPlanSaveBO();

        if(formState == null){
            travelPlanSave.setStatus("VALID");
        }else if("revoke".equals(formState)){
            travelPlanSave.setStatus("INVALID");
        }
        // With no linked department, the org and cost-org fields stay untouched; otherwise the
        // department code fills both ids.
        if (linkDeptDO != null) {
            travelPlanSave.setOrgId(linkDeptDO.getCode());
            travelPlanSave.setCostOrgId(linkDeptDO.getCode());
            travelPlanSave.setCostOrgName(linkDeptDO.getFullname());
        }
        // Set only when custom01 is present; String.valueOf turns a number such as 42 into "42".
        if (map.get("custom01") != null) {
            travelPlanSave.setCostId(String.valueOf(map.get("custom01")));
        }
        // These keys are not null-checked, so a missing value is stored as the text "null" by
        // String.valueOf.
        travelPlanSave.setTravelReason(String.valueOf(map.get("travel_reason")));
        travelPlanSave.setApplyDate(String.valueOf(map.get("gmt_create")));
        travelPlanSave.setPaymentCorp(companyCode);
        return travelPlanSave;
    }

    /**
     * Always returns a list holding exactly one item built from the flat form map.
     */
    public static List<TravelItemBO> getTravelItemBO(Map<String, Object> map) {
        List<TravelItemBO> list = new ArrayList<>();
        TravelItemBO travelItemBO = new TravelItemBO();
        // City names are stored as given and also converted to city codes through CityUtil.
        travelItemBO.setOriginCityId(CityUtil.getCityCode(String.valueOf(map.get("cfcs__name"))));
        travelItemBO.setOrigin(String.valueOf(map.get("cfcs__name")));
        travelItemBO.setDestination(String.valueOf(map.get("mdcs__name")));
        travelItemBO.setDestinationCityId(CityUtil.getCityCode(String.valueOf(map.get("mdcs__name"))));
        // Only the string "1" selects the hotel branch, so an Integer 1 would not match. That
        // branch uses the rzrq/ldrq dates; otherwise the traffic type comes from
        // transportation__name and the dates from gmt_start/gmt_end.
        if ("1".equals(map.get("sfzs"))) {
            travelItemBO.setTrafficType("HOTEL");
            travelItemBO.setDepartureTime(DateUtils.strToStrDate(String.valueOf(map.get("rzrq"))));
            travelItemBO.setEndTime(DateUtils.strToStrDate(String.valueOf(map.get("ldrq"))));
        } else {
            travelItemBO.setTrafficType(TrafficTypeEnum.getCode(String.valueOf(map.get("transportation__name"))));
            travelItemBO.setDepartureTime(DateUtils.strToStrDate(String.valueOf(map.get("gmt_start"))));
            travelItemBO.setEndTime(DateUtils.strToStrDate(String.valueOf(map.get("gmt_end"))));
        }
        // Round-trip and strict-time flags are "1" for every item, and the remark repeats
        // travel_reason.
        travelItemBO.setRoundTrip("1");
        travelItemBO.setStrictTime("1");
        travelItemBO.setRemark(String.valueOf(map.get("travel_reason")));
        list.add(travelItemBO);
        return list;

    }
}
