/*
 * Field-less AbstractBase subtype; with callSuper=false, every instance equals every other.
 */
package com.drararix.pti.device.platform.hik.yunmou.dto.face;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class HikYumMouFaceModelDTO extends AbstractBase {
}
