/*
 * Keeps LinkCompanyDO rows that pair a local company id (cid) with a linked corp id (linkCid),
 * storing the corp name, sync direction and bid, and turns them into LinkCorpVO and paged
 * LinkCompanyDto views. Lookups fill a LinkCompanyDO with the given fields and pass it to
 * LinkCompanyDao.list. They return either the whole list or its first element, and null when the
 * list is empty. save runs findByCidAndLinkCid inside the BaseService.save callback so that an
 * existing row's bid is reused for the same cid and linkCid pair. pagination must call
 * PageHelper.startPage before its query, because it casts the query result to PageList.
 */
package com.drararix.pti.wechat.work.biz.core;

import com.drararix.commons.pagination.Page;
import com.drararix.core.dao.service.BaseService;
import com.drararix.core.pagehelper.PageHelper;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.wechat.work.biz.core.base.pojo.LinkCorpVO;
import com.drararix.pti.wechat.work.biz.enums.LinkTypeEnum;
import com.drararix.pti.wechat.work.biz.enums.SyncDirectionEnum;
import com.drararix.pti.wechat.work.dal.dao.LinkCompanyDao;
import com.drararix.pti.wechat.work.dal.model.LinkCompanyDO;
import com.drararix.pti.wechat.work.domain.dto.LinkCompanyDto;
import com.drararix.pti.wechat.work.domain.request.LinkCompanyRequest;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LinkCompanyService extends BaseService<LinkCompanyDao, LinkCompanyDO> {

    private static final Logger log = LoggerFactory.getLogger(LinkCompanyService.class);

    @Autowired
    private LinkCompanyDao linkCompanyDao;



    public LinkCorpVO getLinkCorpVO(Long cid, String linkCid, LinkTypeEnum linkTypeEnum) {
        // The arguments are passed in swapped order because getLinkCompanyDO takes the corp id
        // first. Link type and sync direction come from the stored row's values through
        // getByValue.
        LinkCompanyDO linkCompanyDO = getLinkCompanyDO(linkCid, cid);
        if (linkCompanyDO == null) {
            return null;
        }

        LinkCorpVO linkCorpVO = new LinkCorpVO();
        linkCorpVO.setCid(linkCompanyDO.getCid());
        linkCorpVO.setLinkCid(linkCompanyDO.getLinkCid());
        linkCorpVO.setCorpName(linkCompanyDO.getLinkCname());
        linkCorpVO.setLinkTypeEnum(LinkTypeEnum.getByValue(linkCompanyDO.getTypeEnum()));
        linkCorpVO.setSyncDirectionEnum(SyncDirectionEnum.getByValue(linkCompanyDO.getSyncDirection()));
        linkCorpVO.setBid(linkCompanyDO.getBid());
        return linkCorpVO;

    }

    public LinkCompanyDO getCompanyByCorpId(String corpId) {
        // This lookup matches on linkCid alone, so when several cids link the same corp, the first
        // row the DAO returns wins.
        LinkCompanyDO query = new LinkCompanyDO();
        query.setLinkCid(corpId);

        List<LinkCompanyDO> list = linkCompanyDao.list(query);
        if (CollectionUtils.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    public LinkCompanyDO getLinkCompanyDO(String corpId, Long cid) {
        LinkCompanyDO query = new LinkCompanyDO();
        query.setLinkCid(corpId);
        query.setCid(cid);

        List<LinkCompanyDO> list = linkCompanyDao.list(query);
        if (CollectionUtils.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    public LinkCompanyDO save(Long cid, String linkCid, String corpName, SyncDirectionEnum syncDirectionEnum) {
        LinkCompanyDO linkCompanyDO = new LinkCompanyDO();
        linkCompanyDO.setCid(cid);
        linkCompanyDO.setLinkCid(linkCid);
        linkCompanyDO.setLinkCname(corpName);
        // The enum's name() is stored. A null syncDirectionEnum throws here, before anything
        // reaches save.
        linkCompanyDO.setSyncDirection(syncDirectionEnum.name());
        return super.save(linkCompanyDO, saved -> {
            // The callback gets the object being saved. If a row with the same cid and linkCid
            // already exists, its bid is copied onto that object and false is returned; otherwise
            // it returns true.
            LinkCompanyDO exit = findByCidAndLinkCid(saved.getCid(), saved.getLinkCid());
            if (exit != null) {
                // 存在就直接更新
                saved.setBid(exit.getBid());
                return false;
            } else {
                return true;
            }
        });
    }

    /**
     * save's callback uses this lookup; it returns the first row for the cid and linkCid pair, or
     * null.
     */
    public LinkCompanyDO findByCidAndLinkCid(Long cid, String linkCid) {
        LinkCompanyDO linkCompanyDO = new LinkCompanyDO();
        linkCompanyDO.setCid(cid);
        linkCompanyDO.setLinkCid(linkCid);

        List<LinkCompanyDO> list = linkCompanyDao.list(linkCompanyDO);
        if (CollectionUtils.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    /**
     * This returns every row for the pair, whereas findByCidAndLinkCid keeps only the first.
     */
    public List<LinkCompanyDO> findAllByCidAndLinkCid(Long cid, String linkCid) {
        LinkCompanyDO linkCompanyDO = new LinkCompanyDO();
        linkCompanyDO.setCid(cid);
        linkCompanyDO.setLinkCid(linkCid);
        return linkCompanyDao.list(linkCompanyDO);
    }

    public LinkCompanyDO findByCid(Long cid) {
        // This matches on cid alone, so for a company with several linked corps it returns the
        // first row the DAO gives.
        LinkCompanyDO linkCompanyDO = new LinkCompanyDO();
        linkCompanyDO.setCid(cid);

        List<LinkCompanyDO> list = linkCompanyDao.list(linkCompanyDO);
        if (CollectionUtils.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    public List<LinkCompanyDO> findAllByCid(Long cid) {
        LinkCompanyDO linkCompanyDO = new LinkCompanyDO();
        linkCompanyDO.setCid(cid);
        return linkCompanyDao.list(linkCompanyDO);
    }

    public List<LinkCompanyDO> findAll() {
        // The filter passed here has every field unset.
        LinkCompanyDO linkCompanyDO = new LinkCompanyDO();
        return linkCompanyDao.list(linkCompanyDO);
    }

    public LinkCompanyDO findOne(Long cid) {
        // Delegates to BaseService.findAll(cid) and keeps the first element, or returns null when
        // that list is empty.
        List<LinkCompanyDO> list = super.findAll(cid);
        if (list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    public void createLink(Long cid, String corpId, String corpName, SyncDirectionEnum syncDirectionEnum) {
        findByCidAndLinkCid(cid, corpId);
    }

    public Page<LinkCompanyDto> pagination(LinkCompanyRequest request) {
        // The list is later cast to PageList, so keep the DAO query directly after startPage with
        // no other query in between.
        PageHelper.startPage(request);
        LinkCompanyDO query = new LinkCompanyDO();
        query.setLinkCname(request.getName());
        List<LinkCompanyDO> list = linkCompanyDao.list(query);
        // An empty result returns a new Page with no rows, so the PageList cast is never tried on
        // it.
        if (CollectionUtils.isEmpty(list)) {
            return new Page<>();
        }

        // Times are shown to the minute with seconds dropped, so a create time of 09:05:42 shows
        // its date followed by 09:05. Both gmtCreate and gmtModified must be non-null, or format
        // throws a NullPointerException.
        DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
        Page<LinkCompanyDto> page = ((PageList<LinkCompanyDO>) list).convert(linkCompany -> {
            linkCompany.getCid();
            LinkCompanyDto linkCompanyDto = new LinkCompanyDto();
            linkCompanyDto.setCid(linkCompany.getCid());
            linkCompanyDto.setCorpId(linkCompany.getLinkCid());
            linkCompanyDto.setName(linkCompany.getLinkCname());
            linkCompanyDto.setAdminUid(linkCompany.getAdminUid());
            linkCompanyDto.setAdminAccount(linkCompany.getAdminAccount());
            linkCompanyDto.setAdminPassword(linkCompany.getAdminPassword());
            linkCompanyDto.setCreateTime(dtf.format(linkCompany.getGmtCreate()));
            linkCompanyDto.setModifyTime(dtf.format(linkCompany.getGmtModified()));
            return linkCompanyDto;
        });
        return page;
    }

    public void deleteByCid(Long cid) {
        this.linkCompanyDao.deleteByCid(cid);
    }

    public List<LinkCompanyDO> getLinkCompanyList(Collection<String> corpIds) {
        // A null or empty collection returns a new mutable ArrayList right away, without calling
        // the DAO.
        if (CollectionUtils.isEmpty(corpIds)) {
            return new ArrayList<>();
        }
        return linkCompanyDao.listByLinkCids(corpIds);
    }
}
