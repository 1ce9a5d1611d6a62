/*
 * Reads NewsConfigurationDO rows per cid, either the whole list or only the first row, through
 * NewsConfigurationDao.
 */
package com.drararix.pti.wechat.work.biz.core;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.wechat.work.dal.dao.NewsConfigurationDao;
import com.drararix.pti.wechat.work.dal.model.NewsConfigurationDO;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@SuppressWarnings("ALL")
@Service
public class NewsConfigurationService extends BaseService<NewsConfigurationDao, NewsConfigurationDO> {

    private static final Logger log = LoggerFactory.getLogger(NewsConfigurationService.class);


    @Autowired
    private NewsConfigurationDao newsConfigurationDao;

    /**
     * Adds nothing to the inherited findAll and only delegates to it.
     */
    @Override
    public List<NewsConfigurationDO> findAll(Long cid) {
        return super.findAll(cid);
    }

    /**
     * Asserts that cid is non-null, then returns the first row listed for it or null. With several
     * rows, the DAO order decides which one is returned.
     */
    public NewsConfigurationDO findByCid(Long cid) {
        Assert.notNull(cid,"cid不能为空");
        NewsConfigurationDO newsConfigurationDO =new NewsConfigurationDO();
        newsConfigurationDO.setCid(cid);
        List<NewsConfigurationDO> list = newsConfigurationDao.list(newsConfigurationDO);
        if (CollectionUtils.isNotEmpty(list)){
            return list.get(0);
        }
        return null;
    }

    /**
     * Runs the same null check and query as findByCid but returns the whole list, which may be
     * empty.
     */
    public List<NewsConfigurationDO> findAllByCid(Long cid) {
        Assert.notNull(cid,"cid不能为空");
        NewsConfigurationDO newsConfigurationDO =new NewsConfigurationDO();
        newsConfigurationDO.setCid(cid);
        return newsConfigurationDao.list(newsConfigurationDO);

    }



}
