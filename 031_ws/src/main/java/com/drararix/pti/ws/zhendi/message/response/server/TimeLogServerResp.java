/*
 * Server reply to an attendance upload, carrying only the response id, command and success flag
 * passed to the encoder base. init adds no extra fields, and Lombok also provides a no-argument
 * constructor.
 */
package com.drararix.pti.ws.zhendi.message.response.server;

import com.drararix.pti.ws.zhendi.message.encoder.AbstractServerRespEncoder;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * <p>
 * 考勤上传 服务端响应
 * </p>
 **/
@Data
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
@ToString
public class TimeLogServerResp extends AbstractServerRespEncoder {
    public TimeLogServerResp(String responseId, String response, boolean success) {
        super(responseId, response, success);
    }

    @Override
    public void init() {

    }
}
