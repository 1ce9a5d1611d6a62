/*
 * Gives work-unit records a query and update interface by delegating to the BaseCommonService
 * base* methods, and every call passes the same category id so it reaches only that category. When
 * no criteria are given, queryList supplies a default filter. All other criteria and parameters go
 * through unchanged.
 */
package com.drararix.pti.waifu.biz.core.dept.impl;

import com.drararix.commons.ex.BizException;
import com.drararix.hr.core.domain.cons.CategoryIdEnum;
import com.drararix.hr.core.domain.cons.WorkUnitStatusEnum;
import com.drararix.pti.waifu.biz.core.BaseCommonService;
import com.drararix.pti.waifu.biz.core.dept.ICommonOrgService;
import com.drararix.shared.data.domain.query.Criteria;
import com.drararix.shared.data.domain.query.CriteriaItem;
import com.drararix.shared.data.domain.response.Result;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class CommonOrgServiceImpl extends BaseCommonService implements ICommonOrgService {

    /**
     * Resolved once when the class loads and passed unchanged as the category argument of every
     * base call below.
     */
    private static final long categoryId = CategoryIdEnum.WORK_UNIT.getCategotyId();


    @Override
    public List<Map<String, Object>> queryList(Long cid, Criteria criteria) {
        // With null criteria, a default filter drops the record with did 1 and keeps only status 0
        // and effective units. Criteria the caller supplies replace this filter completely rather
        // than being merged with it.
        if (criteria == null) {
            Criteria criteria1 = new Criteria();
            criteria1.add(CriteriaItem.key("did").ne(1));
            criteria1.add(CriteriaItem.key("status").eq(0));
            criteria1.add(CriteriaItem.key("organization_unit_status").eq(WorkUnitStatusEnum.effective.getValue()));
            return baseQueryList(cid, categoryId, criteria1);
        }
        return baseQueryList(cid, categoryId, criteria);
    }

    @Override
    public List<Map<String, Object>> queryList(Long cid) {
        // Passes null on purpose so that the default effective-unit filter in the two-argument
        // overload applies.
        return queryList(cid, null);
    }

    @Override
    public boolean update(Long cid, Criteria criteria, Map<String, Object> params) {
        return baseUpdate(cid, categoryId, criteria, params);
    }

    @Override
    public boolean update(Long cid, Map<String, Object> params) {
        return baseUpdate(cid, categoryId, params);
    }

    @Override
    public List<Map<String, Object>> queryListByDids(Long cid, List<Integer> dids) {
        // An empty list is rejected before any criteria are built, so an empty IN condition on did
        // never reaches the query. A null list fails on the isEmpty call itself.
        if (dids.isEmpty()) {
            throw new BizException("params[dids] cant`s null");
        }
        Criteria criteria = new Criteria();
        criteria.add(CriteriaItem.key("did").in(dids));
        return baseQueryList(cid, categoryId, criteria);
    }

    @Override
    public List<Map<String, Object>> queryListByBids(Long cid, List<String> bids) {
        return baseQueryListByBids(cid, categoryId, bids);
    }

    @Override
    public List<Map<String, Result>> queryListByBidsWithIgnore(Long cid, String[] fields, List<String> bids) {
        return baseQueryListByBidsWithIgnore(cid, categoryId, fields, bids);
    }
}
