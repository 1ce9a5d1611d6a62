/*
 * Data access for LinkActiveCodeDO rows; list, count and findForAvailableTime each take a
 * LinkActiveCodeDO as their single argument.
 */
package com.drararix.pti.wechat.work.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.wechat.work.dal.model.LinkActiveCodeDO;

import java.util.List;

public interface LinkActiveCodeDao extends BaseDao<LinkActiveCodeDO> {

    List<LinkActiveCodeDO> list(LinkActiveCodeDO linkActiveCodeDO);

    int count(LinkActiveCodeDO linkActiveCodeDO);

    List<LinkActiveCodeDO> findForAvailableTime(LinkActiveCodeDO linkActiveCodeDO);

}
