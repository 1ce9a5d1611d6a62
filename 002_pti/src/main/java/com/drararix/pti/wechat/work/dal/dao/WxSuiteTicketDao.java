/*
 * Extends BaseDao for WxSuiteTicketDO with list and count methods, each taking a WxSuiteTicketDO
 * as the only query argument.
 */
package com.drararix.pti.wechat.work.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.wechat.work.dal.model.WxSuiteTicketDO;

import java.util.List;

/**
 * @ClassName WxSuiteTicketDao 
 * @Description  微信套件ticket接口
 */
public interface WxSuiteTicketDao extends BaseDao<WxSuiteTicketDO> {

    List<WxSuiteTicketDO> list(WxSuiteTicketDO record);

    int count(WxSuiteTicketDO record);
}
