/*
 * Declares list and count lookups for LinkEmpDO records, in addition to the operations inherited
 * from BaseDao.
 */
package com.drararix.pti.ztrip.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.ztrip.dal.model.LinkEmpDO;

import java.util.List;

public interface LinkEmpDao extends BaseDao<LinkEmpDO> {

    List<LinkEmpDO> list(LinkEmpDO linkEmpDO);

    int count(LinkEmpDO linkEmpDO);

}
