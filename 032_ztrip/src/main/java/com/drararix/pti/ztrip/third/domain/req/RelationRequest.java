/*
 * Declares no fields, so @Data gives it only equals, hashCode, toString and a no-argument
 * constructor.
 */
package com.drararix.pti.ztrip.third.domain.req;

import lombok.Data;

@Data
public class RelationRequest {
}
