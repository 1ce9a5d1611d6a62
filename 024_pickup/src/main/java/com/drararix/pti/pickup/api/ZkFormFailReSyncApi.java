/*
 * Feign client for inspecting and retrying failed form sync records on pti-pickup: a GET lists the
 * failures as a nested string map, and a POST retries the records for the given trace ids.
 */
package com.drararix.pti.pickup.api;

import com.drararix.commons.web.response.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@FeignClient(name = "pti-pickup")
@Api(value = "示例客户七-表单同步推送", tags = "示例客户七-表单同步推送")
public interface ZkFormFailReSyncApi {

    @ApiOperation(value = "用友表单-查询失败的同步记录")
    @GetMapping("/pub-out/sync/failed/list")
    Response<Map<String, Map<String, String>>> syncFailed();

    /**
     * The trace ids travel as a JSON array in the body, and the reply is a flat string-to-string
     * map.
     */
    @ApiOperation(value = "用友表单-查询失败的同步记录")
    @PostMapping("/pub-out/sync/failed/retry")
    Response<Map<String, String>> syncFailedRetry(@RequestBody List<String> traceids);

}
