/*
 * Extends BaseDao for WxOrderDataDO with list and count methods that take a record, plus
 * payWxOrderDataDOs, which also takes a WxOrderDataDO but runs a separate statement.
 */
package com.drararix.pti.wechat.work.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.wechat.work.dal.model.WxOrderDataDO;

import java.util.List;

/**
 * @ClassName WxOrderDataDao 
 * @Description  微信订单接口
 */
public interface WxOrderDataDao extends BaseDao<WxOrderDataDO> {

    List<WxOrderDataDO> list(WxOrderDataDO record);

    int count(WxOrderDataDO record);

    List<WxOrderDataDO> payWxOrderDataDOs(WxOrderDataDO wxOrderDataDO);
}
