/*
 * Fetches one department's details by id through the DingTalk SDK and maps them to
 * DingDepartmentDTO. exec validates the token and sets the get path before getting a client for
 * the request object, then sends the id. On success the raw JSON body is parsed with Gson into the
 * DTO. On failure a DingException is thrown.
 */
package com.drararix.pti.dingding.dd.service.dept;

import com.dingtalk.api.DingTalkClient;
import com.dingtalk.api.request.OapiDepartmentGetRequest;
import com.dingtalk.api.response.OapiDepartmentGetResponse;
import com.taobao.api.ApiException;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.dingding.dd.common.CommonOperation;
import com.drararix.pti.dingding.dd.domain.dto.DingDepartmentDTO;
import com.drararix.pti.dingding.dd.req.dept.DepartmentGetReq;
import com.drararix.pti.dingding.exp.DingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

/**
 * 获取部门详情
 **/
@Component
public class DepartmentGet extends CommonOperation {

    private static final Logger log = LoggerFactory.getLogger(DepartmentGet.class);

    public DingDepartmentDTO exec(DepartmentGetReq departmentGetReq) throws DingException {
        Assert.notNull(departmentGetReq.getToken(), "token不能为null");
        DingDepartmentDTO dingDepartmentDTO = null;
        departmentGetReq.setRequestPath("/department/get");
        DingTalkClient client = dingClient.getDefaultDingTalkClient(departmentGetReq);

        OapiDepartmentGetRequest request = new OapiDepartmentGetRequest();
        request.setId(departmentGetReq.getId());

        OapiDepartmentGetResponse response = null;
        try {
            response = client.execute(request, departmentGetReq.getToken());
        } catch (ApiException e) {
            // Only the SDK error code and message are carried over. No cause is attached and
            // nothing is logged on this path.
            throw new DingException(e.getErrCode(), e.getErrMsg());
        }
        if (response.isSuccess()) {
            String responseBody = response.getBody();
            dingDepartmentDTO = GsonUtil.fromJson(responseBody, DingDepartmentDTO.class);
            return dingDepartmentDTO;
        } else {
            // The platform message is logged before being rethrown with its error code.
            log.error("DepartmentGet call fail " + response.getErrmsg());
            throw new DingException(response.getErrorCode(), response.getErrmsg());
        }
    }

}
