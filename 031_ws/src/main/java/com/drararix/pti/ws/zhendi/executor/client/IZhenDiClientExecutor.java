/*
 * Contract for handlers that turn one parsed device message, given as key-value pairs, into the
 * reply to send.
 */
package com.drararix.pti.ws.zhendi.executor.client;

import com.drararix.pti.ws.zhendi.message.ZhenDiResp;

import java.util.Map;

/**
 *
 * @ClassName: IZhenDiClientExecutor
 * @Description: 珍{客户端消息执行器接口}
 *
 */
public interface IZhenDiClientExecutor {
    ZhenDiResp execute(Map<String, String> reqMap);
}
