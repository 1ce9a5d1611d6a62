/*
 * Extends BaseDao for NewsConfigurationDO records with a list query and a count, each taking a
 * NewsConfigurationDO.
 */
package com.drararix.pti.wechat.work.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.wechat.work.dal.model.NewsConfigurationDO;

import java.util.List;

public interface NewsConfigurationDao extends BaseDao<NewsConfigurationDO> {

    List<NewsConfigurationDO> list(NewsConfigurationDO newsConfigurationDO);

    int count(NewsConfigurationDO newsConfigurationDO);

}
