/*
 * Declares an empty data class, so @Data adds only equals, hashCode, toString and a no-argument
 * constructor.
 */
package com.drararix.pti.ztrip.biz.bo;

import lombok.Data;

@Data
public class RelationBO {
}
