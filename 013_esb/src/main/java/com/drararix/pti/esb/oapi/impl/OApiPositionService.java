/*
 * Forwards position queries and writes to the remote open API, one POST per method, and returns
 * each reply as a typed result. The shared path: generateUrl maps an OapiReqUrlEnum constant to a
 * URL, and the corp id, URL and JSON request are logged. Then esbHttpUtils posts the body,
 * dealResult reads the reply for that constant, and fastjson re-parses the data into the method's
 * type. Reads return the query-center PositionDto, while create returns the core-domain
 * HrPositionDTO and update returns a Boolean.
 */
package com.drararix.pti.esb.oapi.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.oapidto.HrPositionDTO;
import com.drararix.hr.core.domain.request.oapi.position.HrPositionSaveRequest;
import com.drararix.hr.query.center.domain.dto.PositionDto;
import com.drararix.hr.query.center.domain.request.PositionCacheRequest;
import com.drararix.hr.query.center.domain.request.PositionRequest;
import com.drararix.pti.esb.oapi.OApiBaseResponse;
import com.drararix.pti.esb.oapi.OApiBaseService;
import com.drararix.pti.esb.oapi.cons.OapiReqUrlEnum;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

@Service
public class OApiPositionService extends OApiBaseService {

    /**
     * Own logger, so entries name this subclass rather than the base class.
     */
    private static final Logger log = LoggerFactory.getLogger(OApiPositionService.class);

    /**
     * Returns one page of positions. The TypeReference carries PositionDto as the Page's type
     * argument, so fastjson builds the page's elements as PositionDto rather than generic maps.
     */
    public Response<Page<PositionDto>> findPositionsPage(PositionRequest positionRequest) {
        String apiUrl = generateUrl(OapiReqUrlEnum.FIND_POSITION_PAGE);

        log.info("====== corpId:{},请求url是={} ,请求参数是={} ======", esbOapiProperties.getCorpId(), apiUrl, JSON.toJSONString(positionRequest));

        ResponseEntity<OApiBaseResponse> resp = esbHttpUtils.postForEntity(apiUrl, positionRequest, OApiBaseResponse.class);
        Response result = dealResult(OapiReqUrlEnum.FIND_POSITION_PAGE, resp);
        Object obj = result.getData();
        Page<PositionDto> dto = JSON.parseObject(JSON.toJSONString(obj), new TypeReference<Page<PositionDto>>() {
        });

        return Response.success(dto);
    }

    /**
     * Returns a single PositionDto looked up with a PositionCacheRequest; findPositionByCode takes
     * the same request type but returns a list.
     */
    public Response<PositionDto> getPositionByBid(PositionCacheRequest positionCacheRequest) {
        String apiUrl = generateUrl(OapiReqUrlEnum.GET_POSITION_BY_BID);

        log.info("====== corpId:{},请求url是={} ,请求参数是={} ======", esbOapiProperties.getCorpId(), apiUrl, JSON.toJSONString(positionCacheRequest));

        ResponseEntity<OApiBaseResponse> resp = esbHttpUtils.postForEntity(apiUrl, positionCacheRequest, OApiBaseResponse.class);
        Response result = dealResult(OapiReqUrlEnum.GET_POSITION_BY_BID, resp);
        Object obj = result.getData();
        PositionDto dto = JSON.parseObject(JSON.toJSONString(obj), new TypeReference<PositionDto>() {
        });

        return Response.success(dto);
    }

    /**
     * Takes the same PositionRequest as findPositionsPage but calls the non-paged endpoint and
     * returns a plain list.
     */
    public Response<List<PositionDto>> findPositions(PositionRequest positionRequest) {
        String apiUrl = generateUrl(OapiReqUrlEnum.FIND_POSITIONS);

        log.info("====== corpId:{},请求url是={} ,请求参数是={} ======", esbOapiProperties.getCorpId(), apiUrl, JSON.toJSONString(positionRequest));

        ResponseEntity<OApiBaseResponse> resp = esbHttpUtils.postForEntity(apiUrl, positionRequest, OApiBaseResponse.class);
        Response result = dealResult(OapiReqUrlEnum.FIND_POSITIONS, resp);
        Object obj = result.getData();
        List<PositionDto> dto = JSON.parseObject(JSON.toJSONString(obj), new TypeReference<List<PositionDto>>() {
        });

        return Response.success(dto);
    }

    /**
     * Sends the save request to the create endpoint and returns the HrPositionDTO parsed from the
     * reply.
     */
    public Response<HrPositionDTO> createPosition(HrPositionSaveRequest positionSaveRequest) {
        String apiUrl = generateUrl(OapiReqUrlEnum.CREATE_POSITION);

        log.info("====== corpId:{},请求url是={} ,请求参数是={} ======", esbOapiProperties.getCorpId(), apiUrl, JSON.toJSONString(positionSaveRequest));

        ResponseEntity<OApiBaseResponse> resp = esbHttpUtils.postForEntity(apiUrl, positionSaveRequest, OApiBaseResponse.class);
        Response result = dealResult(OapiReqUrlEnum.CREATE_POSITION, resp);
        Object obj = result.getData();
        HrPositionDTO dto = JSON.parseObject(JSON.toJSONString(obj), new TypeReference<HrPositionDTO>() {
        });

        return Response.success(dto);
    }

    /**
     * Posts the same HrPositionSaveRequest type as createPosition. Only the UPDATE_POSITION
     * constant, used on both the URL line and the dealResult line, turns the call into an update.
     */
    public Response<Boolean> updatePosition(HrPositionSaveRequest positionSaveRequest) {
        String apiUrl = generateUrl(OapiReqUrlEnum.UPDATE_POSITION);

        log.info("====== corpId:{},请求url是={} ,请求参数是={} ======", esbOapiProperties.getCorpId(), apiUrl, JSON.toJSONString(positionSaveRequest));

        ResponseEntity<OApiBaseResponse> resp = esbHttpUtils.postForEntity(apiUrl, positionSaveRequest, OApiBaseResponse.class);
        Response result = dealResult(OapiReqUrlEnum.UPDATE_POSITION, resp);
        Object obj = result.getData();
        // fastjson reads a JSON true or false into the matching Boolean value.
        Boolean dto = JSON.parseObject(JSON.toJSONString(obj), new TypeReference<Boolean>() {
        });

        return Response.success(dto);
    }

    /**
     * Unlike getPositionByBid, the reply here is parsed as a list, so one request can yield
     * several positions.
     */
    public Response<List<PositionDto>> findPositionByCode(PositionCacheRequest request) {
        String apiUrl = generateUrl(OapiReqUrlEnum.FIND_POSITION_BY_CODE);

        log.info("====== corpId:{},请求url是={} ,请求参数是={} ======", esbOapiProperties.getCorpId(), apiUrl, JSON.toJSONString(request));

        ResponseEntity<OApiBaseResponse> resp = esbHttpUtils.postForEntity(apiUrl, request, OApiBaseResponse.class);
        Response result = dealResult(OapiReqUrlEnum.FIND_POSITION_BY_CODE, resp);
        Object obj = result.getData();
        List<PositionDto> dto = JSON.parseObject(JSON.toJSONString(obj), new TypeReference<List<PositionDto>>() {
        });

        return Response.success(dto);
    }
}
