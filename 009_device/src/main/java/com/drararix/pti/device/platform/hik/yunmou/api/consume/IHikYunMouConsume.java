/*
 * Declares three calls on the remote platform's message-queue consumer, each keyed by a cid:
 * register a consumer, pull messages for a consumer id, and submit that consumer's offsets.
 */
package com.drararix.pti.device.platform.hik.yunmou.api.consume;

import com.drararix.pti.device.platform.hik.yunmou.bo.consume.HikYunMouConsumerBO;
import com.drararix.pti.device.platform.hik.yunmou.bo.consume.HikYunMouMessageBO;
import com.drararix.pti.device.platform.hik.yunmou.response.HikYunMouListResponse;
import com.drararix.pti.device.platform.hik.yunmou.response.HikYunMouResponse;

public interface IHikYunMouConsume {
    HikYunMouResponse<HikYunMouConsumerBO> addConsumer(Long cid, HikYunMouConsumerBO bo);

    HikYunMouListResponse<HikYunMouMessageBO> consumeMsg(Long cid, String consumerId, Boolean commitOffset);

    HikYunMouListResponse<HikYunMouMessageBO> submitOffsets(Long cid, String consumerId);

}
