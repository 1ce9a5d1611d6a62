/*
 * DTO that declares no fields and carries only what AbstractBase defines.
 */
package com.drararix.pti.device.platform.hanvon.device.dto;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class HanvonDeviceDTO extends AbstractBase {
}
