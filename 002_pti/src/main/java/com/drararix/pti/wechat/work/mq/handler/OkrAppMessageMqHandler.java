/*
 * Consumes an app notification from the queue and sends it through the app message service. The
 * body is a flat JSON map: its type key chooses the shape and its message key holds a JSON string.
 * For news and template_card that string is an array, and each element is sent on its own with its
 * cid and eid. Any other type is a single object copied into a generic app message. Failures in
 * parsing or sending are logged and returned as an error response.
 */
package com.drararix.pti.wechat.work.mq.handler;

import cn.hutool.core.collection.CollectionUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.mq.model.MqHandleParamDTO;
import com.drararix.pti.esb.mq.service.MqCommonHandleAbstract;
import com.drararix.pti.wechat.work.biz.bo.AppMessageBO;
import com.drararix.pti.wechat.work.biz.bo.AppTemplateCardMessageBO;
import com.drararix.pti.wechat.work.biz.bo.OkrAppMessageBO;
import com.drararix.pti.wechat.work.biz.bo.OkrAppNewsMessageBO;
import com.drararix.pti.wechat.work.biz.core.AppMessageSendService;

import java.util.List;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Slf4j
@Component("pti-wechat-work-okrAppMessageMqHandler")
public class OkrAppMessageMqHandler extends MqCommonHandleAbstract {

    @Autowired
    private AppMessageSendService appMessageSendService;


    @Override
    protected Response handle(MqHandleParamDTO dto) {
        try {
            // Values are read as String, so message must arrive as escaped JSON text. A nested
            // object in that slot fails the String cast on assignment and lands in the catch.
            Map<String, String> map = JSONObject.parseObject(dto.getMsgBody(), Map.class);
            String type = map.get("type");
            String message = map.get("message");
            // Any type other than news and template_card, including a missing type, falls to the
            // single plain-message branch.
            if ("news".equals(type)) {
                List<OkrAppNewsMessageBO> list = JSONArray.parseArray(message, OkrAppNewsMessageBO.class);
                // Elements are sent one at a time. If one send throws, later elements are not sent
                // and the whole message returns an error.
                for (OkrAppNewsMessageBO newsMessageBO : list) {
                    Long cid = newsMessageBO.getCid();
                    Integer eid = newsMessageBO.getEid();
                    appMessageSendService.sendNewsMessage(cid, eid, newsMessageBO.getNewArticles());
                }
            } else if ("template_card".equals(type)) {
                List<AppTemplateCardMessageBO> list = JSONArray.parseArray(message, AppTemplateCardMessageBO.class);
                // An empty or null array ends early with success, since hutool's isEmpty treats
                // null as empty.
                if (CollectionUtil.isEmpty(list)) {
                    return Response.success();
                }
                for (AppTemplateCardMessageBO okrAppMessageBO : list) {
                    Long cid = okrAppMessageBO.getCid();
                    Integer eid = okrAppMessageBO.getEid();
                    // The whole parsed element is passed as the card content, together with its
                    // own cid and eid.
                    appMessageSendService.sendTemplateCardMessage(cid, eid, okrAppMessageBO);
                }
            } else {
                OkrAppMessageBO okrAppMessageBO = JSONObject.parseObject(message, OkrAppMessageBO.class);
                Long cid = okrAppMessageBO.getCid();
                Integer eid = okrAppMessageBO.getEid();
                AppMessageBO appMessageBO = new AppMessageBO();
                // Spring copies only same-named readable properties, so only fields that both
                // classes share reach the sender.
                BeanUtils.copyProperties(okrAppMessageBO, appMessageBO);
                appMessageSendService.sendMessage(cid, eid, appMessageBO);
            }
        } catch (Exception e) {
            log.error("receiveOkrAppMessageError,{}", ExceptionUtils.getStackTrace(e));
            return Response.error(e.getMessage());
        }

        return Response.success();
    }
}
