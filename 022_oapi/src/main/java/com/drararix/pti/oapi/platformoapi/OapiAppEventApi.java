package com.drararix.pti.oapi.platformoapi;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.oapi.domain.dto.app.AppEventDTO;
import com.drararix.pti.oapi.domain.request.event.AppEventListPageRequest;
import com.drararix.pti.oapi.domain.respdto.event.EventTypeDTO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * <p>
 * 推送事件
 * </p>
 */
@Api(value = "20、推送事件操作", tags = "20、推送事件操作")
@FeignClient(name = "pti-oapi")
public interface OapiAppEventApi {

    /**
     * 推送事件列表
     */
    @PostMapping(value = "/appevent/listPage")
    @ApiOperation(value = "事件列表",
            httpMethod = "POST",
            notes = "事件列表",
            produces = MediaType.APPLICATION_JSON_VALUE)
    Response<Page<AppEventDTO>> listPage(@RequestBody AppEventListPageRequest request);

    /**
     * 事件类型列表
     */
    @PostMapping(value = "/appevent/listEventType")
    @ApiOperation(value = "事件类型列表",
            httpMethod = "POST",
            notes = "事件类型列表",
            produces = MediaType.APPLICATION_JSON_VALUE)
    Response<List<EventTypeDTO>> listEventType();
}
