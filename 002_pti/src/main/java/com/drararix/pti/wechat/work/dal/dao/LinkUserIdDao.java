/*
 * Data access for LinkUserIdDO rows: BaseDao plus list and count, each taking a LinkUserIdDO.
 */
package com.drararix.pti.wechat.work.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.wechat.work.dal.model.LinkUserIdDO;

import java.util.List;

public interface LinkUserIdDao extends BaseDao<LinkUserIdDO> {

    List<LinkUserIdDO> list(LinkUserIdDO linkUserIdDO);

    int count(LinkUserIdDO linkUserIdDO);

}
