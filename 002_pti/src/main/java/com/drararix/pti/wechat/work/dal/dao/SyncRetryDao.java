/*
 * Extends BaseDao for SyncRetryDO with list and count methods, plus retry bookkeeping: selecting
 * failed rows for a cid, increasing retry times for a cid and bid pair, and clearing success
 * records.
 */
package com.drararix.pti.wechat.work.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.wechat.work.dal.model.SyncRetryDO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * @ClassName SyncRetryDao 
 * @Description  重试任务接口
 */
public interface SyncRetryDao extends BaseDao<SyncRetryDO> {

    List<SyncRetryDO> list(SyncRetryDO record);

    int count(SyncRetryDO record);

    /**
     * The retryTimes value is bound by that name, alongside cid, for the mapped statement to use.
     */
    List<SyncRetryDO> selectFailedList(@Param("cid") Long cid, @Param("retryTimes") int retryTimes);

    void increaseRetryTimes(@Param("cid") Long cid, @Param("bid") String bid);

    void clearSuccessRecord();
}
