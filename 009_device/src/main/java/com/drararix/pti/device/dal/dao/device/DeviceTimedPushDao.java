/*
 * Declares the mapper for timed push records, adding one paged listing driven by
 * DeviceTimedPushQuery.
 */
package com.drararix.pti.device.dal.dao.device;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.device.dal.model.device.DeviceTimedPushDO;
import com.drararix.pti.device.dal.query.device.DeviceTimedPushQuery;

/**
 * <p>
 * 设备定时推送 Dao
 * </p>
 *
 */
public interface DeviceTimedPushDao extends BaseDao<DeviceTimedPushDO> {

    PageList<DeviceTimedPushDO> listPage(DeviceTimedPushQuery query);

}
