/*
 * Extends BaseDao for WxContactIllegalChangeDO with a list method and a count method, each taking
 * a WxContactIllegalChangeDO as its sole parameter.
 */
package com.drararix.pti.wechat.work.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.wechat.work.dal.model.WxContactIllegalChangeDO;

import java.util.List;

/**
 * @ClassName WxContactIllegalChangeDao 
 * @Description  微信通讯录非法变更表接口
 */
public interface WxContactIllegalChangeDao extends BaseDao<WxContactIllegalChangeDO> {

    List<WxContactIllegalChangeDO> list(WxContactIllegalChangeDO record);

    int count(WxContactIllegalChangeDO record);
}
