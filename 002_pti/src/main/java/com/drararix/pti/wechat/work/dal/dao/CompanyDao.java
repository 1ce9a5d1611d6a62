/*
 * Data access for CompanyDO rows with two model-driven queries, list and getCompanyForUse, and a
 * count. A map-driven queryCompany is paired with queryCount.
 */
package com.drararix.pti.wechat.work.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.wechat.work.dal.model.CompanyDO;

import java.util.List;
import java.util.Map;

public interface CompanyDao extends BaseDao<CompanyDO> {

    List<CompanyDO> list(CompanyDO companyDO);

    List<CompanyDO> getCompanyForUse(CompanyDO companyDO);

    int count(CompanyDO companyDO);

    List<CompanyDO> queryCompany(Map<String, Object> params);

    int queryCount(Map<String, Object> params);

}
