/*
 * Extends BaseDao for LinkEmpFileDO with a list query and an int count, both taking a
 * LinkEmpFileDO.
 */
package com.drararix.pti.dingding.inner.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.dingding.inner.dal.model.LinkEmpFileDO;

import java.util.List;

public interface LinkEmpFileDao extends BaseDao<LinkEmpFileDO> {

    List<LinkEmpFileDO> list(LinkEmpFileDO linkEmpFileDO);

    int count(LinkEmpFileDO linkEmpFileDO);

}
