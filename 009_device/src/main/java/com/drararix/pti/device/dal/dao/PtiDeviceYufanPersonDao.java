/*
 * Declares the mapper for device person records. list and count take a DO as the argument,
 * pageList takes a YufanPersonQuery, and the last two methods pass cid through @Param so the
 * mapped statements can refer to it by that name.
 */
package com.drararix.pti.device.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.device.dal.model.PtiDeviceYufanPersonDO;
import com.drararix.pti.device.dal.query.device.YufanPersonQuery;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * Yufan设备人员表 Dao
 * </p>
 *
 */
public interface PtiDeviceYufanPersonDao extends BaseDao<PtiDeviceYufanPersonDO> {

    List<PtiDeviceYufanPersonDO> list(PtiDeviceYufanPersonDO obj);

    int count(PtiDeviceYufanPersonDO obj);

    PageList<PtiDeviceYufanPersonDO> pageList(YufanPersonQuery query);

    /**
     * The only argument is cid, so any status condition is not supplied by the caller.
     */
    PageList<PtiDeviceYufanPersonDO> pageList4StatusUnable(@Param("cid") Long cid);

    /**
     * The eids list is bound under the name eids and passed to the statement as given.
     */
    List<PtiDeviceYufanPersonDO> listByEids(@Param("cid") Long cid, @Param("eids") List<Integer> eids);
}
