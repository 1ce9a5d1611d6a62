/*
 * Keeps LinkEmpDO rows that tie a local cid, eid and did to the linked system's linkCid, linkDid
 * and linkEid, and answers lookups against them. Nearly every lookup builds a LinkEmpDO with only
 * the filter fields set and passes it to a DAO list call. It then returns the whole list, or the
 * first row, or null when the list is empty. Writes come through upserts keyed on cid and eid,
 * through the store methods driven by an OperationEnum, and through several delete paths. Long id
 * lists are split into fixed-size batches before they reach the DAO.
 */
package com.drararix.pti.wechat.work.biz.core;

import com.google.common.collect.Lists;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.StringUtil;
import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.wechat.work.biz.bo.LinkEmpBO;
import com.drararix.pti.wechat.work.biz.core.base.pojo.LinkEmpVO;
import com.drararix.pti.wechat.work.biz.core.base.pojo.converter.LinkConverter;
import com.drararix.pti.wechat.work.biz.enums.LinkTypeEnum;
import com.drararix.pti.wechat.work.biz.enums.OperationEnum;
import com.drararix.pti.wechat.work.dal.dao.LinkEmpDao;
import com.drararix.pti.wechat.work.dal.model.LinkDeptDO;
import com.drararix.pti.wechat.work.dal.model.LinkEmpDO;
import com.drararix.pti.wechat.work.remote.dto.WoquEmpDTO;
import com.drararix.pti.wechat.work.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class LinkEmpService extends BaseService<LinkEmpDao, LinkEmpDO> {

    private static final Logger log = LoggerFactory.getLogger(LinkEmpService.class);

    /**
     * Every query here goes through this DAO except listLinkEmpDO, which uses the inherited dao
     * field.
     */
    @Autowired
    private LinkEmpDao linkEmpDao;

    /**
     * Upserts by cid and eid and returns the built object in both cases. linkDId fills both
     * linkDid and linkDname, and typeEnum is left unset.
     */
    public LinkEmpDO saveLinkEmpDO(Long cid, Integer eid, Integer did, String corpId, String linkDId, String userId, String fullName, String mobileNumber) {
        LinkEmpDO linkEmpDO = new LinkEmpDO();
        linkEmpDO.setLinkCid(corpId);
        linkEmpDO.setLinkDid(linkDId);
        linkEmpDO.setLinkEid(userId);
        linkEmpDO.setLinkEname(fullName);
        linkEmpDO.setLinkDname(linkDId);
        linkEmpDO.setPhone(mobileNumber);

        linkEmpDO.setEid(eid);
        // A null did is stored as 1, so a row saved here never carries a null did.
        if (did == null) {
            linkEmpDO.setDid(1);
        } else {
            linkEmpDO.setDid(did);
        }
        linkEmpDO.setCid(cid);

        // 如果不存在, 则保存, 存在则覆盖
        LinkEmpDO linkEmpDOf = findByCidAndEid(cid, eid);
        if (linkEmpDOf == null) {
            save(linkEmpDO);
        } else {
            // Copying the found bid ties this new object to the stored row before update, so the
            // row is overwritten rather than duplicated.
            linkEmpDO.setBid(linkEmpDOf.getBid());
            update(linkEmpDO);
        }
        return linkEmpDO;
    }

    /**
     * Returns the first row listed for cid and eid, or null. When several rows match, the DAO's
     * ordering decides which one comes back.
     */
    public LinkEmpDO findByCidAndEid(Long cid, Integer eid) {
        LinkEmpDO query = new LinkEmpDO();
        query.setCid(cid);
        query.setEid(eid);
        List<LinkEmpDO> list = this.linkEmpDao.list(query);
        if (CollectionUtils.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Same first-or-null pattern over five filter fields. typeEnum is a raw string here, whereas
     * getLinkEmpDO takes a LinkTypeEnum and queries with its value.
     */
    public LinkEmpDO findByCidAndEidAndTypeEnumAndLinkCidAndLinkEid(Long cid, Integer eid, String typeEnum, String linkCid, String linkEid) {
        LinkEmpDO query = new LinkEmpDO();
        query.setCid(cid);
        query.setEid(eid);
        query.setTypeEnum(typeEnum);
        query.setLinkCid(linkCid);
        query.setLinkEid(linkEid);
        List<LinkEmpDO> list = linkEmpDao.list(query);
        if (CollectionUtils.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }


    /**
     * Adds an activeCode filter to the five fields above and returns the full list as the DAO
     * gives it.
     */
    public List<LinkEmpDO> findAllByCidAndEidAndTypeEnumAndLinkCidAndLinkEid(Long cid, Integer eid, String typeEnum, String linkCid, String linkEid, String activeCode) {
        LinkEmpDO query = new LinkEmpDO();
        query.setCid(cid);
        query.setEid(eid);
        query.setTypeEnum(typeEnum);
        query.setLinkCid(linkCid);
        query.setLinkEid(linkEid);
        query.setActiveCode(activeCode);
        return linkEmpDao.list(query);
    }

    /**
     * Upserts a row with typeEnum fixed to WX_ISV. did, eid, full name and mobile number come from
     * woquEmpDTO, linkDid, linkCid and linkDname come from linkDeptDO, and linkEid comes from
     * wxCpUser. Any exception is logged and swallowed, including a NullPointerException from a
     * missing hire, personal or contact section. The caller gets no signal that nothing was
     * written.
     */
    public void saveLinkEmpDO(Long cid, String wxCpUser, WoquEmpDTO woquEmpDTO, LinkDeptDO linkDeptDO) {
        try {
            LinkEmpDO linkEmpDO = new LinkEmpDO();
            linkEmpDO.setCid(cid);
            linkEmpDO.setLinkEid(wxCpUser);
            linkEmpDO.setDid(woquEmpDTO.getHireInfo().getDid());
            linkEmpDO.setEid(woquEmpDTO.getEid());
            linkEmpDO.setLinkDid(linkDeptDO.getLinkDid());
            linkEmpDO.setLinkCid(linkDeptDO.getLinkCid());
            linkEmpDO.setLinkDname(linkDeptDO.getLinkDname());
            linkEmpDO.setLinkEname(woquEmpDTO.getPersonalInfo().getFullName());
            linkEmpDO.setTypeEnum("WX_ISV");
            linkEmpDO.setPhone(woquEmpDTO.getContactEmpInfo().getMobileNumber());
            // 如果不存在, 则保存, 存在则覆盖
            LinkEmpDO linkEmpDOFind = findByCidAndEid(cid, woquEmpDTO.getEid());
            if (linkEmpDOFind == null) {
                save(linkEmpDO);
            } else {
                linkEmpDO.setBid(linkEmpDOFind.getBid());
                update(linkEmpDO);
            }
        } catch (Exception e) {
            log.error("saveLinkEmpDO failed, cid={}, wxCpUser={}", cid, wxCpUser, e);

        }
    }

    /**
     * Returns an immutable empty list when cid is not positive or eids is empty. Otherwise it
     * queries in chunks of 200 and concatenates the results, so 450 eids take three queries of
     * 200, 200 and 50 ids.
     */
    public List<LinkEmpDO> findByCidAndEids(Long cid, List<Integer> eids) {
        if (Argument.isNotPositive(cid) || Argument.isEmpty(eids)) {
            return Collections.EMPTY_LIST;
        }
        LinkEmpDO query = new LinkEmpDO();
        query.setCid(cid);
        List<LinkEmpDO> resp = new ArrayList<LinkEmpDO>();
        // One query object is reused, and each chunk replaces its eids before the list call. The
        // chunks must therefore run one after another.
        Lists.partition(eids, 200).forEach(itemEids -> {
            query.setEids(itemEids);
            List<LinkEmpDO> list = linkEmpDao.list(query);
            if (Argument.isNotEmpty(list)) {
                resp.addAll(list);
            }
        });
        return resp;
    }

    /**
     * Returns every row listed for cid with no other filter.
     */
    public List<LinkEmpDO> findByCid(Long cid) {
        LinkEmpDO query = new LinkEmpDO();
        query.setCid(cid);
        return linkEmpDao.list(query);
    }

    /**
     * First-or-null lookup by linkCid and linkEid. getLinkEmpDO(linkCid, linkEid) runs the same
     * query but asserts that both values are non-null first.
     */
    public LinkEmpDO findByLinkCidAndLinkEid(String linkCid, String linkEid) {
        LinkEmpDO query = new LinkEmpDO();
        query.setLinkCid(linkCid);
        query.setLinkEid(linkEid);
        List<LinkEmpDO> list = this.linkEmpDao.list(query);
        if (CollectionUtils.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Sets a new linkEid on the first row found by linkCid and the old linkEid. An empty
     * newLinkEid or no matching row leaves the table untouched.
     */
    public void updateLinkEid(String linkCid, String linkEid,String newLinkEid) {

        if (StringUtil.isNotEmpty(newLinkEid)) {
            LinkEmpDO linkEmpDO = findByLinkCidAndLinkEid(linkCid, linkEid);
            if (linkEmpDO != null) {
                linkEmpDO.setLinkEid(newLinkEid);
                update(linkEmpDO);
            }
        }

    }

    /**
     * First-or-null lookup on linkCid and the phone value stored by the upserts above.
     */
    public LinkEmpDO findByLinkCidAndPhone(String linkCid, String phone) {
        LinkEmpDO query = new LinkEmpDO();
        query.setLinkCid(linkCid);
        query.setPhone(phone);
        List<LinkEmpDO> list = this.linkEmpDao.list(query);
        if (CollectionUtils.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Looks up by linkEname only within the fixed cid 60000128 and returns the first match or
     * null. If several rows share the name, the first one listed wins.
     */
    public LinkEmpDO findEidByLinkEname(String linkEname) {
        LinkEmpDO query = new LinkEmpDO();
        query.setLinkEname(linkEname);
        query.setCid(60000128L);
        List<LinkEmpDO> list = this.linkEmpDao.list(query);
        if (CollectionUtils.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Returns the first row listed for linkCid, or null.
     */
    public LinkEmpDO findByLinkCid(String linkCid) {
        LinkEmpDO query = new LinkEmpDO();
        query.setLinkCid(linkCid);
        List<LinkEmpDO> list = this.linkEmpDao.list(query);
        if (CollectionUtils.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Writes linkEmpBO.getLinkEmp() according to the operation. A null operation returns before
     * any check. The six assertions throw IllegalArgumentException before anything is written.
     * CREATE and LINK create a row without looking for an existing one, UPDATE requires a bid, and
     * any other operation passes the checks and writes nothing.
     */
    public void storeLinkEmpBO(LinkEmpBO linkEmpBO) {
        if (linkEmpBO.getOperation() == null) {
            return;
        }
        Assert.notNull(linkEmpBO.getCid(), "cid为null");
        Assert.notNull(linkEmpBO.getDid(), "did为null");
        Assert.notNull(linkEmpBO.getEid(), "eid为null");
        Assert.notNull(linkEmpBO.getLinkCid(), "linkCid为null");
        Assert.notNull(linkEmpBO.getLinkDid(), "linkDid为null");
        Assert.notNull(linkEmpBO.getLinkEid(), "linkEid为null");

        LinkEmpDO linkEmpDO = linkEmpBO.getLinkEmp();
        if (linkEmpBO.getOperation() == OperationEnum.CREATE || linkEmpBO.getOperation() == OperationEnum.LINK) {
            create(linkEmpDO);
        }
        if (linkEmpBO.getOperation() == OperationEnum.UPDATE) {
            Assert.notNull(linkEmpDO.getBid(), "更新linkEmpDO的bid不能为null");
            update(linkEmpDO);
        }
    }

    /**
     * Deletes through the DAO by linkCid and linkEid and returns the count the DAO reports.
     */
    public int realDeleteByLinkCidAndLinkEid(String linkCid, String linkEid) {
        return linkEmpDao.deleteByLinkCidAndLinkEid(linkCid,linkEid);
    }

    /**
     * Deletes every listed row of cid whose eid is absent from eidList, with one deleteByCidAndEid
     * call per such row. An empty eidList removes all listed rows of the cid. A null eidList
     * throws NullPointerException at contains as soon as one row exists.
     */
    public void delNotExistEmp(Long cid, List<Integer> eidList){
        Assert.notNull(cid, "cid为null");

        LinkEmpDO query = new LinkEmpDO();
        query.setCid(cid);
        List<LinkEmpDO> list = linkEmpDao.list(query);
        for (LinkEmpDO linkEmpDO : list) {
            Integer eid = linkEmpDO.getEid();
            if (!eidList.contains(eid)){
                linkEmpDao.deleteByCidAndEid(cid, eid);
            }
        }
    }

    /**
     * First-or-null lookup by cid and linkEid.
     */
    public LinkEmpDO findByCidAndLinkEid(Long cid, String linkEid) {
        LinkEmpDO linkEmpDO = new LinkEmpDO();
        linkEmpDO.setCid(cid);
        linkEmpDO.setLinkEid(linkEid);

        List<LinkEmpDO> list = linkEmpDao.list(linkEmpDO);
        if (CollectionUtils.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Same query as findByLinkCidAndLinkEid, with corpId used as the linkCid value.
     */
    public LinkEmpDO findByCorpIdAndLinkEid(String corpId, String linkEid) {
        LinkEmpDO linkEmpDO = new LinkEmpDO();
        linkEmpDO.setLinkCid(corpId);
        linkEmpDO.setLinkEid(linkEid);

        List<LinkEmpDO> list = linkEmpDao.list(linkEmpDO);
        if (CollectionUtils.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Same query and result as findByCidAndEid. storeLinkEmpVO and both delOneLinkEmp overloads
     * rely on it as their existence check.
     */
    public LinkEmpDO findOne(Long cid, Integer eid) {
        LinkEmpDO query = new LinkEmpDO();
        query.setCid(cid);
        query.setEid(eid);
        List<LinkEmpDO> list = linkEmpDao.list(query);
        if (org.apache.commons.collections.CollectionUtils.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Runs the same null checks as storeLinkEmpBO, but the DO is built by LinkConverter. CREATE or
     * LINK creates a row only when findOne finds none for cid and eid, so repeating a create
     * writes nothing. UPDATE still requires the converted DO to carry a bid.
     */
    public void storeLinkEmpVO(LinkEmpVO linkEmpVO) {
        if (linkEmpVO.getOperation() == null) {
            return;
        }
        Assert.notNull(linkEmpVO.getCid(), "cid为null");
        Assert.notNull(linkEmpVO.getDid(), "did为null");
        Assert.notNull(linkEmpVO.getEid(), "eid为null");
        Assert.notNull(linkEmpVO.getLinkCid(), "linkCid为null");
        Assert.notNull(linkEmpVO.getLinkDid(), "linkDid为null");
        Assert.notNull(linkEmpVO.getLinkEid(), "linkEid为null");

        LinkEmpDO linkEmpDO = LinkConverter.linkEmpVO2linkEmpDO(linkEmpVO);
        if ((linkEmpVO.getOperation() == OperationEnum.CREATE || linkEmpVO.getOperation() == OperationEnum.LINK)
                && (findOne(linkEmpVO.getCid(), linkEmpVO.getEid()) == null)) {
            create(linkEmpDO);
        }
        if (linkEmpVO.getOperation() == OperationEnum.UPDATE) {
            Assert.notNull(linkEmpDO.getBid(), "更新linkEmpDO的bid不能为null");
            update(linkEmpDO);
        }
    }

    /**
     * Asserts all three arguments are non-null, then returns the first row matching linkCid,
     * linkEid and the enum's value, or null.
     */
    public LinkEmpDO getLinkEmpDO(String linkCid, String linkEid, LinkTypeEnum linkTypeEnum) {
        Assert.notNull(linkCid, "linkCid为null");
        Assert.notNull(linkEid, "linkEid为null");
        Assert.notNull(linkTypeEnum, "typeEnum为null");

        LinkEmpDO query = new LinkEmpDO();
        query.setLinkCid(linkCid);
        query.setLinkEid(linkEid);
        query.setTypeEnum(linkTypeEnum.getValue());
        List<LinkEmpDO> list = linkEmpDao.list(query);
        if (org.apache.commons.collections.CollectionUtils.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    public LinkEmpDO getLinkEmpDO(String linkCid, String linkEid) {
        Assert.notNull(linkCid, "linkCid为null");
        Assert.notNull(linkEid, "linkEid为null");

        LinkEmpDO query = new LinkEmpDO();
        query.setLinkCid(linkCid);
        query.setLinkEid(linkEid);
        List<LinkEmpDO> list = linkEmpDao.list(query);
        if (org.apache.commons.collections.CollectionUtils.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Removes the first row findOne returns for cid and eid through the inherited delete, whereas
     * the two-argument overload below calls doRealDelete. When several rows match, only one is
     * removed per call.
     */
    public void delOneLinkEmp(Long cid, Integer eid, LinkTypeEnum linkTypeEnum) {
        Assert.notNull(cid, "cid为null");
        Assert.notNull(eid, "eid 为null");
        Assert.notNull(linkTypeEnum, "typeEnum为null");
        LinkEmpDO linkEmpDO = findOne(cid, eid);
        if (linkEmpDO != null) {
            delete(cid, linkEmpDO.getBid());
        }
    }

    /**
     * Returns all rows of cid for the given link type, queried through the inherited dao field
     * rather than linkEmpDao.
     */
    public List<LinkEmpDO> listLinkEmpDO(Long cid, LinkTypeEnum linkTypeEnum) {
        Assert.notNull(cid, "cid为null");
        Assert.notNull(linkTypeEnum, "typeEnum为null");
        LinkEmpDO query = new LinkEmpDO();
        query.setCid(cid);
        query.setTypeEnum(linkTypeEnum.getValue());
        return this.dao.list(query);
    }

    /**
     * Passes cid straight to linkEmpDao.deleteByCid with no null check.
     */
    public void deleteByCid(Long cid){
        linkEmpDao.deleteByCid(cid);
    }

    public void delOneLinkEmp(Long cid, Integer eid) {
        Assert.notNull(cid, "cid为null");
        Assert.notNull(eid, "eid 为null");
        LinkEmpDO linkEmpDO = findOne(cid, eid);
        if (linkEmpDO != null) {
            doRealDelete(cid, linkEmpDO.getBid());
        }
    }

    /**
     * 将linkEid转成eid
     *
     * @param corpId     第三方系统的cid
     */
    public List<Integer> convertLinkEidToEid(String corpId, List<String> linkEidList) {
        // A null or empty list returns an immutable empty list without touching the DAO.
        if (CollectionUtils.isEmpty(linkEidList)) {
            return Collections.emptyList();
        }

        // 分批查询，每批500个
        List<List<String>> lists = CommonUtils.fixedGrouping(linkEidList, 500);
        // Eids are appended batch by batch in the order findEids returns them. For example, 1200
        // linkEids become three findEids calls of 500, 500 and 200.
        List<Integer> eidList = new ArrayList<>();
        for (List<String> spliceLinkEidList : lists) {
            eidList.addAll(linkEmpDao.findEids(corpId, spliceLinkEidList));
        }

        return eidList;
    }
}
