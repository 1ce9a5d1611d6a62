// Stand-in for the maker's library class com.drararix.framework.pt.common.log.bo.UserBaseInfo: called members only, written from the callers.
package com.drararix.framework.pt.common.log.bo;

import com.drararix.commons.core.base.AbstractBase;

/** The operator fields of a request, carried in a business log event. */
public class UserBaseInfo extends AbstractBase {

    private static final long serialVersionUID = 1L;
}
