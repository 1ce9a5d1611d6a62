/*
 * Exposes employee endpoints of a remote open API as Java methods, each following one path.
 * generateUrl resolves the URL from an OapiReqUrlEnum constant, and the corp id, URL and
 * fastjson-serialized request are logged. esbHttpUtils posts the request, expecting an
 * OApiBaseResponse body, and dealResult receives the ResponseEntity with the same constant. Query
 * methods then convert the returned data to a typed result by a JSON round trip and wrap it with
 * Response.success. saveBatch and dimission wrap the data untyped, while dimissionExt and
 * getTransferData return dealResult's Response directly.
 */
package com.drararix.pti.esb.oapi.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.dto.common.CommonEmployeeDTO;
import com.drararix.hr.core.domain.dto.employee.EmployeeSimpleDto;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeDimissionExtRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeDimissionQueryRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeDimissionRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeQueryRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeSaveRequest;
import com.drararix.hr.core.domain.request.employee.EmployeeEidsRequest;
import com.drararix.hr.core.domain.request.jobtransfer.TransferRecordRequest;
import com.drararix.pti.esb.oapi.OApiBaseResponse;
import com.drararix.pti.esb.oapi.OApiBaseService;
import com.drararix.pti.esb.oapi.cons.OapiReqUrlEnum;
import com.drararix.shared.user.domain.request.user.AutoCreateAccountRequest;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

@Service
public class OApiEmpService extends OApiBaseService {
    private final static Logger log = LoggerFactory.getLogger(OApiEmpService.class);

    /**
     * 根据code查找员工详细信息
     */
    public Response<CommonEmployeeDTO> findDetailOne(CommonEmployeeRequest request) {
        String apiUrl = generateUrl(OapiReqUrlEnum.EMPLOYEE_FIND_DETAIL_ONE);
        log.info("====== corpId:{},请求url是={} ,请求参数是={} ======",
                esbOapiProperties.getCorpId(), apiUrl, JSON.toJSONString(request));
        ResponseEntity<OApiBaseResponse> resp = esbHttpUtils.postForEntity(apiUrl, request, OApiBaseResponse.class);
        Response result = dealResult(OapiReqUrlEnum.EMPLOYEE_FIND_DETAIL_ONE, resp);
        Object obj = result.getData();
        // The single record is mapped onto CommonEmployeeDTO by name; properties with no matching
        // field in the DTO are left out of the result.
        CommonEmployeeDTO dto = JSON.parseObject(JSON.toJSONString(obj), new TypeReference<CommonEmployeeDTO>() {
        });
        return Response.success(dto);
    }

    /**
     * 根据查询条件查找人员详细信息
     */
    public Response<Page<CommonEmployeeDTO>> list(CommonEmployeeQueryRequest request) {
        String apiUrl = generateUrl(OapiReqUrlEnum.EMPLOYEE_EXTEND_LIST);
        log.info("====== corpId:{},请求url是={} ,请求参数是={} ======",
                esbOapiProperties.getCorpId(), apiUrl, JSON.toJSONString(request));
        ResponseEntity<OApiBaseResponse> resp = esbHttpUtils.postForEntity(apiUrl, request, OApiBaseResponse.class);
        Response result = dealResult(OapiReqUrlEnum.EMPLOYEE_EXTEND_LIST, resp);
        Object obj = result.getData();
        // Page<CommonEmployeeDTO> is passed through an anonymous TypeReference so the element type
        // reaches fastjson; with Page.class alone the records would stay generic JSON objects
        // instead of CommonEmployeeDTO.
        Page<CommonEmployeeDTO> dto = JSON.parseObject(JSON.toJSONString(obj), new TypeReference<Page<CommonEmployeeDTO>>() {
        });
        return Response.success(dto);
    }

    /**
     * 根据员工的工号查找员工,获取人员简单信息
     */
    public Response<List<EmployeeSimpleDto>> listByCodes(EmployeeEidsRequest request) {
        String apiUrl = generateUrl(OapiReqUrlEnum.EMPLOYEE_LIST_BY_CODES);
        log.info("====== corpId:{},请求url是={} ,请求参数是={} ======",
                esbOapiProperties.getCorpId(), apiUrl, JSON.toJSONString(request));
        ResponseEntity<OApiBaseResponse> resp = esbHttpUtils.postForEntity(apiUrl, request, OApiBaseResponse.class);
        Response result = dealResult(OapiReqUrlEnum.EMPLOYEE_LIST_BY_CODES, resp);
        Object obj = result.getData();
        // The request is serialized and posted unchanged, and the result is typed as the short
        // EmployeeSimpleDto, unlike the CommonEmployeeDTO records that list returns.
        List<EmployeeSimpleDto> dto = JSON.parseObject(JSON.toJSONString(obj), new TypeReference<List<EmployeeSimpleDto>>() {
        });
        return Response.success(dto);
    }

    /**
     * 批量新增或修改员工,不支持修改工号
     */
    public Response saveBatch(CommonEmployeeSaveRequest request) {
        String apiUrl = generateUrl(OapiReqUrlEnum.EMPLOYEE_SAVE_BATCH);
        log.info("====== corpId:{},请求url是={} ,请求参数是={} ======",
                esbOapiProperties.getCorpId(), apiUrl, JSON.toJSONString(request));
        ResponseEntity<OApiBaseResponse> resp = esbHttpUtils.postForEntity(apiUrl, request, OApiBaseResponse.class);
        Response result = dealResult(OapiReqUrlEnum.EMPLOYEE_SAVE_BATCH, resp);
        Object obj = result.getData();
        // The data is passed on without conversion, so callers get whatever type the parsed body
        // holds for it, and the raw Response gives them no compile-time type to rely on.
        return Response.success(obj);
    }

    /**
     * 员工离职
     */
    public Response dimission(CommonEmployeeDimissionRequest request) {
        String apiUrl = generateUrl(OapiReqUrlEnum.EMPLOYEE_DIMISSION);
        log.info("====== corpId:{},请求url是={} ,请求参数是={} ======",
                esbOapiProperties.getCorpId(), apiUrl, JSON.toJSONString(request));
        ResponseEntity<OApiBaseResponse> resp = esbHttpUtils.postForEntity(apiUrl, request, OApiBaseResponse.class);
        Response result = dealResult(OapiReqUrlEnum.EMPLOYEE_DIMISSION, resp);
        // As in saveBatch, the data is rewrapped untyped with Response.success, and the other
        // fields of dealResult's Response are not carried over.
        Object obj = result.getData();
        return Response.success(obj);
    }

    /**
     * 员工离职 提前结束员工任期 和 离职 EMPLOYEE_DIMISSION
     * <p>
     * 并忽略了背景校验，直接生效离职，和离职类型无关
     */
    public Response dimissionExt(CommonEmployeeDimissionExtRequest request) {
        String apiUrl = generateUrl(OapiReqUrlEnum.EMPLOYEE_DIMISSION_EXT);
        log.info("====== corpId:{},请求url是={} ,请求参数是={} ======",
                esbOapiProperties.getCorpId(), apiUrl, JSON.toJSONString(request));
        ResponseEntity<OApiBaseResponse> resp = esbHttpUtils.postForEntity(apiUrl, request, OApiBaseResponse.class);
        // dealResult's Response is returned itself rather than rewrapped, so everything it holds
        // reaches the caller unchanged, unlike dimission, which keeps only the data.
        return dealResult(OapiReqUrlEnum.EMPLOYEE_DIMISSION_EXT, resp);
    }

    /**
     * 离职申请列表
     */
    public Response<List<Map<String, Object>>> listEmpDimission(CommonEmployeeDimissionQueryRequest request) {
        String apiUrl = generateUrl(OapiReqUrlEnum.LIST_EMPLOYEE_DIMISSION);
        log.info("====== corpId:{},请求url是={} ,请求参数是={} ======",
                esbOapiProperties.getCorpId(), apiUrl, JSON.toJSONString(request));
        ResponseEntity<OApiBaseResponse> resp = esbHttpUtils.postForEntity(apiUrl, request, OApiBaseResponse.class);
        Response result = dealResult(OapiReqUrlEnum.LIST_EMPLOYEE_DIMISSION, resp);
        Object obj = result.getData();
        // Each dimission application stays a string-keyed map rather than a DTO, so all returned
        // properties survive the conversion.
        List<Map<String, Object>> dto = JSON.parseObject(JSON.toJSONString(obj), new TypeReference<List<Map<String, Object>>>() {
        });
        return Response.success(dto);
    }


    /**
     * 获取调岗通知的员工信息,如果返回data为空,则表示该员工是新员工
     */
    public Response getTransferData(TransferRecordRequest request) {
        String apiUrl = generateUrl(OapiReqUrlEnum.GET_TRANSFER_DATA);
        log.info("====== corpId:{},请求url是={} ,请求参数是={} ======",
                esbOapiProperties.getCorpId(), apiUrl, JSON.toJSONString(request));
        ResponseEntity<OApiBaseResponse> resp = esbHttpUtils.postForEntity(apiUrl, request, OApiBaseResponse.class);
        // Returned as dealResult built it, so the caller can tell the empty-data case, which the
        // Javadoc ties to a new employee, through getData().
        return dealResult(OapiReqUrlEnum.GET_TRANSFER_DATA, resp);
    }

    public Response createAccount(AutoCreateAccountRequest request) {
        return null;
    }
}
