/*
 * Declares the mapper for app group records, with DO-based list and count plus a lookup by cid and
 * fkAppBid that returns a DTO.
 */
package com.drararix.pti.device.dal.dao.app;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.device.dal.model.app.DeviceAppGroupDO;
import com.drararix.pti.device.domain.dto.app.DeviceAppGroupDTO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 厂商版本信息表 Dao
 * </p>
 *
 */
public interface PtiDeviceAppGroupDao extends BaseDao<DeviceAppGroupDO> {

    List<DeviceAppGroupDO> list(DeviceAppGroupDO obj);

    int count(DeviceAppGroupDO obj);

    DeviceAppGroupDTO getByAppBid(@Param("cid") Long cid, @Param("fkAppBid") String fkAppBid);
}
