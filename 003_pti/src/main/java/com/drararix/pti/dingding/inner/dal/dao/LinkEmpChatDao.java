/*
 * Extends BaseDao for LinkEmpChatDO with a list query and an int count, both taking a
 * LinkEmpChatDO.
 */
package com.drararix.pti.dingding.inner.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.dingding.inner.dal.model.LinkEmpChatDO;

import java.util.List;

/**
 * 员工的群聊数据
 */
public interface LinkEmpChatDao extends BaseDao<LinkEmpChatDO> {

    List<LinkEmpChatDO> list(LinkEmpChatDO linkEmpChatDO);

    int count(LinkEmpChatDO linkEmpChatDO);

}
