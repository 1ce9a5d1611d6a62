// Stand-in for the maker's remote service com.drararix.shared.data.api.SharedDataBootApi: called members only, written from the callers.
package com.drararix.shared.data.api;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.data.domain.request.ApiDataBatchRequest;
import com.drararix.shared.data.domain.request.ApiDataRequest;
import com.drararix.shared.data.domain.request.BatchQueryRequest;
import com.drararix.shared.data.domain.request.Form;
import com.drararix.shared.data.domain.request.FormAuditRequest;
import com.drararix.shared.data.domain.request.QueryRequest;
import com.drararix.shared.data.domain.response.ApiPageResult;
import com.drararix.shared.data.domain.response.DataReponse;
import com.drararix.shared.data.domain.response.Result;
import java.util.List;
import java.util.Map;

/** Form and object data store of the platform ("two-dimensional tables" per category). */
public interface SharedDataBootApi {
    Response<DataReponse> formSave(ApiDataRequest request);

    Response<Boolean> formUpdate(ApiDataRequest request);

    Response<Boolean> formDelete(ApiDataRequest request);

    Response<Boolean> formAudit(FormAuditRequest request);

    Response<DataReponse> objSave(ApiDataRequest request);

    Response<Form> objSaveV2(ApiDataRequest request);

    Response<Boolean> objSaveCheck(ApiDataRequest request);

    Response<Boolean> objUpdate(ApiDataRequest request);

    Response<Form> objUpdateV2(ApiDataRequest request);

    Response<Boolean> objDelete(ApiDataRequest request);

    Response<Boolean> objRelDelete(ApiDataRequest request);

    Response<Boolean> batch(ApiDataBatchRequest request);

    Response<String> asynBatch(ApiDataBatchRequest request);

    Response<Boolean> objBatch(ApiDataBatchRequest request);

    Response<List<Response>> objBatchNoTran(ApiDataBatchRequest request);

    Response<List<Map<String, Result>>> list(QueryRequest request);

    Response<List<Map<String, Object>>> listV2(QueryRequest request);

    Response<List<Map<String, Object>>> listOneToMany(QueryRequest request);

    Response<List<Integer>> listInteger(QueryRequest request);

    Response<List<String>> listString(QueryRequest request);

    Response<ApiPageResult> listPage(QueryRequest request);

    Response<ApiPageResult> listPageV2(QueryRequest request);

    Response<Map<String, Result>> getMap(QueryRequest request);

    Response<Integer> getInteger(QueryRequest request);

    Response<String> getString(QueryRequest request);

    Response<Integer> count(QueryRequest request);

    Response<List<Map<String, Object>>> getShowList(QueryRequest request);

    Response<List<Map<String, Object>>> getShowListForHr(QueryRequest request);

    Response<ApiPageResult> getShowListPage(QueryRequest request);

    Response<List<Object>> batchSelect(BatchQueryRequest request);
}
