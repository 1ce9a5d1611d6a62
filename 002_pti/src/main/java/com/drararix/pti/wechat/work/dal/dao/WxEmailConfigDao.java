/*
 * Extends BaseDao for WxEmailConfigDO with a list method and a count method, each taking a
 * WxEmailConfigDO as its only argument.
 */
package com.drararix.pti.wechat.work.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.wechat.work.dal.model.WxEmailConfigDO;

import java.util.List;

/**
 * @ClassName WxEmailConfigDao 
 * @Description  邮箱同步配置接口
 */
public interface WxEmailConfigDao extends BaseDao<WxEmailConfigDO> {

    List<WxEmailConfigDO> list(WxEmailConfigDO record);

    int count(WxEmailConfigDO record);
}
