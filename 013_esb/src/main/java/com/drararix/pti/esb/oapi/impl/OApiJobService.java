/*
 * Forwards job queries and job writes to a remote open API over HTTP POST and turns each reply
 * into a typed result. Every method follows the same path: generateUrl picks the endpoint from an
 * OapiReqUrlEnum constant, then the corp id, URL and request JSON are logged. Next, esbHttpUtils
 * posts the request body, dealResult reads the reply for that same constant, and the reply data is
 * re-parsed into the method's return type. The URL builder, HTTP helper and properties come from
 * OApiBaseService, so this class keeps no instance state of its own.
 */
package com.drararix.pti.esb.oapi.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.oapidto.HrOapiJobDTO;
import com.drararix.hr.core.domain.request.oapi.job.HrJobSaveRequest;
import com.drararix.hr.query.center.domain.dto.JobDto;
import com.drararix.hr.query.center.domain.request.JobCacheRequest;
import com.drararix.hr.query.center.domain.request.JobRequest;
import com.drararix.pti.esb.oapi.OApiBaseResponse;
import com.drararix.pti.esb.oapi.OApiBaseService;
import com.drararix.pti.esb.oapi.cons.OapiReqUrlEnum;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

@Service
public class OApiJobService extends OApiBaseService {

    /**
     * Declared in each subclass so log entries carry this class's name rather than the base
     * class's.
     */
    private static final Logger log = LoggerFactory.getLogger(OApiJobService.class);

    /**
     * Returns the jobs the remote side matches for jobRequest, as a list of JobDto.
     */
    public Response<List<JobDto>> findJobList(JobRequest jobRequest) {
        String apiUrl = generateUrl(OapiReqUrlEnum.FIND_JOB_LIST);

        log.info("====== corpId:{},请求url是={} ,请求参数是={} ======", esbOapiProperties.getCorpId(), apiUrl, JSON.toJSONString(jobRequest));

        ResponseEntity<OApiBaseResponse> resp = esbHttpUtils.postForEntity(apiUrl, jobRequest, OApiBaseResponse.class);
        // The constant passed here must match the one used to build the URL, since dealResult is
        // told which endpoint the reply belongs to.
        Response result = dealResult(OapiReqUrlEnum.FIND_JOB_LIST, resp);
        Object obj = result.getData();
        // The data is written back to JSON and parsed again because it comes out untyped. The
        // anonymous TypeReference subclass keeps List<JobDto> past erasure, so each element is
        // built as a JobDto instead of a generic map.
        List<JobDto> dto = JSON.parseObject(JSON.toJSONString(obj), new TypeReference<List<JobDto>>() {
        });

        return Response.success(dto);
    }

    /**
     * Same flow as findJobList but posts a JobCacheRequest to the by-bid endpoint; the result is
     * still a list.
     */
    public Response<List<JobDto>> findJobByBid(JobCacheRequest jobCacheRequest) {
        String apiUrl = generateUrl(OapiReqUrlEnum.FIND_JOB_BY_BID);

        log.info("====== corpId:{},请求url是={} ,请求参数是={} ======", esbOapiProperties.getCorpId(), apiUrl, JSON.toJSONString(jobCacheRequest));

        ResponseEntity<OApiBaseResponse> resp = esbHttpUtils.postForEntity(apiUrl, jobCacheRequest, OApiBaseResponse.class);
        Response result = dealResult(OapiReqUrlEnum.FIND_JOB_BY_BID, resp);
        Object obj = result.getData();
        List<JobDto> dto = JSON.parseObject(JSON.toJSONString(obj), new TypeReference<List<JobDto>>() {
        });

        return Response.success(dto);
    }

    public Response<HrOapiJobDTO> createJob(HrJobSaveRequest hrJobSaveRequest) {
        String apiUrl = generateUrl(OapiReqUrlEnum.CREATE_JOB);

        log.info("====== corpId:{},请求url是={} ,请求参数是={} ======", esbOapiProperties.getCorpId(), apiUrl, JSON.toJSONString(hrJobSaveRequest));

        ResponseEntity<OApiBaseResponse> resp = esbHttpUtils.postForEntity(apiUrl, hrJobSaveRequest, OApiBaseResponse.class);
        Response result = dealResult(OapiReqUrlEnum.CREATE_JOB, resp);
        Object obj = result.getData();
        HrOapiJobDTO dto = JSON.parseObject(JSON.toJSONString(obj), new TypeReference<HrOapiJobDTO>() {
        });

        return Response.success(dto);
    }

    /**
     * Returns the remote side's Boolean reply, parsed from a JSON true or false, rather than the
     * updated job.
     */
    public Response<Boolean> updateJob(HrJobSaveRequest hrJobSaveRequest) {
        String apiUrl = generateUrl(OapiReqUrlEnum.UPDATE_JOB);

        log.info("====== corpId:{},请求url是={} ,请求参数是={} ======", esbOapiProperties.getCorpId(), apiUrl, JSON.toJSONString(hrJobSaveRequest));

        ResponseEntity<OApiBaseResponse> resp = esbHttpUtils.postForEntity(apiUrl, hrJobSaveRequest, OApiBaseResponse.class);
        Response result = dealResult(OapiReqUrlEnum.UPDATE_JOB, resp);
        Object obj = result.getData();
        Boolean dto = JSON.parseObject(JSON.toJSONString(obj), new TypeReference<Boolean>() {
        });

        // Only the parsed data is carried into the new success response; nothing else from result
        // is copied.
        return Response.success(dto);
    }
}
