/*
 * Delete request holding only the BaseInfo fields eid, empNo, cmdId.
 */
package com.drararix.pti.device.biz.core.rl.common;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class EmpDelInfo extends BaseInfo {
}
