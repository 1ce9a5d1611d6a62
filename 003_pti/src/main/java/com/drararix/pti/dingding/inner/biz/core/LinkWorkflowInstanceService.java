/*
 * Spring service for workflow instance rows. It adds to BaseService only a list method that
 * forwards an example object to the DAO as the query filter.
 */
package com.drararix.pti.dingding.inner.biz.core;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.dingding.inner.dal.dao.LinkWorkflowInstanceDao;
import com.drararix.pti.dingding.inner.dal.model.LinkWorkflowInstanceDO;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class LinkWorkflowInstanceService extends BaseService<LinkWorkflowInstanceDao, LinkWorkflowInstanceDO> {

    public List<LinkWorkflowInstanceDO> list(LinkWorkflowInstanceDO linkWorkflowInstanceDO) {
        return dao.list(linkWorkflowInstanceDO);
    }

}
