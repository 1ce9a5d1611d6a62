/*
 * Feign client grouping customer-specific POST calls on the "pti-oapi" service: creating POS sales
 * data, submitting and revoking a custom workflow form, and changing a login password by employee
 * number. Each method sends its single request object as the body, and the interface itself
 * imposes no order between the calls.
 */
package com.drararix.pti.oapi.wqoapi.custom;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.oapi.domain.request.custom.CustomPosDataInfoRequest;
import com.drararix.pti.oapi.domain.request.custom.OapiJRModifyPasswordRequest;
import com.drararix.pti.oapi.domain.request.custom.YHCustomRevokeFormRequest;
import com.drararix.pti.oapi.domain.request.custom.YHCustomSaveFormDataRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;

@FeignClient(name = "pti-oapi")
@Api(value = "定制接口", tags = "定制接口")
public interface CustomApi {

    /**
     * createPosData returns the raw Response type, so callers get no generic type information and
     * must cast the payload themselves.
     */
    @PostMapping("/custom/posData/create")
    @ApiOperation(value = "创建pos销售数据", httpMethod = "POST")
    Response createPosData(CustomPosDataInfoRequest request);

    @ApiOperation(value = "星海商场定制流程表单提交", notes = "星海商场定制流程表单提交")
    @PostMapping("/form/yh/saveFormData")
    Response<?> formSaveForYH(YHCustomSaveFormDataRequest request);

    @ApiOperation(value = "星海商场定制流程表单撤销", notes = "星海商场定制流程表单撤销")
    @PostMapping("/form/yh/revoke")
    Response<?> revokeFormForYH(YHCustomRevokeFormRequest request);

    /**
     * According to the operation text, the account is identified by employee work number rather
     * than by user id.
     */
    @ApiOperation(value = "云杉社区服务定制通过工号修改登录密码", notes = "jira:PTDJ20-919")
    @PostMapping("/custom/jr/password/modify")
    Response<?> modifyPassword(OapiJRModifyPasswordRequest request);
}
