/*
 * Declares the mapper for device brand records.
 */
package com.drararix.pti.device.dal.dao.brand;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.device.dal.model.brand.DeviceBrandDO;

import java.util.List;

/**
 * <p>
 * 设备品牌表 Dao
 * </p>
 *
 */
public interface PtiDeviceBrandDao extends BaseDao<DeviceBrandDO> {

    /**
     * Takes no arguments, so no filter reaches the statement.
     */
    List<DeviceBrandDO> list();
}
