/*
 * Check-in sync progress message naming the company cid and the user uid meant to receive the
 * WsMessageBody. Lombok generates the builder and both constructors.
 */
package com.drararix.pti.wechat.work.mq.params;

import com.drararix.pti.wechat.work.ws.WsMessageBody;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 打卡数据同步进度消息（WX_CHECK_IN_DATA_TOPIC）：发给哪个公司的哪个用户
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class MqSyncCheckInDataParams {
    private Long cid;
    private Long uid;
    private WsMessageBody msg;
}
