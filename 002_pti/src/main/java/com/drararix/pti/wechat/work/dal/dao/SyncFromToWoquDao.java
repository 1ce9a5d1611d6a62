/*
 * Data access for SyncFromToWoquDO rows, adding list and count, each taking a model instance.
 */
package com.drararix.pti.wechat.work.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.wechat.work.dal.model.SyncFromToWoquDO;

import java.util.List;

public interface SyncFromToWoquDao extends BaseDao<SyncFromToWoquDO> {

    List<SyncFromToWoquDO> list(SyncFromToWoquDO syncFromToWoquDO);

    int count(SyncFromToWoquDO syncFromToWoquDO);

}
