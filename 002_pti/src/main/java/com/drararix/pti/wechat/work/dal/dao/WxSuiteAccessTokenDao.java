/*
 * Extends BaseDao for WxSuiteAccessTokenDO with a list method and a count method, each taking a
 * WxSuiteAccessTokenDO whose properties the statement reads.
 */
package com.drararix.pti.wechat.work.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.wechat.work.dal.model.WxSuiteAccessTokenDO;

import java.util.List;

/**
 * @ClassName WxSuiteAccessTokenDao 
 * @Description  微信套件AccessToken接口
 */
public interface WxSuiteAccessTokenDao extends BaseDao<WxSuiteAccessTokenDO> {

    List<WxSuiteAccessTokenDO> list(WxSuiteAccessTokenDO record);

    int count(WxSuiteAccessTokenDO record);
}
