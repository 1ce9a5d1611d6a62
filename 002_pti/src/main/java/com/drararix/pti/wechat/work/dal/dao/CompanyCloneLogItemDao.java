/*
 * Extends BaseDao for CompanyCloneLogItemDO records with a list query and a count, each taking a
 * CompanyCloneLogItemDO.
 */
package com.drararix.pti.wechat.work.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.wechat.work.dal.model.CompanyCloneLogItemDO;

import java.util.List;

public interface CompanyCloneLogItemDao extends BaseDao<CompanyCloneLogItemDO> {

    List<CompanyCloneLogItemDO> list(CompanyCloneLogItemDO companyCloneLogItemDO);

    int count(CompanyCloneLogItemDO companyCloneLogItemDO);

}
