/*
 * Forwards a single-table page query to the remote open API and returns the rows as untyped maps,
 * following the same build-URL, log, post, dealResult and re-parse path as the other OApi
 * services.
 */
package com.drararix.pti.esb.oapi.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.query.center.domain.request.SingleTableQueryRequest;
import com.drararix.pti.esb.oapi.OApiBaseResponse;
import com.drararix.pti.esb.oapi.OApiBaseService;
import com.drararix.pti.esb.oapi.cons.OapiReqUrlEnum;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

@Service
public class OApiSingleTableService extends OApiBaseService {

    /**
     * Own logger, so entries name this subclass.
     */
    private static final Logger log = LoggerFactory.getLogger(OApiSingleTableService.class);

    public Response<Page<Map<String, Object>>> listPage(SingleTableQueryRequest request) {
        String apiUrl = generateUrl(OapiReqUrlEnum.HR_SINGLE_TABLE_LIST_PAGE);

        log.info("====== corpId:{},请求url是={} ,请求参数是={} ======", esbOapiProperties.getCorpId(), apiUrl, JSON.toJSONString(request));

        ResponseEntity<OApiBaseResponse> resp = esbHttpUtils.postForEntity(apiUrl, request, OApiBaseResponse.class
        );

        Response result = dealResult(OapiReqUrlEnum.HR_SINGLE_TABLE_LIST_PAGE, resp);
        Object obj = result.getData();
        // Rows stay Map<String, Object> because no row type is given, so callers read each column
        // by key. The TypeReference still types the Page's elements as maps.
        Page<Map<String, Object>> dto = JSON.parseObject(JSON.toJSONString(obj), new TypeReference<Page<Map<String, Object>>>() {
        });
        return Response.success(dto);
    }
}
