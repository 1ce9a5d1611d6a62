/*
 * Keeps email settings (emailCorpId, emailSecrect) per company cid through WxEmailConfigDao.
 * saveWxEmailConfig chooses between update and insert by looking the cid up first, and
 * storeWxEmailConfigDO repeats that cid check inside the base save callback. deleteByCidAndDid
 * removes the first row found for a cid.
 */
package com.drararix.pti.wechat.work.biz.core;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.wechat.work.dal.dao.WxEmailConfigDao;
import com.drararix.pti.wechat.work.dal.model.WxEmailConfigDO;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class WxEmailConfigService extends BaseService<WxEmailConfigDao, WxEmailConfigDO> {
    private static final Logger log = LoggerFactory.getLogger(WxEmailConfigService.class);

    @Autowired
    private WxEmailConfigDao wxEmailConfigDao;


    public void saveWxEmailConfig(Long cid,String emailCorpId,String  emailSecrect){
        WxEmailConfigDO wxEmailConfigDO = new WxEmailConfigDO();
        wxEmailConfigDO.setEmailCorpId(emailCorpId);
        wxEmailConfigDO.setEmailSecrect(emailSecrect);
        wxEmailConfigDO.setCid(cid);
        // Updated and new rows both start from lockVersion 0.
        wxEmailConfigDO.setLockVersion(0);
        WxEmailConfigDO wxEmailConfigDOFind = getWxEmailConfigDO(cid);

        // An existing row for the cid lends its bid so that update targets that row; otherwise the
        // insert path runs with its own non-null checks.
        if (wxEmailConfigDOFind != null){
            wxEmailConfigDO.setBid(wxEmailConfigDOFind.getBid());
            update(wxEmailConfigDO);
        }else {
            storeWxEmailConfigDO(wxEmailConfigDO);
        }
    }

    public WxEmailConfigDO findByCid(Long cid){
        // Spring's Assert throws IllegalArgumentException for a null cid here, while
        // getWxEmailConfigDO makes no such check.
        Assert.notNull(cid,"cid为null");
        WxEmailConfigDO query = new WxEmailConfigDO();
        query.setCid(cid);
        List<WxEmailConfigDO> list = wxEmailConfigDao.list(query);
        if (CollectionUtils.isNotEmpty(list)) return list.get(0);
        return null;
    }

    public void deleteByCidAndDid(Long cid){
        Assert.notNull(cid,"cid为null");
        WxEmailConfigDO query = new WxEmailConfigDO();
        query.setCid(cid);
        List<WxEmailConfigDO> list = wxEmailConfigDao.list(query);
        if (CollectionUtils.isNotEmpty(list)){
            WxEmailConfigDO wxEmailConfigDO = list.get(0);
            if (wxEmailConfigDO != null){
                // The first row for the cid goes through doRealDelete and then delete, both keyed
                // by that row's cid and bid; any later rows for the same cid are left alone.
                doRealDelete(wxEmailConfigDO.getCid(), wxEmailConfigDO.getBid());
                delete(wxEmailConfigDO.getCid(), wxEmailConfigDO.getBid());
            }
        }
    }


    /**
     * 存储企业邮箱配置信息
     * @param wxEmailConfigDO 待保存的邮箱配置
     * @return
     */
    public WxEmailConfigDO storeWxEmailConfigDO(WxEmailConfigDO wxEmailConfigDO) {
        // Both values must be non-null, but cid is not checked here.
        Assert.notNull(wxEmailConfigDO.getEmailCorpId(), "emailCorpId为null");
        Assert.notNull(wxEmailConfigDO.getEmailSecrect(), "emailSecrect为null");
        return super.save(wxEmailConfigDO, o -> {
            // Deduplication is by cid alone: if the company already has a row, its bid is copied
            // onto the object and the callback returns false, otherwise true.
            WxEmailConfigDO exitLinkDeptDO = findByCid(o.getCid());
            if (exitLinkDeptDO != null) {
                o.setBid(exitLinkDeptDO.getBid());
                return false;
            }
            return true;
        });
    }

    public WxEmailConfigDO getWxEmailConfigDO(Long cid){
        WxEmailConfigDO query = new WxEmailConfigDO();
        query.setCid(cid);
        List<WxEmailConfigDO> list = wxEmailConfigDao.list(query);
        if (list.isEmpty()) return null;
        return list.get(0);
    }

}
