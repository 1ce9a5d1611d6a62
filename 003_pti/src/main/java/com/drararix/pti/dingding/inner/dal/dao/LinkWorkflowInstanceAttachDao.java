/*
 * Extends BaseDao for LinkWorkflowInstanceAttachDO with a list query and an int count, both of
 * which take a single LinkWorkflowInstanceAttachDO argument.
 */
package com.drararix.pti.dingding.inner.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.dingding.inner.dal.model.LinkWorkflowInstanceAttachDO;

import java.util.List;

public interface LinkWorkflowInstanceAttachDao extends BaseDao<LinkWorkflowInstanceAttachDO> {

    List<LinkWorkflowInstanceAttachDO> list(LinkWorkflowInstanceAttachDO linkWorkflowInstanceAttachDO);

    int count(LinkWorkflowInstanceAttachDO linkWorkflowInstanceAttachDO);

}
