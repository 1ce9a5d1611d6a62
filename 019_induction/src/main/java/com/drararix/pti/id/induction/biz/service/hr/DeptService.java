/*
 * Looks up work units for a company id (cid) through the HR query API, for one id or many at once.
 * Each public method checks its arguments, splits id lists into chunks of 200 and sends every
 * chunk through _listByDids. That method builds one request per chunk and throws BizException when
 * the remote response reports failure. Results come back as a list, a single element or a map
 * keyed by did.
 */
package com.drararix.pti.id.induction.biz.service.hr;

import com.google.common.collect.Lists;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.query.center.api.HrWorkUnitQueryApi;
import com.drararix.hr.query.center.domain.dto.WorkUnitDto;
import com.drararix.hr.query.center.domain.request.WorkUnitQueryRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeptService {

    private static final Logger log = LoggerFactory.getLogger(DeptService.class);


    @Autowired
    private HrWorkUnitQueryApi deptQueryApi;

    private String[] baseColumn = new String[]{
            "eid", "employee_code", "did", "full_name", "hiring_status", "company_email_address"
    };


    /**
     * Wraps the single id in a one-element list and reuses listByDids; returns null for a
     * non-positive cid or did, or when nothing matches.
     */
    public WorkUnitDto findByDid(Long cid, Integer did) {
        if (Argument.isNotPositive(cid)
                || Argument.isNotPositive(did)) {
            return null;
        }
        List<WorkUnitDto> deptList = this.listByDids(cid, Collections.singletonList(did));
        if (Argument.isEmpty(deptList)) {
            return null;
        }
        return deptList.get(0);
    }


    public List<WorkUnitDto> listByDids(Long cid, List<Integer> dids) {
        if (Argument.isNotPositive(cid)
                || Argument.isEmpty(dids)) {
            return Collections.EMPTY_LIST;
        }
        // Lists.partition cuts the ids into consecutive views of at most 200, so 450 ids give
        // chunks of 200, 200 and 50, each sent as its own request, with results concatenated in
        // chunk order.
        int limitSize = 200;
        List<List<Integer>> dataList = Lists.partition(dids, limitSize);
        List<WorkUnitDto> resp = new ArrayList<>();
        dataList.forEach(tempEids -> {
            List<WorkUnitDto> dtoList = _listByDids(cid, tempEids);
            if (Argument.isNotEmpty(dtoList)) {
                resp.addAll(dtoList);
            }
        });
        return resp;
    }


    public Map<Integer, WorkUnitDto> listMapByDids(Long cid, List<Integer> dids) {
        if (Argument.isNotPositive(cid)
                || Argument.isEmpty(dids)) {
            return Collections.EMPTY_MAP;
        }
        int limitSize = 200;
        List<List<Integer>> dataList = Lists.partition(dids, limitSize);
        List<WorkUnitDto> resp = new ArrayList<>();
        dataList.forEach(tempEids -> {
            List<WorkUnitDto> dtoList = _listByDids(cid, tempEids);
            if (Argument.isNotEmpty(dtoList)) {
                resp.addAll(dtoList);
            }
        });
        if (Argument.isEmpty(resp)) {
            return Collections.EMPTY_MAP;
        }
        // toMap throws IllegalStateException if two results share a did; duplicates are removed
        // only inside one 200-id chunk, so the same id repeated in two chunks can reach this.
        return resp.stream().collect(Collectors.toMap(i -> Integer.valueOf(i.getDid()), Function.identity()));
    }


    private List<WorkUnitDto> _listByDids(Long cid, List<Integer> dids) {
        if (Argument.isEmpty(dids)) {
            return Collections.EMPTY_LIST;
        }
        // Non-positive ids are dropped and repeats removed before the ids are sent as strings.
        List<String> didStrs = dids.stream()
                .filter(i -> Argument.isPositive(i))
                .distinct()
                .map(i -> i.toString())
                .collect(Collectors.toList());
        WorkUnitQueryRequest request = new WorkUnitQueryRequest();
        request.setCid(cid);
        request.setDids(didStrs);
        Response<List<WorkUnitDto>> resp = deptQueryApi.findWorkUnitByDid(request);
        if (!resp.isSuccess()) {
            log.error("获取人事高性能接口失败");
            throw new BizException("获取人事高性能接口失败");
        }
        return resp.getData();
    }


}
