/*
 * Reads the sub-department id list of a department through the DingTalk SDK. exec validates the
 * token and sets the list_ids path before building a client from the request object, then sends
 * the department id. On success it parses the raw JSON body with Gson into DepartmentListDidBody
 * and returns its sub_dept_id_list. An ApiException is logged and mapped to the fixed
 * DING_API_EXCEPTION status. An unsuccessful response becomes a DingException with the platform
 * code and message.
 */
package com.drararix.pti.dingding.dd.service.dept;

import com.dingtalk.api.DingTalkClient;
import com.dingtalk.api.request.OapiDepartmentListIdsRequest;
import com.dingtalk.api.response.OapiDepartmentListIdsResponse;
import com.taobao.api.ApiException;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.dingding.dd.body.department.DepartmentListDidBody;
import com.drararix.pti.dingding.dd.common.CommonOperation;
import com.drararix.pti.dingding.dd.req.dept.DepartmentListDidReq;
import com.drararix.pti.dingding.exp.DingException;
import com.drararix.pti.dingding.exp.LinkStatusEnum;

import java.util.List;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

/**
 * 获取子部门Id
 **/
@Component
public class DepartmentListDid extends CommonOperation {

    private static final Logger log = LoggerFactory.getLogger(DepartmentListDid.class);

    public List<String> exec(DepartmentListDidReq departmentListDidReq) throws DingException {
        Assert.notNull(departmentListDidReq.getToken(), "token不能为null");
        // This is assigned only on success, so the method either returns the parsed list or
        // throws.
        List<String> list = null;
        departmentListDidReq.setRequestPath("/department/list_ids");
        DingTalkClient client = dingClient.getDefaultDingTalkClient(departmentListDidReq);

        OapiDepartmentListIdsRequest request = new OapiDepartmentListIdsRequest();
        request.setId(departmentListDidReq.getDepartmentId());

        OapiDepartmentListIdsResponse response = null;
        try {
            response = client.execute(request, departmentListDidReq.getToken());
        } catch (ApiException e) {
            log.error("DepartmentListDid call fail:{}", ExceptionUtils.getStackTrace(e));
            throw new DingException(LinkStatusEnum.DING_API_EXCEPTION);
        }
        if (response.isSuccess()) {
            String responseBody = response.getBody();
            DepartmentListDidBody bodyObj = GsonUtil.fromJson(responseBody, DepartmentListDidBody.class);
            // The list comes straight from the parsed body with no filtering or conversion, unlike
            // DepartmentList, which drops ids that are not positive.
            list = bodyObj.getSub_dept_id_list();
            return list;
        } else {
            throw new DingException(response.getErrorCode(), response.getErrmsg());
        }
    }

}
