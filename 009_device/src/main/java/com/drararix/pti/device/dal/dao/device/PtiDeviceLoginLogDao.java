/*
 * Declares the mapper for device login logs: a paged listing by DeviceLoginLogQuery and a deletion
 * by id list.
 */
package com.drararix.pti.device.dal.dao.device;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.device.dal.model.device.DeviceLoginLogDO;
import com.drararix.pti.device.dal.query.device.DeviceLoginLogQuery;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 设备登录日志 Dao
 * </p>
 *
 */
public interface PtiDeviceLoginLogDao extends BaseDao<DeviceLoginLogDO> {

    PageList<DeviceLoginLogDO> pageList(DeviceLoginLogQuery query);

    /**
     * The ids are bound under the name ids, and nothing is returned about how many rows were
     * removed.
     */
    void doRealDeleteByIds(@Param("ids")List<Long> ids);
}
