/*
 * Declares the mapper for device commands. It covers paged, id-based and full listings, a single
 * command for one device, status writes, and count and index reads. listIdsPage returns only Long
 * ids in a PageList, and listByIds accepts a List<Long>.
 */
package com.drararix.pti.device.dal.dao.cmd;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.device.dal.model.cmd.DeviceCmdDO;
import com.drararix.pti.device.dal.query.cmd.DeviceCmdQuery;
import com.drararix.pti.device.dal.updater.cmd.DeviceCmdUpdater;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 设备命令 Dao
 * </p>
 *
 */
public interface PtiDeviceCmdDao extends BaseDao<DeviceCmdDO> {

    PageList<DeviceCmdDO> listByIds(@Param("ids")List<Long> ids);

    PageList<Long> listIdsPage(DeviceCmdQuery query);

    PageList<DeviceCmdDO> listPage(DeviceCmdQuery query);

    List<DeviceCmdDO> listAll(DeviceCmdQuery query);

    /**
     * The Java parameter dbCmdStatus is bound as cmdStatus, so the mapped statement must use
     * cmdStatus. A miss returns null, and several rows fail the call.
     */
    DeviceCmdDO findPriorityCmd(@Param("cid") Long cid, @Param("amType") String amType, @Param("devNo") String devNo, @Param("cmdStatus") String dbCmdStatus);

    void updateCmdStatus(DeviceCmdUpdater updater);

    /**
     * Returns void, so the caller cannot tell whether any row matched cid and id.
     */
    void responseCmdById(@Param("cid")Long cid, @Param("id") Long id, @Param("cmdStatus") String cmdStatus, @Param("message") String message);

    Long getCmdStatusCount(DeviceCmdQuery deviceCmdQuery);

    /**
     * As in findPriorityCmd, dbCmdStatus is bound as cmdStatus. The boxed Long is null when the
     * statement yields no value, and unboxing it unchecked would throw.
     */
    Long getCmdMinIndex(@Param("cid") Long cid, @Param("amType") String amType,  @Param("devNo") String devNo, @Param("cmdStatus") String dbCmdStatus);

    /**
     * Takes no status argument, unlike getCmdMinIndex, and can likewise return null.
     */
    Long getCmdMaxIndex(@Param("cid") Long cid, @Param("amType") String amType, @Param("devNo") String devNo);
}
