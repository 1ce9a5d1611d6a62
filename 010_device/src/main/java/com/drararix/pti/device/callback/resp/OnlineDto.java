/*
 * Response type with no fields of its own; since callSuper is false, equals and hashCode ignore
 * AbstractBase state, so any two instances compare equal.
 */
package com.drararix.pti.device.callback.resp;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class OnlineDto extends AbstractBase {
}
