/*
 * MyBatis mapper for notice type rows. Its one query returns every row that matches a cid and a
 * notice type string.
 */
package com.drararix.pti.device.dal.dao.notice;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.device.dal.model.notice.PtiDeviceNoticeTypeDO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PtiDeviceNoticeTypeDao extends BaseDao<PtiDeviceNoticeTypeDO> {

    List<PtiDeviceNoticeTypeDO> findByNoticeType(@Param("cid") Long cid, @Param("noticeType") String noticeType);

}
