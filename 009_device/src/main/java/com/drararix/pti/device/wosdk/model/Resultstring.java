/*
 * Holds a string data field; Lombok equality also compares BaseResult's fields.
 */
package com.drararix.pti.device.wosdk.model;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 宇泛接口返回（字符串）
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class Resultstring extends BaseResult {
    private String data;
}
