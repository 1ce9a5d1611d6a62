/*
 * Calls a remote HR employee HTTP service through RestTemplate to list, fetch, save and mark
 * departure of employees, translating between WoquEmpDTO and the shared request and response types
 * with WoquMapping. Every list and detail call asks for the same hire column codes, computed once
 * in the constructor from WoquHireInfoDTO's declared field names minus jobTitle. Listing walks the
 * result pages 100 at a time. Saving reshapes department, section and position fields into
 * value/name maps before posting. updateEmployee reuses the save path, so both post the same
 * payload to the same endpoint.
 */
package com.drararix.pti.folivora.remote.impl;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.hr.core.domain.dto.common.CommonColumnCodesDTO;
import com.drararix.hr.core.domain.dto.common.CommonEmployeeDTO;
import com.drararix.hr.core.domain.dto.employee.EmployeeDimissionDTO;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeDimissionRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeQueryRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeSaveRequest;
import com.drararix.pti.folivora.biz.mapstruct.DzObjConverter;
import com.drararix.pti.folivora.mapstruct.WoquMapping;
import com.drararix.pti.folivora.remote.IWoquEmployeeRemote;
import com.drararix.pti.folivora.remote.dto.WoquBooleanResponse;
import com.drararix.pti.folivora.remote.dto.WoquEmpDTO;
import com.drararix.pti.folivora.remote.dto.WoquEmpDetailResponse;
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

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service("WoquEmployeeRemoteHttpService")
public class WoquEmployeeRemoteHttpService implements IWoquEmployeeRemote {

    @Autowired
    private RestTemplate restTemplate;
    @Autowired
    private WoquMapping mapping;

    /**
     * Endpoints for the four remote operations; each method posts its request object as the body
     * to one of them and reads the success flag of the reply.
     */
    private String GET_EMPLOYEES_URL = "http://192.168.7.24:8082/common/employee/extend/list";
    private String FIND_DETAIL_ONE = "http://192.168.7.24:8082/common/employee/extend/findDetailOne";
    private String CREATE_NEW_EMPLOYEE = "http://192.168.7.24:8082/common/employee/extend/save";
    private String DIMISSION_EMPLOYEE = "http://192.168.7.24:8082/common/employee/dimission";

    /**
     * Hire column names sent with every list and detail query; built once at construction and only
     * read afterwards, so a field added to WoquHireInfoDTO is requested with no other change.
     */
    private final String[] columnCodes;

    /**
     * jobTitle is left out of the requested columns; every other field declared on
     * WoquHireInfoDTO, private ones included, is requested.
     */
    public WoquEmployeeRemoteHttpService(){
        Set<String> filters = new HashSet<>();
        filters.add("jobTitle");
        columnCodes = BeanUtils.getFieldsNames(WoquHireInfoDTO.class,filters);
    }

    /**
     * Fetches page 1 to learn totalPage, then requests pages 2 to totalPage with the same request
     * object, changing only nowPageIndex. For example, 250 employees at page size 100 give
     * totalPage 3, so two more calls follow the first. A failed first page returns an empty list;
     * a failed later page is skipped and its employees are left out of the result.
     */
    @Override
    public List<WoquEmpDTO> getEmployeesForAll(Long cid, List<Integer> dids) {
        CommonEmployeeQueryRequest request = new CommonEmployeeQueryRequest();
        int pageInd = 1,pageSize = 100;
        request.setCid(cid);
        // When dids is empty the department filter stays unset.
        if (Argument.isNotEmpty(dids)){
            request.setDids(dids);
        }
        CommonColumnCodesDTO columnCodesDTO = new CommonColumnCodesDTO();
        columnCodesDTO.setHireColumnCodes(columnCodes);
        request.setColumnCodes(columnCodesDTO);
        request.setPageSize(pageSize);
        request.setNowPageIndex(pageInd);
        WoquEmpDetailResponse response = restTemplate.postForObject(GET_EMPLOYEES_URL, request, WoquEmpDetailResponse.class);
        if (!response.getSuccess()) {
            return Collections.emptyList();
        }

        // totalPage sits inside the untyped data map; the cast to int needs an Integer there.
        int totalPage = (int)response.getData().get("totalPage");
        // The raw list is turned back into JSON and handed to mapping, which builds the WoquEmpDTO
        // objects from it.
        List<WoquEmpDTO> list = mapping.mapping(GsonUtil.toJson(response.getData().get("list")),WoquEmpDTO.class);
        // Page 1 is already read, so the loop starts at 2; with totalPage 1 it does not run at
        // all.
        pageInd++;
        for(;pageInd <= totalPage ; pageInd++){
            request.setNowPageIndex(pageInd);
            response = restTemplate.postForObject(GET_EMPLOYEES_URL, request, WoquEmpDetailResponse.class);
            if(response.getSuccess()){
                List<WoquEmpDTO> tmp = mapping.mapping(GsonUtil.toJson(response.getData().get("list")), WoquEmpDTO.class);
                list.addAll(tmp);
            }
        }
        return list;
    }

    /**
     * Writes the shared hire column codes into the caller's request object, returns null when the
     * reply reports failure, and otherwise maps the data map straight into one WoquEmpDTO.
     */
    @Override
    public WoquEmpDTO findEmployeeDetail(CommonEmployeeRequest request) {
        CommonColumnCodesDTO columnCodesDTO = new CommonColumnCodesDTO();
        columnCodesDTO.setHireColumnCodes(columnCodes);
        request.setColumnCodes(columnCodesDTO);
        WoquEmpDetailResponse response = restTemplate.postForObject(FIND_DETAIL_ONE, request, WoquEmpDetailResponse.class);
        if (!response.getSuccess()) {
            return null;
        }
        return mapping.mapping(response.getData(), WoquEmpDTO.class);
    }

    /**
     * Sends a one-element batch holding the converted employee. setEmployeeMap must run after
     * bean2Map, because it puts value/name maps into the hire info map that bean2Map produced, and
     * it needs that map to be non-null whenever the source has hire info.
     */
    @Override
    public Boolean createNewEmployee(WoquEmpDTO woquEmpDTO) {
        CommonEmployeeSaveRequest request = new CommonEmployeeSaveRequest();
        request.setCid(woquEmpDTO.getCid());
        CommonEmployeeDTO dto = mapping.bean2Map(woquEmpDTO, CommonEmployeeDTO.class);
        // 设置E需要的Map参数（部门、岗位等），值用包含值和名称的map设置
        setEmployeeMap(dto,woquEmpDTO);
        request.setData(Arrays.asList(dto));
        WoquBooleanResponse response = restTemplate.postForObject(CREATE_NEW_EMPLOYEE,request,WoquBooleanResponse.class);
        // Returns the success flag from the response body.
        return response.getSuccess();
    }

    /**
     * Marks one employee, chosen by cid, eid and employeeCode, as departed; leaveTime serves both
     * as last working day and as leave date, while company age, its adjustment, reason and type
     * are fixed values.
     */
    @Override
    public Boolean removeEmployees(Long cid, Integer eid, String employeeCode,LocalDate leaveTime) {
        CommonEmployeeDimissionRequest request = new CommonEmployeeDimissionRequest();
        request.setCid(cid);
        request.setEid(eid);
        request.setEmployeeCode(employeeCode);
        request.setCompanyAge(new BigDecimal(20));
        request.setCompanyAgeAdjustment(new BigDecimal(20));
        request.setDimissionReason("1"); // 离职原因
        request.setDimissionType("1");
        request.setGmtLastWork(leaveTime);// 最后工作日
        request.setGmtLeave(leaveTime);
        WoquBooleanResponse response = restTemplate.postForObject(DIMISSION_EMPLOYEE, request, WoquBooleanResponse.class);
        return response.getSuccess();
    }

    /**
     * Updates go through the save path, so the payload sent is the same as for a create.
     */
    @Override
    public Boolean updateEmployee(WoquEmpDTO woquEmpDTO) {
        return createNewEmployee(woquEmpDTO);
    }

    @Override
    public List<EmployeeDimissionDTO> listDimission(Long cid) {
        return null;
    }

    /**
     * Puts each department, section and position entry of the outgoing hire info as a map whose
     * value is the id and whose name is the label. For the two position entries, value is
     * DzObjConverter.transformPosition applied to the same text used as the name. jobDescription
     * gets the very same map instance as positionName. Nothing changes when the source has no hire
     * info.
     */
    private void setEmployeeMap(CommonEmployeeDTO dto, WoquEmpDTO woquEmpDTO){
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
            position.put("value", DzObjConverter.transformPosition(linkEmpBO.getPositionBid()));
            position.put("name", linkEmpBO.getPositionBid());
            dto.getHireInfo().put("positionBid", position);

            Map<String, Object> positionName = new HashMap<>();
            positionName.put("value", DzObjConverter.transformPosition(linkEmpBO.getPositionName()));
            positionName.put("name", linkEmpBO.getPositionName());
            dto.getHireInfo().put("positionName", positionName);

            dto.getHireInfo().put("jobDescription", positionName);
        }
    }

}
