/*
 * Query object with no fields of its own beyond those inherited from AbstractQuery.
 */
package com.drararix.pti.dingding.biz.bo;

import com.drararix.commons.core.base.query.AbstractQuery;

public class LinkAttendanceStatusBO extends AbstractQuery {

}
