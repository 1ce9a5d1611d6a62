/*
 * Wraps a travel platform's HTTP API: fetches and caches access tokens, sends GET and POST calls,
 * and maps JSON replies into DTO lists. Tokens are fetched with a grant type, client id and one of
 * three configured secrets. Each token is kept in the "ztrip_token" cache under the secret used to
 * get it. httpDoGet and httpDoPost add the client-secret token to every URL that does not contain
 * "token" past its first character. When the server rejects that token, they evict it and retry
 * once. The list methods pass raw reply bodies to two static Gson parsers that copy only the
 * fields present and non-null.
 */
package com.drararix.pti.ztrip.third.shanglv.impl;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.drararix.commons.util.JsonUtil;
import com.drararix.pti.ztrip.util.ConstantUtils;
import com.drararix.pti.ztrip.configuration.ShanglvConfig;
import com.drararix.pti.ztrip.third.domain.dto.ExpenseItemsDto;
import com.drararix.pti.ztrip.third.domain.dto.Extend2Dto;
import com.drararix.pti.ztrip.third.domain.dto.TravelItemsDto;
import com.drararix.pti.ztrip.third.domain.dto.TravelTypeDto;
import com.drararix.pti.ztrip.third.domain.dto.TravelplanDto;
import com.drararix.pti.ztrip.third.domain.req.TravelPlanSaveRequest;
import com.drararix.pti.ztrip.third.domain.resp.TmcV1SsoUrlResp;
import com.drararix.pti.ztrip.third.domain.resp.TravelTokenResp;
import com.drararix.pti.ztrip.third.shanglv.TravelplanService;
import me.chanjar.weixin.common.util.json.GsonHelper;
import com.drararix.pti.ztrip.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Service;

/**
 * Spring service bean registered under the explicit name "TravelplanServiceImpl". Its only mutable
 * state is the injected cache manager's "ztrip_token" cache.
 */
@Service("TravelplanServiceImpl")
public class TravelplanServiceImpl implements TravelplanService {

    private static final Logger log = LoggerFactory.getLogger(TravelplanServiceImpl.class);

    @Autowired
    private ShanglvConfig shanglvConfig;

    /**
     * Supplies the "ztrip_token" cache that the three token getters and the retry paths of both
     * HTTP helpers read and evict.
     */
    @Autowired
    private CacheManager cacheManager;

    private final String ssoUrl = "https://openapi.z-trip.cn/tmc/v1/sso-url?";

    @Override
    public String getToken() {
        Cache cache = cacheManager.getCache("ztrip_token");
        // A non-null ValueWrapper means the key is present, so a cached token is returned without
        // any request.
        if (cache.get(shanglvConfig.getClientSecret()) != null) {
            return cache.get(shanglvConfig.getClientSecret()).get().toString();
        }
        // Builds the query string from grant_type, client_id and client_secret, for example
        // "grant_type=G&client_id=C&client_secret=S".
        StringBuffer sb = new StringBuffer();
        sb.append("grant_type=" + shanglvConfig.getGrantType());
        sb.append("&client_id=" + shanglvConfig.getClientId());
        sb.append("&client_secret=" + shanglvConfig.getClientSecret());
        // The token URL normally contains "token", so httpDoGet appends no access_token and does
        // not call back into getToken.
        String httpResponse = httpDoGet(shanglvConfig.getTokenUrl() + "?", sb.toString());
        log.error("getToken: response received");
        TravelTokenResp travelToken = TravelTokenResp.fromJson(httpResponse);

        // Stored under the same key it was looked up by, so the next call returns it without a
        // request; a reply without a token is not kept.
        if (travelToken.getTravelToken() != null) {
            cache.put(shanglvConfig.getClientSecret(), travelToken.getTravelToken());
        }
        return travelToken.getTravelToken();
    }

    @Override
    public String getTokenEmpKey() {
        Cache cache = cacheManager.getCache("ztrip_token");
        if (cache.get(shanglvConfig.getEmpKey()) != null) {
            return cache.get(shanglvConfig.getEmpKey()).get().toString();
        }
        StringBuffer sb = new StringBuffer();
        sb.append("grant_type=" + shanglvConfig.getGrantType());
        sb.append("&client_id=" + shanglvConfig.getClientId());
        sb.append("&client_secret=" + shanglvConfig.getEmpKey());
        String httpResponse = httpDoGet(shanglvConfig.getTokenUrl() + "?", sb.toString());
        log.error("getToken: response received");
        TravelTokenResp travelToken = TravelTokenResp.fromJson(httpResponse);

        if (travelToken.getTravelToken() != null) {
            cache.put(shanglvConfig.getEmpKey(), travelToken.getTravelToken());
        }
        return travelToken.getTravelToken();
    }

    @Override
    public String getTokenManagerKey() {
        Cache cache = cacheManager.getCache("ztrip_token");
        if (cache.get(shanglvConfig.getManagerKey()) != null) {
            return cache.get(shanglvConfig.getManagerKey()).get().toString();
        }
        StringBuffer sb = new StringBuffer();
        sb.append("grant_type=" + shanglvConfig.getGrantType());
        sb.append("&client_id=" + shanglvConfig.getClientId());
        sb.append("&client_secret=" + shanglvConfig.getManagerKey());
        String httpResponse = httpDoGet(shanglvConfig.getTokenUrl() + "?", sb.toString());
        log.error("getToken: response received");
        TravelTokenResp travelToken = TravelTokenResp.fromJson(httpResponse);
        if (travelToken.getTravelToken() != null) {
            cache.put(shanglvConfig.getManagerKey(), travelToken.getTravelToken());
        }
        return travelToken.getTravelToken();
    }

    @Override
    public String tmcV1SsoUrl(String empCode, String system) {
        StringBuffer sb = new StringBuffer();
        // Fragments start with "&" because httpDoGet has already put "?access_token=..." on the
        // URL when the configured SSO URL lacks "token".
        sb.append("&empCode=" + empCode);
        sb.append("&system=" + system);
        String httpResponse = httpDoGet(shanglvConfig.getSsoUrl(), sb.toString());
        log.error("tmcV1SsoUrl:" + httpResponse);
        TmcV1SsoUrlResp tmcV1SsoUrl = TmcV1SsoUrlResp.fromJson(httpResponse);
        // Returns the data field parsed from the reply by TmcV1SsoUrlResp.
        return tmcV1SsoUrl.getData();
    }

    @Override
    public List<TravelTypeDto> getTravelPlanExpenseList() {
        String httpResponse = httpDoGet(shanglvConfig.getExpenseList(), null);
        log.error("getTravelPlanExpenseList:" + httpResponse);
        // Null is returned when the body is null or "data" is missing or sits only at index 0. A
        // body like {"data":null} passes this check, and the parser then returns an empty list
        // instead.
        if (httpResponse == null || (httpResponse.indexOf("data") <= 0)) {
            return null;
        }
        return getTravelTypeDtoList(httpResponse);
    }

    @Override
    public List<TravelTypeDto> getTravelPlanTypeList() {
        String httpResponse = httpDoGet(shanglvConfig.getTravelType(), null);
        log.error("getTravelPlanTypeList:" + httpResponse);
        if (httpResponse == null || (httpResponse.indexOf("data") <= 0)) {
            return null;
        }
        return getTravelTypeDtoList(httpResponse);
    }

    @Override
    public List<TravelplanDto> getTravelplanList(String planNo, String beginDate, String endDate) {
        StringBuffer request = new StringBuffer();
        // Values are joined without encoding. A null argument becomes the text "null", as in
        // "&planNo=null".
        request.append("&planNo=" + planNo);
        request.append("&beginDate=" + beginDate);
        request.append("&endDate=" + endDate);
        String httpResponse = httpDoGet(shanglvConfig.getTravelPlanList(), request.toString());
        log.error("getTravelplanList:" + httpResponse);
        if (httpResponse == null || (httpResponse.indexOf("data") <= 0)) {
            return null;
        }
        return getTravelplanDtoList(httpResponse);
    }

    @Override
    public Boolean workflowFinish(String type, String id, String status, String operUser, String operDate) {
        return null;
    }

    @Override
    public Boolean travelPlanSave(TravelPlanSaveRequest request) {
        log.info("travelPlanSave----> {}" + JsonUtil.toJson(request));
        // The request is serialized to JSON and sent as the POST body. httpDoPost adds the access
        // token to the URL.
        String httpResponse = httpDoPost(shanglvConfig.getTravelPlanSave(), JsonUtil.toJson(request));
        log.error("travelPlanSave:" + httpResponse + "----同步travelPlanSave：" + request.getApplicant());
        // True only when the reply holds success; the response is also written to the log.
        return ConstantUtils.isSuccess(httpResponse);
    }

    @Override
    public String httpDoGet(String url, String dataJson) {
        // realUrl keeps the URL without the token parameter, so the retry can attach a freshly
        // fetched token instead of stacking a second one.
        String realUrl = url;
        if (url.indexOf("token") <= 0) {
            url += "?access_token=" + this.getToken();
        }

        String httpResponse = HttpUtils.doGet(url, dataJson);
        // on a rejected token, drop the cached one and retry once with a fresh token
        if ((httpResponse.indexOf("invalid_token") > 0 || httpResponse.indexOf("unauthorized_client") > 0) && realUrl.indexOf("token") <= 0) {
            // Only the client-secret entry is evicted, so the getToken call below fetches a new
            // token from the server. The employee and manager tokens stay cached.
            Cache cache = cacheManager.getCache("ztrip_token");
            cache.evict(shanglvConfig.getClientSecret());
            realUrl += "?access_token=" + this.getToken();
            // Only one retry is made. Its reply is returned whatever it contains.
            httpResponse = HttpUtils.doGet(realUrl, dataJson);
        }
        return httpResponse;
    }

    @Override
    public String httpDoPost(String url, String dataJson) {
        // Mirrors httpDoGet, except that the body goes out as JSON.
        String realUrl = url;
        if (url.indexOf("token") <= 0) {
            url += "?access_token=" + this.getToken();
        }
        String httpResponse = HttpUtils.postJson(url, dataJson);
        // Unlike the GET path, a null reply also triggers eviction and the single retry.
        if ((httpResponse == null || httpResponse.indexOf("invalid_token") > 0 || httpResponse.indexOf("unauthorized_client") > 0) && realUrl.indexOf("token") <= 0) {
            Cache cache = cacheManager.getCache("ztrip_token");
            cache.evict(shanglvConfig.getClientSecret());
            realUrl += "?access_token=" + this.getToken();
            httpResponse = HttpUtils.postJson(realUrl, dataJson);
        }
        return httpResponse;
    }

    private static List<TravelplanDto> getTravelplanDtoList(String httpResponse) {
        // Parses a plan-list reply into one TravelplanDto per element of the "data" array, keeping
        // the array's order.
        List<TravelplanDto> list = new ArrayList<>();
        // A body that is not a JSON object makes getAsJsonObject throw, and the exception reaches
        // the caller.
        JsonElement tmpJsonElement = new JsonParser().parse(httpResponse);
        JsonObject jo = tmpJsonElement.getAsJsonObject();
        // A missing or JSON-null "data" yields an empty list, not null.
        if (jo.get("data") == null || jo.get("data").isJsonNull()) {
            return list;
        }
        // "data" must be an array of objects; any other shape throws during the cast.
        JsonArray jsonArray = tmpJsonElement.getAsJsonObject().get("data").getAsJsonArray();
        for (int j = 0; j < jsonArray.size(); j++) {
            JsonObject oneJson = jsonArray.get(j).getAsJsonObject();
            TravelplanDto dto = new TravelplanDto();

            // Each field is copied only when its key exists and is not JSON null. Otherwise the
            // DTO keeps its default value.
            if (oneJson.get("planNo") != null && !oneJson.get("planNo").isJsonNull()) {
                dto.setPlanNo(GsonHelper.getAsString(oneJson.get("planNo")));
            }
            if (oneJson.get("status") != null && !oneJson.get("status").isJsonNull()) {
                dto.setStatus(GsonHelper.getAsString(oneJson.get("status")));
            }
            if (oneJson.get("travelType") != null && !oneJson.get("travelType").isJsonNull()) {
                dto.setTravelType(GsonHelper.getAsString(oneJson.get("travelType")));
            }
            if (oneJson.get("applicantName") != null && !oneJson.get("applicantName").isJsonNull()) {
                dto.setApplicantName(GsonHelper.getAsString(oneJson.get("applicantName")));
            }
            if (oneJson.get("applyDate") != null && !oneJson.get("applyDate").isJsonNull()) {
                dto.setApplyDate(GsonHelper.getAsString(oneJson.get("applyDate")));
            }
            if (oneJson.get("costUnitName") != null && !oneJson.get("costUnitName").isJsonNull()) {
                dto.setCostUnitName(GsonHelper.getAsString(oneJson.get("costUnitName")));
            }
            if (oneJson.get("expend") != null && !oneJson.get("expend").isJsonNull()) {
                // expend is read as an integer, unlike the string fields around it.
                dto.setExpend(GsonHelper.getAsInteger(oneJson.get("expend")));
            }
            if (oneJson.get("projectCode") != null && !oneJson.get("projectCode").isJsonNull()) {
                dto.setProjectCode(GsonHelper.getAsString(oneJson.get("projectCode")));
            }
            if (oneJson.get("projectName") != null && !oneJson.get("projectName").isJsonNull()) {
                dto.setProjectName(GsonHelper.getAsString(oneJson.get("projectName")));
            }
            if (oneJson.get("paymentCorp") != null && !oneJson.get("paymentCorp").isJsonNull()) {
                dto.setPaymentCorp(GsonHelper.getAsString(oneJson.get("paymentCorp")));
            }
            // extend2 must be a JSON object. Only field1 and field2 are copied, each only when
            // GsonHelper reports it non-null.
            if (oneJson.get("extend2") != null && !oneJson.get("extend2").isJsonNull()) {
                JsonElement tmpJsonExtend2 = oneJson.get("extend2");
                JsonObject tmpJsonObject = tmpJsonExtend2.getAsJsonObject();

                Extend2Dto extend2 = new Extend2Dto();

                if (GsonHelper.isNotNull(tmpJsonObject.get("field1"))) {
                    extend2.setField1(GsonHelper.getString(tmpJsonObject, "field1"));
                }
                if (GsonHelper.isNotNull(tmpJsonObject.get("field2"))) {
                    extend2.setField2(GsonHelper.getString(tmpJsonObject, "field2"));
                }
                dto.setExtend2(extend2);
            }
            if (oneJson.get("orgCode") != null && !oneJson.get("orgCode").isJsonNull()) {
                dto.setOrgCode(GsonHelper.getAsString(oneJson.get("orgCode")));
            }
            if (oneJson.get("orgName") != null && !oneJson.get("orgName").isJsonNull()) {
                dto.setOrgName(GsonHelper.getAsString(oneJson.get("orgName")));
            }
            if (oneJson.get("travelReason") != null && !oneJson.get("travelReason").isJsonNull()) {
                dto.setTravelReason(GsonHelper.getAsString(oneJson.get("travelReason")));
            }
            // Each element of expenseItems becomes an ExpenseItemsDto. An element with no usable
            // keys is still added, with empty fields.
            if (oneJson.get("expenseItems") != null && !oneJson.get("expenseItems").isJsonNull()) {
                JsonArray jsonArrayExpenseItems = oneJson.getAsJsonObject().get("expenseItems").getAsJsonArray();
                List<ExpenseItemsDto> list1 = new ArrayList<>();
                for (int i = 0; i < jsonArrayExpenseItems.size(); i++) {
                    JsonObject jsonExpenseItems = jsonArrayExpenseItems.get(i).getAsJsonObject();
                    ExpenseItemsDto expenseItem = new ExpenseItemsDto();
                    if (jsonExpenseItems.get("amount") != null && !jsonExpenseItems.get("amount").isJsonNull()) {
                        // amount is taken as an integer.
                        expenseItem.setAmount(GsonHelper.getAsInteger(jsonExpenseItems.get("amount")));
                    }
                    if (jsonExpenseItems.get("expenseCode") != null && !jsonExpenseItems.get("expenseCode").isJsonNull()) {
                        expenseItem.setExpenseCode(GsonHelper.getAsString(jsonExpenseItems.get("expenseCode")));
                    }
                    if (jsonExpenseItems.get("expenseName") != null && !jsonExpenseItems.get("expenseName").isJsonNull()) {
                        expenseItem.setExpenseName(GsonHelper.getAsString(jsonExpenseItems.get("expenseName")));
                    }

                    list1.add(expenseItem);
                }
                dto.setExpenseItems(list1);
            }
            if (oneJson.get("travelItems") != null && !oneJson.get("travelItems").isJsonNull()) {
                JsonArray jsonArrayTravelItems = oneJson.getAsJsonObject().get("travelItems").getAsJsonArray();
                List<TravelItemsDto> listTravelItem = new ArrayList<>();
                // Every element produces a TravelItemsDto, even when none of its five keys is
                // present.
                for (int i = 0; i < jsonArrayTravelItems.size(); i++) {
                    JsonObject jsonTravelItem = jsonArrayTravelItems.get(i).getAsJsonObject();
                    TravelItemsDto travelItem = new TravelItemsDto();
                    if (jsonTravelItem.get("arrivalTime") != null && !jsonTravelItem.get("arrivalTime").isJsonNull()) {
                        travelItem.setArrivalTime(GsonHelper.getAsString(jsonTravelItem.get("arrivalTime")));
                    }
                    if (jsonTravelItem.get("departureTime") != null && !jsonTravelItem.get("departureTime").isJsonNull()) {
                        travelItem.setDepartureTime(GsonHelper.getAsString(jsonTravelItem.get("departureTime")));
                    }
                    if (jsonTravelItem.get("destination") != null && !jsonTravelItem.get("destination").isJsonNull()) {
                        travelItem.setDestination(GsonHelper.getAsString(jsonTravelItem.get("destination")));
                    }
                    if (jsonTravelItem.get("origin") != null && !jsonTravelItem.get("origin").isJsonNull()) {
                        travelItem.setOrigin(GsonHelper.getAsString(jsonTravelItem.get("origin")));
                    }
                    if (jsonTravelItem.get("trafficType") != null && !jsonTravelItem.get("trafficType").isJsonNull()) {
                        travelItem.setTrafficType(GsonHelper.getAsString(jsonTravelItem.get("trafficType")));
                    }
                    listTravelItem.add(travelItem);
                }
                dto.setTravelItems(listTravelItem);
            }
            // Only each traveller's fullname is kept. Travellers without one are dropped, so three
            // entries with one missing name give a list of two.
            if (oneJson.get("travellers") != null && !oneJson.get("travellers").isJsonNull()) {
                JsonArray jsonArrayTraveller = oneJson.getAsJsonObject().get("travellers").getAsJsonArray();
                List<String> listTraveller = new ArrayList<>();
                for (int i = 0; i < jsonArrayTraveller.size(); i++) {
                    JsonObject jsonTraveller = jsonArrayTraveller.get(i).getAsJsonObject();
                    if (jsonTraveller.get("fullname") != null && !jsonTraveller.get("fullname").isJsonNull()) {
                        listTraveller.add(GsonHelper.getAsString(jsonTraveller.get("fullname")));
                    }
                }
                dto.setTravellers(listTraveller);
            }
            // The DTO is added even when every field was absent, so the output size always equals
            // the size of "data".
            list.add(dto);
        }
        return list;
    }

    private static List<TravelTypeDto> getTravelTypeDtoList(String httpResponse) {
        // Parses replies whose "data" is an array of code/name objects. Both the expense list and
        // the travel type list use it.
        List<TravelTypeDto> list = new ArrayList<>();
        JsonElement tmpJsonElement = new JsonParser().parse(httpResponse);
        JsonObject jo = tmpJsonElement.getAsJsonObject();
        // As in the plan parser, a missing or JSON-null "data" gives an empty list.
        if (jo.get("data") == null || jo.get("data").isJsonNull()) {
            return list;
        }
        JsonArray jsonArray = tmpJsonElement.getAsJsonObject().get("data").getAsJsonArray();
        for (int j = 0; j < jsonArray.size(); j++) {
            JsonObject oneJson = jsonArray.get(j).getAsJsonObject();
            TravelTypeDto dto = new TravelTypeDto();

            if (oneJson.get("code") != null && !oneJson.get("code").isJsonNull()) {
                dto.setCode(GsonHelper.getAsString(oneJson.get("code")));
            }
            if (oneJson.get("name") != null && !oneJson.get("name").isJsonNull()) {
                dto.setName(GsonHelper.getAsString(oneJson.get("name")));
            }
            // Entries lacking code or name are still added, with those fields left unset.
            list.add(dto);
        }
        return list;
    }
}
