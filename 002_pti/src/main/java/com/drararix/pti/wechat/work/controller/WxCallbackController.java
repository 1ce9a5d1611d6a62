/*
 * Receives WeChat Work callbacks on five URL families under one shared prefix, each keyed by a
 * suite id in the path. Every request first goes through crypt, which builds a decryptor from that
 * suite's token and AES key. GET requests answer URL verification with the decrypted echostr. POST
 * requests decrypt the XML body and then take one of two paths. Instruction callbacks and data
 * messages are persisted through record under a handler key, while the happytrack path hands the
 * XML straight to its facade. Every POST replies with the plain text success.
 */
package com.drararix.pti.wechat.work.controller;

import com.drararix.commons.util.JsonUtil;
import com.drararix.pti.esb.mq.cons.enums.MqDataSourceEnum;
import com.drararix.pti.esb.mq.model.MqRecordOptDTO;
import com.drararix.pti.wechat.work.happyTrack.facade.IHappyTrackWXCallbackFacade;
import com.drararix.pti.wechat.work.mq.consts.MqHandlerNameConsts;
import com.drararix.pti.wechat.work.mq.handler.BoboWXCallbackMqHandler;
import com.drararix.pti.wechat.work.mq.handler.BoboWXMessageMqHandler;
import com.drararix.wx.configuration.Suite;
import com.drararix.wx.cp.bean.WxCpXmlMessage;
import com.drararix.wx.cp.util.WxIsvUtils;
import com.drararix.wx.cp.util.xml.XStreamTransformer;
import me.chanjar.weixin.common.util.XmlUtils;
import me.chanjar.weixin.common.util.crypto.WxCryptUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.server.ResponseStatusException;

import java.util.Map;

/**
 * 其余企业微信回调（伯伯、HappyTrack 应用的指令回调，代开发应用回调，接口许可事件，应用的数据回调即成员消息）：
 * 与 SuiteCallbackController 一样用应用的 token 校验 msg_signature、用 aesKey 解密；
 * 有 MQ 处理器的回调先存消息记录（saveOrUpdateMqRecord）再由处理器执行，HappyTrack 直接交给其 facade
 */
@RestController
public class WxCallbackController {

    /**
     * Shared path prefix; the trailing slash lets each mapping append a segment such as
     * bobo/{suiteId} directly.
     */
    private static final String BASE = "/wechat/work/callback/";

    @Autowired
    private WxIsvUtils wxIsvUtils;
    @Autowired
    private IHappyTrackWXCallbackFacade happyTrackWXCallbackFacade;
    @Autowired
    private BoboWXCallbackMqHandler mqRecordHandler;

    /**
     * A new WxCryptUtil is built per request, with suiteId as the third constructor argument. An
     * unknown suite id becomes a 404 before any decryption or storage happens.
     */
    private WxCryptUtil crypt(String suiteId) {
        Suite suite = wxIsvUtils.getSuite(suiteId);
        if (suite == null) {
            throw new ResponseStatusException(HttpStatus.NOT_FOUND, "unknown suite " + suiteId);
        }
        return new WxCryptUtil(suite.getToken(), suite.getAesKey(), suiteId);
    }

    /** 各回调地址的校验：返回解密后的 echostr */
    @GetMapping({BASE + "bobo/{suiteId}", BASE + "happytrack/{suiteId}", BASE + "agent/{suiteId}", BASE + "license/{suiteId}", BASE + "data/{suiteId}"})
    public String verify(@PathVariable String suiteId, @RequestParam("msg_signature") String signature,
                         @RequestParam String timestamp, @RequestParam String nonce, @RequestParam String echostr) {
        // Signature check and decryption both happen inside decryptContent; if it throws, nothing
        // is echoed back.
        return crypt(suiteId).decryptContent(signature, timestamp, nonce, echostr);
    }

    @PostMapping(BASE + "bobo/{suiteId}")
    public String bobo(@PathVariable String suiteId, @RequestParam("msg_signature") String signature,
                       @RequestParam String timestamp, @RequestParam String nonce, @RequestBody String body) {
        // The msg_signature is reused as the record key, so the same signature always yields the
        // same msgKey and msgId.
        return recordInstruction(MqHandlerNameConsts.BOBO_WX_CALLBACK_MQ_HANDLER, crypt(suiteId).decryptXml(signature, timestamp, nonce, body), signature);
    }

    @PostMapping(BASE + "happytrack/{suiteId}")
    public String happyTrack(@PathVariable String suiteId, @RequestParam("msg_signature") String signature,
                             @RequestParam String timestamp, @RequestParam String nonce, @RequestBody String body) {
        // Unlike the other POST paths, nothing is recorded here. Processing runs inside the
        // request, and success is returned only if processInstructions does not throw.
        happyTrackWXCallbackFacade.processInstructions(crypt(suiteId).decryptXml(signature, timestamp, nonce, body));
        return "success";
    }

    @PostMapping(BASE + "agent/{suiteId}")
    public String agentDevelopment(@PathVariable String suiteId, @RequestParam("msg_signature") String signature,
                                   @RequestParam String timestamp, @RequestParam String nonce, @RequestBody String body) {
        return recordInstruction(MqHandlerNameConsts.AGENT_DEVELOPMENT_WX_CALLBACK_MQ_HANDLER, crypt(suiteId).decryptXml(signature, timestamp, nonce, body), signature);
    }

    @PostMapping(BASE + "license/{suiteId}")
    public String license(@PathVariable String suiteId, @RequestParam("msg_signature") String signature,
                          @RequestParam String timestamp, @RequestParam String nonce, @RequestBody String body) {
        // License callbacks are stored under the generic WX_CALLBACK_SERVICE_MQ_HANDLER key rather
        // than a license-specific one.
        return recordInstruction(MqHandlerNameConsts.WX_CALLBACK_SERVICE_MQ_HANDLER, crypt(suiteId).decryptXml(signature, timestamp, nonce, body), signature);
    }

    /** 数据回调：成员消息与事件，消息体为 {wxCpXmlMessage, suiteId, corpId} */
    @PostMapping(BASE + "data/{suiteId}")
    public String data(@PathVariable String suiteId, @RequestParam("msg_signature") String signature,
                       @RequestParam String timestamp, @RequestParam String nonce, @RequestBody String body) {
        String xml = crypt(suiteId).decryptXml(signature, timestamp, nonce, body);
        // The XML is parsed twice: once into WxCpXmlMessage for the stored body, and once into a
        // plain map only to pick the event type.
        WxCpXmlMessage message = XStreamTransformer.fromXml(WxCpXmlMessage.class, xml);
        Map<String, Object> fields = XmlUtils.xml2Map(xml);
        // Event messages carry an Event element, while plain member messages have only MsgType. A
        // text message without Event is therefore stored with event type text.
        String event = fields.get("Event") != null ? (String) fields.get("Event") : (String) fields.get("MsgType");
        // ToUserName of the decrypted message is stored as the corp id, alongside the suite id
        // taken from the path.
        record(MqHandlerNameConsts.BOBO_WX_MESSAGE_MQ_HANDLER, signature,
                JsonUtil.toJson(new BoboWXMessageMqHandler.WxCpXmlMessageBody(message, suiteId, message.getToUserName())), event);
        return "success";
    }

    /** Stores a decrypted suite instruction for its handler, typed by its InfoType. */
    private String recordInstruction(String handleKey, String xml, String signature) {
        // The InfoType element becomes the event type; XML without it gives a record with a null
        // event type.
        record(handleKey, signature, xml, (String) XmlUtils.xml2Map(xml).get("InfoType"));
        return "success";
    }

    /**
     * Every record gets cid 0, the QYWX data source, and the signature as both key and id. Beyond
     * the body, only handleKey and eventType differ between callback kinds.
     */
    private void record(String handleKey, String msgKey, String body, String eventType) {
        MqRecordOptDTO param = new MqRecordOptDTO();
        param.setCid(0L);
        param.setMsgKey(msgKey);
        param.setMsgId(msgKey);
        param.setMsgBody(body);
        param.setEventType(eventType);
        param.setDataSource(MqDataSourceEnum.QYWX.getCode());
        param.setHandleKey(handleKey);
        // All kinds, including agent, license and data messages, are saved through the
        // BoboWXCallbackMqHandler bean.
        mqRecordHandler.saveOrUpdateMqRecord(param);
    }
}
