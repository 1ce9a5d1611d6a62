/*
 * Declares the mapper for device attendance log records. It serves paged detail and summary views,
 * an unpaged summary, a count, and a per-device single-row lookup.
 */
package com.drararix.pti.device.dal.dao.attlog;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.device.dal.model.attlog.DeviceAttlogTempDO;
import com.drararix.pti.device.dal.query.attlog.DeviceAttlogTempQuery;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 设备考勤记录 Dao
 * </p>
 *
 */
public interface PtiDeviceAttlogTempDao extends BaseDao<DeviceAttlogTempDO> {

    PageList<DeviceAttlogTempDO> listPage(DeviceAttlogTempQuery query);


    PageList<DeviceAttlogTempDO> listSummaryPage(DeviceAttlogTempQuery query);

    List<DeviceAttlogTempDO> listSummary(DeviceAttlogTempQuery query);

    /**
     * cid, amType and devNo are bound by name. A miss returns null, and more than one row fails
     * the call.
     */
    DeviceAttlogTempDO findLastSignInTime(@Param("cid") Long cid,@Param("amType") String amType, @Param("devNo") String devNo);

    /**
     * Returns a primitive long, so the statement must produce a non-null value.
     */
    long getAttLogCount(DeviceAttlogTempQuery query);

}
