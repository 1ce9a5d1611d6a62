/*
 * One extended member attribute: a type code, a name and, for text attributes, the value wrapped
 * in TestDTO.
 */
package com.drararix.pti.wechat.work.zlmlt.api.domain.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 成员扩展属性：type 0 为文本
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class AttrDTO {
    private Integer type;
    private String name;
    private TestDTO text;
}
