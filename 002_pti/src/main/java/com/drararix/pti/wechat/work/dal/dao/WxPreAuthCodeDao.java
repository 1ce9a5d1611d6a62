/*
 * Extends BaseDao for WxPreAuthCodeDO with a list method and a count method, both taking a
 * WxPreAuthCodeDO as the query parameter.
 */
package com.drararix.pti.wechat.work.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.wechat.work.dal.model.WxPreAuthCodeDO;

import java.util.List;

/**
 * @ClassName WxPreAuthCodeDao 
 * @Description  企业预授权码接口
 */
public interface WxPreAuthCodeDao extends BaseDao<WxPreAuthCodeDO> {

    List<WxPreAuthCodeDO> list(WxPreAuthCodeDO record);

    int count(WxPreAuthCodeDO record);
}
