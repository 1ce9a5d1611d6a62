/*
 * Adds to BaseDao a list query returning LinkWorkflowConfigDO rows and an int count, each given
 * one LinkWorkflowConfigDO as argument.
 */
package com.drararix.pti.dingding.inner.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.dingding.inner.dal.model.LinkWorkflowConfigDO;

import java.util.List;

public interface LinkWorkflowConfigDao extends BaseDao<LinkWorkflowConfigDO> {

    List<LinkWorkflowConfigDO> list(LinkWorkflowConfigDO linkWorkflowConfigDO);

    int count(LinkWorkflowConfigDO linkWorkflowConfigDO);

}
