package com.drararix.pti.dingding.domain.request;

import com.drararix.commons.core.base.AbstractBase;

/**
 * Base of the open-API query requests.
 */
public abstract class OapiRequest extends AbstractBase {
}
