/*
 * Declares the mapper for device records. It covers paged and full listings, unbinding and
 * rebinding, single and batch lookups by timeDeviceBid, lookups by amType, devNo or connection IP,
 * cid listings, and deletion of rows by id. Most methods take cid, but findByAmTypeAndDevNo,
 * listByAmType, getAllCidsByAmType, getAllCids and findByConnIp do not.
 */
package com.drararix.pti.device.dal.dao.device;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.device.dal.model.device.DeviceDO;
import com.drararix.pti.device.dal.query.device.DeviceQuery;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 设备表 Dao
 * </p>
 *
 */
public interface PtiDeviceDao extends BaseDao<DeviceDO> {

    PageList<DeviceDO> pageList(DeviceQuery query);


    List<DeviceDO> list(DeviceQuery query);

    /**
     * The int is the row count that MyBatis reports for the statement.
     */
    int unbindBatch(@Param("cid") Long cid, @Param("timeDeviceBids") List<String> timeDeviceBids);

    int unbind(@Param("cid") Long cid, @Param("timeDeviceBid") String timeDeviceBid);

    /**
     * Takes the whole DeviceDO, so the statement reads whichever of its properties it needs.
     */
    int rebind(DeviceDO device);

    /**
     * No cid is passed. A miss returns null, and more than one match fails the call.
     */
    DeviceDO findByAmTypeAndDevNo(@Param("amType") String amType, @Param("devNo") String devNo);

    List<DeviceDO> findByTimeDeviceBids(@Param("cid") Long cid, @Param("timeDeviceBids") List<String> timeDeviceBids);

    DeviceDO findByTimeDeviceBid(@Param("cid") Long cid, @Param("timeDeviceBid") String timeDeviceBid);

    List<String> listAmType(@Param("cid") Long cid);

    List<DeviceDO> listByAmType(@Param("amType") String amType);

    List<Long> getAllCidsByAmType(@Param("amType") String amType);

    List<Long> getAllCids();

    List<DeviceDO> findByConnIp(@Param("amType") String amType, @Param("ipAddress") String ipAddress);

    /**
     * The ids here are Integer under the name idList, not Long as in the other delete methods.
     */
    void doRealDeleteIncorrectDevice(@Param("idList") List<Integer> idList);
}
