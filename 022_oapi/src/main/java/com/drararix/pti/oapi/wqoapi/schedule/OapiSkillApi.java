/*
 * Declares a Feign client for the "pti-oapi" service that covers employee skill data: batch save,
 * batch clear, basic data lookup and listing. Each method is a POST whose request object is sent
 * as the body and whose reply comes back as an untyped Response. The methods are independent and
 * keep no state.
 */
package com.drararix.pti.oapi.wqoapi.schedule;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.oapi.domain.request.task.OapiScheduleDeleteEmployeeSkillRequest;
import com.drararix.pti.oapi.domain.request.task.OapiScheduleSkillBasicDataRequest;
import com.drararix.pti.oapi.domain.request.task.OapiScheduleSkillListRequest;
import com.drararix.pti.oapi.domain.request.task.OapiScheduleSkillSaveBatchRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;

@Api(value = "员工技能", tags = "员工技能")
@FeignClient(name = "pti-oapi")
public interface OapiSkillApi {
    /**
     * httpMethod in ApiOperation only labels the docs. The verb actually sent comes from
     * PostMapping, so changing only the annotation attribute leaves the request a POST.
     */
    @PostMapping("/schedule/skill/saveBatch")
    @ApiOperation(value = "批量保存员工技能", httpMethod = "POST")
    Response<?> saveBatch(OapiScheduleSkillSaveBatchRequest request);

    @PostMapping("/schedule/skill/clearEmpSkill")
    @ApiOperation(value = "批量删除员工技能", httpMethod = "POST")
    Response<?> clearEmpSkill(OapiScheduleDeleteEmployeeSkillRequest request);

    @PostMapping("/schedule/skill/basicData")
    @ApiOperation(value = "员工技能基础数据", httpMethod = "POST")
    Response<?> basicData(OapiScheduleSkillBasicDataRequest request);

    @PostMapping("/schedule/skill/list")
    @ApiOperation(value = "查询员工技能", httpMethod = "POST")
    Response<?> skillList(OapiScheduleSkillListRequest request);
}
