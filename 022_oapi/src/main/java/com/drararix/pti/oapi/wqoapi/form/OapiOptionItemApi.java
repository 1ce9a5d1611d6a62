/*
 * Feign client for option lookups on "pti-oapi". It fetches option items that carry extension
 * properties, a single option item found by key, bid or title, and the dropdown values of a field
 * given a form category id and field code. It shares Swagger tag 6 with the object-management
 * client, so both appear in one docs group.
 */
package com.drararix.pti.oapi.wqoapi.form;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.oapi.domain.request.employee.OapiFindOptionItemByKeyRequest;
import com.drararix.pti.oapi.domain.request.employee.OapiQryFieldOptionRequest;
import com.drararix.pti.oapi.domain.request.form.OapiOptionRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * <p>
 * 对象管理API
 */
@FeignClient(name = "pti-oapi")
@Api(tags = "6.对象管理")
public interface OapiOptionItemApi {
    @ApiOperation(value = "选项-查询具有扩展属性的选项", notes = "选项-查询具有扩展属性的选项")
    @PostMapping("/shared/option/listOptionItemProperty")
    Response<?> listOptionItemProperty(OapiOptionRequest request);

    @ApiOperation("根据optionItem字段key或者bid或title查询选项对象")
    @RequestMapping(value = "/common/option/findOptionItemByKey", method = RequestMethod.POST)
    Response<?> findOptionItemByKey(OapiFindOptionItemByKeyRequest request);

    /**
     * Unlike findOptionItemByKey, this mapping sets no HTTP method, so the verb comes from the
     * Feign contract's default rather than from this declaration.
     */
    @ApiOperation("根据表单categoryId，字段code，查询字段下拉选项的值")
    @RequestMapping("/form/definition/qryFieldOption")
    Response<?> qryFieldOption(OapiQryFieldOptionRequest request);
}
