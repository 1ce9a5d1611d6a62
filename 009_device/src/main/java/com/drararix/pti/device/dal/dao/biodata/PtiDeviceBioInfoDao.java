/*
 * Declares the mapper for bio data records, adding one list driven by DeviceBioInfoQuery.
 */
package com.drararix.pti.device.dal.dao.biodata;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.device.dal.model.biodata.DeviceBioInfoDO;
import com.drararix.pti.device.dal.query.biodata.DeviceBioInfoQuery;

import java.util.List;

/**
 * <p>
 * 生物数据 Dao
 * </p>
 *
 */
public interface PtiDeviceBioInfoDao extends BaseDao<DeviceBioInfoDO> {

    List<DeviceBioInfoDO> list(DeviceBioInfoQuery query);

}
