/*
 * Data-access interface for device records. Each @Param annotation gives an argument the name that
 * the mapped statement uses to refer to it.
 */
package com.drararix.pti.id.induction.dal.dao.device;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.id.induction.dal.model.device.DeviceDO;
import com.drararix.pti.id.induction.dal.query.device.DeviceQuery;

import java.time.LocalDateTime;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DeviceDao extends BaseDao<DeviceDO> {

    /**
     * Filters by the DeviceQuery fields and returns the matches as a PageList.
     */
    PageList<DeviceDO> pageList(DeviceQuery query);

    void reBind(DeviceDO source);

    DeviceDO findByDevNo(@Param("devNo") String devNo);

    void updateOnlineStatus(@Param("cid") Long cid, @Param("bid") String bid, @Param("onlineTime") LocalDateTime onlineTime);

    /**
     * bids is a list, so a single call takes several ids together with one cid.
     */
    void unbind(@Param("cid") Long cid, @Param("bids") List<String> bids);
}
