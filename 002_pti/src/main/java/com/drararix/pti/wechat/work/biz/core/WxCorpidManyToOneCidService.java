/*
 * Keeps links between corp ids and cid values, looked up through dao.list with a filled DO as the
 * filter; a cid can have several corp ids. The lookup by both corpId and cid is what saveOrUpdate
 * and delete use to find an existing row. That row's bid then drives the update or deletion.
 */
package com.drararix.pti.wechat.work.biz.core;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.wechat.work.dal.dao.WxCorpidManyToOneCidDao;
import com.drararix.pti.wechat.work.dal.model.WxCorpidManyToOneCidDO;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WxCorpidManyToOneCidService extends BaseService<WxCorpidManyToOneCidDao, WxCorpidManyToOneCidDO> {

    @Autowired
    private WxCorpidManyToOneCidDao dao;

    /**
     * 通过corp_id查询企业
     * @param corpId
     */
    public WxCorpidManyToOneCidDO getWxCorpidManyToOneCidDO(String corpId){
        WxCorpidManyToOneCidDO cdo = new WxCorpidManyToOneCidDO();
        cdo.setCorpId(corpId);
        List<WxCorpidManyToOneCidDO> list = dao.list(cdo);
        if(CollectionUtils.isNotEmpty(list)){
            return list.get(0);
        }
        return null;
    }

    /**
     * 通过corp_id、cid查询企业
     * @param corpId
     */
    public WxCorpidManyToOneCidDO getWxCorpidManyToOneCidDO(String corpId,Long cid){
        WxCorpidManyToOneCidDO cdo = new WxCorpidManyToOneCidDO();
        cdo.setCorpId(corpId);
        cdo.setCid(cid);
        List<WxCorpidManyToOneCidDO> list = dao.list(cdo);
        if(CollectionUtils.isNotEmpty(list)){
            return list.get(0);
        }
        return null;
    }

    /**
     * 通过cid查询企业
     * @param cid
     */
    public List<WxCorpidManyToOneCidDO> getWxCorpidManyToOneCidDO(Long cid){
        WxCorpidManyToOneCidDO cdo = new WxCorpidManyToOneCidDO();
        cdo.setCid(cid);
        List<WxCorpidManyToOneCidDO> list = dao.list(cdo);
        if(CollectionUtils.isNotEmpty(list)){
            return list;
        }
        return null;
    }

    /**
     * 创建与编辑企业
     * @param cid
     * @param corpId
     * @param corpName
     * @param tripodDid 三脚架企业
     */
    public void saveOrUpdateWxCorpidManyToOneCidDO(Long cid,String corpId,String corpName,Integer tripodDid){
        WxCorpidManyToOneCidDO cdo = new WxCorpidManyToOneCidDO();
        cdo.setCid(cid);
        cdo.setCorpId(corpId);
        cdo.setCorpName(corpName);
        cdo.setTripodDid(tripodDid);

        //判断是否存在
        WxCorpidManyToOneCidDO wxCorpidManyToOneCidDO = getWxCorpidManyToOneCidDO(corpId,cid);
        // A new row is saved when none exists for this corp and cid. Otherwise the found bid is
        // copied so update rewrites that row with the new name and tripodDid.
        if(wxCorpidManyToOneCidDO == null){
            save(cdo);
        }else{
            cdo.setBid(wxCorpidManyToOneCidDO.getBid());
            update(cdo);
        }

    }

    /**
     * 通过cid、corp_id删除企业
     * @param cid
     * @param corpId
     */
    public void deleteWxCorpidManyToOneCidDO(Long cid,String corpId){
        WxCorpidManyToOneCidDO cdo = new WxCorpidManyToOneCidDO();
        cdo.setCid(cid);
        cdo.setCorpId(corpId);
        WxCorpidManyToOneCidDO wxCorpidManyToOneCidDO = getWxCorpidManyToOneCidDO(corpId,cid);
        if(wxCorpidManyToOneCidDO != null){
            // doRealDelete runs first and delete second, both with the cid and the found bid.
            // Nothing happens when no row matches.
            doRealDelete(cid,wxCorpidManyToOneCidDO.getBid());
            delete(cid,wxCorpidManyToOneCidDO.getBid());
        }
    }
}
