/*
 * Holds the single value string of a text-type extended attribute.
 */
package com.drararix.pti.wechat.work.zlmlt.api.domain.dto;

import lombok.Data;

/**
 * 文本类扩展属性的值
 */
@Data
public class TestDTO {
    private String value;
}
