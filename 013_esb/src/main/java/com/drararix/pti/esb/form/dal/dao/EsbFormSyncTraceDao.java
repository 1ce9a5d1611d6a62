/*
 * MyBatis mapper for sync trace records. Each record is one message about a form bid, tagged with
 * a location, spec and level. The two set queries split the bids in a cid's time window at one
 * location by whether their latest trace failed or succeeded. findByWqBid returns every trace for
 * one bid at one location.
 */
package com.drararix.pti.esb.form.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.esb.form.dal.model.EsbFormSyncTraceDO;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;

public interface EsbFormSyncTraceDao extends BaseDao<EsbFormSyncTraceDO> {

    /**
     * The trace object passed in is the query argument, and count takes the same argument.
     */
    List<EsbFormSyncTraceDO> list(EsbFormSyncTraceDO formTrace);

    int count(EsbFormSyncTraceDO formTrace);

    /**
     * 查出某个location，某个时间段的最新一次执行失败的wqFormBid
     */
    Set<String> queryErrorBidsByLocLatestTraceIds(@Param("cid") Long cid, @Param("gmtCreateStart") LocalDateTime gmtCreateStart, @Param("gmtCreateEnd") LocalDateTime gmtCreateEnd, @Param("msgLoc") String msgLoc);

    /**
     * 查出某个location，某个时间段的最新一次执行成功的wqFormBid
     */
    Set<String> querySuccessBidsByLocLatestTraceIds(@Param("cid") Long cid, @Param("gmtCreateStart") LocalDateTime gmtCreateStart, @Param("gmtCreateEnd") LocalDateTime gmtCreateEnd, @Param("msgLoc") String msgLoc);

    /**
     * 从trace查询最早的一个gmtCreate
     */
    LocalDateTime queryMinQueryTrace(Long cid);

    /**
     * 根据location和wqid找trace
     */
    List<EsbFormSyncTraceDO> findByWqBid(@Param("cid") Long cid, @Param("wqBid") String wqFormBid, @Param("msgLoc") String msgLoc);

}
