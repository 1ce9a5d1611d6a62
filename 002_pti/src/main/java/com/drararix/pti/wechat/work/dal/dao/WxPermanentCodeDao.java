/*
 * Extends BaseDao for WxPermanentCodeDO with list and count methods, each taking a
 * WxPermanentCodeDO as its only argument.
 */
package com.drararix.pti.wechat.work.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.wechat.work.dal.model.WxPermanentCodeDO;

import java.util.List;

/**
 * @ClassName WxPermanentCodeDao 
 * @Description  永久授权码接口
 */
public interface WxPermanentCodeDao extends BaseDao<WxPermanentCodeDO> {

    List<WxPermanentCodeDO> list(WxPermanentCodeDO record);

    int count(WxPermanentCodeDO record);
}
