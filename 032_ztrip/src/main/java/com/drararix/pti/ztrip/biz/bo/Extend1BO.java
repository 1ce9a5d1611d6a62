/*
 * Holds two string values, with getters, setters, equals, hashCode and toString generated by
 * Lombok's @Data.
 */
package com.drararix.pti.ztrip.biz.bo;

import lombok.Data;

@Data
public class Extend1BO {
    private String oaAccount;
    private String field2;
}
