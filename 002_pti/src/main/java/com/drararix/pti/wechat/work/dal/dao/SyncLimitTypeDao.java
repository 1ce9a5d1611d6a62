/*
 * Data access for SyncLimitTypeDO rows, adding list and count, each taking a SyncLimitTypeDO.
 */
package com.drararix.pti.wechat.work.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.wechat.work.dal.model.SyncLimitTypeDO;

import java.util.List;

public interface SyncLimitTypeDao extends BaseDao<SyncLimitTypeDO> {

    List<SyncLimitTypeDO> list(SyncLimitTypeDO syncLimitTypeDO);

    int count(SyncLimitTypeDO syncLimitTypeDO);

}
