/*
 * Spring service for workflow instance attachment rows. Beyond what it inherits from BaseService,
 * it adds only a list method that passes a caller-built example object to the DAO as the filter.
 */
package com.drararix.pti.dingding.inner.biz.core;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.dingding.inner.dal.dao.LinkWorkflowInstanceAttachDao;
import com.drararix.pti.dingding.inner.dal.model.LinkWorkflowInstanceAttachDO;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class LinkWorkflowInstanceAttachService extends BaseService<LinkWorkflowInstanceAttachDao, LinkWorkflowInstanceAttachDO> {

    public List<LinkWorkflowInstanceAttachDO> list(LinkWorkflowInstanceAttachDO linkWorkflowInstanceAttachDO) {
        return dao.list(linkWorkflowInstanceAttachDO);
    }

}
