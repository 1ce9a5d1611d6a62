/*
 * Adds to BaseDao a list query returning LinkEmpFileAuthDO rows and an int count, each given one
 * LinkEmpFileAuthDO as argument.
 */
package com.drararix.pti.dingding.inner.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.dingding.inner.dal.model.LinkEmpFileAuthDO;

import java.util.List;

/**
 * 员工分享 文件权限  一对多的数据
 */
public interface LinkEmpFileAuthDao extends BaseDao<LinkEmpFileAuthDO> {

    List<LinkEmpFileAuthDO> list(LinkEmpFileAuthDO linkEmpFileAuthDO);

    int count(LinkEmpFileAuthDO linkEmpFileAuthDO);

}
