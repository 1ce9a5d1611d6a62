/*
 * Forwards every employee read and update to the inherited base helpers, passing the caller's
 * company id together with the fixed category 1200 on each call, so the class adds no logic of its
 * own except building the criterion for the lookup by eid.
 */
package com.drararix.pti.waifu.biz.core.emp.impl;

import com.drararix.pti.waifu.biz.core.BaseCommonService;
import com.drararix.pti.waifu.biz.core.emp.ICommonEmployeeService;
import com.drararix.shared.data.domain.query.Criteria;
import com.drararix.shared.data.domain.query.CriteriaItem;
import com.drararix.shared.data.domain.response.Result;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.springframework.stereotype.Service;

@Service
public class CommonEmployeeServiceImpl extends BaseCommonService implements ICommonEmployeeService {

    /**
     * Sent as the category argument on every base call here, so all operations in this class
     * target the same category.
     */
    private final static long CATEGORY_ID = 1200L;


    @Override
    public boolean update(Long cid, Criteria criteria, Map<String, Object> params) {
        return baseUpdate(cid, CATEGORY_ID, criteria, params);
    }

    @Override
    public boolean update(Long cid, Map<String, Object> params) {
        return baseUpdate(cid, CATEGORY_ID, params);
    }

    @Override
    public Map<String, Object> findOne(Long cid, Criteria criteria) {
        return baseFindOne(cid, CATEGORY_ID, criteria);
    }


    @Override
    public Map<String, Object> findOneByEid(Long cid, Integer eid) {
        // A null eid throws NullPointerException before any criterion is built or any query runs.
        Objects.requireNonNull(eid);
        Criteria criteria = new Criteria();
        // The eid is matched against the bid key, so eid 7 becomes the single criterion bid = 7
        // and the lookup goes through the same base helper as findOne.
        criteria.add(CriteriaItem.key("bid").eq(eid));
        return baseFindOne(cid, CATEGORY_ID, criteria);
    }

    @Override
    public List<Map<String, Object>> queryListByBids(Long cid, List<String> bids) {
        return baseQueryListByBids(cid, CATEGORY_ID, bids);
    }

    @Override
    public List<Map<String, Result>> queryListByBidsWithIgnore(Long cid, String[] fields, List<String> bids) {
        return baseQueryListByBidsWithIgnore(cid, CATEGORY_ID, fields, bids);
    }

    @Override
    public List<Map<String, Object>> queryList(Long cid, Criteria criteria) {
        return baseQueryList(cid, CATEGORY_ID, criteria);
    }
}
