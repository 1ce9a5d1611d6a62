/*
 * Declares the mapper for app-to-machine link records: one list filtered by a DO, and one
 * single-row lookup driven by a query object.
 */
package com.drararix.pti.device.dal.dao.app;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.device.dal.model.app.DeviceAppMachineDO;
import com.drararix.pti.device.dal.query.DeviceAppMachineQuery;

import java.util.List;

/**
 * <p>
 * 厂商设备关联表 Dao
 * </p>
 *
 */
public interface PtiDeviceAppMachineDao extends BaseDao<DeviceAppMachineDO> {

    List<DeviceAppMachineDO> list(DeviceAppMachineDO obj);

    /**
     * A single-object return, so no match gives null and more than one matching row makes MyBatis
     * fail.
     */
    DeviceAppMachineDO findOne(DeviceAppMachineQuery query);
}
