package com.drararix.pti.device.dal.dao.cmd;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.device.dal.model.cmd.DeviceCmdBatchDO;

/**
 * <p>
 * 设备下发批次 Dao
 * </p>
 *
 */
public interface PtiDeviceCmdBatchDao extends BaseDao<DeviceCmdBatchDO> {

}
