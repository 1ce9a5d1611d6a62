/*
 * Looks up the external company linked to an internal one, by cid, by external linkCid, or by
 * both, always narrowed by the link type's enum name. Each lookup fills a probe LinkCompanyDO with
 * only those fields, lists the matching rows through the dao, and returns the first row or null.
 * findPagination converts a BO through dingBeanMapStruct and applies its page index and size
 * before running the query.
 */
package com.drararix.pti.dingding.biz.core;

import com.drararix.commons.lang.Argument;
import com.drararix.core.dao.service.BaseService;
import com.drararix.core.pagehelper.PageHelper;
import com.drararix.pti.dingding.biz.bo.LinkCompanyBO;
import com.drararix.pti.dingding.cons.LinkTypeEnum;
import com.drararix.pti.dingding.dal.dao.LinkCompanyDao;
import com.drararix.pti.dingding.dal.model.LinkCompanyDO;
import com.drararix.pti.dingding.sync.mapstruct.DingBeanMapStruct;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * (LinkCompany)表服务实现类
 *
 */
@Service
public class LinkCompanyService extends BaseService<LinkCompanyDao, LinkCompanyDO> {
    
    @Resource
    private DingBeanMapStruct dingBeanMapStruct;
    
    public List<LinkCompanyDO> list(LinkCompanyDO linkCompanyDO) {
        return this.dao.list(linkCompanyDO);
    }
    
    public int saveOrUpdate(LinkCompanyDO linkCompanyDO) {
        return this.dao.saveOrUpdate(linkCompanyDO);
    }
    
    public List<LinkCompanyDO> findPagination(LinkCompanyBO linkCompanyBO) {
        long start = System.currentTimeMillis();
        // The page index and size from the BO apply to the dao.list call that follows.
        PageHelper.startPage(linkCompanyBO.getNowPageIndex(), linkCompanyBO.getPageSize());
        return dao.list(dingBeanMapStruct.transfer(linkCompanyBO));
    }
    
    /**
     * 根据公司cid获取关联的外部公司
     */
    public LinkCompanyDO getLinkCompanyDO(Long cid, LinkTypeEnum linkTypeEnum) {
        LinkCompanyDO linkCompanyDO = new LinkCompanyDO();
        linkCompanyDO.setCid(cid);
        // linkTypeEnum must be non-null, because name() on null throws NullPointerException; the
        // same holds in every overload.
        linkCompanyDO.setTypeEnum(linkTypeEnum.name());
        List<LinkCompanyDO> linkCompanyDOList = dao.list(linkCompanyDO);
        if (Argument.isEmpty(linkCompanyDOList)) {
            return null;
        }
        // If several links match, only the first row from the dao is returned.
        return linkCompanyDOList.get(0);
    }
    
    /**
     * Matches on the external id and type only, so the row found can belong to any cid.
     */
    public LinkCompanyDO getLinkCompanyDO(String linkCid, LinkTypeEnum linkTypeEnum) {
        LinkCompanyDO linkCompanyDO = new LinkCompanyDO();
        linkCompanyDO.setLinkCid(linkCid);
        linkCompanyDO.setTypeEnum(linkTypeEnum.name());
        List<LinkCompanyDO> linkCompanyDOList = dao.list(linkCompanyDO);
        if (Argument.isEmpty(linkCompanyDOList)) {
            return null;
        }
        return linkCompanyDOList.get(0);
    }
    
    /**
     * 根据公司cid和外部公司id获取关联的外部公司
     */
    public LinkCompanyDO getLinkCompanyDO(Long cid, String linkCid, LinkTypeEnum linkTypeEnum) {
        // The most specific lookup: it returns null when this cid and linkCid are not linked under
        // the given type.
        LinkCompanyDO linkCompanyDO = new LinkCompanyDO();
        linkCompanyDO.setCid(cid);
        linkCompanyDO.setLinkCid(linkCid);
        linkCompanyDO.setTypeEnum(linkTypeEnum.name());
        List<LinkCompanyDO> linkCompanyDOList = dao.list(linkCompanyDO);
        if (Argument.isEmpty(linkCompanyDOList)) {
            return null;
        }
        return linkCompanyDOList.get(0);
    }
    
}
