/*
 * Holds two generic string fields, field1 and field2.
 */
package com.drararix.pti.ztrip.biz.bo;

import lombok.Data;

@Data
public class Extend2BO {
    private String field1;
    private String field2;
}
