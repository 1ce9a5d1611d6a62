/*
 * Extends BaseDao for WxPassiveMessageDO with a list method and a count method, each taking a
 * WxPassiveMessageDO whose properties the statement reads.
 */
package com.drararix.pti.wechat.work.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.wechat.work.dal.model.WxPassiveMessageDO;

import java.util.List;

/**
 * @ClassName WxPassiveMessageDao 
 * @Description  被动响应 历史消息接口
 */
public interface WxPassiveMessageDao extends BaseDao<WxPassiveMessageDO> {

    List<WxPassiveMessageDO> list(WxPassiveMessageDO record);

    int count(WxPassiveMessageDO record);
}
