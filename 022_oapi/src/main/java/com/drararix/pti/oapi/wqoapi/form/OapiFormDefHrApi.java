/*
 * Feign client for HR form-definition lookups on "pti-oapi": batch field queries by code or by
 * tags, and listing every form under a view category. Each call posts its request object as the
 * body. @ApiIgnore hides the code and view lookups from Swagger, so only the tags query is
 * published, under tag 7.
 */
package com.drararix.pti.oapi.wqoapi.form;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.oapi.domain.request.form.OapiQryFieldsByCodeBatchRequest;
import com.drararix.pti.oapi.domain.request.form.OapiQryFieldsByTagsBatchRequest;
import com.drararix.pti.oapi.domain.request.form.OapiQryFormsByViewRequest;
import com.drararix.pti.oapi.domain.respdto.form.Form4QryFieldsByTagsBatchRespDTO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;

import springfox.documentation.annotations.ApiIgnore;

/**
 * <p>
 * 表单管理-人事
 * </p>
 */
@FeignClient(name = "pti-oapi")
@Api(tags = "7.表单管理-人事")
public interface OapiFormDefHrApi {

    /**
     * This path sits under /form/object/hr, while the other two methods use /form/formDef/hr, so
     * the path cannot be inferred from its siblings.
     */
    @ApiOperation(value = "根据code查询对象", notes = "根据code查询对象")
    @PostMapping("/form/object/hr/qryFieldsByCodeBatch")
    @ApiIgnore
    Response<?> qryFieldsByCodeBatch(OapiQryFieldsByCodeBatchRequest request);

    @ApiOperation(
            value = "根据code查询对象",
            notes = "根据code查询对象",
            httpMethod = "POST",
            response = Form4QryFieldsByTagsBatchRespDTO.class,
            produces = "application/json"
    )
    @PostMapping("/form/formDef/hr/qryFieldsByTagsBatch")
    @ApiImplicitParams({
            // categoryIds and tags are both marked optional, so a body may carry either list, both
            // or neither; the server decides how it treats an absent filter.
            @ApiImplicitParam(name = "categoryIds", value = "表单分类列表", required = false,
                    dataType = "List<Long>", paramType = "body"),
            @ApiImplicitParam(name = "tags", value = "字段tags", required = false,
                    dataType = "List<String>", paramType = "body")
    })
    Response<?> qryFieldsByTagsBatch(OapiQryFieldsByTagsBatchRequest request);

    @ApiOperation(value = "根据窗体分类id查窗体下所有表单", notes = "根据窗体分类id查窗体下所有表单")
    @PostMapping("/form/formDef/hr/qryFormsByView")
    @ApiIgnore
    Response<?> qryFormsByView(OapiQryFormsByViewRequest request);

}
