/*
 * Posts QywxMessage JSON to its webhook URL through RestTemplate after the same type, flag and
 * valid() gates as the email sender. Success needs both a 2xx status and a response body whose
 * errcode is 0. Other outcomes are logged with the JSON body but never with the URL.
 */
package com.drararix.pti.message.service.impl;

import com.drararix.commons.util.JsonUtil;
import com.drararix.pti.message.Message;
import com.drararix.pti.message.QywxMessage;
import com.drararix.pti.message.config.MessageConfig;
import com.drararix.pti.message.service.MessageSendService;

import java.util.Map;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections4.MapUtils;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Slf4j
@Service
public class QywxMessageSendServiceImpl implements MessageSendService {

    @Resource
    private RestTemplate restTemplate;

    @Resource
    private MessageConfig messageConfig;

    @Override
    public boolean send(Message message) {
        if (!(message instanceof QywxMessage)) {
            return false;
        }

        if (!messageConfig.isWechatEnabled()) {
            return false;
        }

        QywxMessage wechatMessage = (QywxMessage) message;
        if (!wechatMessage.valid()) {
            return false;
        }

        // The JSON content type is set explicitly because the body is passed as a plain String.
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setContentType(MediaType.APPLICATION_JSON);
        HttpEntity<String> httpEntity = new HttpEntity<>(wechatMessage.getContentJson(), httpHeaders);
        // RestTemplate's default error handler throws on 4xx and 5xx, so those responses surface
        // as exceptions instead of reaching the status check; only the facade's async path catches
        // them.
        ResponseEntity<String> responseEntity = restTemplate
                .postForEntity(wechatMessage.getWebHookUrl(), httpEntity, String.class);
        // 不记录webhook地址, 其中含有机器人key
        if (!responseEntity.getStatusCode().is2xxSuccessful()) {
            log.error("failed sendWechatMessage: request={}, response={}", wechatMessage.getContentJson(), responseEntity);
            return false;
        }

        String resultJson = responseEntity.getBody();
        Map<String, Object> resultMap = JsonUtil.toMap(resultJson);
        Integer errcode = MapUtils.getInteger(resultMap, "errcode");
        // A missing errcode counts as failure: errcode 0 returns true, while a body without
        // errcode, or with errcode 1, returns false.
        if (errcode == null || errcode != 0) {
            log.error("failed sendWechatMessage: request={}, response={}", wechatMessage.getContentJson(), resultJson);
            return false;
        }
        return true;
    }
}
