/*
 * Looks up message-lock configuration rows by company id through the injected DAO, either as one
 * row or as all rows. It also exposes the inherited physical delete. Both finders reject a null
 * cid before building a query object that has only cid set.
 */
package com.drararix.pti.wechat.work.biz.core;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.wechat.work.dal.dao.WxMessageLockDao;
import com.drararix.pti.wechat.work.dal.model.WxMessageLockDO;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * <p>
 * 消息锁配置表 服务实现类
 * </p>
 *
 */
@Service
public class WxMessageLockService extends BaseService<WxMessageLockDao, WxMessageLockDO> {

    private static final Logger log = LoggerFactory.getLogger(WxMessageLockService.class);

    @Autowired
    private WxMessageLockDao wxMessageLockDao;

    /** 默认CID **/
    private static final long DEFAULT_CID = 0L;

    /**
     * Returns the first row for cid, or null when there is none. With several rows for one cid,
     * the DAO's listing order decides which row is returned.
     */
    public WxMessageLockDO findByCid(Long cid) {
        Assert.notNull(cid,"cid不能为空");
        WxMessageLockDO wxMessageLockDO = new WxMessageLockDO();
        wxMessageLockDO.setCid(cid);
        List<WxMessageLockDO> list = wxMessageLockDao.list(wxMessageLockDO);
        if(CollectionUtils.isNotEmpty(list)){
            return list.get(0);
        }
        return null;
    }

    /**
     * Every row for the cid is returned exactly as the DAO lists it, including an empty result.
     */
    public List<WxMessageLockDO> findAllByCid(Long cid) {
        Assert.notNull(cid,"cid不能为空");
        WxMessageLockDO wxMessageLockDO = new WxMessageLockDO();
        wxMessageLockDO.setCid(cid);
        return wxMessageLockDao.list(wxMessageLockDO);
    }


    /**
     * Overrides only to forward to BaseService.doRealDelete with the same cid and bid.
     */
    @Override
    public boolean doRealDelete(Long cid, String bid) {
        return super.doRealDelete(cid,bid);
    }
}
