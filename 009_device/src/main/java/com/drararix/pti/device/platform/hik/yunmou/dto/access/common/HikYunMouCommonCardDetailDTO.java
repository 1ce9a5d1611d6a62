/*
 * Empty AbstractBase subtype; equals ignores inherited fields, so instances are never
 * distinguished by equality.
 */
package com.drararix.pti.device.platform.hik.yunmou.dto.access.common;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class HikYunMouCommonCardDetailDTO extends AbstractBase {
}
