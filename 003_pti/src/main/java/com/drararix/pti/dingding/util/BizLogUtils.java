/*
 * Business log sender. It turns a call's request and response, or a ready-made BizLogEvent, into a
 * compressed Kafka message on the biz-topic topic. Both logCall overloads end in record. record
 * stamps the service name, the MDC trace id and the creation time on the event. It copies the base
 * user info into a UserBaseInfo and JSON-encodes any non-string payload fields before serializing
 * and LZ4-compressing the event. Exceptions inside each method are logged and not rethrown, so
 * callers' business flow continues when logging fails.
 */
package com.drararix.pti.dingding.util;

import com.drararix.commons.core.base.AbstractBase;
import com.drararix.commons.core.header.WtHeader;
import com.drararix.commons.core.util.SpringContextUtil;
import com.drararix.commons.kafka.util.KafkaProducerUtil;
import com.drararix.commons.serializer.lz4.Lz4Util;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.framework.pt.common.log.BizLogEvent;
import com.drararix.framework.pt.common.log.bo.UserBaseInfo;
import com.drararix.pti.dingding.cons.BizLogCodeEnum;

import java.time.LocalDateTime;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

@Component
public class BizLogUtils {

    private static final Logger log = LoggerFactory.getLogger(BizLogUtils.class);

    /**
     * The cid comes from the request itself, and both objects are JSON-serialized before being
     * handed to the string overload.
     */
    public void logCall(BizLogCodeEnum bizLogCodeEnum, AbstractBase request, Response<?> response, String memo) {
        try {
            Long cid = request.getCid();
            String requestStr = JsonUtil.toJson(request);
            String reponseStr = JsonUtil.toJson(response);
            logCall(cid, bizLogCodeEnum, requestStr, reponseStr, memo);
        } catch (Exception e) {
            log.error("BizLogUtils.logCall#1error: {}", ExceptionUtils.getStackTrace(e));
        }
    }

    /**
     * Request and response strings are combined into one content text of the form "入参:<request>;
     * 出参:<response>". That text is sent under the enum's code with the given cid and memo.
     */
    public void logCall(Long cid, BizLogCodeEnum bizLogCodeEnum, String requestStr, String reponseStr, String memo) {

        try {
            String content = String.format("入参:%s; 出参:%s", requestStr, reponseStr);
            BizLogEvent bizLogEvent = new BizLogEvent();
            bizLogEvent.setCode(bizLogCodeEnum.getCode());
            bizLogEvent.setCid(cid);
            bizLogEvent.setMemo(memo);
            bizLogEvent.setContent(content);
            record(bizLogEvent);
        } catch (Exception e) {
            log.error("BizLogUtils.logCall#2error: {}", ExceptionUtils.getStackTrace(e));
        }
    }

    public void record(BizLogEvent bizLogEvent) {
        // This check runs outside the try block, so a null event throws IllegalArgumentException
        // to the caller. The logCall overloads catch it themselves.
        Assert.notNull(bizLogEvent, "parameter [bizLogEvent] is not null");
        //将gmtCreate/serviceName/traceId补充后，压缩发送到biz-topic
        try {
            // The service name is looked up from the Spring Environment on every call instead of
            // being cached.
            Environment environment = SpringContextUtil.getBean(Environment.class);
            String applicationName = environment.getProperty("spring.application.name");
            bizLogEvent.setServiceName(applicationName);
            bizLogEvent.setTraceId(MDC.get("traceId"));
            bizLogEvent.setGmtCreate(LocalDateTime.now());
            // The caller's base object is replaced by a UserBaseInfo copy holding only cid, time
            // zone, operator, operator eid, language and operator uid.
            if (bizLogEvent.getBase() != null) {
                UserBaseInfo abstractBase = new UserBaseInfo();
                abstractBase.setCid(bizLogEvent.getBase().getCid());
                abstractBase.setOperatorTimeZone(bizLogEvent.getBase().getOperatorTimeZone());
                abstractBase.setOperator(bizLogEvent.getBase().getOperator());
                abstractBase.setOperatorEid(bizLogEvent.getBase().getOperatorEid());
                abstractBase.setOperatorLanguage(bizLogEvent.getBase().getOperatorLanguage());
                abstractBase.setOperatorUid(bizLogEvent.getBase().getOperatorUid());
                bizLogEvent.setBase(abstractBase);
            }
            // Content, original value and modified value are JSON-encoded when they are not
            // already strings, so each appears as text inside the serialized event.
            if (bizLogEvent.getContent() != null && !(bizLogEvent.getContent() instanceof String)) {
                bizLogEvent.setContent(JsonUtil.toJson(bizLogEvent.getContent()));
            }
            if (bizLogEvent.getOriginalValue() != null && !(bizLogEvent.getOriginalValue() instanceof String)) {
                bizLogEvent.setOriginalValue(JsonUtil.toJson(bizLogEvent.getOriginalValue()));
            }
            if (bizLogEvent.getModifiedValue() != null && !(bizLogEvent.getModifiedValue() instanceof String)) {
                bizLogEvent.setModifiedValue(JsonUtil.toJson(bizLogEvent.getModifiedValue()));
            }
            String str = JsonUtil.toJson(bizLogEvent);
            // The JSON is encoded as UTF-8 and then compressed with Lz4Util. Consumers of
            // biz-topic must decompress before reading it.
            byte[] bytes = str.getBytes("UTF-8");
            bytes = Lz4Util.serialize(bytes);
            // The message is sent with a null key, and the trace id travels in the message header
            // as well as inside the event.
            KafkaProducerUtil.sendMessageWithByte("biz-topic", null, bytes, WtHeader.header().traceId(MDC.get("traceId")).build());
        } catch (Exception e) {
            log.error("BizLogUtils.record,error:{}", ExceptionUtils.getStackTrace(e));
        }
    }
}
