/*
 * Extends BaseDao for WechatMessageDO with list and count methods that take a record, plus a query
 * driven by a key-value map.
 */
package com.drararix.pti.wechat.work.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.wechat.work.dal.model.WechatMessageDO;

import java.util.List;
import java.util.Map;

/**
 * @ClassName WechatMessageDao 
 * @Description  微信消息推送历史记录表接口
 */
public interface WechatMessageDao extends BaseDao<WechatMessageDO> {

    List<WechatMessageDO> list(WechatMessageDO record);

    int count(WechatMessageDO record);

    /**
     * The map keys serve as the mapped statement's parameter names, and the compiler cannot check
     * them.
     */
    List<WechatMessageDO> queryWechatMessage(Map<String, Object> paramMap);
}
