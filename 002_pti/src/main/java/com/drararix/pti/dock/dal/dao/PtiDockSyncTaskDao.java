/*
 * MyBatis mapper for rows of the sync task table, inherited from BaseDao and extended with list
 * and count queries, primary-key lookups and a status-filtered listing. The names in @Param are
 * what the mapper SQL binds to, so renaming one breaks the matching query.
 */
package com.drararix.pti.dock.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.dock.dal.model.PtiDockSyncTaskDO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PtiDockSyncTaskDao extends BaseDao<PtiDockSyncTaskDO> {

    /**
     * 查询列表信息
     *
     * @param ptiDockSyncTask
     * @return List<PtiDockSyncTaskDO>
     */
    List<PtiDockSyncTaskDO> list(PtiDockSyncTaskDO ptiDockSyncTask);

    /**
     * 查询列表信息count
     *
     * @param ptiDockSyncTask
     * @return int
     */
    int count(PtiDockSyncTaskDO ptiDockSyncTask);

    /**
     * 查询一条信息
     *
     * @param primaryKeyId
     * @return PtiDockSyncTaskDO
     */
    PtiDockSyncTaskDO selectByPrimaryKey(@Param(value = "primaryKeyId") long primaryKeyId);

    /**
     * 查询多条信息
     *
     * @param primaryKeyIds
     * @return List<PtiDockSyncTaskDO>
     */
    List<PtiDockSyncTaskDO> selectByPrimaryKeys(@Param(value = "primaryKeyIds") List<Long> primaryKeyIds);

    /**
     * Finds the tasks for one auth id, direction, sync type and operate type whose status is one
     * of the given codes, for example TaskStatusCons.SYNCING; the service returns early instead of
     * calling this with an empty array.
     */
    List<PtiDockSyncTaskDO> listByTaskStatus(
            @Param("authId") String authId,
            @Param(value = "direction") Integer direction,
            @Param(value = "syncType") Integer syncType,
            @Param(value = "operateType") Integer operateType,
            @Param(value = "taskStatusArray") Integer[] taskStatusArray);
}
