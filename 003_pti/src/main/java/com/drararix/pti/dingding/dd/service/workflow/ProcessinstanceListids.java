/*
 * Lists workflow process instance ids for one process code within a time window via the DingTalk
 * /topapi/processinstance/listids endpoint, returning the parsed JSON body as
 * ProcessinstanceListidsDTO. exec checks the token and sets the request path on the caller's
 * request before the inherited dingClient builds a client. It then copies the filter and paging
 * values into the SDK request. SDK failures and unsuccessful responses both become DingException.
 */
package com.drararix.pti.dingding.dd.service.workflow;

import com.dingtalk.api.DingTalkClient;
import com.dingtalk.api.request.OapiProcessinstanceListidsRequest;
import com.dingtalk.api.response.OapiProcessinstanceListidsResponse;
import com.taobao.api.ApiException;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.dingding.dd.common.CommonOperation;
import com.drararix.pti.dingding.dd.domain.dto.workflow.ProcessinstanceListidsDTO;
import com.drararix.pti.dingding.dd.req.workflow.ProcessinstanceListidsReq;
import com.drararix.pti.dingding.exp.DingException;
import com.drararix.pti.dingding.exp.LinkStatusEnum;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

/**
 * 由processcode和time获取流程实例id列表
 */
@Component
public class ProcessinstanceListids extends CommonOperation {

    private static final Logger log = LoggerFactory.getLogger(ProcessinstanceListids.class);

    public ProcessinstanceListidsDTO  exec(ProcessinstanceListidsReq processinstanceListidsReq) throws DingException {
        Assert.notNull(processinstanceListidsReq.getToken(), "token不能为null");
        processinstanceListidsReq.setRequestPath("/topapi/processinstance/listids");
        DingTalkClient client = dingClient.getDefaultDingTalkClient(processinstanceListidsReq);
        OapiProcessinstanceListidsRequest req = new OapiProcessinstanceListidsRequest();
        req.setProcessCode(processinstanceListidsReq.getProcessCode());
        // Start and end times, size and cursor pass through unchanged. Continuing across pages is
        // left to the caller, which must supply the cursor for each call.
        req.setStartTime(processinstanceListidsReq.getStartTime());
        req.setEndTime(processinstanceListidsReq.getEndTime());
        req.setSize(processinstanceListidsReq.getSize());
        req.setCursor(processinstanceListidsReq.getCursor());
        // The user id list is flattened into one comma-separated string, so ["u1", "u2"] becomes
        // "u1,u2". With commons-lang3, a null list yields null and an empty list yields an empty
        // string.
        req.setUseridList(StringUtils.join(processinstanceListidsReq.getUserIdList(),","));
        OapiProcessinstanceListidsResponse response = null;
        try {
            response = client.execute(req, processinstanceListidsReq.getToken());
        } catch (ApiException e) {
            log.error("ProcessinstanceListids call fail:{}", ExceptionUtils.getStackTrace(e));
            throw new DingException(LinkStatusEnum.DING_API_EXCEPTION);

        }
        if (response.isSuccess()) {
            String responseBody = response.getBody();
            return GsonUtil.fromJson(responseBody, ProcessinstanceListidsDTO.class);
        } else {
            log.error(response.getErrorCode(),response.getErrmsg());
            throw new DingException(response.getErrorCode(),response.getErrmsg());
        }
    }
}
