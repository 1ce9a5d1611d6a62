/*
 * Declares data access for LinkCompanyConfigDO on top of BaseDao, adding list and count on a
 * LinkCompanyConfigDO request, and saveOrUpdate, which takes the same type and returns an int.
 */
package com.drararix.pti.dingding.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.dingding.dal.model.LinkCompanyConfigDO;

import java.util.List;

public interface LinkCompanyConfigDao  extends BaseDao<LinkCompanyConfigDO>{
    List<LinkCompanyConfigDO> list(LinkCompanyConfigDO request);

    int count(LinkCompanyConfigDO request);

    int saveOrUpdate(LinkCompanyConfigDO request);
}
