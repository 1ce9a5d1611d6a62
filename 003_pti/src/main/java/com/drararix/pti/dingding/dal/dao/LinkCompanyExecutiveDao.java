/*
 * Declares data access for LinkCompanyExecutiveDO on top of BaseDao, adding list and count that
 * both take a LinkCompanyExecutiveDO as the request.
 */
package com.drararix.pti.dingding.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.dingding.dal.model.LinkCompanyExecutiveDO;

import java.util.List;

public interface LinkCompanyExecutiveDao extends BaseDao<LinkCompanyExecutiveDO>{
    List<LinkCompanyExecutiveDO> list(LinkCompanyExecutiveDO request);

    int count(LinkCompanyExecutiveDO request);
}
