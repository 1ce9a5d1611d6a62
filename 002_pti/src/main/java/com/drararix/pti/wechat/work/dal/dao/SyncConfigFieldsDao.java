/*
 * Extends BaseDao for SyncConfigFieldsDO records with list and count methods, each taking a
 * SyncConfigFieldsDO.
 */
package com.drararix.pti.wechat.work.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.wechat.work.dal.model.SyncConfigFieldsDO;

import java.util.List;

public interface SyncConfigFieldsDao extends BaseDao<SyncConfigFieldsDO> {

    List<SyncConfigFieldsDO> list(SyncConfigFieldsDO syncConfigFieldsDO);

    int count(SyncConfigFieldsDO syncConfigFieldsDO);

}
