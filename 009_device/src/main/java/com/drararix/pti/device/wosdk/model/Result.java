/*
 * BaseResult with untyped data; equality includes the inherited fields.
 */
package com.drararix.pti.device.wosdk.model;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 宇泛接口返回
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class Result extends BaseResult {
    private Object data;
}
