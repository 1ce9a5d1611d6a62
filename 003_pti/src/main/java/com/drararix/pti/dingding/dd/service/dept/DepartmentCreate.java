/*
 * Creates a department through the DingTalk SDK and returns its new id. exec validates the token
 * and sets the create path on the request object before asking the inherited dingClient for a
 * client. It then sends the name, parent id and source identifier. On success it parses the raw
 * JSON body with Gson into DepartmentCreateBody to read the id. An ApiException is logged and
 * rethrown as DingException with its code, message and cause. An unsuccessful response becomes a
 * DingException with the response error code and message.
 */
package com.drararix.pti.dingding.dd.service.dept;

import com.dingtalk.api.DingTalkClient;
import com.dingtalk.api.request.OapiDepartmentCreateRequest;
import com.dingtalk.api.response.OapiDepartmentCreateResponse;
import com.taobao.api.ApiException;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.dingding.dd.body.department.DepartmentCreateBody;
import com.drararix.pti.dingding.dd.common.CommonOperation;
import com.drararix.pti.dingding.dd.req.dept.DepartmentCreateReq;
import com.drararix.pti.dingding.exp.DingException;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

/**
 * 创建部门
 **/
@Component
public class DepartmentCreate extends CommonOperation {

    private static final Logger log = LoggerFactory.getLogger(DepartmentCreate.class);

    /**
     * A null token fails fast through Spring's Assert, before the path is set or any request goes
     * out.
     */
    public Integer exec(DepartmentCreateReq departmentCreateReq) throws DingException {
        Assert.notNull(departmentCreateReq.getToken(), "token不能为null");
        departmentCreateReq.setRequestPath("/department/create");
        DingTalkClient client = dingClient.getDefaultDingTalkClient(departmentCreateReq);

        OapiDepartmentCreateRequest request = new OapiDepartmentCreateRequest();
        request.setName(departmentCreateReq.getName());
        request.setParentid(departmentCreateReq.getParentId());
        request.setSourceIdentifier(departmentCreateReq.getSourceIdentifier());

        OapiDepartmentCreateResponse response = null;
        try {
            response = client.execute(request, departmentCreateReq.getToken());
        } catch (ApiException e) {
            log.error("ding DepartmentCreate fail:{}", ExceptionUtils.getStackTrace(e));
            throw new DingException(e.getErrCode(), e.getErrMsg(), e);
        }
        if (response.isSuccess()) {
            // The id is read from the raw body, not from a typed response field.
            String responseBody = response.getBody();
            DepartmentCreateBody departmentCreateBody = GsonUtil.fromJson(responseBody, DepartmentCreateBody.class);
            // The int id is boxed for the Integer return.
            return departmentCreateBody.getId();
        } else {
            throw new DingException(response.getErrorCode(), response.getMsg());
        }
    }

}
