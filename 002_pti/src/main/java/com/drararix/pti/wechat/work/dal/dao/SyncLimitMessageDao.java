/*
 * Extends BaseDao for SyncLimitMessageDO records with list and count methods, each taking a
 * SyncLimitMessageDO.
 */
package com.drararix.pti.wechat.work.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.wechat.work.dal.model.SyncLimitMessageDO;

import java.util.List;

public interface SyncLimitMessageDao extends BaseDao<SyncLimitMessageDO> {

    List<SyncLimitMessageDO> list(SyncLimitMessageDO syncLimitMessageDO);

    int count(SyncLimitMessageDO syncLimitMessageDO);

}
