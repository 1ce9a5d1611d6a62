/*
 * Holds one line of the card: a keyname with its value, plus a numeric type, a url and a mediaId.
 */
package com.drararix.pti.wechat.work.domain.dto.templateCard;

import lombok.Data;

/**
 * 模板卡片消息的 HorizontalContentDTO 部分
 */
@Data
public class HorizontalContentDTO {
    private Integer type;
    private String keyname;
    private String value;
    private String url;
    private String mediaId;
}
