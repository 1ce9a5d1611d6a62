/*
 * Puts employee read and save operations onto HrCommonEmployeeApi. A detail read requests the hire
 * columns named by WoquHireInfoDTO's fields and maps the resulting CommonEmployeeDTO to
 * WoquEmpDTO. Create and update map a WoquEmpDTO to CommonEmployeeDTO, then setEmployeeMap
 * overwrites dictionary-style entries in its personalInfo and hireInfo maps with value/name pairs,
 * and the single DTO is sent through saveBatch. Reads judge success by isSuccess, while saves
 * treat any response code other than 0 as failure.
 */
package com.drararix.pti.boway.remote.impl;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.api.common.HrCommonEmployeeApi;
import com.drararix.hr.core.domain.dto.common.CommonColumnCodesDTO;
import com.drararix.hr.core.domain.dto.common.CommonEmployeeDTO;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeSaveRequest;
import com.drararix.pti.boway.biz.bo.WoquEmpBO;
import com.drararix.pti.boway.biz.bo.WoquPositionBO;
import com.drararix.pti.boway.biz.enums.NationalityEnum;
import com.drararix.pti.boway.biz.enums.PositionLevelEnum;
import com.drararix.pti.boway.mapstruct.WoquMapping;
import com.drararix.pti.boway.remote.IWoquEmployeeRemote;
import com.drararix.pti.boway.remote.dto.WoquEmpDTO;
import com.drararix.pti.boway.remote.dto.WoquHireInfoDTO;
import com.drararix.pti.boway.remote.dto.WoquPersonalInfoDTO;
import com.drararix.pti.boway.util.BeanUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service(value = "WoquEmployeeRemoteCloudService")
public class WoquEmployeeRemoteCloudService implements IWoquEmployeeRemote {
    private static final Logger log = LoggerFactory.getLogger(WoquEmployeeRemoteCloudService.class);
    @Autowired
    private HrCommonEmployeeApi employeeApi;
    @Autowired
    private WoquMapping mapping;

    /**
     * Computed once per instance from WoquHireInfoDTO's field names and reused for every detail
     * lookup, so adding a field to that DTO widens the requested hire columns.
     */
    private final String[] columnCodes = BeanUtils.getFieldsNames(WoquHireInfoDTO.class);

    /**
     * Modifies the caller's request by setting its column codes before the call. It returns the
     * mapped DTO on success and null on failure.
     */
    @Override
    public WoquEmpDTO findEmployeeDetail(CommonEmployeeRequest request) {
        //栏位
        CommonColumnCodesDTO columnCodesDTO = new CommonColumnCodesDTO();
        columnCodesDTO.setHireColumnCodes(columnCodes);

        request.setColumnCodes(columnCodesDTO);

        Response<CommonEmployeeDTO> response = employeeApi.findDetailOne(request);
        log.info("WoquEmployeeRemoteCloudService_findEmployeeDetail_response："+JsonUtil.toJson(response.getData()));
        if (response.isSuccess()) {
            return mapping.mapping(response.getData(), WoquEmpDTO.class);
        }
        log.error("WoquEmployeeRemoteCloudService_findEmployeeDetailByEid:请求失败，失败原因：" + response.getMsg());
        return null;
    }

    /**
     * Builds one employee record, enriches it, and sends it as a one-element batch under
     * woquEmpDTO's cid. The call returns true only when the response code is 0.
     */
    @Override
    public Boolean createNewEmployee(WoquEmpDTO woquEmpDTO, WoquEmpBO otherWoquEmpBO
            ,List<WoquPositionBO> woquLinkPositionList) {
        CommonEmployeeSaveRequest request = new CommonEmployeeSaveRequest();
        CommonEmployeeDTO dto = mapping.mapping(woquEmpDTO, CommonEmployeeDTO.class);
        setEmployeeMap(dto, woquEmpDTO, otherWoquEmpBO, woquLinkPositionList);
        request.setCid(woquEmpDTO.getCid());
        request.setData(Arrays.asList(dto));

        Response response = employeeApi.saveBatch(request);
        if (response.getCode() != 0) {
            log.error("WoquEmployeeRemoteCloudService-createNewEmployee:请求失败，失败原因：" + response.getMsg() + "--createNewEmployee----> {}" + JsonUtil.toJson(request));
            return false;
        }
        return true;
    }

    /**
     * Differs from createNewEmployee only in copying bid and eid onto the DTO before enrichment,
     * which identifies the existing employee record for saveBatch.
     */
    @Override
    public Boolean updateEmployee(WoquEmpDTO woquEmpDTO, WoquEmpBO otherWoquEmpBO
            ,List<WoquPositionBO> woquLinkPositionList) {
        CommonEmployeeSaveRequest request = new CommonEmployeeSaveRequest();
        CommonEmployeeDTO dto = mapping.mapping(woquEmpDTO, CommonEmployeeDTO.class);
        dto.setBid(woquEmpDTO.getBid());
        dto.setEid(woquEmpDTO.getEid());
        setEmployeeMap(dto, woquEmpDTO, otherWoquEmpBO, woquLinkPositionList);
        request.setCid(woquEmpDTO.getCid());
        request.setData(Arrays.asList(dto));

        log.info("updateEmployee----> {}" + JsonUtil.toJson(request));

        Response response = employeeApi.saveBatch(request);
        if (response.getCode() != 0) {
            log.error("WoquEmployeeRemoteCloudService-updateEmployee:请求失败，失败原因：" + response.getMsg() + "--updateEmployee----> {}" + JsonUtil.toJson(request));
            return false;
        }
        return true;

    }

    /**
     * 设置员工个人信息与任职信息中的字典类字段
     */
    private void setEmployeeMap(CommonEmployeeDTO dto, WoquEmpDTO woquEmpDTO, WoquEmpBO otherLinkEmpBO,List<WoquPositionBO> woquLinkPositionList) {
        // A null woquEmpDTO leaves dto untouched. Otherwise its hireInfo and personalInfo,
        // otherLinkEmpBO, and dto's two maps are all dereferenced without checks, so each must be
        // non-null.
        if (woquEmpDTO != null) {
            WoquHireInfoDTO woquHireInfoDTO = woquEmpDTO.getHireInfo();
            WoquPersonalInfoDTO woquPersonalInfoDTO = woquEmpDTO.getPersonalInfo();
            Map<String, Object> gender = new HashMap<>();
            // Only the exact string "1" yields value "1"; every other gender, including null,
            // yields value "2".
            if ("1".equals(woquPersonalInfoDTO.getGender())) {
                gender.put("value", "1");
                gender.put("name", "男");
            } else {
                gender.put("value", "2");
                gender.put("name", "女");
            }
            dto.getPersonalInfo().put("gender", gender);

            Map<String, Object> nationality = new HashMap<>();
            // Both value and name are looked up in NationalityEnum from the same raw nationality
            // code.
            nationality.put("value", NationalityEnum.getCodeValue(woquPersonalInfoDTO.getNationality()));
            nationality.put("name", NationalityEnum.getCodeName(woquPersonalInfoDTO.getNationality()));
            dto.getPersonalInfo().put("nationality", nationality);

            // The same emplId is written into both the personal and the hire map.
            dto.getPersonalInfo().put("empId", otherLinkEmpBO.getEmplId());
            dto.getHireInfo().put("empId", otherLinkEmpBO.getEmplId());

            // identificationType is fixed at value 1 whatever the input holds.
            Map<String, Object> identificationType = new HashMap<>();
            identificationType.put("value", 1);
            identificationType.put("name", "居民身份证");
            dto.getHireInfo().put("identificationType", identificationType);

            // The entry is added only when a position bid is present. Its name is the description
            // found by transPosition, which can be null when no linked position matches.
            if (woquHireInfoDTO.getPositionBid() != null) {
                Map<String, Object> positionBid = new HashMap<>();
                positionBid.put("value", woquHireInfoDTO.getPositionBid());
                positionBid.put("name", transPosition(woquHireInfoDTO.getPositionBid(),woquLinkPositionList));
                dto.getHireInfo().put("positionBid", positionBid);
            }

            // The value comes from the hire info and the display name from otherLinkEmpBO, so the
            // two must describe the same department.
            Map<String, Object> did = new HashMap<>();
            did.put("value", woquHireInfoDTO.getDid());
            did.put("name", otherLinkEmpBO.getDidName());
            dto.getHireInfo().put("did", did);

            // The value is the PositionLevelEnum result for the grade, while the name keeps the
            // raw grade string.
            Map<String, Object> jobGrade = new HashMap<>();
            jobGrade.put("value", PositionLevelEnum.fromCode(woquHireInfoDTO.getJobGrade()));
            jobGrade.put("name", woquHireInfoDTO.getJobGrade());
            dto.getHireInfo().put("jobGrade", jobGrade);

            Map<String, Object> transactionType = new HashMap<>();
            transactionType.put("value", woquHireInfoDTO.getTransactionType());
            transactionType.put("name", woquHireInfoDTO.getTransactionType());
            dto.getHireInfo().put("transactionType", transactionType);

            // hiringType is always written as full-time regardless of input.
            Map<String, Object> hiringType = new HashMap<>();
            hiringType.put("value", "FullTime");
            hiringType.put("name", "全职");
            dto.getHireInfo().put("hiringType", hiringType);
        }
    }

    /**
     * Scans the linked positions in order and returns the description of the first one whose
     * non-null bid equals position. For example, with entries P1 and P2 and position "P2", it
     * returns P2's description. It returns null for an empty list or when nothing matches.
     */
    private String transPosition(String position,List<WoquPositionBO> woquLinkPositionList){
        String positionBid=null;
        if(Argument.isNotEmpty(woquLinkPositionList)){
           for (WoquPositionBO woquPositionBO : woquLinkPositionList){
               if(woquPositionBO.getBid()!=null&&woquPositionBO.getBid().equals(position)){
                   positionBid=woquPositionBO.getPositionDescription();
                   break;
               }
           }
        }
        return positionBid;
    }
}
