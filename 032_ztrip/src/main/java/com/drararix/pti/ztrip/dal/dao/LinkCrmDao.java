/*
 * Declares list and count lookups for LinkCrmDO records, in addition to the operations inherited
 * from BaseDao.
 */
package com.drararix.pti.ztrip.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.ztrip.dal.model.LinkCrmDO;

import java.util.List;

public interface LinkCrmDao extends BaseDao<LinkCrmDO> {

    List<LinkCrmDO> list(LinkCrmDO linkCrmDO);

    int count(LinkCrmDO linkCrmDO);

}
