/*
 * Declares the mapper for employee records used with bio data, adding a list driven by
 * DeviceEmpQuery.
 */
package com.drararix.pti.device.dal.dao.biodata;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.device.dal.model.biodata.DeviceEmpDO;
import com.drararix.pti.device.dal.query.biodata.DeviceEmpQuery;

import java.util.List;

/**
 * <p>
 * 集团下任职信息 员工生物数据使用 Dao
 * </p>
 *
 */
public interface PtiDeviceEmpDao extends BaseDao<DeviceEmpDO> {
    List<DeviceEmpDO> list(DeviceEmpQuery query);

}
