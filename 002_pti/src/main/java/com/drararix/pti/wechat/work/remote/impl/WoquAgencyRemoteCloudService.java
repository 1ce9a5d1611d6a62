/*
 * Submits an approval decision for a form record to the shared-data service and reports whether it
 * succeeded. formAudit builds a FormAuditRequest from the ids, turns the optional JSON bizParam
 * into the params map, adds an "opt" entry of pass or reject, and then calls the service once. A
 * failed response is logged and sent to the notifier and the WeChat robot monitor, and the method
 * returns false instead of throwing.
 */
package com.drararix.pti.wechat.work.remote.impl;

import com.alibaba.fastjson.JSONObject;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.biz.cons.AgencyMessageEnum;
import com.drararix.pti.wechat.work.remote.IWoquAgencyRemote;
import com.drararix.pti.wechat.work.utils.DingUtils;
import com.drararix.shared.data.api.SharedDataBootApi;
import com.drararix.shared.data.domain.request.FormAuditRequest;

import java.util.HashMap;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;
import me.chanjar.weixin.common.util.monitor.WechatRobotUtil;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Slf4j
@Service("WoquAgencyRemoteCloudService")
public class WoquAgencyRemoteCloudService implements IWoquAgencyRemote {

    @Autowired
    private SharedDataBootApi sharedDataBootApi;
    @Autowired
    private DingUtils dingUtils;


    @Override
    public Boolean formAudit(Long cid, Integer eid, String categoryId, String dataBid, String eventKey, String bizParam) {

        FormAuditRequest request = new FormAuditRequest();
        request.setParamEid(eid);
        // Long.parseLong throws NumberFormatException when categoryId is null or not a decimal
        // number, before any remote call is made.
        request.setCategoryId(Long.parseLong(categoryId));
        request.setParamCid(cid);
        request.setDataBid(dataBid);

        Map<String, Object> extText = new HashMap<>();
        // With a null or empty bizParam the params map holds only the opt entry. Otherwise the
        // parsed JSON object itself becomes the map, so its keys are sent alongside opt, and an
        // existing opt key is overwritten.
        if (StringUtils.isNotEmpty(bizParam)) {
            JSONObject jsonTextObject = JSONObject.parseObject(bizParam);
            extText = jsonTextObject;
        }
        // pass is chosen when eventKey equals the name of the pass constant; every other key
        // yields reject.
        if (eventKey.equals(AgencyMessageEnum.pass) || eventKey.equals(AgencyMessageEnum.pass.name())) {
            extText.put("opt", "pass");
        } else {
            extText.put("opt", "reject");
        }
        request.setParams(extText);
        log.info("sharedDataBootApi.formAudit ：{}", request.toString());

        Response<Boolean> response = sharedDataBootApi.formAudit(request);
        log.info("sharedDataBootApi.formAudit-Msg ：{}", response.getMsg());
        if (!response.isSuccess()) {
            log.error("bobo_WoquAgencyRemoteCloudService_formAudit:调用接口失败，失败原因：" + response.getMsg());
            dingUtils.sendNotify("bobo_formAudit--fail", 0L, MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "BoboWoquCompanyCloudService", "formAudit", String.valueOf(cid), JsonUtil.toJson(request), JsonUtil.toJson(response), response.getMsg());
        } else {
            return true;
        }
        return false;
    }


}
