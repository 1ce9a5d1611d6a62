/*
 * Builds business log events and publishes them to the Kafka topic "biz-topic" as LZ4-compressed
 * UTF-8 JSON. Both logCall overloads end in record. The first serializes a request and a response
 * and takes cid from the request. The second wraps the two strings into the event content. record
 * stamps the service name, the MDC trace id and the creation time, trims the operator info,
 * converts non-string values to JSON and sends the event. Failures inside are caught and logged,
 * so logging never interrupts the caller.
 */
package com.drararix.pti.miniso.color.utils;

import com.drararix.commons.core.base.AbstractBase;
import com.drararix.commons.core.header.WtHeader;
import com.drararix.commons.core.util.SpringContextUtil;
import com.drararix.commons.kafka.util.KafkaProducerUtil;
import com.drararix.commons.serializer.lz4.Lz4Util;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.framework.pt.common.log.BizLogEvent;
import com.drararix.framework.pt.common.log.bo.UserBaseInfo;
import com.drararix.pti.miniso.color.cons.BizLogCodeEnum;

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
     * A null request fails at getCid, and the catch below only logs it, so no event is sent.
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

    public void logCall(Long cid, BizLogCodeEnum bizLogCodeEnum, String requestStr, String reponseStr, String memo) {
        try {
            // For request "{}" and response "{}", the content becomes "入参:{}; 出参:{}".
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

    public  void record(final BizLogEvent bizLogEvent) {
        // The assertion sits outside the try, so a null event passed directly to record throws
        // IllegalArgumentException to the caller, unlike every other failure here.
        Assert.notNull(bizLogEvent, "parameter [bizLogEvent] is not null");
        try {
            Environment environment = SpringContextUtil.getBean(Environment.class);
            String applicationName = environment.getProperty("spring.application.name");
            bizLogEvent.setServiceName(applicationName);
            // The trace id comes from the SLF4J MDC of the calling thread and is null if it was
            // not set there. The same value also goes into the Kafka message header.
            bizLogEvent.setTraceId(MDC.get("traceId"));
            bizLogEvent.setGmtCreate(LocalDateTime.now());
            if (bizLogEvent.getBase() != null) {
                // The base is replaced by a new UserBaseInfo that holds only these six operator
                // fields, which limits what the serialized event carries.
                UserBaseInfo abstractBase = new UserBaseInfo();
                abstractBase.setCid(bizLogEvent.getBase().getCid());
                abstractBase.setOperatorTimeZone(bizLogEvent.getBase().getOperatorTimeZone());
                abstractBase.setOperator(bizLogEvent.getBase().getOperator());
                abstractBase.setOperatorEid(bizLogEvent.getBase().getOperatorEid());
                abstractBase.setOperatorLanguage(bizLogEvent.getBase().getOperatorLanguage());
                abstractBase.setOperatorUid(bizLogEvent.getBase().getOperatorUid());
                bizLogEvent.setBase(abstractBase);
            }
            // Non-string values become JSON text so the event holds strings. Values that are
            // already strings are kept as they are, which avoids quoting them twice.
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

            byte[] bytes = str.getBytes("UTF-8");
            // The payload is compressed after UTF-8 encoding, so a consumer must decompress it
            // before parsing the JSON.
            bytes = Lz4Util.serialize(bytes);
            KafkaProducerUtil.sendMessageWithByte("biz-topic", null, bytes,
                    WtHeader.header().traceId(MDC.get("traceId")).build());
        } catch (Exception e) {
            log.error("BizLogUtils.record,error:{}" + ExceptionUtils.getStackTrace(e));
        }
    }
}
