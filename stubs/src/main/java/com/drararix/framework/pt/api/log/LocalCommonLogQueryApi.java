// Stand-in for the maker's remote log-query service: queries the common-log records written through LogUtil.log in this program.
package com.drararix.framework.pt.api.log;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.framework.pt.api.log.domain.request.CommonLogQueryRequest;
import com.drararix.framework.pt.log.util.LogUtil;
import org.springframework.stereotype.Service;

@Service
public class LocalCommonLogQueryApi implements CommonLogQueryApi {

    @Override
    public Response<Page<Map<String, Object>>> queryPage(CommonLogQueryRequest request) {
        List<Map<String, Object>> matched = LogUtil.records(request.getLogType()).stream()
                .filter(r -> request.getCondtionList().stream().allMatch(c -> c.test(r.get(c.getCode()))))
                .collect(Collectors.toList());
        int size = Math.max(request.getPageSize(), 1);
        int index = Math.max(request.getNowPageIndex(), 1);
        Page<Map<String, Object>> page = new Page<>(matched.size(), (matched.size() + size - 1) / size, size);
        page.setList(matched.stream().skip((long) (index - 1) * size).limit(size)
                .map(r -> select(r, request.getSelectFieldList())).collect(Collectors.toList()));
        return Response.success(page);
    }

    private static Map<String, Object> select(Map<String, Object> record, List<String> fields) {
        if (fields == null || fields.isEmpty()) {
            return new LinkedHashMap<>(record);
        }
        Map<String, Object> row = new LinkedHashMap<>();
        fields.forEach(f -> row.put(f, record.get(f)));
        return row;
    }
}
