/*
 * Wraps a remote concurrent-post API for saving posts in a batch or one at a time, deleting them
 * by bid, and querying them by employee ids or department ids. Each method first checks its input:
 * a cid that is not positive, or an empty or null payload, ends the call with no remote request,
 * and the query methods then return an empty map. Otherwise it builds a request carrying the cid,
 * and any response that reports failure becomes a BizException. Under the class-level rollbackFor
 * = Exception, that exception rolls back the surrounding transaction. The query methods split
 * their ids into chunks of 200 and send one remote call per chunk.
 */
package com.drararix.pti.waifu.biz.core.emp.impl;

import com.google.common.collect.Lists;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.dto.concurrentpostinfo.HrConcurrentPostInfoDTO;
import com.drararix.hr.core.domain.request.concurrentpost.HrConcurrentPostDeleteRequest;
import com.drararix.hr.core.domain.request.concurrentpost.HrConcurrentPostQueryRequest;
import com.drararix.hr.core.domain.request.concurrentpost.HrConcurrentPostSaveRequest;
import com.drararix.hr.core.oapi.HrConcurrentPostOapi;
import com.drararix.pti.waifu.biz.core.emp.IWoquConcurrentPostService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 兼职
 */
@Service("concurrentPostService")
@Transactional(rollbackFor = Exception.class)
public class WoquConcurrentPostService implements IWoquConcurrentPostService {

    private static final Logger log = LoggerFactory.getLogger(WoquConcurrentPostService.class);

    /**
     * Every remote save, delete and query in this class goes through this client.
     */
    @Autowired
    private HrConcurrentPostOapi concurrentPostOapi;

    /**
     * 批量保存
     *
     * @param cid                     公司 ID
     * @param concurrentPostInfoList  待保存的兼职信息
     */
    @Override
    public void save(Long cid, List<HrConcurrentPostInfoDTO> concurrentPostInfoList) {
        // A cid that is not positive or an empty list makes the call a no-op, with no remote
        // request.
        if (Argument.isNotPositive(cid) || Argument.isEmpty(concurrentPostInfoList)) {
            return;
        }
        HrConcurrentPostSaveRequest request = new HrConcurrentPostSaveRequest();
        request.setCid(cid);
        request.setList(concurrentPostInfoList);
        Response response = concurrentPostOapi.saveCurrentPostInfo(request);
        // Failure is reported through the response flag rather than an exception, so it is checked
        // here and turned into a BizException that stops the caller.
        if (!response.isSuccess()) {
            throw new BizException("调用 concurrentPostOapi.saveCurrentPostInfo 接口失败");
        }
    }

    /**
     * 保存单个兼职信息
     *
     * @param cid  公司 ID
     * @param data 待保存的兼职信息
     */
    @Override
    public void save(Long cid, HrConcurrentPostInfoDTO data) {
        if (Argument.isNotPositive(cid) || data == null) {
            return;
        }
        HrConcurrentPostSaveRequest request = new HrConcurrentPostSaveRequest();
        request.setCid(cid);
        // The single item is wrapped in a one-element list so it uses the same batch save endpoint
        // as the list overload.
        request.setList(Collections.singletonList(data));
        Response response = concurrentPostOapi.saveCurrentPostInfo(request);
        if (!response.isSuccess()) {
            throw new BizException("调用 concurrentPostOapi.saveCurrentPostInfo 接口失败");
        }
    }

    /**
     * 根据兼职 bid 删除兼职
     *
     * @param cid  公司 ID
     * @param bids 兼职 bid
     */
    @Override
    public void delete(Long cid, List<String> bids) {
        // Empty bids or a cid that is not positive return without calling the delete endpoint.
        if (Argument.isNotPositive(cid) || Argument.isEmpty(bids)) {
            return;
        }
        HrConcurrentPostDeleteRequest request = new HrConcurrentPostDeleteRequest();
        request.setCid(cid);
        request.setBids(bids);
        Response response = concurrentPostOapi.delConcurrentPostInfo(request);
        if (!response.isSuccess()) {
            throw new BizException("调用 concurrentPostOapi.delConcurrentPostInfo 接口失败");
        }
    }

    /**
     * 根据人员 ID 批量查询兼职
     *
     * @param cid  公司 ID
     * @param eids 人员 ID 集合
     * @return (key 为人员 ID value 为兼职信息 list)
     */
    @Override
    public Map<Integer, List<HrConcurrentPostInfoDTO>> listByEids(Long cid, List<Integer> eids) {
        if (Argument.isNotPositive(cid) || Argument.isEmpty(eids)) {
            return Collections.emptyMap();
        }
        // Lists.partition yields consecutive views of at most 200 ids, so 450 eids give chunks of
        // 200, 200 and 50, which means three remote calls.
        List<List<Integer>> eidsGroup = Lists.partition(eids, 200);
        Map<Integer, List<HrConcurrentPostInfoDTO>> resp = new HashMap<>();

        HrConcurrentPostQueryRequest request = new HrConcurrentPostQueryRequest();
        request.setCid(cid);
        for (List<Integer> itemEids : eidsGroup) {
            // The one request object is reused across chunks: the cid is set once and only the eid
            // list is replaced on each pass.
            request.setEids(itemEids);
            Response<Map<Integer, List<HrConcurrentPostInfoDTO>>> response = concurrentPostOapi.listCurrentPostInfo(request);
            if (!response.isSuccess()) {
                throw new BizException("调用 concurrentPostOapi.listCurrentPostInfo 接口失败");
            }
            Map<Integer, List<HrConcurrentPostInfoDTO>> data = response.getData();
            // MapUtils.isEmpty treats a null map as empty, so a chunk that returns null or no data
            // is skipped.
            if (MapUtils.isEmpty(data)) {
                continue;
            }
            // Results from all chunks are merged into one map, and a key returned by more than one
            // chunk keeps the list from the later chunk.
            resp.putAll(data);
        }
        return resp;
    }

    /**
     * 根据部门 ID 批量查询兼职
     *
     * @param cid  公司 ID
     * @param dids 部门 ID 集合
     * @return key 为部门 ID，value 为兼职信息 list
     */
    @Override
    public Map<Integer, List<HrConcurrentPostInfoDTO>> listByDids(Long cid, List<Integer> dids) {
        if (Argument.isNotPositive(cid) || Argument.isEmpty(dids)) {
            return Collections.emptyMap();
        }
        // Department ids are chunked the same way, at most 200 per remote call.
        List<List<Integer>> didsGroup = Lists.partition(dids, 200);

        List<HrConcurrentPostInfoDTO> concurrentPostInfoDTOList = new ArrayList<>();
        HrConcurrentPostQueryRequest request = new HrConcurrentPostQueryRequest();
        request.setCid(cid);
        for (List<Integer> itemDids : didsGroup) {
            System.out.println(GsonUtil.toJson(itemDids));
            request.setDids(itemDids);
            Response<List<HrConcurrentPostInfoDTO>> response = concurrentPostOapi.queryCurrentPostInfo(request);
            if (!response.isSuccess()) {
                throw new BizException("调用 concurrentPostOapi.listCurrentPostInfo 接口失败");
            }
            List<HrConcurrentPostInfoDTO> data = response.getData();
            // Chunks that return no posts add nothing to the combined list.
            if (Argument.isEmpty(data)) {
                continue;
            }
            concurrentPostInfoDTOList.addAll(data);
        }
        // If no chunk returned any post, the result is an empty map.
        if (Argument.isEmpty(concurrentPostInfoDTOList)) {
            return Collections.emptyMap();
        }
        // Posts are grouped by their department id, and each group keeps the order in which its
        // posts were collected. For example, posts with dids 3, 3, 5 become {3: [first, second],
        // 5: [third]}. Collectors.groupingBy throws NullPointerException if any post's did is
        // null.
        return concurrentPostInfoDTOList.stream().collect(Collectors.groupingBy(HrConcurrentPostInfoDTO::getDid));
    }

}
