/*
 * A holder of two strings with Lombok accessors and no validation.
 */
package com.drararix.pti.waifu.biz.bo.form;

import lombok.Data;

/**
 * A field code and the field it refers to.
 */
@Data
public class ObjFieldTargetBO {
    private String fieldCode;
    private String fieldRef;
}
