/*
 * Contract for handlers that turn a device JSON body into an HAResponse under protocol type ZA.
 */
package com.drararix.pti.device.biz.facade.zhongan;

import com.drararix.pti.device.biz.facade.zhongan.response.HAResponse;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;

public interface IZAWoQuCustomHandler {
    AMProtocolType type = AMProtocolType.ZA;

    HAResponse<?> handler(String json);
}
