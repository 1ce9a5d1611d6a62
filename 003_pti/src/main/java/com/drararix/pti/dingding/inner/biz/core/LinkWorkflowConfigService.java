/*
 * Spring service for workflow configuration rows. On top of what it inherits from BaseService, it
 * adds only a list method that hands an example object to the DAO as the query filter.
 */
package com.drararix.pti.dingding.inner.biz.core;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.dingding.inner.dal.dao.LinkWorkflowConfigDao;
import com.drararix.pti.dingding.inner.dal.model.LinkWorkflowConfigDO;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class LinkWorkflowConfigService extends BaseService<LinkWorkflowConfigDao, LinkWorkflowConfigDO> {

    public List<LinkWorkflowConfigDO> list(LinkWorkflowConfigDO linkWorkflowConfigDO) {
        return dao.list(linkWorkflowConfigDO);
    }

}
