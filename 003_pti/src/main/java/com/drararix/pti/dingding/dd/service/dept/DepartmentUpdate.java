/*
 * Updates a department through the DingTalk SDK and returns the id from the response body. exec
 * validates the token and sets the update path before building a client from the request object.
 * It copies the id, parent id, name and source identifier, then decides the manager field from the
 * manager list. The request is sent with the token, and on success the raw JSON body is parsed
 * with Gson into DepartmentUpdateBody. Transport errors map to the fixed DING_API_EXCEPTION
 * status, and unsuccessful responses keep the platform code and message.
 */
package com.drararix.pti.dingding.dd.service.dept;

import com.dingtalk.api.DingTalkClient;
import com.dingtalk.api.request.OapiDepartmentUpdateRequest;
import com.dingtalk.api.response.OapiDepartmentUpdateResponse;
import com.taobao.api.ApiException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.commons.util.JsonUtil;
import com.drararix.pti.dingding.dd.body.department.DepartmentUpdateBody;
import com.drararix.pti.dingding.dd.common.CommonOperation;
import com.drararix.pti.dingding.dd.req.dept.DepartmentUpdateReq;
import com.drararix.pti.dingding.exp.DingException;
import com.drararix.pti.dingding.exp.LinkStatusEnum;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

/**
 * 更新部门
 **/
@Component
public class DepartmentUpdate extends CommonOperation {

    private static final Logger log = LoggerFactory.getLogger(DepartmentUpdate.class);

    public Integer exec(DepartmentUpdateReq departmentUpdateReq) throws DingException {
        Assert.notNull(departmentUpdateReq.getToken(), "token不能为null");
        departmentUpdateReq.setRequestPath("/department/update");
        DingTalkClient client = dingClient.getDefaultDingTalkClient(departmentUpdateReq);

        OapiDepartmentUpdateRequest request = new OapiDepartmentUpdateRequest();
        // The linked id is converted with Long.valueOf before being set on the SDK request.
        request.setId(Long.valueOf(departmentUpdateReq.getLinkDid()));
        request.setParentid(departmentUpdateReq.getParentId());
        request.setName(departmentUpdateReq.getName());
        request.setSourceIdentifier(departmentUpdateReq.getSourceIdentifier());

        // A list that Argument.isEmpty treats as empty leaves the manager field unset on the
        // request.
        if (Argument.isEmpty(departmentUpdateReq.getDeptManagerUseridList())) {
            log.error("管理员一直为null,不处理");
        } else if (departmentUpdateReq.getDeptManagerUseridList().contains("|")) {
            //原来有值，现在变成无
            log.error("部门管理员由有值变成为null");
            // contains matches a whole element equal to "|", not a substring, so ["a", "|"] also
            // sends the single "|".
            request.setDeptManagerUseridList("|");
        } else {
            log.error("分割设置部门管理员:{}", JsonUtil.toJson(departmentUpdateReq.getDeptManagerUseridList()));
            // Otherwise the ids are joined with "|", so ["u1", "u2"] becomes "u1|u2".
            request.setDeptManagerUseridList(StringUtils.join(departmentUpdateReq.getDeptManagerUseridList().toArray(), "|"));
        }

        OapiDepartmentUpdateResponse response = null;
        try {
            response = client.execute(request, departmentUpdateReq.getToken());
        } catch (ApiException e) {
            log.error("DepartmentUpdate call fail:{}", ExceptionUtils.getStackTrace(e));
            throw new DingException(LinkStatusEnum.DING_API_EXCEPTION);
        }
        if (response.isSuccess()) {
            String responseBody = response.getBody();
            DepartmentUpdateBody departmentUpdateBody = GsonUtil.fromJson(responseBody, DepartmentUpdateBody.class);
            return departmentUpdateBody.getId();
        } else {
            log.error(response.getErrorCode(), response.getErrmsg());
            throw new DingException(response.getErrorCode(), response.getErrmsg());
        }
    }

}
