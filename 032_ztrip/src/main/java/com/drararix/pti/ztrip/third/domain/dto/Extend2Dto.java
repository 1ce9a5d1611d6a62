/*
 * Two free string fields, field1 and field2.
 */
package com.drararix.pti.ztrip.third.domain.dto;

import lombok.Data;

@Data
public class Extend2Dto {
    private String field1;
    private String field2;
}
