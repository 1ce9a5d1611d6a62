/*
 * Declares employee reads and updates that work on loose field maps instead of typed objects;
 * every method takes a cid first, and records are picked by a Criteria, an eid or a list of bids.
 */
package com.drararix.pti.waifu.biz.core.emp;

import com.drararix.shared.data.domain.query.Criteria;
import com.drararix.shared.data.domain.response.Result;

import java.util.List;
import java.util.Map;

public interface ICommonEmployeeService {
    boolean update(Long cid, Criteria criteria, Map<String,Object> map);
    boolean update(Long cid, Map<String,Object> map);

    Map<String, Object> findOne(Long cid, Criteria criteria);

    Map<String, Object> findOneByEid(Long cid, Integer eid);

    List<Map<String, Object>> queryListByBids(Long cid,
                                              List<String> bids);
    /**
     * Unlike queryListByBids, each field key maps to a Result instead of a plain value, and
     * ignoreFields is passed in as well.
     */
    List<Map<String,Result>> queryListByBidsWithIgnore(Long cid,
                                                      String[] ignoreFields,
                                                      List<String> bids);

    List<Map<String, Object>> queryList(Long cid,
                                        Criteria criteria);
}
