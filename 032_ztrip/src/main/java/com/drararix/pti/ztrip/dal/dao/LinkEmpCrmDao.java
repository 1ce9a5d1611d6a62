/*
 * Declares list and count lookups for LinkEmpCrmDO employee records, in addition to the operations
 * inherited from BaseDao.
 */
package com.drararix.pti.ztrip.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.ztrip.dal.model.LinkEmpCrmDO;

import java.util.List;

public interface LinkEmpCrmDao extends BaseDao<LinkEmpCrmDO> {

    List<LinkEmpCrmDO> list(LinkEmpCrmDO emp);

    int count(LinkEmpCrmDO emp);

}
