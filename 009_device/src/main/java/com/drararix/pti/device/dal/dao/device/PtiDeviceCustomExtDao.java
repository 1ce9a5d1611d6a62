/*
 * Declares the mapper for custom extension records on devices. It offers lookups by device bid, by
 * a field name and value pair, and by a query object, and each lookup returns a list.
 */
package com.drararix.pti.device.dal.dao.device;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.device.dal.model.device.DeviceCustomExtDO;
import com.drararix.pti.device.dal.query.device.DeviceCustomExt4Query;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 设备自定义扩展表 Dao
 * </p>
 * @Description PtiDeviceCustomExtDao
 */
public interface PtiDeviceCustomExtDao extends BaseDao<DeviceCustomExtDO> {

    List<DeviceCustomExtDO> findByDeviceBid(@Param("cid") Long cid, @Param("deviceBid") String deviceBid);

    /**
     * fieldName and fieldVal are plain strings bound by name, and the mapped statement decides how
     * they are matched.
     */
    List<DeviceCustomExtDO> findByKV(@Param("cid") Long cid, @Param("fieldName") String fieldName, @Param("fieldVal") String fieldVal);

    /**
     * Takes a DeviceCustomExt4Query object instead of named parameters.
     */
    List<DeviceCustomExtDO> findDevice4NewHopeTGDeviceList(DeviceCustomExt4Query query);
}
