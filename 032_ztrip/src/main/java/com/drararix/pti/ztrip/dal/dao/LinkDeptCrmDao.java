/*
 * Declares list and count lookups for LinkDeptCrmDO department records, in addition to the
 * persistence operations inherited from BaseDao.
 */
package com.drararix.pti.ztrip.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.ztrip.dal.model.LinkDeptCrmDO;

import java.util.List;

public interface LinkDeptCrmDao extends BaseDao<LinkDeptCrmDO> {

    List<LinkDeptCrmDO> list(LinkDeptCrmDO linkDeptCrmDO);

    int count(LinkDeptCrmDO linkDeptCrmDO);

}
