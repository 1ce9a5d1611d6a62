/*
 * Data access for ApplicationDO rows: BaseDao plus list and count, each taking an ApplicationDO.
 */
package com.drararix.pti.wechat.work.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.wechat.work.dal.model.ApplicationDO;

import java.util.List;

public interface ApplicationDao extends BaseDao<ApplicationDO> {

    List<ApplicationDO> list(ApplicationDO applicationDO);

    int count(ApplicationDO applicationDO);

}
