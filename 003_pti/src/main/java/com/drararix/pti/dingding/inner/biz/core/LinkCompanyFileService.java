/*
 * Spring service over company file rows. list passes an example object to the DAO as the filter,
 * and findByFileBid builds that example from cid and fileBid and accepts at most one match.
 */
package com.drararix.pti.dingding.inner.biz.core;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.dingding.inner.dal.dao.LinkCompanyFileDao;
import com.drararix.pti.dingding.inner.dal.model.LinkCompanyFileDO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class LinkCompanyFileService extends BaseService<LinkCompanyFileDao, LinkCompanyFileDO> {

    private static final Logger log = LoggerFactory.getLogger(LinkCompanyFileService.class);

    public List<LinkCompanyFileDO> list(LinkCompanyFileDO linkCompanyFileDO) {
        return dao.list(linkCompanyFileDO);
    }

    /**
     * Returns null when nothing matches. Two or more matching rows are logged and turned into a
     * BizException, so the cid and fileBid pair is treated as a unique key.
     */
    public LinkCompanyFileDO findByFileBid(Long cid, String fileBid) {
        LinkCompanyFileDO linkCompanyFileDO = new LinkCompanyFileDO();
        linkCompanyFileDO.setCid(cid);
        linkCompanyFileDO.setFileBid(fileBid);
        List<LinkCompanyFileDO> linkCompanyFileDOList = list(linkCompanyFileDO);
        if (Argument.isEmpty(linkCompanyFileDOList)) {
            return null;
        }
        if (linkCompanyFileDOList.size() > 1) {
            log.error("linkCompanyFileDOList granter than one cid:{},fileBid:{}", cid, fileBid);
            throw new BizException("linkCompanyFileDOList granter than one");
        }
        return linkCompanyFileDOList.get(0);
    }


}
