/*
 * Wraps organization endpoints of a remote open API behind typed Java methods. Every method runs
 * the same sequence: generateUrl resolves the endpoint from an OapiReqUrlEnum constant, and the
 * corp id, URL and fastjson-serialized request are logged. esbHttpUtils then posts the request,
 * reading the body as OApiBaseResponse, and dealResult receives the ResponseEntity with the same
 * constant. Its Response's data is converted to the method's return type and wrapped with
 * Response.success. The class keeps no state beyond its logger; the URL builder, HTTP helper and
 * properties are inherited from OApiBaseService.
 */
package com.drararix.pti.esb.oapi.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.dto.organization.BaseOrganizationDto;
import com.drararix.hr.core.domain.dto.organization.OrgSaveReturnDto;
import com.drararix.hr.core.domain.request.common.org.CommonOrgFindOneRequest;
import com.drararix.hr.core.domain.request.common.org.CommonOrgRequest;
import com.drararix.hr.core.domain.request.common.org.CommonOrgSaveRequest;
import com.drararix.hr.core.domain.request.organization.FindOrganizationRequest;
import com.drararix.hr.core.domain.request.organization.OrganizationParamsRequest;
import com.drararix.hr.query.center.domain.dto.WorkUnitDto;
import com.drararix.hr.query.center.domain.request.WorkUnitQueryRequest;
import com.drararix.pti.esb.oapi.OApiBaseResponse;
import com.drararix.pti.esb.oapi.OApiBaseService;
import com.drararix.pti.esb.oapi.cons.OapiReqUrlEnum;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

@Service
public class OApiDeptService extends OApiBaseService {
    private final static Logger log = LoggerFactory.getLogger(OApiDeptService.class);

    public Response<List<Map<String, Object>>> extendList(CommonOrgRequest request) {
        String apiUrl = generateUrl(OapiReqUrlEnum.ORG_EXTEND_LIST);
        log.info("====== corpId:{},请求url是={} ,请求参数是={} ======",
                esbOapiProperties.getCorpId(), apiUrl, JSON.toJSONString(request));
        ResponseEntity<OApiBaseResponse> resp = esbHttpUtils.postForEntity(apiUrl, request, OApiBaseResponse.class);
        Response result = dealResult(OapiReqUrlEnum.ORG_EXTEND_LIST, resp);
        Object obj = result.getData();
        // The data goes back to JSON and is parsed with a TypeReference, which keeps the generic
        // List<Map<String, Object>> type that a class literal would lose through erasure; each
        // organization stays a string-keyed map, so no property is dropped for lack of a DTO
        // field.
        List<Map<String, Object>> dto = JSON.parseObject(JSON.toJSONString(obj), new TypeReference<List<Map<String, Object>>>() {
        });
        // Only the converted data goes into the new Response; other fields of dealResult's
        // Response are not carried over.
        return Response.success(dto);
    }

    /**
     * 获取列表 自定义条件查询条件. 目前支持: codes, eids.[必填一个]
     * 需要提前集成至hr-center才可以被调用到
     */
    public Response<List<BaseOrganizationDto>> listByParams(OrganizationParamsRequest request) {
        // The Javadoc requires codes or eids to be set, but nothing here checks that before
        // posting; the request goes out as given.
        String apiUrl = generateUrl(OapiReqUrlEnum.ORG_LIST_PARAMS);
        log.info("====== corpId:{},请求url是={} ,请求参数是={} ======",
                esbOapiProperties.getCorpId(), apiUrl, JSON.toJSONString(request));
        ResponseEntity<OApiBaseResponse> resp = esbHttpUtils.postForEntity(apiUrl, request, OApiBaseResponse.class);
        Response result = dealResult(OapiReqUrlEnum.ORG_LIST_PARAMS, resp);
        Object obj = result.getData();
        List<BaseOrganizationDto> dto = JSON.parseObject(JSON.toJSONString(obj), new TypeReference<List<BaseOrganizationDto>>() {
        });
        return Response.success(dto);
    }

    /**
     * 根据code查找该kezhi的所有子组织did
     */
    public Response<Map<String, List<WorkUnitDto>>> findChildToLeafDids(WorkUnitQueryRequest request) {
        String apiUrl = generateUrl(OapiReqUrlEnum.FIN_CHILD_TO_LEAF_DIDS);
        log.info("====== corpId:{},请求url是={} ,请求参数是={} ======",
                esbOapiProperties.getCorpId(), apiUrl, JSON.toJSONString(request));
        ResponseEntity<OApiBaseResponse> resp = esbHttpUtils.postForEntity(apiUrl, request, OApiBaseResponse.class);
        Response result = dealResult(OapiReqUrlEnum.FIN_CHILD_TO_LEAF_DIDS, resp);
        Object obj = result.getData();
        // The data becomes a map from string keys to WorkUnitDto lists; which keys appear depends
        // only on the remote reply, as nothing here checks them against the request.
        Map<String, List<WorkUnitDto>> dto = JSON.parseObject(JSON.toJSONString(obj), new TypeReference<Map<String, List<WorkUnitDto>>>() {
        });
        return Response.success(dto);
    }

    /**
     * 根据code查找该kezhi的所有父组织did
     */
    public Response<Map<String, List<WorkUnitDto>>> findParendToRootDids(WorkUnitQueryRequest request) {
        String apiUrl = generateUrl(OapiReqUrlEnum.FIN_PAREND_TO_ROOT_DIDS);
        log.info("====== corpId:{},请求url是={} ,请求参数是={} ======",
                esbOapiProperties.getCorpId(), apiUrl, JSON.toJSONString(request));
        ResponseEntity<OApiBaseResponse> resp = esbHttpUtils.postForEntity(apiUrl, request, OApiBaseResponse.class);
        Response result = dealResult(OapiReqUrlEnum.FIN_PAREND_TO_ROOT_DIDS, resp);
        Object obj = result.getData();
        // Same map shape and conversion as findChildToLeafDids; only the endpoint constant
        // differs.
        Map<String, List<WorkUnitDto>> dto = JSON.parseObject(JSON.toJSONString(obj), new TypeReference<Map<String, List<WorkUnitDto>>>() {
        });
        return Response.success(dto);
    }

    public Response<OrgSaveReturnDto> saveOrUpdate(CommonOrgSaveRequest request) {
        String apiUrl = generateUrl(OapiReqUrlEnum.ORG_SAVE_OR_UPDATE);
        log.info("====== corpId:{},请求url是={} ,请求参数是={} ======",
                esbOapiProperties.getCorpId(), apiUrl, JSON.toJSONString(request));
        ResponseEntity<OApiBaseResponse> resp = esbHttpUtils.postForEntity(apiUrl, request, OApiBaseResponse.class);
        Response result = dealResult(OapiReqUrlEnum.ORG_SAVE_OR_UPDATE, resp);
        Object obj = result.getData();
        // Because the data passes through a JSON round trip, only properties whose JSON names
        // match OrgSaveReturnDto fields are carried into the result.
        OrgSaveReturnDto dto = JSON.parseObject(JSON.toJSONString(obj), new TypeReference<OrgSaveReturnDto>() {
        });
        return Response.success(dto);
    }

    /**
     * 查找单个组织, 不允许同时为null
     */
    public Response<BaseOrganizationDto> findOne(FindOrganizationRequest request) {
        // The Javadoc's rule that the lookup keys may not all be null is left to the remote side,
        // since the request is posted without checks.
        String apiUrl = generateUrl(OapiReqUrlEnum.ORG_FIND_ONE);
        log.info("====== corpId:{},请求url是={} ,请求参数是={} ======",
                esbOapiProperties.getCorpId(), apiUrl, JSON.toJSONString(request));
        ResponseEntity<OApiBaseResponse> resp = esbHttpUtils.postForEntity(apiUrl, request, OApiBaseResponse.class);
        Response result = dealResult(OapiReqUrlEnum.ORG_FIND_ONE, resp);
        Object obj = result.getData();
        BaseOrganizationDto dto = JSON.parseObject(JSON.toJSONString(obj), new TypeReference<BaseOrganizationDto>() {
        });
        return Response.success(dto);
    }

    /**
     * Unlike findOne, the detail record is kept as a string-keyed map, so properties that
     * BaseOrganizationDto has no field for are not dropped.
     */
    public Response<Map<String, Object>> findDetailOne(CommonOrgFindOneRequest request) {
        String apiUrl = generateUrl(OapiReqUrlEnum.ORG_FIND_DETAIL_ONE);
        log.info("====== corpId:{},请求url是={} ,请求参数是={} ======",
                esbOapiProperties.getCorpId(), apiUrl, JSON.toJSONString(request));
        ResponseEntity<OApiBaseResponse> resp = esbHttpUtils.postForEntity(apiUrl, request, OApiBaseResponse.class);
        Response result = dealResult(OapiReqUrlEnum.ORG_FIND_DETAIL_ONE, resp);
        Object obj = result.getData();
        Map<String, Object> dto = JSON.parseObject(JSON.toJSONString(obj), new TypeReference<Map<String, Object>>() {
        });
        return Response.success(dto);
    }


}
