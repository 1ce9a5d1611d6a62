/*
 * Maps a company's departments (cid, did, pid) to email-directory departments (linkCid, linkDid,
 * linkPid, linkDname) through WxEmailDeptDao, keyed by the cid and did pair. saveWxEmailDept looks
 * that pair up, then either updates the found row under its bid or inserts through
 * storeLinkDeptDO, whose base save callback checks the same pair again. Lookups take the first
 * match or return null. Deletion goes by cid and did, or by the link ids through a dedicated DAO
 * call.
 */
package com.drararix.pti.wechat.work.biz.core;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.wechat.work.dal.dao.WxEmailDeptDao;
import com.drararix.pti.wechat.work.dal.model.WxEmailDeptDO;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class WxEmailDeptService extends BaseService<WxEmailDeptDao, WxEmailDeptDO> {
    private static final Logger log = LoggerFactory.getLogger(WxEmailDeptService.class);

    @Autowired
    private WxEmailDeptDao wxEmailDeptDao;


    public void saveWxEmailDept(String linkDid,String parentId,Integer did,Integer pid,Long cid,String name,String corpId){
        WxEmailDeptDO wxEmailDeptDO = new WxEmailDeptDO();
        // Concatenating with "" yields a String, and a null linkDid becomes the text "null" rather
        // than null.
        wxEmailDeptDO.setLinkDid(linkDid + "");
        wxEmailDeptDO.setLinkPid(parentId);
        wxEmailDeptDO.setDid(did);
        wxEmailDeptDO.setPid(pid);
        wxEmailDeptDO.setCid(cid);
        wxEmailDeptDO.setLinkDname(name);
        wxEmailDeptDO.setLinkCid(corpId);
        // Both the update and insert paths start the row at lockVersion 0.
        wxEmailDeptDO.setLockVersion(0);
        // The cid and did overload is used here; it matches the key storeLinkDeptDO deduplicates
        // on, so both paths agree on which row is the same department.
        WxEmailDeptDO wxEmailDeptDOFind = getWxEmailDeptDO(cid,did);

        if (wxEmailDeptDOFind != null){
            wxEmailDeptDO.setBid(wxEmailDeptDOFind.getBid());
            update(wxEmailDeptDO);
        }else {
            storeLinkDeptDO(wxEmailDeptDO);
        }
    }

    public WxEmailDeptDO findByCidAndDid(Long cid, Integer did){
        Assert.notNull(cid,"cid为null");
        Assert.notNull(did,"did为null");
        WxEmailDeptDO query = new WxEmailDeptDO();
        query.setCid(cid);
        query.setDid(did);
        List<WxEmailDeptDO> list = wxEmailDeptDao.list(query);
        if (CollectionUtils.isNotEmpty(list)) return list.get(0);
        return null;
    }

    /**
     * All four keys are required and must match together, whereas findByCidAndDid ignores the link
     * ids.
     */
    public WxEmailDeptDO findByCidAndDidAndLinkCidAndLinkDid(Long cid,Integer did,String linkCid,String linkDid){
        Assert.notNull(cid,"cid为null");
        Assert.notNull(did,"did为null");
        Assert.notNull(linkCid,"linkCid为null");
        Assert.notNull(linkDid,"linkDid为null");
        WxEmailDeptDO query = new WxEmailDeptDO();
        query.setCid(cid);
        query.setDid(did);
        query.setLinkCid(linkCid);
        query.setLinkDid(linkDid);
        List<WxEmailDeptDO> list = wxEmailDeptDao.list(query);
        if (CollectionUtils.isNotEmpty(list)) return list.get(0);
        return null;
    }

    public void deleteByCidAndDid(Long cid, Integer did){
        Assert.notNull(cid,"cid为null");
        Assert.notNull(did,"did为null");
        WxEmailDeptDO query = new WxEmailDeptDO();
        query.setCid(cid);
        query.setDid(did);
        List<WxEmailDeptDO> list = wxEmailDeptDao.list(query);
        if (CollectionUtils.isNotEmpty(list)){
            WxEmailDeptDO wxEmailDeptDO = list.get(0);
            if (wxEmailDeptDO != null){
                // Only the first matching row is removed, by doRealDelete and then delete, both
                // using its cid and bid.
                doRealDelete(wxEmailDeptDO.getCid(), wxEmailDeptDO.getBid());
                delete(wxEmailDeptDO.getCid(), wxEmailDeptDO.getBid());
            }
        }
    }



    /**
     * Looks up by cid and linkDid while ignoring did and linkCid; both arguments must be non-null.
     */
    public WxEmailDeptDO findByCidAndLinkdid(Long cid, String linkdid) {
        Assert.notNull(cid, "cid为null");
        Assert.notNull(linkdid, "did为null");
        WxEmailDeptDO query = new WxEmailDeptDO();
        query.setCid(cid);
        query.setLinkDid(linkdid);
        List<WxEmailDeptDO> list = wxEmailDeptDao.list(query);
        if (CollectionUtils.isNotEmpty(list)) return list.get(0);
        return null;
    }

    /**
     * Skips the example-query path and returns the DAO's int result directly, without looking
     * anything up first.
     */
    public int realDeleteByLinkCidAndLinkDid(String linkCid, String linkDid) {
        Assert.notNull(linkCid, "linkCid为null");
        Assert.notNull(linkDid, "linkDid为null");
        return wxEmailDeptDao.deleteByLinkCidAndLinkDid(linkCid, linkDid);
    }

    /**
     * 存储邮箱部门关联信息
     *
     * @param wxEmailDeptDO 待保存的部门关联
     * @return
     */
    public WxEmailDeptDO storeLinkDeptDO(WxEmailDeptDO wxEmailDeptDO) {
        // These four fields are asserted non-null before saving; pid, linkPid and linkDname may
        // still be null.
        Assert.notNull(wxEmailDeptDO.getCid(), "cid为null");
        Assert.notNull(wxEmailDeptDO.getLinkCid(), "linkCid为null");
        Assert.notNull(wxEmailDeptDO.getDid(), "did为null");
        Assert.notNull(wxEmailDeptDO.getLinkDid(), "linkDid为null");
        return super.save(wxEmailDeptDO, o -> {
            // When the cid and did pair is already stored, the callback copies that row's bid onto
            // the object and returns false; otherwise it returns true.
            WxEmailDeptDO exitWxEmailDeptDO = findByCidAndDid(o.getCid(), o.getDid());
            if (exitWxEmailDeptDO != null) {
                o.setBid(exitWxEmailDeptDO.getBid());
                return false;
            }
            return true;
        });
    }

    /**
     * Lookup by linkCid and linkDid only; unlike the find methods, it asserts nothing about its
     * arguments.
     */
    public WxEmailDeptDO getWxEmailDeptDO(String linkCid,String linkDid){
        WxEmailDeptDO query = new WxEmailDeptDO();
        query.setLinkCid(linkCid);
        query.setLinkDid(linkDid);
        List<WxEmailDeptDO> list = wxEmailDeptDao.list(query);
        if (list.isEmpty()) return null;
        return list.get(0);
    }

    /**
     * Same first-match lookup keyed by cid and did, used by saveWxEmailDept; unlike
     * findByCidAndDid, it has no null assertions.
     */
    public WxEmailDeptDO getWxEmailDeptDO(Long cid,Integer did){
        WxEmailDeptDO query = new WxEmailDeptDO();
        query.setDid(did);
        query.setCid(cid);
        List<WxEmailDeptDO> list = wxEmailDeptDao.list(query);
        if (list.isEmpty()) return null;
        return list.get(0);
    }

}
