/*
 * Declares the mapper for employee bio ID records. The same DeviceEmpBioQuery drives both a full
 * list and a PageList.
 */
package com.drararix.pti.device.dal.dao.biodata;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.device.dal.model.biodata.DeviceEmpBioDO;
import com.drararix.pti.device.dal.query.biodata.DeviceEmpBioQuery;

import java.util.List;

/**
 * <p>
 * 设备员工生物数据ID表 Dao
 * </p>
 *
 */
public interface PtiDeviceEmpBioDao extends BaseDao<DeviceEmpBioDO> {

    List<DeviceEmpBioDO> list(DeviceEmpBioQuery query);

    PageList<DeviceEmpBioDO> listPage(DeviceEmpBioQuery query);
}
