/*
 * Extends BaseDao for WxSpDetailDO with list and count methods, both taking a WxSpDetailDO as
 * their query parameter.
 */
package com.drararix.pti.wechat.work.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.wechat.work.dal.model.WxSpDetailDO;

import java.util.List;

/**
 * @ClassName WxSpDetailDao 
 * @Description  微信服务商表接口
 */
public interface WxSpDetailDao extends BaseDao<WxSpDetailDO> {

    List<WxSpDetailDO> list(WxSpDetailDO record);

    int count(WxSpDetailDO record);
}
