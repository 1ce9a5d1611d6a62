/*
 * Holds a title string and a desc string, nothing more.
 */
package com.drararix.pti.wechat.work.domain.dto.templateCard;

import lombok.Data;

/**
 * 模板卡片消息的 EmphasisContentDTO 部分
 */
@Data
public class EmphasisContentDTO {
    private String title;
    private String desc;
}
