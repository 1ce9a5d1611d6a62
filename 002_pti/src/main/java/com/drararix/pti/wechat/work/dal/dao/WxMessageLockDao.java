/*
 * Extends BaseDao for WxMessageLockDO with list and count methods, each taking a WxMessageLockDO
 * as the only query argument.
 */
package com.drararix.pti.wechat.work.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.wechat.work.dal.model.WxMessageLockDO;

import java.util.List;

/**
 * @ClassName WxMessageLockDao 
 * @Description  微信消息锁接口
 */
public interface WxMessageLockDao extends BaseDao<WxMessageLockDO> {

    List<WxMessageLockDO> list(WxMessageLockDO record);

    int count(WxMessageLockDO record);
}
