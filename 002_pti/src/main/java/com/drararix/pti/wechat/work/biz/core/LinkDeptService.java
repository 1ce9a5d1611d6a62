/*
 * Maintains link_dept rows that pair a local department, keyed by cid and did with parent pid,
 * with an external one keyed by linkCid and linkDid, along with a linkDname and a type value.
 * Lookups build a LinkDeptDO holding only the wanted key fields and pass it to the DAO's list
 * method, and the single-row finders return the first element or null. Writes go through the
 * inherited BaseService methods, choosing create, update or save from an operation value or from
 * an existing cid and did row, whose bid is carried over so the write targets that row. Deletes
 * either take the bid of a found row to doRealDelete or call DAO bulk deletes by key.
 */
package com.drararix.pti.wechat.work.biz.core;

import com.drararix.common.gen.Bid;
import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.wechat.work.biz.bo.LinkDeptBO;
import com.drararix.pti.wechat.work.biz.core.base.pojo.LinkDeptVO;
import com.drararix.pti.wechat.work.biz.core.base.pojo.converter.LinkConverter;
import com.drararix.pti.wechat.work.biz.enums.LinkTypeEnum;
import com.drararix.pti.wechat.work.biz.enums.OperationEnum;
import com.drararix.pti.wechat.work.dal.dao.LinkDeptDao;
import com.drararix.pti.wechat.work.dal.model.LinkDeptDO;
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

/**
 * 新部门信息和link_dept对应关系的服务接口
 */
@Service
public class LinkDeptService extends BaseService<LinkDeptDao, LinkDeptDO> {

    private static final Logger log = LoggerFactory.getLogger(LinkDeptService.class);

    /**
     * Used for the query-by-example lists and the bulk deletes; single-row writes and bid-based
     * deletes go through the inherited BaseService methods.
     */
    @Autowired
    private LinkDeptDao linkDeptDao;

    /**
     * Upserts on cid and did: the new object starts at lock version 0, and when getLinkDeptDO
     * finds a row, that row's bid is copied so update targets it; otherwise storeLinkDeptDO
     * inserts, which asserts that cid, corpId, did and linkDid are non-null. For example, a second
     * call with cid 7 and did 12 updates the row the first call stored rather than inserting
     * another.
     */
    public void saveLinkDeppt(String linkDid, String parentId, Integer did, Integer pid, Long cid, String name, String corpId) {
        LinkDeptDO linkDeptDO = new LinkDeptDO();
        linkDeptDO.setLinkDid(linkDid + "");
        linkDeptDO.setLinkPid(parentId);
        linkDeptDO.setDid(did);
        linkDeptDO.setPid(pid);
        linkDeptDO.setCid(cid);
        linkDeptDO.setLinkDname(name);
        linkDeptDO.setLinkCid(corpId);
        linkDeptDO.setLockVersion(0);
        LinkDeptDO linkDeptDOFind = getLinkDeptDO(cid, did);
        if (linkDeptDOFind != null) {
            linkDeptDO.setBid(linkDeptDOFind.getBid());
            update(linkDeptDO);
        } else {
            storeLinkDeptDO(linkDeptDO);
        }
    }

    /**
     * The asserts reject null keys with IllegalArgumentException before any query runs; when
     * several rows share cid and did, only the first one the DAO returns is used.
     */
    public LinkDeptDO findByCidAndDid(Long cid, Integer did) {
        Assert.notNull(cid, "cid为null");
        Assert.notNull(did, "did为null");

        LinkDeptDO query = new LinkDeptDO();
        query.setCid(cid);
        query.setDid(did);

        List<LinkDeptDO> list = linkDeptDao.list(query);
        if (CollectionUtils.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Filters on cid alone and returns every row the DAO lists for it, which may be an empty list.
     */
    public List<LinkDeptDO> findByCidAndDidForDelete(Long cid) {
        Assert.notNull(cid, "cid为null");

        LinkDeptDO query = new LinkDeptDO();
        query.setCid(cid);

        return linkDeptDao.list(query);
    }

    /**
     * Matches on all four keys and returns the first row or null; the findAll variant below
     * returns every match instead.
     */
    public LinkDeptDO findByCidAndDidAndLinkCidAndLinkDid(Long cid, Integer did, String linkCid, String linkDid) {
        Assert.notNull(cid, "cid为null");
        Assert.notNull(did, "did为null");
        Assert.notNull(linkCid, "linkCid为null");
        Assert.notNull(linkDid, "linkDid为null");

        LinkDeptDO query = new LinkDeptDO();
        query.setCid(cid);
        query.setDid(did);
        query.setLinkCid(linkCid);
        query.setLinkDid(linkDid);

        List<LinkDeptDO> list = linkDeptDao.list(query);
        if (CollectionUtils.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }


    /**
     * Uses the same four-key filter as the single-row finder but returns the whole DAO list, so
     * callers can see duplicates.
     */
    public List<LinkDeptDO> findAllByCidAndDidAndLinkCidAndLinkDid(Long cid, Integer did, String linkCid, String linkDid) {
        Assert.notNull(cid, "cid为null");
        Assert.notNull(did, "did为null");
        Assert.notNull(linkCid, "linkCid为null");
        Assert.notNull(linkDid, "linkDid为null");

        LinkDeptDO query = new LinkDeptDO();
        query.setCid(cid);
        query.setDid(did);
        query.setLinkCid(linkCid);
        query.setLinkDid(linkDid);

        return linkDeptDao.list(query);
    }

    /**
     * Removes only the first row listed for cid and did, first with doRealDelete and then with
     * delete on the same cid and bid; any further rows with that pair stay in place.
     */
    public void deleteByCidAndDid(Long cid, Integer did) {
        Assert.notNull(cid, "cid为null");
        Assert.notNull(did, "did为null");

        LinkDeptDO query = new LinkDeptDO();
        query.setCid(cid);
        query.setDid(did);

        List<LinkDeptDO> list = linkDeptDao.list(query);
        if (CollectionUtils.isNotEmpty(list)) {
            LinkDeptDO linkDeptDO = list.get(0);
            if (linkDeptDO != null) {
                doRealDelete(linkDeptDO.getCid(), linkDeptDO.getBid());
                delete(linkDeptDO.getCid(), linkDeptDO.getBid());
            }
        }
    }

    /**
     * Looks up by local cid and external linkDid; storeLinDeptVO relies on this to decide whether
     * a row already exists.
     */
    public LinkDeptDO findByCidAndLinkdid(Long cid, String linkdid) {
        Assert.notNull(cid, "cid为null");
        Assert.notNull(linkdid, "did为null");

        LinkDeptDO query = new LinkDeptDO();
        query.setCid(cid);
        query.setLinkDid(linkdid);

        List<LinkDeptDO> list = linkDeptDao.list(query);
        if (CollectionUtils.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Deletes straight through the DAO by the external keys and returns the int the DAO reports,
     * so no bid lookup is needed.
     */
    public int realDeleteByLinkCidAndLinkDid(String linkCid, String linkDid) {
        Assert.notNull(linkCid, "linkCid为null");
        Assert.notNull(linkDid, "linkDid为null");

        return linkDeptDao.deleteByLinkCidAndLinkDid(linkCid, linkDid);
    }

    /**
     * The callback handed to save checks for an existing row with the same cid and did; if one
     * exists, it copies that row's bid onto the object and returns false, and otherwise it returns
     * true.
     */
    public LinkDeptDO storeLinkDeptDO(LinkDeptDO linkDeptDO) {
        Assert.notNull(linkDeptDO.getCid(), "cid为null");
        Assert.notNull(linkDeptDO.getLinkCid(), "linkCid为null");
        Assert.notNull(linkDeptDO.getDid(), "did为null");
        Assert.notNull(linkDeptDO.getLinkDid(), "linkDid为null");

        return super.save(linkDeptDO, o -> {
            LinkDeptDO exitLinkDeptDO = findByCidAndDid(o.getCid(), o.getDid());
            if (exitLinkDeptDO != null) {
                o.setBid(exitLinkDeptDO.getBid());
                return false;
            }
            return true;
        });
    }

    /**
     * CREATE and LINK both lead to create, UPDATE requires a bid already on the DO, and any other
     * operation writes nothing. The DO is taken from the BO, and the BO's linkCid is set onto it
     * before either write.
     */
    public void storeLinkDeptDO(LinkDeptBO linkDeptBO) {
        /**
         * 未指定操作类型时不做处理
         */
        if (linkDeptBO.getOperation() == null) {
            return;
        }

        Assert.notNull(linkDeptBO.getCid(), "cid为null");
        Assert.notNull(linkDeptBO.getLinkCid(), "linkCid为null");
        Assert.notNull(linkDeptBO.getDid(), "did为null");
        Assert.notNull(linkDeptBO.getLinkDid(), "linkDid为null");

        LinkDeptDO linkDeptDO = linkDeptBO.getLinkDept();
        linkDeptDO.setLinkCid(linkDeptBO.getLinkCid());


        if (linkDeptBO.getOperation() == OperationEnum.CREATE || linkDeptBO.getOperation() == OperationEnum.LINK) {
            create(linkDeptDO);
        }

        if (linkDeptBO.getOperation() == OperationEnum.UPDATE) {
            Assert.notNull(linkDeptDO.getBid(), "更新linkDeptDO的bid 不能为null");
            update(linkDeptDO);
        }
    }


    /**
     * linkTypeEnum must be non-null, because its value is read to build the filter; an empty
     * result gives null.
     */
    public LinkDeptDO getLinkDeptDO(String linkCid, String linkDid, LinkTypeEnum linkTypeEnum) {
        LinkDeptDO query = new LinkDeptDO();
        query.setLinkCid(linkCid);
        query.setLinkDid(linkDid);
        query.setTypeEnum(linkTypeEnum.getValue());
        List<LinkDeptDO> list = linkDeptDao.list(query);
        if (list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    /**
     * Does the same as the typed lookup but without a type filter; delOneLinkDepDONew depends on
     * it.
     */
    public LinkDeptDO getLinkDeptDO(String linkCid, String linkDid) {
        LinkDeptDO query = new LinkDeptDO();
        query.setLinkCid(linkCid);
        query.setLinkDid(linkDid);
        List<LinkDeptDO> list = linkDeptDao.list(query);
        if (list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    /**
     * Lists every row under cid and bulk-deletes, by cid and did, each row whose did is missing
     * from didList. For example, with stored dids 1, 2 and 3 and didList [1, 3], only did 2 is
     * deleted. An empty didList removes all rows for cid, and a null didList throws
     * NullPointerException at contains.
     */
    public void delNotExistDep(Long cid, List<Integer> didList) {
        Assert.notNull(cid, "cid为null");

        LinkDeptDO query = new LinkDeptDO();
        query.setCid(cid);
        List<LinkDeptDO> list = linkDeptDao.list(query);
        for (LinkDeptDO linkDeptDO : list) {
            Integer did = linkDeptDO.getDid();
            if (!didList.contains(did)) {
                linkDeptDao.deleteByCidAndDid(cid, did);
            }
        }
    }

    /**
     * Unlike findByCidAndDid, this has no null checks; saveLinkDeppt and delete(Long, Integer) use
     * it.
     */
    public LinkDeptDO getLinkDeptDO(Long cid, Integer did) {
        LinkDeptDO query = new LinkDeptDO();
        query.setDid(did);
        query.setCid(cid);
        List<LinkDeptDO> list = linkDeptDao.list(query);
        if (list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    /**
     * Finds a row by its stored linkDname under parent pid within cid, returning the first match
     * or null.
     */
    public LinkDeptDO getLinkDeptDO(Long cid, String name, Integer pid) {
        LinkDeptDO query = new LinkDeptDO();
        query.setLinkDname(name);
        query.setCid(cid);
        query.setPid(pid);
        List<LinkDeptDO> list = linkDeptDao.list(query);
        if (list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    /**
     * Acts only when no row exists for cid and linkDid. Because that lookup runs before the
     * operation check, a null cid or linkDid fails inside findByCidAndLinkdid even when the
     * operation is null. On CREATE or LINK, the converted DO gets a freshly generated bid before
     * create; on UPDATE, the bid must already arrive through the converter.
     */
    public void storeLinDeptVO(LinkDeptVO linkDeptVO) {
        LinkDeptDO linkDeptDOQuery = findByCidAndLinkdid(linkDeptVO.getCid(), linkDeptVO.getLinkDid());
        if (linkDeptDOQuery == null) {
            log.error("执行插入部门信息到link-dept;start");
            log.error(linkDeptVO.toString());
            /**
             * 未指定操作类型时不做处理
             */
            if (linkDeptVO.getOperation() == null) {
                return;
            }

            Assert.notNull(linkDeptVO.getCid(), "cid为null");
            Assert.notNull(linkDeptVO.getLinkCid(), "linkCid为null");
            Assert.notNull(linkDeptVO.getDid(), "did为null");
            Assert.notNull(linkDeptVO.getLinkDid(), "linkDid为null");

            LinkDeptDO linkDeptDO = LinkConverter.linkDeptVO2LinkDeptDO(linkDeptVO);
            if (linkDeptVO.getOperation() == OperationEnum.CREATE || linkDeptVO.getOperation() == OperationEnum.LINK) {
                linkDeptDO.setBid(Bid.gen("1680"));
                log.error("执行插入部门信息到link-dept;ing");
                create(linkDeptDO);
            }

            if (linkDeptVO.getOperation() == OperationEnum.UPDATE) {
                Assert.notNull(linkDeptDO.getBid(), "更新linkDeptDO的bid 不能为null");
                update(linkDeptDO);
            }
            log.error("执行插入部门信息到link-dept;end");
        }
    }

    public void delOneLinkDepDO(Long cid, Integer did, LinkTypeEnum linkTypeEnum) {
    }

    public void delOneLinkDepDO(String linkCid, String linkDid, LinkTypeEnum linkTypeEnum) {
    }

    /**
     * Deletes at most the first row of any type that matches linkCid and linkDid, using its cid
     * and bid; when nothing matches, it returns without doing anything.
     */
    public void delOneLinkDepDONew(String linkCid, String linkDid) {
        Assert.notNull(linkCid, "删除时linkCid不能为null");
        Assert.notNull(linkDid, "删除时linkDid不能为null");
        LinkDeptDO linkDeptDO = getLinkDeptDO(linkCid, linkDid);
        if (linkDeptDO == null) {
            return;
        }
        super.doRealDelete(linkDeptDO.getCid(), linkDeptDO.getBid());
    }

    /**
     * Works like delOneLinkDepDONew, except the lookup is limited to rows of type WX_ISV.
     */
    public void delOneLinkDepDOOkr(String linkCid, String linkDid, LinkTypeEnum linkTypeEnum) {
        Assert.notNull(linkCid, "删除时linkCid不能为null");
        Assert.notNull(linkDid, "删除时linkDid不能为null");
        LinkDeptDO linkDeptDO = getLinkDeptDO(linkCid, linkDid, LinkTypeEnum.WX_ISV);
        if (linkDeptDO == null) {
            return;
        }

        super.doRealDelete(linkDeptDO.getCid(), linkDeptDO.getBid());
    }

    /**
     * Returns doRealDelete's result for the first row with this cid and did, or false when no such
     * row exists.
     */
    public boolean delete(Long cid, Integer did) {
        LinkDeptDO linkDeptDO = getLinkDeptDO(cid, did);
        if (linkDeptDO != null)  {
            return super.doRealDelete(cid, linkDeptDO.getBid());
        }
        return false;
    }

    /**
     * linkTypeEnum must be non-null; returns every row of that type under cid.
     */
    public List<LinkDeptDO> listLinkDeptDO(Long cid, LinkTypeEnum linkTypeEnum) {
        Assert.notNull(cid,"cid不能为null");
        LinkDeptDO query = new LinkDeptDO();
        query.setCid(cid);
        query.setTypeEnum(linkTypeEnum.getValue());
        return linkDeptDao.list(query);
    }

    /**
     * Bulk-deletes all rows of cid through the DAO, with no null check on cid.
     */
    public void deleteByCid(Long cid) {
        linkDeptDao.deleteByCid(cid);
    }

    /**
     * Null or empty input returns an immutable empty list. Otherwise, each batch becomes one
     * findDids call, and the results are appended in batch order without removing duplicates; with
     * batches of at most 500, 1,200 linkDids take three calls of 500, 500 and 200.
     */
    public List<Integer> convertLinkDidToDid(String corpId, List<String> linkDidList) {
        if (CollectionUtils.isEmpty(linkDidList)) {
            return Collections.emptyList();
        }

        // 分批查询，每批最多500个
        List<List<String>> lists = CommonUtils.fixedGrouping(linkDidList, 500);
        List<Integer> didList = new ArrayList<>();
        for (List<String> spliceLinkDidList : lists) {
            didList.addAll(linkDeptDao.findDids(corpId, spliceLinkDidList));
        }

        return didList;
    }
}
