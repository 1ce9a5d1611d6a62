/*
 * Declares list and count lookups for LinkDeptDO records, in addition to the operations inherited
 * from BaseDao.
 */
package com.drararix.pti.ztrip.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.ztrip.dal.model.LinkDeptDO;

import java.util.List;

public interface LinkDeptDao extends BaseDao<LinkDeptDO> {

    List<LinkDeptDO> list(LinkDeptDO linkDeptDO);

    int count(LinkDeptDO linkDeptDO);

}
