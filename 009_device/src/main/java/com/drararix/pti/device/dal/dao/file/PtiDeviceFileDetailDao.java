/*
 * MyBatis mapper for file task detail rows. Besides the BaseDao operations, it lists and counts
 * rows that match an example object, and looks rows up by a cid and a task bid.
 */
package com.drararix.pti.device.dal.dao.file;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.device.dal.model.file.PtiDeviceFileTaskDetailDO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PtiDeviceFileDetailDao extends BaseDao<PtiDeviceFileTaskDetailDO> {

    List<PtiDeviceFileTaskDetailDO> list(PtiDeviceFileTaskDetailDO param);

    int count(PtiDeviceFileTaskDetailDO param);

    List<PtiDeviceFileTaskDetailDO> findByTaskBid(@Param("cid") Long cid, @Param("taskBid") String taskBid);


}
