/*
 * Data access for CompanyApplicationDO rows: model-driven list and count, plus a delete that needs
 * both a company cid and a suite id, bound as cid and suiteId.
 */
package com.drararix.pti.wechat.work.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.wechat.work.dal.model.CompanyApplicationDO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyApplicationDao extends BaseDao<CompanyApplicationDO> {

    List<CompanyApplicationDO> list(CompanyApplicationDO companyApplicationDO);

    int count(CompanyApplicationDO companyApplicationDO);

    int deleteByCidAndSuiteId(@Param(value = "cid") Long cid, @Param(value = "suiteId") String suiteId);

}
