/*
 * Declares data access for LinkDeptDO on top of BaseDao, adding list and count on a LinkDeptDO
 * request.
 */
package com.drararix.pti.dingding.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.dingding.dal.model.LinkDeptDO;

import java.util.List;

public interface LinkDeptDao extends BaseDao<LinkDeptDO> {

    List<LinkDeptDO> list(LinkDeptDO request);

    int count(LinkDeptDO request);
}
