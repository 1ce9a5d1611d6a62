/*
 * Facade over a shared-data service: the list and show queries take a QueryRequest in plain and
 * paged forms, save and update take an ApiDataRequest and return a Form, and delete works on cid,
 * id and code.
 */
package com.drararix.pti.esb.wqcore.facade;

import com.drararix.shared.data.domain.request.ApiDataRequest;
import com.drararix.shared.data.domain.request.Form;
import com.drararix.shared.data.domain.request.QueryRequest;
import com.drararix.shared.data.domain.response.ApiPageResult;

import java.util.List;
import java.util.Map;

public interface IEwqSharedData {

    /**
     * The plain variants return rows as field-to-value maps; the paged variants wrap their results
     * in ApiPageResult.
     */
    List<Map<String, Object>> listV2(QueryRequest queryRequest);
    ApiPageResult pageListV2(QueryRequest queryRequest);

    List<Map<String, Object>> getShowList(QueryRequest queryRequest);
    ApiPageResult getShowListPage(QueryRequest queryRequest);

    void delete(Long cid, Long id, String code);

    Form save(ApiDataRequest data);
    Form update(ApiDataRequest data);
}
