/*
 * Adds list and count queries over EsbEnumDO to the BaseDao operations.
 */
package com.drararix.pti.esb.sync.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.esb.sync.dal.model.EsbEnumDO;

import java.util.List;

public interface EsbEnumDao extends BaseDao<EsbEnumDO> {

    List<EsbEnumDO> list(EsbEnumDO esbEnumDO);

    int count(EsbEnumDO esbEnumDO);
}
