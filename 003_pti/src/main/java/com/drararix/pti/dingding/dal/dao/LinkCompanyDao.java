/*
 * Declares data access for LinkCompanyDO on top of BaseDao, adding list and count on a
 * LinkCompanyDO request, and saveOrUpdate returning an int.
 */
package com.drararix.pti.dingding.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.dingding.dal.model.LinkCompanyDO;

import java.util.List;

public interface LinkCompanyDao  extends BaseDao<LinkCompanyDO>{
    List<LinkCompanyDO> list(LinkCompanyDO request);

    int count(LinkCompanyDO request);

    int saveOrUpdate(LinkCompanyDO request);
}
