/*
 * Lists the department ids under a given department through the DingTalk SDK and returns them as
 * strings. exec validates the token and sets the list path before getting a client for the request
 * object. It asks for the department with child departments included, then turns the typed
 * department list of a successful response into id strings. Transport errors become DingException
 * with the fixed DING_API_EXCEPTION status. Unsuccessful responses keep the platform code and
 * message.
 */
package com.drararix.pti.dingding.dd.service.dept;

import com.dingtalk.api.DingTalkClient;
import com.dingtalk.api.request.OapiDepartmentListRequest;
import com.dingtalk.api.response.OapiDepartmentListResponse;
import com.taobao.api.ApiException;
import com.drararix.pti.dingding.dd.common.CommonOperation;
import com.drararix.pti.dingding.dd.req.dept.DepartmentListDidReq;
import com.drararix.pti.dingding.exp.DingException;
import com.drararix.pti.dingding.exp.LinkStatusEnum;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

/**
 * 获取部门列表
 **/
@Component
public class DepartmentList extends CommonOperation {

    private static final Logger log = LoggerFactory.getLogger(DepartmentList.class);

    public List<String> exec(DepartmentListDidReq departmentListDidReq) throws DingException {
        Assert.notNull(departmentListDidReq.getToken(), "token不能为null");
        List<String> list = null;
        departmentListDidReq.setRequestPath("/department/list");
        DingTalkClient client = dingClient.getDefaultDingTalkClient(departmentListDidReq);

        OapiDepartmentListRequest request = new OapiDepartmentListRequest();
        request.setId(departmentListDidReq.getDepartmentId());
        // With fetchChild set to true, the request asks the platform to include child departments
        // in the result.
        request.setFetchChild(true);

        OapiDepartmentListResponse response = null;
        try {
            response = client.execute(request, departmentListDidReq.getToken());
        } catch (ApiException e) {
            log.error("DepartmentList call fail:{}", ExceptionUtils.getStackTrace(e));
            throw new DingException(LinkStatusEnum.DING_API_EXCEPTION);
        }
        if (response.isSuccess()) {
            List<OapiDepartmentListResponse.Department> listDepartment = response.getDepartment();
            // Ids not greater than zero are dropped and the rest become strings in response order,
            // so ids 2, 0, 7 give ["2", "7"].
            list = listDepartment.stream().filter(ls -> ls.getId() > 0).map(ll -> ll.getId().toString()).collect(Collectors.toList());
            return list;
        } else {
            throw new DingException(response.getErrorCode(), response.getErrmsg());
        }
    }

}
