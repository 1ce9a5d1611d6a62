/*
 * BaseResult carrying the person returned by creation; equality includes the inherited result,
 * code and msg.
 */
package com.drararix.pti.device.wosdk.model;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 宇泛接口返回（新建人员）
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ResultPersonCreateOutput extends BaseResult {
    private PersonOutput data;
}
