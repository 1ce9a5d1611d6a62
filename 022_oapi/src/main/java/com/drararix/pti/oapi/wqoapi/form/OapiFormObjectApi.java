/*
 * Feign client for object-definition management on "pti-oapi": fetching full definitions, field
 * lists and searchable fields, listing objects by company or including template objects, reading
 * grouped objects with their fields, and creating a new object. Six of the eight methods take the
 * same OapiFormDefinitionQueryRequest, and the path alone selects the action. Every method except
 * qryObjectAndFields is hidden from Swagger by @ApiIgnore.
 */
package com.drararix.pti.oapi.wqoapi.form;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.oapi.domain.request.form.OapiFormDefGroupFieldsRequest;
import com.drararix.pti.oapi.domain.request.form.OapiFormDefinitionQueryRequest;
import com.drararix.pti.oapi.domain.request.form.OapiQryObjectAndFieldsRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;

import springfox.documentation.annotations.ApiIgnore;

/**
 * <p>
 * 对象管理API
 */
@FeignClient(name = "pti-oapi")
@Api(tags = "6.对象管理")
public interface OapiFormObjectApi {

    @ApiOperation(value = "查询对象详情", notes = "根据对象bid或分类，查询对象详情")
    @PostMapping("/form/object/getFormDefFullInfo")
    @ApiIgnore
    Response<?> getFormDefFullInfo(OapiFormDefinitionQueryRequest request);


    @ApiOperation(value = "查询对象所有字段（人事专用）", notes = "根据对象bid或分类id查询其所有字段")
    @PostMapping("/form/object/getObjFields")
    @ApiIgnore
    Response<?> getObjFields(OapiFormDefinitionQueryRequest request);

    @ApiOperation(value = "根据条件查询对象列表", notes = "根据条件查询对象列表，包含模板公司对象")
    @PostMapping("/form/object/listWithTemp")
    @ApiIgnore
    Response<?> listWithTemp(OapiFormDefinitionQueryRequest request);

    @ApiOperation(value = "根cid等条件查询公司下符合条件的对象", notes = "根cid等条件查询公司下符合条件的对象")
    @PostMapping("/form/object/listByCid")
    @ApiIgnore
    Response<?> listByCid(OapiFormDefinitionQueryRequest request);

    @ApiOperation(value = "根据对象bid查出可查询的字段", notes = "根据对象bid查出可查询的字段")
    @PostMapping("/form/object/getSearchableFields")
    @ApiIgnore
    Response<?> getSearchableFields(OapiFormDefinitionQueryRequest request);

    /**
     * createNewObj writes rather than reads, yet it takes the same OapiFormDefinitionQueryRequest
     * as the lookups. Its notes say the object's fields are created along with it.
     */
    @ApiOperation(value = "新增对象", notes = "新增对象,包括对象字段")
    @PostMapping("/form/object/createNewObj")
    @ApiIgnore
    Response<?> createNewObj(OapiFormDefinitionQueryRequest request);

    @ApiOperation(value = "查询分组对象及其字段", notes = "查询分组对象及其字段")
    @PostMapping("/form/object/getGroupObjWithField")
    @ApiIgnore
    Response<?> getGroupObjWithField(OapiFormDefGroupFieldsRequest request);

    /**
     * Its Swagger summary repeats the one on getGroupObjWithField, but it posts a different
     * request type to /form/object/qryObjectAndFields. It is the only method here that stays in
     * the docs.
     */
    @ApiOperation(value = "查询分组对象及其字段", notes = "查询分组对象及其字段")
    @PostMapping("/form/object/qryObjectAndFields")
    Response<?> qryObjectAndFields(OapiQryObjectAndFieldsRequest request);

}
