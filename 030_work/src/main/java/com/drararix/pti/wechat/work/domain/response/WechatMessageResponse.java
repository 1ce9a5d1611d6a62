/*
 * Wraps a list of message DTOs as a response body. Lombok @Data supplies the accessors.
 */
package com.drararix.pti.wechat.work.domain.response;

import com.drararix.pti.wechat.work.domain.dto.WechatMessageDTO;
import lombok.Data;

import java.util.List;

/**
 * 消息Response
 */
@Data
public class WechatMessageResponse {

    private List<WechatMessageDTO> messageData;
}
