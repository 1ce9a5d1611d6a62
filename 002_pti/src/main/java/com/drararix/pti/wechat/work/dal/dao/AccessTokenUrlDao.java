/*
 * Data access for AccessTokenUrlDO rows, adding list and count on top of BaseDao, each taking a
 * model instance.
 */
package com.drararix.pti.wechat.work.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.wechat.work.dal.model.AccessTokenUrlDO;

import java.util.List;

public interface AccessTokenUrlDao extends BaseDao<AccessTokenUrlDO> {

    List<AccessTokenUrlDO> list(AccessTokenUrlDO accessTokenUrlDO);

    int count(AccessTokenUrlDO accessTokenUrlDO);
}
