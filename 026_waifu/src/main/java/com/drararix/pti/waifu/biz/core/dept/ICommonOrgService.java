/*
 * Declares org data access by cid: list queries with an optional criteria, updates with or without
 * a criteria, lookups by dids or bids, and a bid lookup that takes chosen fields and returns
 * Result values.
 */
package com.drararix.pti.waifu.biz.core.dept;

import com.drararix.shared.data.domain.query.Criteria;
import com.drararix.shared.data.domain.response.Result;

import java.util.List;
import java.util.Map;

public interface ICommonOrgService {

    List<Map<String, Object>> queryList(Long cid, Criteria criteria);

    List<Map<String, Object>> queryList(Long cid);

    boolean update(Long cid, Criteria criteria, Map<String, Object> params);

    boolean update(Long cid, Map<String, Object> params);

    List<Map<String, Object>> queryListByDids(Long cid, List<Integer> dids);

    List<Map<String, Object>> queryListByBids(Long cid, List<String> bids);

    List<Map<String, Result>> queryListByBidsWithIgnore(Long cid, String[] fields, List<String> bids);
}
