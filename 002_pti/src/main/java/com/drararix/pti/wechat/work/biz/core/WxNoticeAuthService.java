/*
 * Reads notice-authorization rows for one company id through the injected DAO, as either the first
 * row or all of them. Both methods fail fast with IllegalArgumentException on a null cid. Each
 * builds a DO with only cid set and uses it as the query.
 */
package com.drararix.pti.wechat.work.biz.core;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.wechat.work.dal.dao.WxNoticeAuthDao;
import com.drararix.pti.wechat.work.dal.model.WxNoticeAuthDO;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * <p>
 * wx_notice_auth 服务实现类
 * </p>
 *
 */
@Service
public class WxNoticeAuthService extends BaseService<WxNoticeAuthDao, WxNoticeAuthDO> {

    private static final Logger log = LoggerFactory.getLogger(WxNoticeAuthService.class);

    @Autowired
    private WxNoticeAuthDao wxNoticeAuthDao;


    /**
     * Returns null rather than throwing when the company has no row. If there are several, the
     * DAO's order picks the one returned.
     */
    public WxNoticeAuthDO findByCid(Long cid) {
        Assert.notNull(cid,"cid不能为空");
        WxNoticeAuthDO wxNoticeAuthDO = new WxNoticeAuthDO();
        wxNoticeAuthDO.setCid(cid);
        List<WxNoticeAuthDO> list = wxNoticeAuthDao.list(wxNoticeAuthDO);
        if(CollectionUtils.isNotEmpty(list)){
            return list.get(0);
        }
        return null;
    }

    /**
     * An empty result is passed back unchanged from the DAO, with no fallback to another cid.
     */
    public List<WxNoticeAuthDO> findAllByCid(Long cid) {
        Assert.notNull(cid,"cid不能为空");
        WxNoticeAuthDO wxNoticeAuthDO = new WxNoticeAuthDO();
        wxNoticeAuthDO.setCid(cid);
        return wxNoticeAuthDao.list(wxNoticeAuthDO);
    }
}
