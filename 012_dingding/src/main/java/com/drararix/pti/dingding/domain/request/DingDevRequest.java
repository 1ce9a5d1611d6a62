/*
 * Abstract base that the request classes here extend; it declares no members.
 */
package com.drararix.pti.dingding.domain.request;

import com.drararix.commons.core.base.AbstractBase;

public abstract class DingDevRequest extends AbstractBase {
}
