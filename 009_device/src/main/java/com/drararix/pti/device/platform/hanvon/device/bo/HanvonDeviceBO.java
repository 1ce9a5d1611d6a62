/*
 * Device business object that adds only a deviceNo to AbstractBase.
 */
package com.drararix.pti.device.platform.hanvon.device.bo;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class HanvonDeviceBO extends AbstractBase {
    private String deviceNo;
}
