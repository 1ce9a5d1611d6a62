/*
 * Shared base for category-scoped data queries, where every method takes a cid and a categoryId
 * and forwards them to DataSourceDao. Methods that take no criteria build their own: a bid
 * equality filter, a bid IN filter, or, for list queries given null, a status equal to 0 filter.
 * Subclasses such as the contact service fix the categoryId, so each subclass reads and writes a
 * single category through the same DAO calls.
 */
package com.drararix.pti.waifu.biz.core;

import com.drararix.commons.ex.BizException;
import com.drararix.pti.waifu.dal.model.datasource.DataSourceDao;
import com.drararix.shared.data.domain.query.Criteria;
import com.drararix.shared.data.domain.query.CriteriaItem;
import com.drararix.shared.data.domain.response.Result;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BaseCommonService {
    @Autowired
    protected DataSourceDao dataSourceDao;

    /**
     * A null criteria becomes status equal to 0, but a caller's criteria is passed unchanged, so
     * callers must add their own status filter if they need one.
     */
    public List<Map<String, Object>> baseQueryList(Long cid, Long categoryId, Criteria criteria) {

        if (criteria == null) {
            criteria = new Criteria();
            criteria.add(CriteriaItem.key("status").eq(0));
        }

        return dataSourceDao.listMap(cid, categoryId, criteria);
    }

    public List<Map<String, Object>> baseQueryListByBids(Long cid, Long categoryId, List<String> bids) {

        // An empty list throws BizException before any query runs, while a null list fails here
        // with NullPointerException.
        if (bids.isEmpty()) {
            throw new BizException("params[bids] cant`s null");
        }

        Criteria criteria = new Criteria();
        criteria.add(CriteriaItem.key("bid").in(bids.toArray()));
        return dataSourceDao.listMap(cid, categoryId, criteria);
    }

    /**
     * Uses the same bid IN filter but calls listWithIgnoreStatus with the requested fields, and
     * its rows hold Result values rather than plain objects.
     */
    public List<Map<String, Result>> baseQueryListByBidsWithIgnore(Long cid, Long categoryId, String[] fields, List<String> bids) {

        if (bids.isEmpty()) {
            throw new BizException("params[bids] cant`s null");
        }

        Criteria criteria = new Criteria();
        criteria.add(CriteriaItem.key("bid").in(bids.toArray()));
        return dataSourceDao.listWithIgnoreStatus(cid, categoryId, fields, criteria);
    }

    public Boolean baseUpdate(Long cid, Long categoryId, Criteria criteria, Map<String, Object> params) {
        // The DAO result data is read as a Boolean, so any other type throws ClassCastException.
        return dataSourceDao.updateObjMap(cid, categoryId, params, criteria).getData();
    }

    /**
     * Passes a null criteria, so which rows get updated is left to the DAO.
     */
    public Boolean baseUpdate(Long cid, Long categoryId, Map<String, Object> params) {
        return dataSourceDao.updateObjMap(cid, categoryId, params, null).getData();
    }

    public Map<String, Object> baseFindOne(Long cid, Long categoryId, Criteria criteria) {
        return dataSourceDao.findMap(cid, categoryId, criteria);
    }

    /**
     * A single bid equality filter, with whatever findMap returns for it passed straight back.
     */
    public Map<String, Object> baseFindOneByBid(Long cid, Long categoryId, String bid) {
        Criteria criteria = new Criteria();
        criteria.add(CriteriaItem.key("bid").eq(bid));
        return dataSourceDao.findMap(cid, categoryId, criteria);
    }
}
