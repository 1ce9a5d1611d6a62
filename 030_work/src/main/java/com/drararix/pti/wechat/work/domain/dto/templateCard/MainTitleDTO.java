/*
 * Holds the card's title and desc strings.
 */
package com.drararix.pti.wechat.work.domain.dto.templateCard;

import lombok.Data;

/**
 * 模板卡片消息的 MainTitleDTO 部分
 */
@Data
public class MainTitleDTO {
    private String title;
    private String desc;
}
