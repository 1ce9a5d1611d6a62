package com.drararix.pti.esb.sync.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.esb.sync.dal.model.EsbSsoCompanyDO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Adds list and count queries over EsbSsoCompanyDO, a table-creation call and a delete by
 * primitive long id to the BaseDao operations.
 */
public interface EsbSsoCompanyDao extends BaseDao<EsbSsoCompanyDO> {

    List<EsbSsoCompanyDO> list(EsbSsoCompanyDO esbSsoCompanyDO);

    int count(EsbSsoCompanyDO esbSsoCompanyDO);

    void createTable();

    void deleteById(@Param(value = "id") long id);
}
