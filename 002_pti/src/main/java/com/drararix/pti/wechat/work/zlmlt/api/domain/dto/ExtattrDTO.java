/*
 * Holds a list of AttrDTO entries. Lombok's @Data generates the accessors, equals, hashCode and
 * toString.
 */
package com.drararix.pti.wechat.work.zlmlt.api.domain.dto;

import java.util.List;

import lombok.Data;

@Data
public class ExtattrDTO {

    private List<AttrDTO> attrs;
}
