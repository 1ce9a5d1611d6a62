/*
 * Extends BaseDao for WxActiveOrderDO with a list method and a count method, each taking a
 * WxActiveOrderDO as its query argument.
 */
package com.drararix.pti.wechat.work.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.wechat.work.dal.model.WxActiveOrderDO;

import java.util.List;

/**
 * @ClassName WxActiveOrderDao 
 * @Description  激活订单接口
 */
public interface WxActiveOrderDao extends BaseDao<WxActiveOrderDO> {

    List<WxActiveOrderDO> list(WxActiveOrderDO record);

    int count(WxActiveOrderDO record);
}
