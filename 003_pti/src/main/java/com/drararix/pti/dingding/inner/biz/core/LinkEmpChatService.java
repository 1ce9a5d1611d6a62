/*
 * Employee chat record lookups that pass a caller-built example object to the DAO's list query.
 */
package com.drararix.pti.dingding.inner.biz.core;

import com.drararix.commons.lang.Argument;
import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.dingding.inner.dal.dao.LinkEmpChatDao;
import com.drararix.pti.dingding.inner.dal.model.LinkEmpChatDO;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class LinkEmpChatService extends BaseService<LinkEmpChatDao, LinkEmpChatDO> {

    public List<LinkEmpChatDO> list(LinkEmpChatDO linkEmpChatDO) {
        return dao.list(linkEmpChatDO);
    }

    /**
     * Returns the first matching row, or null when none match. Extra matches are ignored, and the
     * DAO's order decides which row comes back.
     */
    public LinkEmpChatDO getLinkEmpChatDO(LinkEmpChatDO linkEmpChatDO){
        List<LinkEmpChatDO> linkEmpChatDOList = dao.list(linkEmpChatDO);
        if (Argument.isEmpty(linkEmpChatDOList)) {
            return null;
        }
        return linkEmpChatDOList.get(0);
    }
}
