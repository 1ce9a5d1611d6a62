/*
 * Feign client with one POST to pti-oapi that creates an event type and returns it as an
 * EventTypeDTO; @ApiIgnore keeps it out of the Swagger docs.
 */
package com.drararix.pti.oapi.platformoapi;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.oapi.domain.request.event.EventTypeRequest;
import com.drararix.pti.oapi.domain.respdto.event.EventTypeDTO;

import io.swagger.annotations.Api;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

import springfox.documentation.annotations.ApiIgnore;

@Api(value = "事件运维配置操作", tags = "事件运维配置操作")
@FeignClient(name = "pti-oapi")
public interface OapiEventOpsApi {

    @PostMapping(value = "/event/ops/createEventType")
    @ApiIgnore
    Response<EventTypeDTO> createEventType(@Validated @RequestBody EventTypeRequest request);
}
