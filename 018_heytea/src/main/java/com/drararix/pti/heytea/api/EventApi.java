/*
 * Declares a Feign client for the service named in ApiCons; each of its three methods sends its
 * request object as a JSON body by HTTP POST and returns the reply wrapped in Response, while the
 * Swagger annotations only document each call.
 */
package com.drararix.pti.heytea.api;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.heytea.common.cons.ApiCons;
import com.drararix.pti.heytea.domain.dto.EmployeeResultDTO;
import com.drararix.pti.heytea.domain.dto.EntryExistDTO;
import com.drararix.pti.heytea.domain.request.EmployeeRequest;
import com.drararix.pti.heytea.domain.request.EntryExistRequest;
import com.drararix.pti.heytea.domain.request.EventRequest;

import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * 接口类
 **/
@FeignClient(name = ApiCons.ServiceName)
public interface EventApi {

    /**
     * Looks up entry and exit events; which of the listed kinds come back depends on the event
     * codes set in the request.
     */
    @ApiOperation(value = "查询入离职接口(557-离职, 572-在入职,569-新入职)", httpMethod = "POST")
    @PostMapping("/event/entryExitInfo")
    Response<EntryExistDTO> entryExitInfo(@RequestBody EntryExistRequest request);

    /**
     * Returns the same DTO type as entryExitInfo, so callers can read both replies the same way.
     */
    @ApiOperation(value = "查询人员时间段内的所有事件接口", httpMethod = "POST")
    @PostMapping("/event/eventInfo")
    Response<EntryExistDTO> eventInfo(@RequestBody EventRequest request);

    /**
     * Pulls one person by phone number, and the service then creates or updates that person on the
     * platform.
     */
    @ApiOperation(value = "根据手机号码单独拉取人员信息，并在示例平台创建或更新", httpMethod = "POST")
    @PostMapping("/emp/employeeInfo")
    Response<EmployeeResultDTO> employeeInfo(@RequestBody EmployeeRequest request);
}
