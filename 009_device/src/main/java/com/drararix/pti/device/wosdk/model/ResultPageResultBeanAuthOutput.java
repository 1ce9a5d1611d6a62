/*
 * BaseResult whose page data is left untyped as Object; equality includes the inherited fields.
 */
package com.drararix.pti.device.wosdk.model;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 宇泛接口返回（授权分页）
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ResultPageResultBeanAuthOutput extends BaseResult {
    private Object data;
}
