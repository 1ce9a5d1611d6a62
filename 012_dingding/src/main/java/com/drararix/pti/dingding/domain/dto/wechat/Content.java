/*
 * Wraps a single content string.
 */
package com.drararix.pti.dingding.domain.dto.wechat;

import lombok.Data;

@Data
public class Content {
    private String content;
}
