/*
 * Declares the mapper for device configuration records. Its three added methods all take one
 * DeviceConfigQuery, and give a full list, a row count and a PageList from the same filter object.
 */
package com.drararix.pti.device.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.device.dal.model.PtiDeviceConfigDO;
import com.drararix.pti.device.dal.query.config.DeviceConfigQuery;

import java.util.List;

/**
 * <p>
 * 设备配置表 Dao
 * </p>
 *
 */
public interface PtiDeviceConfigDao extends BaseDao<PtiDeviceConfigDO> {

    List<PtiDeviceConfigDO> list(DeviceConfigQuery query);

    int count(DeviceConfigQuery query);

    PageList<PtiDeviceConfigDO> pageList(DeviceConfigQuery query);
}
