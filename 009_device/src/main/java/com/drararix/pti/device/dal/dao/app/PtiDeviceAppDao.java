/*
 * Declares the mapper for device app records, with DO-based list and count plus a single lookup
 * that returns a DTO.
 */
package com.drararix.pti.device.dal.dao.app;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.device.dal.model.app.DeviceAppDO;
import com.drararix.pti.device.domain.dto.app.DeviceAppDTO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 设备厂商信息表 Dao
 * </p>
 *
 */
public interface PtiDeviceAppDao extends BaseDao<DeviceAppDO> {

    List<DeviceAppDO> list(DeviceAppDO obj);

    int count(DeviceAppDO obj);

    /**
     * Returns a DeviceAppDTO rather than the DO. In MyBatis a single-object return gives null when
     * no row matches and fails when more than one row does.
     */
    DeviceAppDTO getByAmType(@Param("cid")Long cid, @Param("amType") String amType);
}
