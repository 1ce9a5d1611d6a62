/*
 * Declares list and count lookups for LinkFormDO records, in addition to the operations inherited
 * from BaseDao.
 */
package com.drararix.pti.ztrip.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.ztrip.dal.model.LinkFormDO;

import java.util.List;

public interface LinkFormDao extends BaseDao<LinkFormDO> {

    List<LinkFormDO> list(LinkFormDO linkFormDO);

    int count(LinkFormDO linkFormDO);

}
