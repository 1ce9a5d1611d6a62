/*
 * Extends BaseDao for SyncGenerateUseridDO records with a list query and a count, each taking a
 * SyncGenerateUseridDO.
 */
package com.drararix.pti.wechat.work.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.wechat.work.dal.model.SyncGenerateUseridDO;

import java.util.List;

public interface SyncGenerateUseridDao extends BaseDao<SyncGenerateUseridDO> {

    List<SyncGenerateUseridDO> list(SyncGenerateUseridDO syncGenerateUseridDO);

    int count(SyncGenerateUseridDO syncGenerateUseridDO);

}
