/*
 * Looks up the session-info row for a cid through the injected DAO, returning the first listed
 * match or null.
 */
package com.drararix.pti.wechat.work.biz.core;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.wechat.work.dal.dao.WxSetSessionInfoDao;
import com.drararix.pti.wechat.work.dal.model.WxSetSessionInfoDO;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class WxSetSessionInfoService extends BaseService<WxSetSessionInfoDao, WxSetSessionInfoDO> {
    private static final Logger log = LoggerFactory.getLogger(WxSetSessionInfoService.class);

    @Autowired
    private WxSetSessionInfoDao wxSetSessionInfoDao;

    public WxSetSessionInfoDO findByCid(Long cid) {
        // Spring's Assert throws IllegalArgumentException for a null cid before any probe is built
        // or any query runs.
        Assert.notNull(cid, "cid不能为空");
        WxSetSessionInfoDO wxSetSessionInfoDO = new WxSetSessionInfoDO();
        wxSetSessionInfoDO.setCid(cid);
        // If more than one row carries the same cid, the caller gets whichever the DAO lists
        // first.
        List<WxSetSessionInfoDO> list = wxSetSessionInfoDao.list(wxSetSessionInfoDO);
        if (CollectionUtils.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }
}
