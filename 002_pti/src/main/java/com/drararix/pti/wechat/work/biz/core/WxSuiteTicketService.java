/*
 * Keeps suite tickets per suiteId. Two finders read the row by suiteId or by cid through the DAO.
 * findBySuiteTicket returns just the ticket string behind a Spring cache named wx_suite_ticket. On
 * a miss it calls findOneBySuiteId and writes the ticket into the same cache it reads from.
 */
package com.drararix.pti.wechat.work.biz.core;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.wechat.work.dal.dao.WxSuiteTicketDao;
import com.drararix.pti.wechat.work.dal.model.WxSuiteTicketDO;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class WxSuiteTicketService extends BaseService<WxSuiteTicketDao, WxSuiteTicketDO> {
    private static final Logger log = LoggerFactory.getLogger(WxSuiteTicketService.class);
    @Autowired
    private WxSuiteTicketDao wxSuiteTicketDao;
    /**
     * Used only to fetch the wx_suite_ticket cache for the explicit put in findBySuiteTicket.
     */
    @Autowired
    private CacheManager cacheManager;

    public WxSuiteTicketDO findOneBySuiteId(String suiteId) {
        Assert.notNull(suiteId, "suiteId不能为空");
        WxSuiteTicketDO wxSuiteTicketDO = new WxSuiteTicketDO();
        wxSuiteTicketDO.setSuiteId(suiteId);
        List<WxSuiteTicketDO> list = wxSuiteTicketDao.list(wxSuiteTicketDO);
        if (CollectionUtils.isNotEmpty(list)) {
            return list.get(0);
        } else {
            return null;
        }
    }

    public WxSuiteTicketDO findByCid(Long cid) {
        Assert.notNull(cid, "cid不能为空");
        WxSuiteTicketDO wxSuiteTicketDO = new WxSuiteTicketDO();
        wxSuiteTicketDO.setCid(cid);
        List<WxSuiteTicketDO> list = wxSuiteTicketDao.list(wxSuiteTicketDO);
        if (CollectionUtils.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    /**
     * When called through the Spring proxy, a cached value for suiteId is returned without running
     * the body. Calls from inside this class skip the cache.
     */
    @Cacheable(cacheNames = "wx_suite_ticket", key = "#suiteId")
    public String findBySuiteTicket(String suiteId) {
        Cache cacheAcc = cacheManager.getCache("wx_suite_ticket");
        WxSuiteTicketDO wpcd = findOneBySuiteId(suiteId);
        // With no row, or a row whose ticket is null, the method returns null and skips the
        // explicit put. Whether @Cacheable stores that null depends on the cache configuration.
        if (wpcd != null && wpcd.getSuiteTicket() != null) {
            // Stores the ticket under suiteId, the same key @Cacheable uses, so the entry exists
            // before the method returns.
            cacheAcc.put(suiteId, wpcd.getSuiteTicket());
            return wpcd.getSuiteTicket();
        } else {
            return null;
        }
    }
}
