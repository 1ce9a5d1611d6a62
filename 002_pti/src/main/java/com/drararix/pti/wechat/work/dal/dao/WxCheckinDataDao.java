/*
 * Extends BaseDao for WxCheckinDataDO with list and count methods that take a record, a PageList
 * listing that takes WxCheckinDataQuery, and a query driven by a map.
 */
package com.drararix.pti.wechat.work.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.wechat.work.dal.model.WxCheckinDataDO;
import com.drararix.pti.wechat.work.dal.query.WxCheckinDataQuery;

import java.util.List;
import java.util.Map;

/**
 * @ClassName WxCheckinDataDao 
 * @Description  企业微信打卡日志接口
 */
public interface WxCheckinDataDao extends BaseDao<WxCheckinDataDO> {

    List<WxCheckinDataDO> list(WxCheckinDataDO record);

    int count(WxCheckinDataDO record);

    PageList<WxCheckinDataDO> listPage(WxCheckinDataQuery wxCheckinDataQuery);

    /**
     * The map keys act as the statement's parameter names and are not checked at compile time.
     */
    List<WxCheckinDataDO> queryCheckinData(Map<String, Object> paramMap);
}
