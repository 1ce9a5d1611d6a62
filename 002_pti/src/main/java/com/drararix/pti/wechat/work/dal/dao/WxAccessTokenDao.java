/*
 * Extends BaseDao for WxAccessTokenDO with a list method and a count method, each taking a
 * WxAccessTokenDO as the only argument.
 */
package com.drararix.pti.wechat.work.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.wechat.work.dal.model.WxAccessTokenDO;

import java.util.List;

/**
 * @ClassName WxAccessTokenDao 
 * @Description  AccessToken接口
 */
public interface WxAccessTokenDao extends BaseDao<WxAccessTokenDO> {

    List<WxAccessTokenDO> list(WxAccessTokenDO record);

    int count(WxAccessTokenDO record);
}
