/*
 * Reads per-employee file rows through the DAO, matching on cid, linkEid and fileBid.
 */
package com.drararix.pti.dingding.inner.biz.core;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.dingding.inner.dal.dao.LinkEmpFileDao;
import com.drararix.pti.dingding.inner.dal.model.LinkEmpFileDO;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class LinkEmpFileService extends BaseService<LinkEmpFileDao, LinkEmpFileDO> {

    public List<LinkEmpFileDO> list(LinkEmpFileDO linkEmpFileDO) {
        return dao.list(linkEmpFileDO);
    }

    /**
     * Calls dao.list directly instead of this.list, with the same effect. Returns null when
     * nothing matches and throws BizException when more than one row shares the three keys.
     */
    public LinkEmpFileDO findByFileBid(Long cid, String linkEid, String fileBid) {
        LinkEmpFileDO linkEmpFileDO = new LinkEmpFileDO();
        linkEmpFileDO.setCid(cid);
        linkEmpFileDO.setLinkEid(linkEid);
        linkEmpFileDO.setFileBid(fileBid);
        List<LinkEmpFileDO> list = dao.list(linkEmpFileDO);
        if (Argument.isEmpty(list)) {
            return null;
        }
        if (list.size() > 1) {
            throw new BizException("findByFileBid more than one");
        }
        return list.get(0);
    }
}
