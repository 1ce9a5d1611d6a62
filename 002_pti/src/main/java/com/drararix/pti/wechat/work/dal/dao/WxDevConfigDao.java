/*
 * Extends BaseDao for WxDevConfigDO with list and count methods that take a record, plus listPage,
 * which takes that same record type but returns a PageList.
 */
package com.drararix.pti.wechat.work.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.wechat.work.dal.model.WxDevConfigDO;

import java.util.List;

/**
 * @ClassName WxDevConfigDao 
 * @Description  微信配置信息接口
 */
public interface WxDevConfigDao extends BaseDao<WxDevConfigDO> {

    List<WxDevConfigDO> list(WxDevConfigDO record);

    PageList<WxDevConfigDO> listPage(WxDevConfigDO record);

    int count(WxDevConfigDO record);
}
