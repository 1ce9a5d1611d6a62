/*
 * Holds a numeric type, a url, and an appid with a pagepath, the two kinds of target the action
 * can name.
 */
package com.drararix.pti.wechat.work.domain.dto.templateCard;

import lombok.Data;

/**
 * 模板卡片消息的 CardActionDTO 部分
 */
@Data
public class CardActionDTO {
    private Integer type;
    private String url;
    private String appid;
    private String pagepath;
}
