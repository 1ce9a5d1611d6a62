/*
 * Queries a remote CRM object-data endpoint for customer records and turns the JSON reply into
 * ObjectDataResp lists. Both public methods follow the same path: drop the cached corp access
 * token, get a token, build an ObjectDataReq whose data holds a search query made by the static
 * builders (field projection, filters, descending create_time order), post it as JSON, and parse
 * the reply. An errorCode of 0 returns the parsed records. Codes 20016, 10013 and 11014 drop the
 * token and retry by recursion, counted in the static maxCount. Any other code returns the reply's
 * errorMessage as an error.
 */
package com.drararix.pti.ztrip.crm.impl;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.ztrip.configuration.WoqucrmConfig;
import com.drararix.pti.ztrip.crm.IApiObjectService;
import com.drararix.pti.ztrip.crm.IAppAuthorizationService;
import com.drararix.pti.ztrip.crm.domain.dto.FilterDto;
import com.drararix.pti.ztrip.crm.domain.dto.ObjectDatDto;
import com.drararix.pti.ztrip.crm.domain.dto.OrderDto;
import com.drararix.pti.ztrip.crm.domain.dto.SearchQueryInfoDto;
import com.drararix.pti.ztrip.crm.domain.resp.CorpAccessTokenResp;
import com.drararix.pti.ztrip.crm.domain.resp.ObjectDataReq;
import com.drararix.pti.ztrip.crm.domain.resp.ObjectDataResp;
import me.chanjar.weixin.common.util.json.GsonHelper;
import com.drararix.pti.ztrip.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ApiObjectServiceimpl implements IApiObjectService {

    private static final Logger log = LoggerFactory.getLogger(ApiObjectServiceimpl.class);

    @Autowired
    private IAppAuthorizationService iAppAuthorizationService;

    /**
     * Retry counter, static, so it is shared by both query methods and all callers; it restarts
     * at 0 when a call returns its result.
     */
    private static Integer maxCount = 0;

    @Autowired
    private WoqucrmConfig woqucrmConfig;

    /**
     * startCount is passed as the query offset and endCount as the limit, so endCount acts as a
     * page size: (20, 10) skips twenty records and asks for ten. startTime and endTime bound
     * create_time, and accountNoList names accounts to exclude.
     */
    @Override
    public Response<List<ObjectDataResp>> getObjectDataList(Integer startCount, Integer endCount, String startTime, String endTime, List<String> accountNoList) {
        // The cached token is removed before the request is built, so every call and every
        // recursive retry calls getCorpAccessToken only after a removal.
        iAppAuthorizationService.removeCorpAccessToken();
        CorpAccessTokenResp corpAccessTokenResp = iAppAuthorizationService.getCorpAccessToken();
        ObjectDataReq req = new ObjectDataReq();
        req.setCorpAccessToken(corpAccessTokenResp.getCorpAccessToken());
        req.setCorpId(corpAccessTokenResp.getCorpId());
        // The acting user comes from configuration, not from the caller.
        req.setCurrentOpenUserId(woqucrmConfig.getOpenUserId());
        //获取单据对象
        req.setData(getObjectData(woqucrmConfig.getApiName(),startCount,endCount,startTime,endTime,accountNoList));
        String httpResponse = HttpUtils.postJson(woqucrmConfig.getObjectDataUrl(), JsonUtil.toJson(req));
        log.error("IApiObjectService--getObjectDataList:" + httpResponse);
        // If the body is not a JSON object, getAsJsonObject throws IllegalStateException. If
        // errorCode is absent, get returns null and the check below throws a NullPointerException.
        JsonElement tmpJsonElement = new JsonParser().parse(httpResponse);
        JsonObject jsonObject = tmpJsonElement.getAsJsonObject();
        if (jsonObject.get("errorCode").getAsInt() == 0){
            // Resetting on success gives the next call the full retry allowance.
            maxCount = 0;
            return Response.success(getJsonUtil(jsonObject));
        }
        // The counter is checked before it is incremented. Failures seen at maxCount 0 through 4
        // each retry, and a failure at maxCount 5 falls through. That gives at most six attempts
        // in total: the first call plus five retries.
        if (maxCount < 5 && (jsonObject.get("errorCode").getAsInt() == 20016
                || jsonObject.get("errorCode").getAsInt() == 10013
                || jsonObject.get("errorCode").getAsInt() == 11014)){
            iAppAuthorizationService.removeCorpAccessToken();
            maxCount++;
            // The retry's Response is returned as is, so the outermost caller receives whatever
            // the last attempt produced.
            return this.getObjectDataList(startCount,endCount,startTime,endTime,accountNoList);
        }
        // The counter is reset before the error is returned, so a later call is not left with no
        // retries.
        maxCount = 0;
        return Response.error(jsonObject.get("errorMessage").getAsString());
    }

    /**
     * Looks up records by account_no and returns only the first match, or no data when none matches.
     */
    @Override
    public Response<ObjectDataResp> getObjectDataByAccountNo(String accountNo) {
        iAppAuthorizationService.removeCorpAccessToken();
        CorpAccessTokenResp corpAccessTokenResp = iAppAuthorizationService.getCorpAccessToken();
        ObjectDataReq req = new ObjectDataReq();
        req.setCorpAccessToken(corpAccessTokenResp.getCorpAccessToken());
        req.setCorpId(corpAccessTokenResp.getCorpId());
        req.setCurrentOpenUserId(woqucrmConfig.getOpenUserId());
        //获取单据对象
        req.setData(getObjectDataByAccount(woqucrmConfig.getApiName(),accountNo));
        String httpResponse = HttpUtils.postJson(woqucrmConfig.getObjectDataUrl(), JsonUtil.toJson(req));
        log.error("IApiObjectService--getObjectDataByAccountNo:" + httpResponse);
        JsonElement tmpJsonElement = new JsonParser().parse(httpResponse);
        JsonObject jsonObject = tmpJsonElement.getAsJsonObject();
        if (jsonObject.get("errorCode").getAsInt() == 0){
            maxCount = 0;
            List<ObjectDataResp> list = getJsonUtil(jsonObject);
            // The query asks for up to 100 matches, sorted newest create_time first, so
            // list.get(0) is the most recently created match. An empty result gives a success
            // whose data is null, not an error.
            return Response.success(list.isEmpty() ? null : list.get(0));
        }
        // Same retry rule and the same static counter as getObjectDataList.
        if (maxCount < 5 && (jsonObject.get("errorCode").getAsInt() == 20016
                || jsonObject.get("errorCode").getAsInt() == 10013
                || jsonObject.get("errorCode").getAsInt() == 11014)){
            iAppAuthorizationService.removeCorpAccessToken();
            maxCount++;
            return this.getObjectDataByAccountNo(accountNo);
        }
        maxCount = 0;
        return Response.error(jsonObject.get("errorMessage").getAsString());
    }

    /**
     * Wraps the single-account query under the configured object API name.
     */
    private static ObjectDatDto getObjectDataByAccount(String dataObjectApiName,String accountNo) {
        ObjectDatDto dto=new ObjectDatDto();
        dto.setDataObjectApiName(dataObjectApiName);
        dto.setSearch_query_info(getSearchQueryInfoByAccount(accountNo));
        return dto;
    }

    private static SearchQueryInfoDto getSearchQueryInfoByAccount(String accountNo) {
        //查询条件
        SearchQueryInfoDto dto=new SearchQueryInfoDto();
        // Fixed page: the first 100 records, with no caller-controlled paging.
        dto.setLimit(100);
        dto.setOffset(0);
        dto.setFieldProjection(getFieldProjection());
        dto.setFilters(getFiltersByAccountNo(accountNo));
        dto.setOrders(getOrders());
        return dto;
    }

    private static List<FilterDto> getFiltersByAccountNo(String accountNo) {
        //条件查询
        List<FilterDto> list=new ArrayList<>();
        // A null or empty accountNo adds no filter. The query is then unfiltered, and
        // getObjectDataByAccountNo returns the newest record of all.
        if(StringUtils.isNotEmpty(accountNo)) {
            FilterDto dtoAccount=new FilterDto();
            dtoAccount.setField_name("account_no");
            List<String> field_values=new ArrayList<>();
            field_values.add(accountNo);
            dtoAccount.setField_values(field_values);
            //in查询:NOT IN ；NOT EQ；GTE大于日期（时间）
            dtoAccount.setOperator("IN");
            list.add(dtoAccount);
        }
        return list;
    }

    /**
     * Wraps the paged, filtered list query under the configured object API name.
     */
    private static ObjectDatDto getObjectData(String dataObjectApiName,Integer startCount,Integer endCount, String startTime, String endTime, List<String> accountNoList) {
        ObjectDatDto dto=new ObjectDatDto();
        dto.setDataObjectApiName(dataObjectApiName);
        dto.setSearch_query_info(getSearchQueryInfo(startCount,endCount,startTime,endTime,accountNoList));
        return dto;
    }

    private static SearchQueryInfoDto getSearchQueryInfo(Integer startCount,Integer endCount, String startTime, String endTime, List<String> accountNoList) {
        //查询条件
        SearchQueryInfoDto dto=new SearchQueryInfoDto();
        //根据查询对象传不同的参数
        dto.setLimit(endCount);
        dto.setOffset(startCount);

        dto.setFieldProjection(getFieldProjection());
        dto.setFilters(getFilters(startTime,endTime,accountNoList));
        dto.setOrders(getOrders());
        return dto;
    }

    /**
     * Each filter is added only when its input is present. With no times and no accounts, the list
     * is empty and the query is bounded only by offset and limit.
     */
    private static List<FilterDto> getFilters(String startTime, String endTime, List<String> accountNoList) {
        //条件查询
        List<FilterDto> list=new ArrayList<>();
        if(StringUtils.isNotEmpty(startTime)) {
            FilterDto dtoStart=new FilterDto();
            //查询字段
            dtoStart.setField_name("create_time");
            List<String> field_values_start=new ArrayList<>();
            field_values_start.add(startTime);
            dtoStart.setField_values(field_values_start);
            //in查询:NOT IN ；NOT EQ；GTE大于,GTE（）；等于EQ；LT，LTE
            dtoStart.setOperator("GTE");
            list.add(dtoStart);
        }
        // Both time filters use create_time, so together they select the half-open range from
        // startTime up to but not including endTime.
        if(StringUtils.isNotEmpty(endTime)) {
            FilterDto dtoEnd=new FilterDto();
            //查询字段
            dtoEnd.setField_name("create_time");
            List<String> field_values_end=new ArrayList<>();
            field_values_end.add(endTime);
            dtoEnd.setField_values(field_values_end);
            //in查询:NOT IN ；NOT EQ；GTE大于,GTE（）；等于EQ；LT，LTE(小于)
            dtoEnd.setOperator("LT");
            list.add(dtoEnd);
        }
        //不获取的账号数组
        if(accountNoList!=null && accountNoList.size()>0) {
            FilterDto dtoAccount=new FilterDto();
            dtoAccount.setField_name("account_no");
            dtoAccount.setField_values(accountNoList);
            //in查询:NOT IN ；NOT EQ；GTE大于日期（时间）
            dtoAccount.setOperator("NOT IN");
            list.add(dtoAccount);

        }
        return list;
    }


    /**
     * A single descending create_time sort. getObjectDataByAccountNo relies on this order when it
     * takes the first element.
     */
    private static List<OrderDto> getOrders() {
        //排列
        List<OrderDto> list=new ArrayList<>();
        OrderDto dto=new OrderDto();
        dto.setAsc(false);
        dto.setFieldName("create_time");
        list.add(dto);
        return list;
    }

    /**
     * Names the fields the server should return. getJsonUtil reads response fields by these same
     * keys, so a key renamed here must also be renamed there.
     */
    private static List<String> getFieldProjection() {
        //返回自定义结果
        List<String> list=new ArrayList<>();
        //客户名称
        list.add("name");
        //电话
        list.add("tel");
        //客户编号
        list.add("account_no");
        //客户类型
        list.add("account_type");
        //传真
        list.add("fax");
        //Email
        list.add("email");
        //客户等级
        list.add("account_level");
        //备注
        list.add("remark");
        //客户来源
        list.add("account_source");
        //创建时间
        list.add("create_time");
        //ejb-企业集团
        list.add("field_ejbV2__c");
        return list;
    }

    /**
     * Walks data.dataList in the reply. If data or dataList is missing or JSON null, it returns an
     * empty list, never null. Each array element must be a JSON object, or getAsJsonObject throws.
     */
    private static List<ObjectDataResp> getJsonUtil(JsonObject jsonObject) {
       List<ObjectDataResp> list = new ArrayList<>();
        if (jsonObject.get("data") != null && (!jsonObject.get("data").isJsonNull())) {
            JsonElement tmpJsonData = jsonObject.get("data");
            JsonObject tmpJsonDataJo = tmpJsonData.getAsJsonObject();
            if (tmpJsonDataJo.get("dataList") != null && (!tmpJsonDataJo.get("dataList").isJsonNull())) {
                JsonArray jsonArrayExpenseItems = tmpJsonDataJo.get("dataList").getAsJsonArray();
                // Builds one ObjectDataResp per element, in the order the server sent them.
                for (int i = 0; i < jsonArrayExpenseItems.size(); i++) {
                    ObjectDataResp response = new ObjectDataResp();
                    JsonObject jsonExpenseItems = jsonArrayExpenseItems.get(i).getAsJsonObject();
                    // Each field is copied only when its key is present and not JSON null;
                    // otherwise that property is left unset.
                    if(jsonExpenseItems.get("account_level") != null && (!jsonExpenseItems.get("account_level").isJsonNull())){
                        response.setAccountLevel(GsonHelper.getAsString(jsonExpenseItems.get("account_level")));
                    }
                    if(jsonExpenseItems.get("account_type") != null && (!jsonExpenseItems.get("account_type").isJsonNull())){
                        response.setAccountType(GsonHelper.getAsString(jsonExpenseItems.get("account_type")));
                    }
                    if(jsonExpenseItems.get("account_no") != null && (!jsonExpenseItems.get("account_no").isJsonNull())){
                        response.setAccountNo(GsonHelper.getAsString(jsonExpenseItems.get("account_no")));
                    }
                    if(jsonExpenseItems.get("tel") != null && (!jsonExpenseItems.get("tel").isJsonNull())){
                        response.setTel(GsonHelper.getAsString(jsonExpenseItems.get("tel")));
                    }
                    if(jsonExpenseItems.get("create_time") != null && (!jsonExpenseItems.get("create_time").isJsonNull())){
                        response.setCreateTime(GsonHelper.getAsString(jsonExpenseItems.get("create_time")));
                    }
                    if(jsonExpenseItems.get("name") != null && (!jsonExpenseItems.get("name").isJsonNull())){
                        response.setName(GsonHelper.getAsString(jsonExpenseItems.get("name")));
                    }
                    if(jsonExpenseItems.get("remark") != null && (!jsonExpenseItems.get("remark").isJsonNull())){
                        response.setRemark(GsonHelper.getAsString(jsonExpenseItems.get("remark")));
                    }
                    if(jsonExpenseItems.get("account_source") != null && (!jsonExpenseItems.get("account_source").isJsonNull())){
                        response.setAccountSource(GsonHelper.getAsString(jsonExpenseItems.get("account_source")));
                    }
                    if(jsonExpenseItems.get("field_ejbV2__c") != null && (!jsonExpenseItems.get("field_ejbV2__c").isJsonNull())){
                        response.setFieldEjbV2C(GsonHelper.getAsString(jsonExpenseItems.get("field_ejbV2__c")));
                    }
                    // The element is added even if none of the checked keys were present, so the
                    // list size always equals the dataList size.
                    list.add(response);
                }
            }
        }
        return list;
    }

}
