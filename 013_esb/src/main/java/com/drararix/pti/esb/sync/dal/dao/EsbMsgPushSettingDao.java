/*
 * Adds to BaseDao one list query over EsbMsgPushSettingDO that takes a boxed Long cid and a string
 * planBid, bound by those names.
 */
package com.drararix.pti.esb.sync.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.esb.sync.dal.model.EsbMsgPushSettingDO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface EsbMsgPushSettingDao extends BaseDao<EsbMsgPushSettingDO> {

    List<EsbMsgPushSettingDO> listByPlanBid(@Param(value = "cid") Long cid, @Param(value = "planBid") String planBid);
}
