/*
 * Holds an icon url and a desc string.
 */
package com.drararix.pti.wechat.work.domain.dto.templateCard;

import lombok.Data;

/**
 * 模板卡片消息的 SourceDTO 部分
 */
@Data
public class SourceDTO {
    private String iconUrl;
    private String desc;
}
