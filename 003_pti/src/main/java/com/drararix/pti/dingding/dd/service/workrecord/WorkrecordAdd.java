/*
 * Creates a to-do record for one DingTalk user through the /topapi/workrecord/add endpoint and
 * returns the new record's id. exec checks that a token is present and sets the request path
 * before getting a client from the inherited dingClient. It then copies user, create time, title,
 * url, form items and bizId into the SDK request and executes it with the request's token. An
 * ApiException becomes a DingException with DING_API_EXCEPTION, and an unsuccessful response
 * becomes a DingException with the platform's error code and message.
 */
package com.drararix.pti.dingding.dd.service.workrecord;

import com.dingtalk.api.DingTalkClient;
import com.dingtalk.api.request.OapiWorkrecordAddRequest;
import com.dingtalk.api.response.OapiWorkrecordAddResponse;
import com.taobao.api.ApiException;
import com.drararix.pti.dingding.dd.common.CommonOperation;
import com.drararix.pti.dingding.dd.req.workrecord.WorkrecordAddReq;
import com.drararix.pti.dingding.dd.req.workrecord.WorkrecordFormVO;
import com.drararix.pti.dingding.exp.DingException;
import com.drararix.pti.dingding.exp.LinkStatusEnum;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

/**
 * 钉钉待办
 *
 */
@Component
public class WorkrecordAdd extends CommonOperation {
    private static final Logger log = LoggerFactory.getLogger(WorkrecordAdd.class);


    public String exec(WorkrecordAddReq workrecordAddReq) throws DingException {
        Assert.notNull(workrecordAddReq.getToken(), "token不能为null");
        // The path is set first, so getDefaultDingTalkClient receives the request with its
        // endpoint already filled in.
        workrecordAddReq.setRequestPath("/topapi/workrecord/add");
        DingTalkClient client = dingClient.getDefaultDingTalkClient(workrecordAddReq);
        OapiWorkrecordAddRequest request = new OapiWorkrecordAddRequest();
        request.setUserid(workrecordAddReq.getUserId());
        request.setCreateTime(workrecordAddReq.getCreateTime());
        request.setTitle(workrecordAddReq.getTitle());
        request.setUrl(workrecordAddReq.getUrl());
        List<OapiWorkrecordAddRequest.FormItemVo> formItemVoList = new ArrayList<>();
        // Each form VO becomes one FormItemVo, kept in the same order. The list is attached inside
        // the loop, so an empty VO list leaves the request with no form item list at all. A null
        // list throws NullPointerException here.
        for (WorkrecordFormVO workrecordFormVO : workrecordAddReq.getWorkrecordFormVOList()) {
            OapiWorkrecordAddRequest.FormItemVo formItemVo = new OapiWorkrecordAddRequest.FormItemVo();
            formItemVoList.add(formItemVo);
            formItemVo.setTitle(workrecordFormVO.getTitle());
            formItemVo.setContent(workrecordFormVO.getContent());
            request.setFormItemList(formItemVoList);
        }
        request.setBizId(workrecordAddReq.getBizId());
        OapiWorkrecordAddResponse response = null;
        try {
            // The main input fields are logged before the call, so they are recorded even when execute throws.
            log.info("钉钉workrecordAddReq userId:{}, title:{}, bizId:{}", workrecordAddReq.getUserId(),
                    workrecordAddReq.getTitle(), workrecordAddReq.getBizId());
            response = client.execute(request, workrecordAddReq.getToken());
        } catch (ApiException e) {
            log.error("WorkrecordAdd call fail:{}", ExceptionUtils.getStackTrace(e));
            // The ApiException is only logged, and the thrown DingException carries just the fixed
            // status.
            throw new DingException(LinkStatusEnum.DING_API_EXCEPTION);
        }
        if (response.isSuccess()) {
            return response.getRecordId();
        }
        log.error(response.getErrorCode(), response.getErrmsg());
        throw new DingException(response.getErrorCode(), response.getErrmsg());
    }

}
