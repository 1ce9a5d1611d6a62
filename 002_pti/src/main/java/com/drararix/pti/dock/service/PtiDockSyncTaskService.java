package com.drararix.pti.dock.service;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.dock.dal.dao.PtiDockSyncTaskDao;
import com.drararix.pti.dock.dal.model.PtiDockSyncTaskDO;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Service over the sync task mapper, which adds guards for empty input before list queries and a
 * direct primary-key lookup.
 */
@Service
public class PtiDockSyncTaskService extends BaseService<PtiDockSyncTaskDao, PtiDockSyncTaskDO> {

    @Autowired
    private PtiDockSyncTaskDao ptiDockSyncTaskDao;


    /**
     * A null or empty status array returns a new empty list without touching the database;
     * otherwise all filters go to the mapper as given.
     */
    public List<PtiDockSyncTaskDO> listByStatus(String authId, Integer direction, Integer syncType, Integer operateType, Integer[] status) {
        if (ArrayUtils.isEmpty(status)) {
            return new ArrayList<>();
        }
        return ptiDockSyncTaskDao.listByTaskStatus(authId, direction, syncType, operateType, status);
    }

    /**
     * Returns a new empty list for a null or empty id list, so the batch query only ever runs with
     * at least one id.
     */
    public List<PtiDockSyncTaskDO> selectByIds(List<Long> primaryKeyIdList) {
        if (CollectionUtils.isEmpty(primaryKeyIdList)) {
            return new ArrayList<>();
        }
        return ptiDockSyncTaskDao.selectByPrimaryKeys(primaryKeyIdList);
    }

    /**
     * The primitive long means a null id cannot be passed.
     */
    public PtiDockSyncTaskDO get(long primaryKeyId) {
        return ptiDockSyncTaskDao.selectByPrimaryKey(primaryKeyId);
    }
}
