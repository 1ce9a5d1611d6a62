/*
 * Declares data access for LinkFieldDO on top of BaseDao, adding list and count that both take a
 * LinkFieldDO as the request.
 */
package com.drararix.pti.dingding.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.dingding.dal.model.LinkFieldDO;

import java.util.List;

public interface LinkFieldDao extends BaseDao<LinkFieldDO> {

    List<LinkFieldDO> list(LinkFieldDO request);

    int count(LinkFieldDO request);
}
