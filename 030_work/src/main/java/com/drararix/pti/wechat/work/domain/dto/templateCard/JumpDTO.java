/*
 * Holds a titled jump with a numeric type, a url, and an appid with a pagepath.
 */
package com.drararix.pti.wechat.work.domain.dto.templateCard;

import lombok.Data;

/**
 * 模板卡片消息的 JumpDTO 部分
 */
@Data
public class JumpDTO {
    private Integer type;
    private String title;
    private String url;
    private String appid;
    private String pagepath;
}
