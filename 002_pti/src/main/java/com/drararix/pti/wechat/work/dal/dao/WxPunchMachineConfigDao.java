/*
 * Extends BaseDao for WxPunchMachineConfigDO with list and count methods, each taking a
 * WxPunchMachineConfigDO whose properties the mapped statement can read.
 */
package com.drararix.pti.wechat.work.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.wechat.work.dal.model.WxPunchMachineConfigDO;

import java.util.List;

/**
 * @ClassName WxPunchMachineConfigDao 
 * @Description  打卡机配置信息接口
 */
public interface WxPunchMachineConfigDao extends BaseDao<WxPunchMachineConfigDO> {

    List<WxPunchMachineConfigDO> list(WxPunchMachineConfigDO record);

    int count(WxPunchMachineConfigDO record);
}
