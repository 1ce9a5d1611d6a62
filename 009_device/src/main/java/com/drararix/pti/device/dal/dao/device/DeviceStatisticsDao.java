/*
 * Declares the mapper for device statistics records, adding one paged listing driven by
 * DeviceStatisticsQuery.
 */
package com.drararix.pti.device.dal.dao.device;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.device.dal.model.device.DeviceStatisticsDO;
import com.drararix.pti.device.dal.query.device.DeviceStatisticsQuery;

/**
 * <p>
 * 设备统计信息 Dao
 * </p>
 *
 */
public interface  DeviceStatisticsDao extends BaseDao<DeviceStatisticsDO> {

    PageList<DeviceStatisticsDO> listPage(DeviceStatisticsQuery query);


}
