/*
 * Declares the MyBatis mapper for device capacity records: BaseDao supplies the shared operations
 * and this adds a list and a count.
 */
package com.drararix.pti.device.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.device.dal.model.PtiDeviceCapacityDO;

import java.util.List;

/**
 * <p>
 * 设备容量表 Dao
 * </p>
 *
 */
public interface PtiDeviceCapacityDao extends BaseDao<PtiDeviceCapacityDO> {

    /**
     * Takes the DO itself, so the mapped statement reads the argument's properties directly.
     */
    List<PtiDeviceCapacityDO> list(PtiDeviceCapacityDO obj);

    int count(PtiDeviceCapacityDO obj);
}
