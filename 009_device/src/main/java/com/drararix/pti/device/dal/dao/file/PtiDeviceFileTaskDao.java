/*
 * MyBatis mapper for file task rows. It lists, counts and pages tasks from a query or an example
 * object, and returns Long values for one task status string.
 */
package com.drararix.pti.device.dal.dao.file;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.device.dal.model.file.PtiDeviceFileTaskDO;
import com.drararix.pti.device.dal.query.file.PtiDeviceFileTaskQuery;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PtiDeviceFileTaskDao extends BaseDao<PtiDeviceFileTaskDO> {

    List<PtiDeviceFileTaskDO> list(PtiDeviceFileTaskQuery query);

    int count(PtiDeviceFileTaskDO param);

    PageList<PtiDeviceFileTaskDO> pageList(PtiDeviceFileTaskQuery query);

    List<Long> listAppointStatusCids(@Param("taskStatus") String taskStatus);


}
