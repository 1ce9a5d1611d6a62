/*
 * Declares the data-access contract for reading and writing records in a shared data store. Most
 * methods address a record set by an ename and tid pair of Long ids, and the rest take a
 * QueryRequest, ApiDataRequest or ApiDataBatchRequest. Writes return a Response wrapping a
 * Boolean, a DataReponse or a list of Responses. Reads return bare lists, maps, pages, typed
 * objects or counts, or the same wrapped in Response. The assemble methods turn maps or a Criteria
 * into ApiDataRequest values, the type accepted by saveObjRequstListNoTran, objSave, objUpdate and
 * objDelete. Many overloads differ in the type of only one parameter, so each argument's static
 * type decides which one runs.
 */
package com.drararix.pti.waifu.dal.model.datasource;

import com.drararix.commons.core.base.dataobject.BaseDO;
import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.oapidto.BaseExtensiveDTO;
import com.drararix.hr.core.domain.oapidto.HrCommonConditionDTO;
import com.drararix.hr.core.domain.oapidto.HrOapiDeleteDTO;
import com.drararix.hr.core.domain.oapidto.HrOapiSaveDTO;
import com.drararix.shared.data.domain.cons.SharedDataEvent;
import com.drararix.shared.data.domain.query.Criteria;
import com.drararix.shared.data.domain.query.GroupBy;
import com.drararix.shared.data.domain.query.OrderBy;
import com.drararix.shared.data.domain.request.ApiDataBatchRequest;
import com.drararix.shared.data.domain.request.ApiDataRequest;
import com.drararix.shared.data.domain.request.BatchQueryRequest;
import com.drararix.shared.data.domain.request.QueryRequest;
import com.drararix.shared.data.domain.response.ApiPageResult;
import com.drararix.shared.data.domain.response.DataReponse;
import com.drararix.shared.data.domain.response.Result;

import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

public interface DataSourceDao {

    Response<DataReponse> insert(Long ename, Long tid, Map<String, Object> fields);

    Response<DataReponse> insertNoThrow(Long ename, Long tid, Map<String, Object> fields);

    <T> Response<Boolean> batchInsert(Long ename, Long tid, List<T> objs);

    <T extends BaseDO> Response<Boolean> batchSave(Long ename, Long tid, List<T> dos);

    /**
     * Overloaded with insertObj(Long, Long, Map) below. An argument whose static type is Map
     * selects that one; any other type, including a Map held in an Object variable, selects this
     * one.
     */
    Response<DataReponse> insertObj(Long objId, Long eid, Object obj);

    <T extends BaseDO> Response<Boolean> insertObjList(Long objId, Long eid, List<T> objs);

    <T extends BaseDO> Response<Boolean> batchSaveObj(Long objId, Long eid, List<T> objs);

    Response<Boolean> saveObjMapList(Long ename, Long tid, List<Map<String, Object>> list);

    /**
     * Same inputs as the three-argument form plus a triggerKey string, a parameter also taken by
     * assembleRequestList and updateObjMap.
     */
    Response<Boolean> saveObjMapList(Long ename, Long tid, List<Map<String, Object>> list, String triggerKey);

    /**
     * The non-transactional variants return a List of Response rather than one Boolean, so callers
     * must inspect the inner Response values as well as the outer one.
     */
    Response<List<Response>> saveObjMapListNoTran(Long ename, Long tid, List<Map<String, Object>> list);

    /**
     * Takes prebuilt ApiDataRequest values, such as those returned by assembleRequestList, instead
     * of raw maps. saveObjRequstListNoTran2 has the identical signature.
     */
    Response<List<Response>> saveObjRequstListNoTran(Long ename, Long tid, List<ApiDataRequest> requestList);

    Response<List<Response>> saveObjRequstListNoTran2(Long ename, Long tid, List<ApiDataRequest> requestList);

    /**
     * 需要上传选项用下面这个方法 该方法会自动过滤非SN字段
     *
     * @param clazz
     * @return
     */
    @Deprecated
    <T> List<T> list(Long ename, Long tid, Class<T> clazz);

    /**
     * Deprecated like the other Class-based readers. listMap takes the same ename, tid and
     * Criteria inputs and returns maps instead of typed objects.
     */
    @Deprecated
    <T> List<T> list(Long ename, Long tid, Class<T> clazz, Criteria criteria);

    @Deprecated
    <T> List<T> listOrder(Long ename, Long tid, Class<T> clazz, Criteria criteria, OrderBy orderBy);

    /**
     * 下面这个方法不会去掉非SN字段, 且会把所有字段返回全量返回
     *
     * @param criteria
     * @return
     */
    @Nonnull
    List<Map<String, Object>> listMap(Long ename, Long tid, Criteria criteria);

    <T extends BaseExtensiveDTO> List<T> listExtensive(Long ename, Long tid, Class<T> clazz, Criteria criteria);

    @Deprecated
    <T> List<T> list(Long ename, Long tid, Class<T> clazz, Criteria criteria, GroupBy groupBy);

    <T extends HrOapiSaveDTO> Response<Boolean> oapiBatchSave(Long ename, List<T> oapiDTO);

    <T extends HrOapiSaveDTO> Response<Boolean> oapiBatchSave(Long ename, List<T> oapiDTO, String objCode);

    /**
     * Returns the raw Response type with no type argument, so its payload has no compile-time type
     * and any use of it needs a cast.
     */
    Response oapiBatchDelete(Long ename, List<HrOapiDeleteDTO> oapiDTO);

    /**
     * 组装Request列表
     */
    List<ApiDataRequest> assembleRequestList(Long ename, Long tid, List<Map<String, Object>> mapList);


    /**
     * Adds objCode to the three-argument form. The five-argument form below also adds triggerKey.
     */
    List<ApiDataRequest> assembleRequestList(Long ename, Long tid, List<Map<String, Object>> mapList, String objCode);


    List<ApiDataRequest> assembleRequestList(Long ename, Long tid, List<Map<String, Object>> mapList, String objCode, String triggerKey);


    /**
     * Builds one ApiDataRequest from a single map, the per-record counterpart of
     * assembleRequestList.
     */
    ApiDataRequest assembleRequest(Long ename, Long tid, Map<String, Object> objMap, String objCode);


    /**
     * Builds an ApiDataRequest from a Criteria. Its result fits objDelete(ApiDataRequest), which
     * takes exactly that type.
     */
    ApiDataRequest assembleDeleteRequest(Long ename, Long tid, Criteria criteria);


    @Deprecated
    <T> Page<T> listPagination(Long ename, Long tid, Class<T> clazz, Integer pageNo, Integer pageSize, Criteria criteria);


    /**
     * pageNo and pageSize are boxed Integer here. showListPage takes int, so an Integer variable
     * holding null passed there throws NullPointerException on unboxing before the call starts.
     */
    Page<Map<String, Object>> listPagination(Long ename, Long tid, Integer pageNo, Integer pageSize, Criteria criteria);


    /**
     * Differs from the next overload only in the type of orderBy, a String here and an OrderBy
     * there. A literal null for orderBy therefore won't compile without a cast.
     */
    Page<Map<String, Object>> listPagination(Long ename, Long tid, List<String> fields, Integer pageNo, Integer pageSize, Criteria criteria, String orderBy);


    Page<Map<String, Object>> listPagination(Long ename, Long tid, List<String> fields, Integer pageNo, Integer pageSize, Criteria criteria, OrderBy orderBy);


    @Deprecated
    <T> Page<T> listPaginationAndOrder(Long ename, Long tid, Class<T> clazz, Integer pageNo, Integer pageSize, Criteria criteria, OrderBy orderBy);

    @Deprecated
    <T> Page<T> listObjectsPagination(Long ename, Long tid, Class<T> clazz, Integer pageNo, Integer pageSize, String[] fields, Criteria criteria, OrderBy orderBy);


    @Deprecated
    <T> List<T> list(Long ename, Long tid, Class<T> clazz, String[] fields, Criteria criteria, OrderBy orderBy);


    /**
     * 按规则读取数据
     *
     * @param ename
     * @param tid
     * @param fields   读取的字段
     * @param criteria 规则
     *                 需要注意  如果规则条件中使用的字段不在字段列表中 读取会出错
     * @return
     */
    @Nonnull
    List<Map<String, Object>> listMap(Long ename, Long tid, String[] fields, Criteria criteria);


    @Nonnull
    Map<String, Object> listV2First(Long ename, Long tid, String[] fields, Criteria criteria);

    List<Map<String, Object>> listMapOrder(Long ename, Long tid, String[] fields, Criteria criteria, OrderBy orderBy);


    List<Map<String, Object>> listMapOrder(Long ename, Long tid, Criteria criteria, OrderBy orderBy);


    @Nonnull
    List<Map<String, Object>> listMapFromMasterDb(Long ename, Long tid, String[] fields, Criteria criteria);

    Map<String, Object> findMapFromMasterDb(Long ename, Long tid, String objCode);

    /**
     * 根据对象ID查询出来对象并转为指定的clazz 如转换出错 返回null
     *
     * @param ename
     * @param tid
     * @param id
     * @return
     */
    @Deprecated
    <T> T find(Long ename, Long tid, String id, Class<T> clazz);


    /**
     * 根据指定条件查询出来对象并转为指定的clazz 如转换出错 返回null
     *
     * @param ename
     * @param tid
     * @param clazz
     * @param criteria 规则
     * @return
     */
    @Deprecated
    <T> T find(Long ename, Long tid, Class<T> clazz, Criteria criteria);


    @Deprecated
    <T> T findObj(Long ename, Long objCode, String id, Class<T> clazz, Boolean ignoreStatus);

    /**
     * 根据指定id和指定的clazz查询数据，并提前指定需要的fields。
     *
     * @param ename
     * @param tid
     * @param id
     * @param clazz
     * @param fields
     * @param <T>
     * @return
     */
    @Deprecated
    <T> T find(Long ename, Long tid, String id, Class<T> clazz, List<String> fields);


    /**
     * 根据规则更新数据
     *
     * @param ename
     * @param tid
     * @param obj      修改内容类型 与其中预设类型一致
     * @param criteria 规则
     * @return
     */
    Response<Boolean> update(Long ename, Long tid, Object obj, Criteria criteria);


    /**
     * 根据规则更新数据
     *
     * @param ename
     * @param tid
     * @return
     */
    Response<Boolean> update(Long ename, Long tid, Map<String, Object> map);


    /**
     * 根据规则更新数据
     *
     * @param ename
     * @param tid
     * @return
     */
    Response<Boolean> updateNoThrow(Long ename, Long tid, Map<String, Object> fields, Criteria criteria);

    /**
     * 根据规则更新数据
     *
     * @param ename
     * @param tid
     * @param eid
     * @param entity
     * @param criteria
     * @return
     */
    Response<Boolean> update(Long ename, Long tid, Long eid, Object entity, Criteria criteria);


    /**
     * Adds a SharedDataEvent to the five-argument update. The next overload also adds a useTrigger
     * string.
     */
    Response<Boolean> update(Long ename, Long tid, Long eid, Object entity, Criteria criteria, SharedDataEvent event);

    Response<Boolean> update(Long ename, Long tid, Long eid, Object entity, Criteria criteria, SharedDataEvent onUpdate, String useTrigger);

    /**
     * 根据规则更新数据
     *
     * @param ename
     * @param tid
     * @param entity
     * @return
     */
    Response<Boolean> update(Long ename, Long tid, Object entity);


    /**
     * The Map overload of insertObj. Overload resolution picks it only when the argument's static
     * type is Map.
     */
    Response<DataReponse> insertObj(Long ename, Long eid, Map<String, Object> obj);


    /**
     * objDelete is also overloaded with objDelete(ApiDataRequest), which accepts the result of
     * assembleDeleteRequest built from the same ename, tid and Criteria.
     */
    Response<Boolean> objDelete(Long name, Long tid, Criteria criteria);

    Response<Boolean> objRelDelete(Long name, Long tid, Criteria criteria);

    Response<Boolean> updateObj(Long name, Long tid, Object obj);

    Response<Boolean> updateObj(Long name, Long tid, Object obj, Criteria criteria);

    Response<Boolean> updateObjMap(Long name, Long tid, Map<String, Object> fields, Criteria criteria);

    /**
     * Extends the four-argument updateObjMap with triggerKey and sourceFrom strings.
     * updateCascadeObjMap follows the same pattern.
     */
    Response<Boolean> updateObjMap(Long name, Long tid, Map<String, Object> fields, Criteria criteria, String triggerKey, String sourceFrom);


    Response<DataReponse> insertCascadeObjMap(Long name, Long tid, Map<String, Object> fields);


    Response<Boolean> updateCascadeObjMap(Long name, Long tid, Map<String, Object> fields, Criteria criteria);

    Response<Boolean> updateCascadeObjMap(Long name, Long tid, Map<String, Object> fields, Criteria criteria, String triggerKey, String sourceFrom);


    List<Map<String, Object>> listObjects(Long ename, Long tid, String[] fields, Criteria criteria);

    /**
     * 按规则读取个数
     *
     * @param ename
     * @param tid
     * @param criteria
     * @return
     */
    Integer count(Long ename, Long tid, Criteria criteria);


    /**
     * Both this and list(Long, Long, Class, Criteria) accept a null third argument, so a literal
     * null there won't compile without a cast to String[] or Class.
     */
    List<Map<String, Result>> list(Long ename, Long tid, String[] fields, Criteria criteria);

    List<Map<String, Result>> listWithIgnoreStatus(Long ename, Long tid, String[] fields, Criteria criteria);


    /**
     * Returns employee ids as Integer from an ename, tid and Criteria. eidList returns the same
     * element type from a QueryRequest.
     */
    List<Integer> queryEidListByCondition(Long ename, Long tid, Criteria criteria);

    /**
     * 删除一个对象，这个对象可以从find()中获取。
     *
     * @param ename
     * @param tid
     * @param table
     * @return
     */
    Response<Boolean> delete(Long ename, Long tid, String table);

    /**
     * 用于业务的查询规则条件拼接
     *
     * @param objList
     * @param criteria
     * @param <T>
     */
    <T extends HrCommonConditionDTO> void appendConditions(List<T> objList, Criteria criteria);

    /**
     * Overloaded with findMap(Long, Long, String), so a literal null third argument is ambiguous
     * and needs a cast to Criteria or String.
     */
    Map<String, Object> findMap(Long ename, Long tid, Criteria criteria);

    //查询底层表数据
    Map<String, Object> findMap(Long ename, Long tid, String id);

    Map<String, Object> findMapIgnoreStatus(Long ename, Long tid, String id);

    Map<String, Object> findMapIgnoreStatus(Long ename, Long tid, Criteria criteria);

    /**
     * Despite the find prefix, this fields-based overload returns a List of maps, while the other
     * two findMapIgnoreStatus overloads return a single Map.
     */
    List<Map<String, Object>> findMapIgnoreStatus(Long ename, Long tid, String[] fields, Criteria criteria);

    List<Integer> listInteger(Long ename, Long tid, String[] fields, Criteria criteria);


    /**
     * The request-based reads wrap their results in Response, unlike most ename and tid forms,
     * which return bare lists, maps or counts.
     */
    Response<List<Map<String, Result>>> list(QueryRequest request);

    Response<List<Map<String, Object>>> listV2(QueryRequest request);

    /**
     * Returns List<Object>, so each element's type is unknown at compile time and must be cast by
     * the caller.
     */
    Response<List<Object>> batchSelect(BatchQueryRequest batchQueryRequest);

    Response<String> getString(QueryRequest request);

    Response<Integer> getInteger(QueryRequest request);

    Response<Map<String, Result>> getMap(QueryRequest request);

    /**
     * Paged results come back here as ApiPageResult inside a Response, whereas listPagination and
     * showListPage return Page directly.
     */
    Response<ApiPageResult> listPage(QueryRequest request);

    Response<List<String>> listString(QueryRequest request);

    Response<List<Integer>> listInteger(QueryRequest request);

    Response<Boolean> formUpdate(ApiDataRequest request);

    /**
     * batch and objBatch both take an ApiDataBatchRequest and return Response<Boolean>.
     */
    Response<Boolean> batch(ApiDataBatchRequest request);

    Response<DataReponse> objSave(ApiDataRequest request);

    /**
     * 自定义对象的修改操作
     *
     * @param request
     * @return
     */
    Response<Boolean> objUpdate(ApiDataRequest request);

    Response<DataReponse> objSave(Long ename, Long tid, Map<String, Object> data);

    /**
     * Extends objSave(Long, Long, Map) with a SharedDataEvent and a string sce.
     */
    Response<DataReponse> objSave(Long ename, Long tid, Map<String, Object> data, SharedDataEvent event, String sce);

    Response<Boolean> objDelete(ApiDataRequest request);


    Response<Boolean> objBatch(ApiDataBatchRequest request);

    /**
     * 按request 读取
     *
     * @param request
     * @return
     */
    Response<Integer> count(QueryRequest request);

    Response<List<Map<String, Object>>> listOneToMany(Long ename, Long tid, List<String> fields, Criteria criteria);

    /**
     * 按规则查，返回分页
     *
     * @param ename
     * @param tid
     * @param fields
     * @param criteria
     * @param pageNo
     * @param pageSize
     * @return
     */
    Page<Map<String, Object>> showListPage(Long ename, Long tid, List<String> fields, Criteria criteria, int pageNo, int pageSize);

    /**
     * Takes the same inputs as insertObj(Long, Long, Map) but returns Response<Boolean> instead of
     * Response<DataReponse>.
     */
    Response<Boolean> objSaveCheck(Long ename, Long eid, Map<String, Object> obj);

    Response<Boolean> saveObjMapListForFlow(Long ename, Long tid, List<Map<String, Object>> list);

    /**
     * The NoTran form returns Response<String>, where saveObjMapListForFlow returns
     * Response<Boolean>.
     */
    Response<String> saveObjMapListForFlowNoTran(Long ename, Long tid, List<Map<String, Object>> list);

    /**
     * Takes eid, objCode, a single map and a list of maps together, unlike the other ForFlow
     * methods, which take only a list.
     */
    Response<Boolean> saveObjMapListForFlow2(Long ename, Long tid, Long eid, String objCode, Map<String, Object> map, List<Map<String, Object>> list);

    List<Map<String, Object>> getShowMap(Long name, Long tid, String[] fields, Criteria criteria, boolean isIncludeHide);

    Response<List<Map<String, Object>>> getShowList(QueryRequest request);

    @Nonnull
    Map<String, Object> getShowListFirst(Long name, Long tid, String[] fields, Criteria criteria);


    /**
     * Same as the five-argument getShowMap without the isIncludeHide flag. getShowListForHr is
     * overloaded the same way.
     */
    List<Map<String, Object>> getShowMap(Long name, Long tid, String[] fields, Criteria criteria);

    List<Map<String, Object>> getShowListForHr(Long name, Long tid, String[] fields, Criteria criteria, boolean isIncludeHide);

    List<Map<String, Object>> getShowListForHr(Long name, Long tid, String[] fields, Criteria criteria);


    /**
     * Returns a bare Integer from a Criteria, the same inputs and return type as count(Long, Long,
     * Criteria).
     */
    Integer totalNum(Long name, Long tid, Criteria criteria);

    List<Integer> eidList(QueryRequest request);

    /**
     * fields is one String here, unlike the String[] or List<String> taken by the other readers.
     */
    List<Map<String, Object>> listGroup(Long name, Long tid, String fields, Criteria criteria);
}
