/*
 * DAO for PtiDemoDO that adds a list query and a count query to BaseDao, each taking a PtiDemoDO
 * argument.
 */
package com.drararix.pti.waifu.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.waifu.dal.model.PtiDemoDO;

import java.util.List;

public interface PtiDemoDao extends BaseDao<PtiDemoDO> {

    List<PtiDemoDO> list(PtiDemoDO ptiDemoDO);

    int count(PtiDemoDO ptiDemoDO);
}
