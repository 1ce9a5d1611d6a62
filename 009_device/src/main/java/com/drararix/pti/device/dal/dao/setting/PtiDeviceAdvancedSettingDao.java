/*
 * MyBatis mapper for advanced device settings. Both queries take the same
 * DeviceAdvancedSettingQuery, one returning whole rows and the other only Long ids.
 */
package com.drararix.pti.device.dal.dao.setting;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.device.dal.model.setting.PtiDeviceAdvancedSettingDO;
import com.drararix.pti.device.dal.query.setting.DeviceAdvancedSettingQuery;

import java.util.List;

public interface PtiDeviceAdvancedSettingDao extends BaseDao<PtiDeviceAdvancedSettingDO> {

    List<PtiDeviceAdvancedSettingDO> findByCondition(DeviceAdvancedSettingQuery d2sQuery);

    List<Long> findCidsByCondition(DeviceAdvancedSettingQuery d2sQuery);

}
