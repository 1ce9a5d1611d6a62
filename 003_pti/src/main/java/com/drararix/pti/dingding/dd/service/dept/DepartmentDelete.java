/*
 * Deletes a department by its linked id through the DingTalk SDK. exec checks the token and sets
 * the delete path before building a client from the request object. It sends only getLinkDid as
 * the id. It returns normally on success and otherwise throws DingException.
 */
package com.drararix.pti.dingding.dd.service.dept;

import com.dingtalk.api.DingTalkClient;
import com.dingtalk.api.request.OapiDepartmentDeleteRequest;
import com.dingtalk.api.response.OapiDepartmentDeleteResponse;
import com.taobao.api.ApiException;
import com.drararix.pti.dingding.dd.common.CommonOperation;
import com.drararix.pti.dingding.dd.req.dept.DepartmentDeleteReq;
import com.drararix.pti.dingding.exp.DingException;
import com.drararix.pti.dingding.exp.LinkStatusEnum;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

/**
 * 删除部门
 **/
@Component
public class DepartmentDelete extends CommonOperation {

    private static final Logger log = LoggerFactory.getLogger(DepartmentDelete.class);

    /**
     * Nothing is returned; success is signalled by not throwing.
     */
    public void exec(DepartmentDeleteReq departmentDeleteReq) throws DingException {
        Assert.notNull(departmentDeleteReq.getToken(), "token不能为null");
        departmentDeleteReq.setRequestPath("/department/delete");
        DingTalkClient client = dingClient.getDefaultDingTalkClient(departmentDeleteReq);

        OapiDepartmentDeleteRequest request = new OapiDepartmentDeleteRequest();
        request.setId(departmentDeleteReq.getLinkDid());

        OapiDepartmentDeleteResponse response = null;
        try {
            response = client.execute(request, departmentDeleteReq.getToken());
        } catch (ApiException e) {
            log.error("DepartmentDelete fail:{}", ExceptionUtils.getStackTrace(e));
            // Transport failures are reported with the fixed DING_API_EXCEPTION status, so the
            // SDK's own code and message reach only the log.
            throw new DingException(LinkStatusEnum.DING_API_EXCEPTION);
        }
        if (response.isSuccess()) {
            return;
        } else {
            log.error(response.getErrorCode(), response.getErrmsg());
            // An unsuccessful response keeps the error code and message returned by the platform.
            throw new DingException(response.getErrorCode(), response.getErrmsg());
        }
    }

}
