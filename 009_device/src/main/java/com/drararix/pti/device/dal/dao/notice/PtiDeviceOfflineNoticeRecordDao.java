/*
 * MyBatis mapper for offline notice records. It returns at most one record for the four keys cid,
 * amType, devNo and msgType, each bound to the mapper placeholder named in its @Param.
 */
package com.drararix.pti.device.dal.dao.notice;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.device.dal.model.notice.PtiDeviceOfflineNoticeRecordDO;

import org.apache.ibatis.annotations.Param;

public interface PtiDeviceOfflineNoticeRecordDao extends BaseDao<PtiDeviceOfflineNoticeRecordDO> {

    PtiDeviceOfflineNoticeRecordDO findByMsgType(@Param("cid") Long cid,
                                                 @Param("amType") String amType,
                                                 @Param("devNo") String devNo,
                                                 @Param("msgType") String msgType);

}
