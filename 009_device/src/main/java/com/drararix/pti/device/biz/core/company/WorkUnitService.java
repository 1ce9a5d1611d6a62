/*
 * Fetches department (work unit) records for a company from the HR query service, either all of
 * them or a chosen set by id, and can index the chosen set by id.
 */
package com.drararix.pti.device.biz.core.company;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.query.center.api.HrWorkUnitQueryApi;
import com.drararix.hr.query.center.domain.dto.WorkUnitDto;
import com.drararix.hr.query.center.domain.request.WorkUnitQueryRequest;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("deptService")
public class WorkUnitService {

    @Autowired
    private HrWorkUnitQueryApi workUnitQueryApi;

    public List<WorkUnitDto> listAllDept(Long cid) {
        // An invalid cid throws here, while listByDids quietly returns an empty list for the same
        // input.
        if (Argument.isNotPositive(cid)) {
            throw new BizException("未知公司");
        }
        WorkUnitQueryRequest request = new WorkUnitQueryRequest();
        request.setCid(cid);
        Response<List<WorkUnitDto>> resp = workUnitQueryApi.findAllWorkUnit(request);
        if (!resp.isSuccess()) {
            throw new BizException(resp.getMsg());
        }
        return resp.getData();
    }

    public List<WorkUnitDto> listByDids(Long cid, List<String> dids) {
        if (Argument.isNotPositive(cid) || Argument.isEmpty(dids)) {
            return Collections.EMPTY_LIST;
        }
        // Duplicates and blank ids are dropped before the call. For example, ["d1", "d1", " "]
        // becomes ["d1"], and an all-blank list returns empty without a remote call.
        dids = dids.stream().distinct().filter(i -> Argument.isNotBlank(i)).collect(Collectors.toList());
        if(Argument.isEmpty(dids)){
            return Collections.EMPTY_LIST;
        }
        WorkUnitQueryRequest request = new WorkUnitQueryRequest();
        request.setCid(cid);
        request.setDids(dids);
        Response<List<WorkUnitDto>> resp = workUnitQueryApi.findWorkUnitByDid(request);
        if (!resp.isSuccess()) {
            throw new BizException(resp.getMsg());
        }
        return resp.getData();
    }

    public Map<String, WorkUnitDto> listByDids2Map(Long cid, List<String> dids) {
        List<WorkUnitDto> deptList = this.listByDids(cid, dids);
        // Empty or null results give an immutable empty map.
        if (Argument.isEmpty(deptList)) {
            return Collections.EMPTY_MAP;
        }
        // If two records share an id, the later one replaces the earlier, so duplicate ids never
        // make toMap throw.
        return deptList.stream().collect(Collectors.toMap(WorkUnitDto::getDid, Function.identity(), (x, y) -> y));
    }
}
