/*
 * Extends BaseDao for SyncLogSummaryDO with list and count methods that each take a record, plus a
 * lookup and a delete keyed only by cid.
 */
package com.drararix.pti.wechat.work.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.wechat.work.dal.model.SyncLogSummaryDO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * @ClassName SyncLogSummaryDao 
 * @Description  同步记录统计接口
 */
public interface SyncLogSummaryDao extends BaseDao<SyncLogSummaryDO> {

    List<SyncLogSummaryDO> list(SyncLogSummaryDO record);

    int count(SyncLogSummaryDO record);

    /**
     * Returns a list, not a single row, so callers must handle zero or several matches for one
     * cid.
     */
    List<SyncLogSummaryDO> findLast(@Param("cid") Long cid);
    
    /**
     * 根据cid删除同步记录统计
     */
    int deleteByCid(@Param("cid") Long cid);
}
