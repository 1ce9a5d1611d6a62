/*
 * Adds to BaseDao a list query returning LinkCompanyProfileDO rows and an int count, each given
 * one LinkCompanyProfileDO as argument.
 */
package com.drararix.pti.dingding.inner.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.dingding.inner.dal.model.LinkCompanyProfileDO;

import java.util.List;

public interface LinkCompanyProfileDao extends BaseDao<LinkCompanyProfileDO> {

    List<LinkCompanyProfileDO> list(LinkCompanyProfileDO linkCompanyProfileDO);

    int count(LinkCompanyProfileDO linkCompanyProfileDO);

}
