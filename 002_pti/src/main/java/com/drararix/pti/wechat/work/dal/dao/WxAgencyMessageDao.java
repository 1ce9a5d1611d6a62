/*
 * Extends BaseDao for WxAgencyMessageDO with list and count methods, both taking a
 * WxAgencyMessageDO whose properties the mapped statement reads.
 */
package com.drararix.pti.wechat.work.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.wechat.work.dal.model.WxAgencyMessageDO;

import java.util.List;

/**
 * @ClassName WxAgencyMessageDao 
 * @Description  代应用消息历史表接口
 */
public interface WxAgencyMessageDao extends BaseDao<WxAgencyMessageDO> {

    List<WxAgencyMessageDO> list(WxAgencyMessageDO record);

    int count(WxAgencyMessageDO record);
}
