/*
 * Lombok holder with a single Long cid field and generated accessors.
 */
package com.drararix.pti.dahuaproperty.biz.bo.woqu;

import lombok.Data;

@Data
public class BaseParent {

    private Long cid;
}
