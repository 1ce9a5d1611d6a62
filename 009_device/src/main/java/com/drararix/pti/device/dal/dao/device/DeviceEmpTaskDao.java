/*
 * Declares the mapper for employee dispatch tasks: a paged listing by DeviceEmpTaskQuery and a
 * deletion by id list.
 */
package com.drararix.pti.device.dal.dao.device;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.device.dal.model.device.DeviceEmpTaskDO;
import com.drararix.pti.device.dal.query.task.DeviceEmpTaskQuery;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 下发人员任务 Dao
 * </p>
 *
 */
public interface DeviceEmpTaskDao extends BaseDao<DeviceEmpTaskDO> {

    PageList<DeviceEmpTaskDO> listPage(DeviceEmpTaskQuery query);

    /**
     * The list is bound under the name ids and reaches the statement as given.
     */
    void doRealDeleteByIds(@Param("ids") List<Long> ids);
}
