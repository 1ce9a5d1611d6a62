/*
 * Declares a Feign client for abnormal-appeal endpoints on pti-oapi. Each method POSTs its request
 * object as the body to its own path and returns the decoded Response<?>. The two calls are
 * independent, and neither needs the other to run first. Their request types differ:
 * OapiAbnormalAppealRequest for the statistics call and OapiAbnormalAppealFindPersonRequest for
 * the person lookup.
 */
package com.drararix.pti.oapi.wqoapi.kq;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.oapi.domain.request.kq.OapiAbnormalAppealFindPersonRequest;
import com.drararix.pti.oapi.domain.request.kq.OapiAbnormalAppealRequest;

import io.swagger.annotations.Api;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;

@Api(value = "异常申诉", tags = {"14.异常申诉"})
@FeignClient(name = "pti-oapi")
public interface OapiAbnormalAppealApi {

    /**
     * oapi汇总接口
     *
     * @param request
     * @return
     */
    @PostMapping("/abnormalAppeal/reasonStatistics")
    Response<?> reasonStatistics(OapiAbnormalAppealRequest request);

    /**
     * 根据eid、接口名称查询
     *
     * @param request
     * @return
     */
    @PostMapping("/abnormalAppeal/findPersonByEid")
    Response<?> findPersonByEid(OapiAbnormalAppealFindPersonRequest request);


}
