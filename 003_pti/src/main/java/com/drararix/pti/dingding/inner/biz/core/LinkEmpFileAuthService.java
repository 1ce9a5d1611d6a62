/*
 * Reads per-employee file authorisation rows through the DAO's example list, keyed by company cid,
 * linkEid and fileBid.
 */
package com.drararix.pti.dingding.inner.biz.core;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.dingding.inner.dal.dao.LinkEmpFileAuthDao;
import com.drararix.pti.dingding.inner.dal.model.LinkEmpFileAuthDO;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class LinkEmpFileAuthService extends BaseService<LinkEmpFileAuthDao,LinkEmpFileAuthDO> {

    public List<LinkEmpFileAuthDO> list(LinkEmpFileAuthDO linkEmpFileAuthDO) {
        return dao.list(linkEmpFileAuthDO);
    }

    /**
     * Arguments come in the order cid, linkEid, fileBid. Null means no row, and more than one row
     * throws BizException without logging, so the triple acts as a unique key.
     */
    public LinkEmpFileAuthDO findByFileBidAndUserId(Long cid, String linkEid, String fileBid) {
        LinkEmpFileAuthDO linkEmpFileAuthDO = new LinkEmpFileAuthDO();
        linkEmpFileAuthDO.setCid(cid);
        linkEmpFileAuthDO.setFileBid(fileBid);
        linkEmpFileAuthDO.setLinkEid(linkEid);
        List<LinkEmpFileAuthDO> list = list(linkEmpFileAuthDO);
        if (Argument.isEmpty(list)) {
            return null;
        }
        if (list.size() > 1) {
            throw new BizException("findByFileBid more than one");
        }
        return list.get(0);
    }
}
