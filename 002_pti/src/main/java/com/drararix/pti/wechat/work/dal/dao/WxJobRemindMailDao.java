/*
 * Extends BaseDao for WxJobRemindMailDO with a list method and a count method, each taking a
 * WxJobRemindMailDO whose properties the mapped statement reads.
 */
package com.drararix.pti.wechat.work.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.wechat.work.dal.model.WxJobRemindMailDO;

import java.util.List;

/**
 * @ClassName WxJobRemindMailDao 
 * @Description  任务提醒邮件接口
 */
public interface WxJobRemindMailDao extends BaseDao<WxJobRemindMailDO> {

    List<WxJobRemindMailDO> list(WxJobRemindMailDO record);

    int count(WxJobRemindMailDO record);
}
