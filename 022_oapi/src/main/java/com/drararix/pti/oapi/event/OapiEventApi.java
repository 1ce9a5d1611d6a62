/*
 * Declares a Feign client whose calls become HTTP POSTs under /callBack on the service registered
 * as pti-oapi. Its calls register or update an event callback, read it back, delete it, list
 * events whose push failed, and pass on an incoming event; Spring Cloud OpenFeign decodes each
 * reply.
 */
package com.drararix.pti.oapi.event;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.oapi.domain.request.event.EventDeleteRequest;
import com.drararix.pti.oapi.domain.request.event.EventQueryFailRequest;
import com.drararix.pti.oapi.domain.request.event.EventQueryRequest;
import com.drararix.pti.oapi.domain.request.event.EventRecieveRequest;
import com.drararix.pti.oapi.domain.request.event.EventRegisterRequest;
import com.drararix.pti.oapi.domain.respdto.event.EventeRegisterDTO;
import com.drararix.pti.oapi.domain.respdto.event.OapiFailEventDTO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.cloud.openfeign.SpringQueryMap;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@Api(tags = "事件推送机制")
@FeignClient(name = "pti-oapi")
public interface OapiEventApi {

    @ApiOperation(value = "事件注册", notes = "事件注册")
    @PostMapping("/callBack/registerAndUpdateCallBack")
    Response<EventeRegisterDTO> registerAndUpdateCallBack(@RequestBody EventRegisterRequest eventRegisterRequest);

    /**
     * Query and delete reuse the registration reply type EventeRegisterDTO, so all three callback
     * calls return the same shape.
     */
    @ApiOperation(value = "查询事件回调接口", notes = "查询事件回调接口")
    @PostMapping("/callBack/getCallBack")
    Response<EventeRegisterDTO> getCallBack(@RequestBody EventQueryRequest eventQueryRequest);

    @ApiOperation(value = "删除事件回调接口", notes = "删除事件回调接口")
    @PostMapping("/callBack/deleteCallBack")
    Response<EventeRegisterDTO> deleteCallBack(@RequestBody EventDeleteRequest eventDeleteRequest);

    @ApiOperation(value = "获取推送失败的事件", notes = "获取推送失败的事件")
    @PostMapping("/callBack/listFailEvent")
    Response<OapiFailEventDTO> listFailEvent(@RequestBody EventQueryFailRequest eventQueryFailRequest);

    @PostMapping("/callBack/eventRecieve")
    String eventRecieve(@SpringQueryMap EventRecieveRequest request,  @RequestBody String encrypt);


}
