/*
 * Extends BaseDao for ApplicationConfigDO with a list query and a count, both taking an
 * ApplicationConfigDO as their argument.
 */
package com.drararix.pti.wechat.work.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.wechat.work.dal.model.ApplicationConfigDO;

import java.util.List;

public interface ApplicationConfigDao extends BaseDao<ApplicationConfigDO> {

    List<ApplicationConfigDO> list(ApplicationConfigDO applicationConfigDO);

    int count(ApplicationConfigDO applicationConfigDO);

}
