/*
 * Adds to BaseDao a list query returning LinkWorkflowInstanceDO rows and an int count, each given
 * one LinkWorkflowInstanceDO.
 */
package com.drararix.pti.dingding.inner.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.dingding.inner.dal.model.LinkWorkflowInstanceDO;

import java.util.List;

public interface LinkWorkflowInstanceDao extends BaseDao<LinkWorkflowInstanceDO> {

    List<LinkWorkflowInstanceDO> list(LinkWorkflowInstanceDO linkWorkflowInstanceDO);

    int count(LinkWorkflowInstanceDO linkWorkflowInstanceDO);

}
