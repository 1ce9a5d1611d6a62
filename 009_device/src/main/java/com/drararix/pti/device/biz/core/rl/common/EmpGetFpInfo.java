/*
 * Query info for one employee's fingerprint, chosen by index on top of BaseInfo. Equality ignores
 * the inherited fields.
 */
package com.drararix.pti.device.biz.core.rl.common;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 获取员工指纹（按指纹序号）
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class EmpGetFpInfo extends BaseInfo {
    private Integer index;
}
