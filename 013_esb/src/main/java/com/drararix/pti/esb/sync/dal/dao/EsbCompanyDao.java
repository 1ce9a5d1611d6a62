/*
 * Adds list and count queries over EsbCompanyDO to the BaseDao operations, plus a call that passes
 * one string to the mapping under the name execSql.
 */
package com.drararix.pti.esb.sync.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.esb.sync.dal.model.EsbCompanyDO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface EsbCompanyDao extends BaseDao<EsbCompanyDO> {

    List<EsbCompanyDO> list(EsbCompanyDO esbCompanyDO);

    int count(EsbCompanyDO esbCompanyDO);

    void execSql(@Param(value = "execSql")String execSql);
}
