/*
 * Declares the mapper for device tasks: a paged listing by DeviceTaskQuery and a deletion by id
 * list.
 */
package com.drararix.pti.device.dal.dao.device;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.device.dal.model.device.DeviceTaskDO;
import com.drararix.pti.device.dal.query.cmd.DeviceTaskQuery;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 设备任务表 Dao
 * </p>
 *
 */
public interface DeviceTaskDao extends BaseDao<DeviceTaskDO> {

    PageList<DeviceTaskDO> listPage(DeviceTaskQuery query);

    /**
     * The ids are bound under the name ids. Returns void, so the number of deleted rows is not
     * reported.
     */
    void doRealDeleteByIds(@Param("ids") List<Long> ids);
}
