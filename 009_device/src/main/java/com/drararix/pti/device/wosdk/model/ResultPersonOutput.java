/*
 * BaseResult carrying one person; equality also compares the inherited fields.
 */
package com.drararix.pti.device.wosdk.model;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 宇泛接口返回（人员）
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ResultPersonOutput extends BaseResult {
    private PersonOutput data;
}
