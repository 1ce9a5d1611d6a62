/*
 * Extends BaseDao for WxSetSessionInfoDO with a list method and a count method, each taking a
 * WxSetSessionInfoDO as its sole argument.
 */
package com.drararix.pti.wechat.work.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.wechat.work.dal.model.WxSetSessionInfoDO;

import java.util.List;

/**
 * @ClassName WxSetSessionInfoDao 
 * @Description  微信会话信息设置接口
 */
public interface WxSetSessionInfoDao extends BaseDao<WxSetSessionInfoDO> {

    List<WxSetSessionInfoDO> list(WxSetSessionInfoDO record);

    int count(WxSetSessionInfoDO record);
}
