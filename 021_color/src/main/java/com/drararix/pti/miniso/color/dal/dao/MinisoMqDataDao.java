/*
 * Data access for MinisoMqDataDO rows: base operations inherited from BaseDao, plus list and count
 * queries that each take a MinisoMqDataDO argument.
 */
package com.drararix.pti.miniso.color.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.miniso.color.dal.model.MinisoMqDataDO;

import java.util.List;

public interface MinisoMqDataDao extends BaseDao<MinisoMqDataDO> {
    List<MinisoMqDataDO> list(MinisoMqDataDO dataDO);

    int count(MinisoMqDataDO dataDO);
}
