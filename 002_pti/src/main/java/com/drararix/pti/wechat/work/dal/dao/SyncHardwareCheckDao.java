/*
 * Data access for SyncHardwareCheckDO rows: BaseDao plus list and count, each taking a
 * SyncHardwareCheckDO.
 */
package com.drararix.pti.wechat.work.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.wechat.work.dal.model.SyncHardwareCheckDO;

import java.util.List;

public interface SyncHardwareCheckDao extends BaseDao<SyncHardwareCheckDO> {

    List<SyncHardwareCheckDO> list(SyncHardwareCheckDO syncHardwareCheckDO);

    int count(SyncHardwareCheckDO syncHardwareCheckDO);

}
