/*
 * Server reply to an admin operation log upload; it hands the response id, command and success
 * flag to the encoder base and adds no extra fields, so init is empty.
 */
package com.drararix.pti.ws.zhendi.message.response.server;

import com.drararix.pti.ws.zhendi.message.encoder.AbstractServerRespEncoder;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * <p>
 * 后台操作记录 服务端响应
 * </p>
 **/
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class AdminLogServerResp extends AbstractServerRespEncoder {

    public AdminLogServerResp(String responseId, String response, boolean success) {
        super(responseId, response, success);
    }

    @Override
    public void init() {

    }
}
