/*
 * Data carrier on AbstractBase with no fields of its own; with callSuper=false, any two instances
 * compare equal.
 */
package com.drararix.pti.device.platform.hik.yunmou.bo.access.batch;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class HikYunMouRegisterPersonBO extends AbstractBase {
}
