/*
 * Declares a Feign client that sends HTTP POST calls to the pti-oapi service for form data:
 * querying, saving and updating form records and listing workflow object or form data. Spring
 * Cloud OpenFeign builds the implementation at runtime from these annotations, so each method's
 * path string, not its name, picks the remote endpoint. Every method sends its one request object
 * as the body and returns an untyped Response whose payload callers must cast themselves. The
 * Swagger annotations only document the operations and do not change the calls.
 */
package com.drararix.pti.oapi.wqoapi.form;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.oapi.domain.request.form.OapiFormDataRequest;
import com.drararix.pti.oapi.domain.request.form.OapiFormWfObjRequest;
import com.drararix.pti.oapi.domain.request.form.OapiQueryRequest;
import com.drararix.pti.oapi.domain.request.form.OapiSavevFormDataRequest;
import com.drararix.pti.oapi.domain.request.form.OapiSearchCommonFormData;
import com.drararix.pti.oapi.domain.request.form.OapiSearchOvertimeRequest;
import com.drararix.pti.oapi.domain.request.form.OapiSearchPublicOutsDataRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;

/**
 * @description: 表单数据Oapi接口映射
 **/
@Api(tags = "表单数据")
@FeignClient(name = "pti-oapi")
public interface OapiSharedDataAssistApi {

    @ApiOperation(value = "查询表单数据", notes = "根据表单categoryId及条件查询表单数据")
    @PostMapping(value ="/form/shareddata/queryFormData")
    Response<?> queryFormData(OapiFormDataRequest formDataRequest);

    /**
     * formSave and formUpdate take the same request type and differ only in their path, so a
     * change to OapiSavevFormDataRequest affects both endpoints.
     */
    @ApiOperation(value = "流程表单提交", notes = "流程表单提交")
    @PostMapping(value ="/form/shareddata/saveFormData")
    Response<?> formSave(OapiSavevFormDataRequest savevFormDataRequest);

    @ApiOperation(value = "表单数据更新", notes = "表单数据更新")
    @PostMapping(value ="/form/shareddata/updateFormData")
    Response<?> formUpdate(OapiSavevFormDataRequest savevFormDataRequest);

    @ApiOperation(value = "查询流程对象数据", notes = "根据对象categoryId及条件查询流程对象数据")
    @PostMapping(value = "/form/shareddata/listWfObjData")
    Response<?> listWfObjData(OapiFormWfObjRequest formWfObjRequest);

    /**
     * listWfObjDataWithName, listWfObjDataWithNameV2 and listWfFormDataWithName all take
     * OapiQueryRequest, while listWfObjData takes its own type; the V2 and form variants sit under
     * the extra /assist path segment.
     */
    @ApiOperation(value = "查询流程对象数据", notes = "根据对象categoryId及条件查询流程对象数据，所有数据额外添加__name")
    @PostMapping(value = "/form/shareddata/listWfObjDataWithName")
    Response<?> listWfObjDataWithName(OapiQueryRequest queryRequest);

    @ApiOperation(value = "通用表单数据查询", notes = "通用数据表单查询")
    @PostMapping(value = "/form/shareddata/searchCommonFormData")
    Response<?> searchCommonFormData(OapiSearchCommonFormData searchCommonFormData);

    @ApiOperation(value = "查询客户A出差信息", notes = "查询客户A出差信息")
    @PostMapping(value = "/form/shareddata/searchPublicOuts")
    Response<?> searchPublicOuts(OapiSearchPublicOutsDataRequest publicOutsDataRequest);

    @ApiOperation(value = "查询加班信息", notes = "查询加班信息")
    @PostMapping(value = "/form/shareddata/searchOvertime")
    Response<?> searchOvertime(OapiSearchOvertimeRequest overtimeRequest);

    @ApiOperation(value = "查询流程对象数据", notes = "根据对象categoryId及条件查询流程对象数据版本2，所有数据额外添加__name")
    @PostMapping(value = "/form/shareddata/assist/listWfObjDataWithNameV2")
    Response<?> listWfObjDataWithNameV2(OapiQueryRequest queryRequest);

    @ApiOperation(value = "查询流程表单数据", notes = "根据表单categoryId及条件查询流程表单数据,额外返回流程状态及__name")
    @PostMapping(value ="/form/shareddata/assist/listWfFormDataWithName")
    Response<?> listWfFormDataWithName(OapiQueryRequest queryRequest);
}
