/*
 * Receives DingTalk's encrypted event callbacks on two routes that share one handler and differ
 * only by a flag. The handler looks up the encryptor for the corpId in the query and decrypts the
 * body using the signature, timestamp and nonce. It then reads the event type and hands the plain
 * JSON to one of the event facade's methods. Every event that decrypts gets the encrypted
 * "success" reply, even when no branch handles it. Failing to get an encryptor, a decrypt error or
 * a LinkException gives a 400 instead.
 */
package com.drararix.pti.dingding.controller;

import com.dingtalk.oapi.lib.aes.DingTalkEncryptException;
import com.dingtalk.oapi.lib.aes.DingTalkEncryptor;
import com.drararix.commons.util.GsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.biz.facade.callback.DingEncryptorFacade;
import com.drararix.pti.dingding.biz.facade.callback.DingEventFacade;
import com.drararix.pti.dingding.callback.DingCallbackApi;
import com.drararix.pti.dingding.domain.dto.callback.DingEncryptorDTO;
import com.drararix.pti.dingding.domain.dto.callback.DingEventDTO;
import com.drararix.pti.dingding.domain.dto.callback.DingEventDataDTO;
import com.drararix.pti.dingding.domain.request.callback.DingEventRequestBody;
import com.drararix.pti.dingding.domain.request.callback.DingEventRequestParam;
import com.drararix.pti.dingding.exp.LinkException;
import com.drararix.pti.dingding.biz.cons.DingCallBackTagEnum;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * DingTalk event callbacks: decrypts the event, routes it, and answers with the encrypted
 * "success" DingTalk expects.
 */
@RestController
public class DingCallbackController implements DingCallbackApi {
    private static final Logger log = LoggerFactory.getLogger(DingCallbackController.class);

    @Resource
    private DingEncryptorFacade dingEncryptorFacade;
    @Resource
    private DingEventFacade dingEventFacade;

    @Override
    public ResponseEntity getDingKqRecord(DingEventRequestParam requestParam, DingEventRequestBody requestBody) {
        return receive(requestParam, requestBody, false);
    }

    /**
     * On this route every decrypted event goes to eventRecieveBanu, whatever its type.
     */
    @RequestMapping("/dingbanu/event/eventreceive")
    public ResponseEntity getBanuRecord(@ModelAttribute DingEventRequestParam requestParam, @RequestBody DingEventRequestBody requestBody) {
        return receive(requestParam, requestBody, true);
    }

    private ResponseEntity receive(DingEventRequestParam param, DingEventRequestBody body, boolean banu) {
        DingEncryptorDTO dingEncryptorDTO = new DingEncryptorDTO();
        dingEncryptorDTO.setCorpId(param.getCorpId());
        // The encryptor is looked up per corpId, so a corp without one gets a 400 carrying the
        // facade's response before anything is decrypted.
        Response<DingTalkEncryptor> encryptorResponse = dingEncryptorFacade.getDingTalkEncryptor(dingEncryptorDTO);
        if (!encryptorResponse.isSuccess()) {
            return ResponseEntity.badRequest().body(encryptorResponse);
        }
        DingTalkEncryptor encryptor = encryptorResponse.getData();
        try {
            // getDecryptMsg checks the signature against the timestamp, nonce and encrypted body
            // and throws DingTalkEncryptException on a mismatch, which ends in the 400 below.
            String plainText = encryptor.getDecryptMsg(param.getSignature(), param.getTimestamp(), param.getNonce(), body.getEncrypt());
            DingEventDTO dingEventDTO = new DingEventDTO();
            dingEventDTO.setPlainTextJson(plainText);
            dingEventDTO.setCorpId(param.getCorpId());
            String eventType = GsonUtil.fromJson(plainText, DingEventDataDTO.class).getEventType();
            log.info("ding event corpId:{}, eventType:{}", param.getCorpId(), eventType);
            // The order of the branches matters: the banu flag wins first, then types known to
            // DingCallBackTagEnum go to eventProcess. Only after that do check_in and
            // attendance_check_record go to eventRecieve, and any other type is ignored but still
            // acknowledged.
            if (banu) {
                dingEventFacade.eventRecieveBanu(dingEventDTO);
            } else if (DingCallBackTagEnum.getByValue(eventType) != null) {
                dingEventFacade.eventProcess(dingEventDTO);
            } else if ("check_in".equals(eventType) || "attendance_check_record".equals(eventType)) {
                dingEventFacade.eventRecieve(dingEventDTO);
            }
            // The acknowledgement is "success" encrypted with the current time and the nonce from
            // the request.
            return ResponseEntity.ok(encryptor.getEncryptedMap("success", System.currentTimeMillis(), param.getNonce()));
        } catch (DingTalkEncryptException | LinkException e) {
            log.error("ding event corpId:{} fail", param.getCorpId(), e);
            return ResponseEntity.badRequest().body(Response.error(e.getMessage()));
        }
    }
}
