/*
 * Calls the platform's message-queue consumer endpoints through the inherited POST helpers:
 * registering a consumer by name, pulling messages for a consumer id, and submitting that
 * consumer's offsets. Each method returns an error response without sending a request when cid is
 * not positive or a required value is missing. Otherwise it builds a string map of values and
 * passes cid, URL and map to httpPost or httpPostList, which return one parsed object or a list.
 */
package com.drararix.pti.device.platform.hik.yunmou.api.consume.impl;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.platform.hik.yunmou.api.HikYunMouBaseService;
import com.drararix.pti.device.platform.hik.yunmou.api.consume.IHikYunMouConsume;
import com.drararix.pti.device.platform.hik.yunmou.bo.consume.HikYunMouConsumerBO;
import com.drararix.pti.device.platform.hik.yunmou.bo.consume.HikYunMouMessageBO;
import com.drararix.pti.device.platform.hik.yunmou.response.HikYunMouListResponse;
import com.drararix.pti.device.platform.hik.yunmou.response.HikYunMouResponse;

import java.util.HashMap;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

@Slf4j
@Service("hikYunMouConsumeImpl")
public class HikYunMouConsumeImpl extends HikYunMouBaseService implements IHikYunMouConsume {
    /**
     * Built once at class load from the inherited domain constant, so all three endpoints share
     * the same /api/v1 root.
     */
    private static final String URL_PREFIX = HIK_YUM_MOU_DOMAIN + "/api/v1";

    @Override
    public HikYunMouResponse<HikYunMouConsumerBO> addConsumer(Long cid, HikYunMouConsumerBO bo) {
        String url = URL_PREFIX + "/mq/consumer/group1";
        if (Argument.isNotPositive(cid) || Argument.isNull(bo)) {
            return HikYunMouResponse.error("缺少参数");
        }
        Map<String, String> params = new HashMap<>();
        params.put("consumerName", bo.getConsumerName());

        return httpPost(cid, url, params, HikYunMouConsumerBO.class);
    }

    @Override
    public HikYunMouListResponse<HikYunMouMessageBO> consumeMsg(Long cid, String consumerId, Boolean autoCommit) {
        String url = URL_PREFIX + "/mq/consumer/messages";
        if (Argument.isNotPositive(cid) || Argument.isBlank(consumerId)) {
            return HikYunMouListResponse.error("缺少参数");
        }
        // A null flag defaults to true, so the toString below never sees null and the request
        // always carries autoCommit.
        if (Argument.isNull(autoCommit)) {
            autoCommit = true;
        }
        Map<String, String> params = new HashMap<>();
        params.put("consumerId", consumerId);
        params.put("autoCommit", autoCommit.toString());

        return httpPostList(cid, url, params, HikYunMouMessageBO.class);
    }

    @Override
    public HikYunMouListResponse<HikYunMouMessageBO> submitOffsets(Long cid, String consumerId) {
        String url = URL_PREFIX + "/mq/consumer/offsets";
        if (Argument.isNotPositive(cid) || Argument.isBlank(consumerId)) {
            return HikYunMouListResponse.error("缺少参数");
        }
        Map<String, String> params = new HashMap<>();
        params.put("consumerId", consumerId);

        // Only consumerId is sent, and the reply is parsed as a list of message objects.
        return httpPostList(cid, url, params, HikYunMouMessageBO.class);
    }


}
