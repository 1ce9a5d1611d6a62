/*
 * Extends BaseDao for ApplicationInstallDO records with list and count methods that each take an
 * ApplicationInstallDO as their argument.
 */
package com.drararix.pti.wechat.work.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.wechat.work.dal.model.ApplicationInstallDO;

import java.util.List;

public interface ApplicationInstallDao extends BaseDao<ApplicationInstallDO> {

    List<ApplicationInstallDO> list(ApplicationInstallDO applicationInstallDO);

    int count(ApplicationInstallDO applicationInstallDO);

}
