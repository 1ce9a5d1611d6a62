/*
 * Data access for CompanyCloneDO rows; besides list and count, selectFailedList binds its Java
 * argument currentCid under the name cid, alongside retryTimes.
 */
package com.drararix.pti.wechat.work.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.wechat.work.dal.model.CompanyCloneDO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyCloneDao extends BaseDao<CompanyCloneDO> {

    List<CompanyCloneDO> list(CompanyCloneDO companyCloneDO);

    int count(CompanyCloneDO companyCloneDO);

    List<CompanyCloneDO> selectFailedList(@Param(value = "cid") Long currentCid, @Param(value = "retryTimes") int retryTimes);
}
