/*
 * Adapts employee operations to the HR core employee API, converting between WoquEmpDTO and the
 * API's CommonEmployeeDTO with WoquMapping. The constructor computes the hire-info column codes
 * once, and both list and detail queries request them. Listing walks the API's pages: the first
 * call learns the page count, and later calls reuse the same request with only the index moved.
 * Create and update map the DTO, then setEmployeeMap reshapes hire fields and derives a birth date
 * before each one-item batch save.
 */
package com.drararix.pti.folivora.remote.impl;

import com.alibaba.druid.support.json.JSONUtils;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.pagination.Page;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.api.common.HrCommonEmployeeApi;
import com.drararix.hr.core.domain.cons.DimissionTypeEnum;
import com.drararix.hr.core.domain.dto.common.CommonColumnCodesDTO;
import com.drararix.hr.core.domain.dto.common.CommonEmployeeDTO;
import com.drararix.hr.core.domain.dto.employee.EmployeeDimissionDTO;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeDimissionQueryRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeDimissionRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeQueryRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeSaveRequest;
import com.drararix.pti.folivora.biz.mapstruct.DzObjConverter;
import com.drararix.pti.folivora.mapstruct.WoquMapping;
import com.drararix.pti.folivora.remote.IWoquEmployeeRemote;
import com.drararix.pti.folivora.remote.dto.WoquEmpDTO;
import com.drararix.pti.folivora.remote.dto.WoquHireInfoDTO;
import com.drararix.pti.folivora.util.BeanUtils;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service("WoquEmployeeRemoteCloudService")
public class WoquEmployeeRemoteCloudService implements IWoquEmployeeRemote {

    private static final Logger log = LoggerFactory.getLogger(WoquEmployeeRemoteCloudService.class);

    @Autowired
    private HrCommonEmployeeApi employeeApi;

    @Autowired
    private WoquMapping mapping;

    /**
     * Hire-info column names sent to the API. They are built once in the constructor and shared by
     * every list and detail call.
     */
    private String[] columnCodes;

    public WoquEmployeeRemoteCloudService() {
        Set<String> filters = new HashSet<>();
        filters.add("jobTitle");
        // The column codes are the field names of WoquHireInfoDTO, computed with a filter set that
        // holds jobTitle.
        this.columnCodes = BeanUtils.getFieldsNames(WoquHireInfoDTO.class, filters);
    }

    @Override
    public List<WoquEmpDTO> getEmployeesForAll(Long cid, List<Integer> dids) {
        //cloud提供的直接就是进行分页的，这意味着我们需要进行一定处理
        CommonEmployeeQueryRequest request = new CommonEmployeeQueryRequest();
        // Pages are 1-based here. The first request asks for index 1, and the loop below continues
        // from 2.
        int pageInd = 1;
        int pageSize = 100;
        request.setCid(cid);
        CommonColumnCodesDTO columnCodesDTO = new CommonColumnCodesDTO();
        columnCodesDTO.setHireColumnCodes(columnCodes);
        request.setColumnCodes(columnCodesDTO);
        // An empty or null dids list leaves the filter unset, so no department restriction is
        // sent.
        if (Argument.isNotEmpty(dids)) {
            request.setDids(dids);
        }
        request.setNowPageIndex(pageInd);
        request.setPageSize(pageSize);
        log.info("WoquEmployeeRemoteCloudService-getEmployeesForAll:" + JsonUtil.toJson(request));
        Response<Page<CommonEmployeeDTO>> response = employeeApi.list(request);
        // A failed first page ends the whole listing with an empty list, because the page count is
        // then unknown.
        if (!response.isSuccess()) {
            log.error("WoquEmployeeRemoteCloudService_getEmployeesForAll:请求失败！失败原因：" + response.getMsg());
            return Collections.emptyList();
        }
        Page<CommonEmployeeDTO> page = response.getData();
        int totalPage = page.getTotalPage();
        int totalItem = page.getTotalItem();
        // With no items there is nothing to map. Returning early also skips the paging loop.
        if (totalItem == 0) {
            return Collections.emptyList();
        }
        List<WoquEmpDTO> list = page.getList().stream().map(e -> mapping.mapping(e, WoquEmpDTO.class)).collect(Collectors.toList());
        pageInd++;
        // Example: if the first reply reports totalPage 3, the loop fetches pages 2 and 3 with the
        // same request object, changing only its page index. A page's entries are appended only
        // when its call reports success.
        for (; pageInd <= totalPage; pageInd++) {
            request.setNowPageIndex(pageInd);
            response = employeeApi.list(request);
            if (response.isSuccess()) {
                List<WoquEmpDTO> tmplist =
                        response.getData().getList().stream().map(e -> mapping.mapping(e, WoquEmpDTO.class)).collect(Collectors.toList());
                list.addAll(tmplist);
            }
        }
        return list;
    }

    @Override
    public WoquEmpDTO findEmployeeDetail(CommonEmployeeRequest request) {
        CommonColumnCodesDTO columnCodesDTO = new CommonColumnCodesDTO();
        columnCodesDTO.setHireColumnCodes(columnCodes);
        // The caller's request is changed in place so that it asks for the shared hire column
        // codes.
        request.setColumnCodes(columnCodesDTO);
        log.info("WoquEmployeeRemoteCloudService-findEmployeeDetail:" + JsonUtil.toJson(request));
        Response<CommonEmployeeDTO> response = employeeApi.findDetailOne(request);
        if (response.isSuccess()) {
            return mapping.mapping((Object) response.getData(), WoquEmpDTO.class);
        }
        log.error("WoquEmployeeRemoteCloudService_findEmployeeDetailByEid:请求失败，失败原因：" + response.getMsg());
        // A failure logs the API's message and returns null, so callers must check the result.
        return null;
    }

    @Override
    public Boolean createNewEmployee(WoquEmpDTO woquEmpDTO) {
        CommonEmployeeSaveRequest request = new CommonEmployeeSaveRequest();
        // Mapping builds the base DTO first, and setEmployeeMap then puts entries into its hire
        // and personal maps. This order is needed because those maps must already exist when the
        // entries are added.
        CommonEmployeeDTO dto = mapping.mapping(woquEmpDTO, CommonEmployeeDTO.class);
        setEmployeeMap(dto, woquEmpDTO);
        request.setCid(woquEmpDTO.getCid());
        // saveBatch takes a list, so the single employee is wrapped in a one-item list.
        request.setData(Arrays.asList(dto));
        log.info("WoquEmployeeRemoteCloudService-createNewEmployee:" + JsonUtil.toJson(request));
        Response response = employeeApi.saveBatch(request);
        log.info("createNewEmployee:" + JSONUtils.toJSONString(response.getData()));
        // Success is judged here by a zero code rather than by isSuccess, the same as in
        // updateEmployee.
        if (response.getCode() != 0) {
            log.error("WoquEmployeeRemoteCloudService_createNewEmployee:请求失败，失败原因：" + response.getMsg());
            return false;
        }
        return true;
    }

    @Override
    public Boolean removeEmployees(Long cid, Integer eid, String employeeCode, LocalDate leaveTime) {
        CommonEmployeeDimissionRequest request = new CommonEmployeeDimissionRequest();
        request.setCid(cid);
        request.setEid(eid);
        request.setEmployeeCode(employeeCode);
        // Company age and its adjustment are both sent as the fixed value 20 on every call.
        request.setCompanyAge(new BigDecimal(20));
        request.setCompanyAgeAdjustment(new BigDecimal(20));
        request.setDimissionReason("同步");
        // The dimission is recorded as passive with a fixed reason text. leaveTime fills both the
        // last work date and the leave date.
        request.setDimissionType(DimissionTypeEnum.PASSIVE.name());
        request.setGmtLastWork(leaveTime);
        request.setGmtLeave(leaveTime);
        log.info("WoquEmployeeRemoteCloudService-removeEmployees:" + JsonUtil.toJson(request));
        Response response = employeeApi.dimission(request);
        return response.isSuccess();

    }

    @Override
    public Boolean updateEmployee(WoquEmpDTO woquEmpDTO) {
        CommonEmployeeSaveRequest request = new CommonEmployeeSaveRequest();
        CommonEmployeeDTO dto = mapping.mapping(woquEmpDTO, CommonEmployeeDTO.class);
        // Unlike createNewEmployee, bid and eid are copied onto the mapped DTO explicitly, so the
        // save request carries the existing employee's identifiers.
        dto.setBid(woquEmpDTO.getBid());
        dto.setEid(woquEmpDTO.getEid());
        setEmployeeMap(dto, woquEmpDTO);
        request.setCid(woquEmpDTO.getCid());
        request.setData(Arrays.asList(dto));
        log.info("WoquEmployeeRemoteCloudService-updateEmployee:" + JsonUtil.toJson(request));
        Response response = employeeApi.saveBatch(request);
        if (response.getCode() != 0) {
            log.error("WoquEmployeeRemoteCloudService_updateEmployee:请求失败，失败原因：" + response.getMsg());
            return false;
        }
        return true;
    }

    @Override
    public List<EmployeeDimissionDTO> listDimission(Long cid) {
        CommonEmployeeDimissionQueryRequest re = new CommonEmployeeDimissionQueryRequest();
        re.setCid(cid);
        log.info("WoquEmployeeRemoteCloudService-listDimission:" + JsonUtil.toJson(re));
        Response<List<EmployeeDimissionDTO>> res = employeeApi.listDimission(re);
        // The data is returned without checking success, so a failed call yields whatever data the
        // response holds.
        return res.getData();
    }

    /**
     * Replaces flat hire fields with {value, name} maps stored under fixed keys of the dto's hire
     * info, and fills the birth date in its personal info. The dto's hire and personal maps must
     * be non-null whenever the matching WoquEmpDTO part is present.
     */
    private void setEmployeeMap(CommonEmployeeDTO dto, WoquEmpDTO woquEmpDTO) {
        if (woquEmpDTO.getHireInfo() != null) {
            WoquHireInfoDTO linkEmpBO = woquEmpDTO.getHireInfo();
            Map<String, Object> evaluation = new HashMap<>();
            evaluation.put("value", linkEmpBO.getEvaluationDepId());
            evaluation.put("name", linkEmpBO.getEvaluationDep());
            dto.getHireInfo().put("evaluationDep", evaluation);

            Map<String, Object> sectionNameOne = new HashMap<>();
            sectionNameOne.put("value", linkEmpBO.getSectionOneId());
            sectionNameOne.put("name", linkEmpBO.getSectionNameOne());
            dto.getHireInfo().put("sectionNameOne", sectionNameOne);

            Map<String, Object> sectionNameTwo = new HashMap<>();
            sectionNameTwo.put("value", linkEmpBO.getSectionTwoId());
            sectionNameTwo.put("name", linkEmpBO.getSectionNameTwo());
            dto.getHireInfo().put("sectionNameTwo", sectionNameTwo);

            Map<String, Object> departNameOne = new HashMap<>();
            departNameOne.put("value", linkEmpBO.getDepartOneId());
            departNameOne.put("name", linkEmpBO.getDepartNameOne());
            dto.getHireInfo().put("departNameOne", departNameOne);

            Map<String, Object> departNameTwo = new HashMap<>();
            departNameTwo.put("value", linkEmpBO.getDepartTwoId());
            departNameTwo.put("name", linkEmpBO.getDepartNameTwo());
            dto.getHireInfo().put("departNameTwo", departNameTwo);

            Map<String, Object> position = new HashMap<>();
            // Position entries differ from the others: the value is the DzObjConverter transform
            // of the field, while the name keeps the raw field text.
            position.put("value", DzObjConverter.transformPosition(linkEmpBO.getPositionBid()));
            position.put("name", linkEmpBO.getPositionBid());
            dto.getHireInfo().put("positionBid", position);

            Map<String, Object> positionName = new HashMap<>();
            positionName.put("value", DzObjConverter.transformPosition(linkEmpBO.getPositionName()));
            positionName.put("name", linkEmpBO.getPositionName());
            dto.getHireInfo().put("positionName", positionName);
        }
        if (woquEmpDTO.getPersonalInfo() != null) {
            // The birth date is computed from the identity code rather than copied from the
            // source.
            dto.getPersonalInfo().put("dateOfBirth", getEmployeeBirth(woquEmpDTO.getPersonalInfo().getIdentityCode()));
        }
    }


    /**
     * 根据员工证件号计算生日
     */
    private String getEmployeeBirth(String certificateNo) {
        // This default is returned unchanged when the code is blank, when its length is not 15 or
        // 18, or when it fails the digit check.
        String birthday = "1990-01-01";
        if (StringUtils.hasText(certificateNo)) {
            char[] number = certificateNo.toCharArray();
            boolean flag = true;
            // The flag is tested before each update, so a non-digit at position x ends the scan at
            // position x+1. A non-digit in the last checked position leaves the flag false, and
            // both branches below are skipped.
            if (number.length == 15) {
                for (int x = 0; x < number.length; x++) {
                    if (!flag) return birthday;
                    flag = Character.isDigit(number[x]);
                }
            } else if (number.length == 18) {
                // For 18 characters only the first 17 are checked, so the final character may be a
                // non-digit.
                for (int x = 0; x < number.length - 1; x++) {
                    if (!flag) return birthday;
                    flag = Character.isDigit(number[x]);
                }
            }
            if (flag && certificateNo.length() == 15) {
                // A 15-character code holds a two-digit year at positions 6 to 7, and "19" is put
                // in front of it. For example, digits 800315 at positions 6 to 11 give 1980-03-15.
                birthday = "19" + certificateNo.substring(6, 8) + "-" + certificateNo.substring(8, 10) + "-" + certificateNo.substring(10, 12);
            } else if (flag && certificateNo.length() == 18) {
                // An 18-character code holds the full date at positions 6 to 13. For example,
                // digits 19800315 there give 1980-03-15.
                birthday = certificateNo.substring(6, 10) + "-" + certificateNo.substring(10, 12) + "-" + certificateNo.substring(12, 14);
            }
        }
        return birthday;
    }
}
