/*
 * Extends BaseDao for WxNoticeAuthDO with a list method and a count method, both taking a
 * WxNoticeAuthDO as their parameter.
 */
package com.drararix.pti.wechat.work.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.wechat.work.dal.model.WxNoticeAuthDO;

import java.util.List;

/**
 * @ClassName WxNoticeAuthDao 
 * @Description  通知授权接口
 */
public interface WxNoticeAuthDao extends BaseDao<WxNoticeAuthDO> {

    List<WxNoticeAuthDO> list(WxNoticeAuthDO record);

    int count(WxNoticeAuthDO record);
}
