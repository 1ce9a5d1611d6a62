/*
 * Pushes departments and users to a remote CRM over JSON POST calls, and reads departments and
 * users back. Each public method starts by fetching a corp access token and corp id from
 * IAppAuthorizationService, then builds a request body from them, config values and the caller's
 * data. It posts that body with HttpUtils to a URL taken from WoqucrmConfig or from an Environment
 * property with a built-in default. It then parses the reply with one of the private Gson helpers,
 * treating errorCode 0 as success. Write calls flatten their DTOs into maps through bean
 * introspection, and every logged request body goes through maskToken first.
 */
package com.drararix.pti.ztrip.crm.impl;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.ztrip.biz.enums.CrmStatusEnum;
import com.drararix.pti.ztrip.configuration.WoqucrmConfig;
import com.drararix.pti.ztrip.crm.IAppAuthorizationService;
import com.drararix.pti.ztrip.crm.ICrmOrganizationService;
import com.drararix.pti.ztrip.crm.domain.dto.CrmUserAddDto;
import com.drararix.pti.ztrip.crm.domain.dto.CrmUserUpdateDto;
import com.drararix.pti.ztrip.crm.domain.dto.DepartmentAddDto;
import com.drararix.pti.ztrip.crm.domain.dto.DepartmentDetailDto;
import com.drararix.pti.ztrip.crm.domain.dto.DepartmentDto;
import com.drararix.pti.ztrip.crm.domain.dto.DepartmentUpdateDto;
import com.drararix.pti.ztrip.crm.domain.req.CrmDepartmentAddReq;
import com.drararix.pti.ztrip.crm.domain.req.CrmDepartmentUpdateReq;
import com.drararix.pti.ztrip.crm.domain.req.CrmUserAddReq;
import com.drararix.pti.ztrip.crm.domain.req.CrmUserSetStatusReq;
import com.drararix.pti.ztrip.crm.domain.req.CrmUserUpdateReq;
import com.drararix.pti.ztrip.crm.domain.req.DepartmentSetStatusReq;
import com.drararix.pti.ztrip.crm.domain.resp.CorpAccessTokenResp;
import com.drararix.pti.ztrip.crm.domain.resp.DepartmentDetailResp;
import com.drararix.pti.ztrip.crm.domain.resp.DeptResultResponse;
import com.drararix.pti.ztrip.crm.domain.resp.EmpResultResponse;
import com.drararix.pti.ztrip.crm.domain.resp.ResultResponse;
import com.drararix.pti.ztrip.crm.domain.resp.UserDetailResp;
import me.chanjar.weixin.common.util.json.GsonHelper;
import com.drararix.pti.ztrip.util.HttpUtils;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

@Service
public class CrmOrganizationServiceImpl implements ICrmOrganizationService {
    private static final Logger log = LoggerFactory.getLogger(CrmOrganizationServiceImpl.class);

    @Autowired
    private WoqucrmConfig woqucrmConfig;

    @Autowired
    private IAppAuthorizationService iAppAuthorizationService;

    @Autowired
    private Environment environment;

    /**
     * Retry counter for updateUser. It lives on this service bean, so every caller shares it, and
     * it is reset to zero when each retry finishes.
     */
    private Integer updateUserCount = 0;

    @Override
    public Response<DeptResultResponse> saveDepartment(DepartmentAddDto department) {
        CrmDepartmentAddReq req = new CrmDepartmentAddReq();
        CorpAccessTokenResp corpAccessTokenResp = iAppAuthorizationService.getCorpAccessToken();
        req.setCorpAccessToken(corpAccessTokenResp.getCorpAccessToken());
        req.setCorpId(corpAccessTokenResp.getCorpId());
        req.setCurrentOpenUserId(woqucrmConfig.getOpenUserId());
        Map<String, Object> objectData = new HashMap<>();
        objectData.put("object_data", transBean2Map(department));
        req.setData(objectData);
        // The request is serialized twice: once with the token masked for the log, and once
        // unmasked for the body actually posted on the next line.
        log.error("CrmOrganizationServiceImpl--saveDepartment:" + maskToken(JsonUtil.toJson(req), corpAccessTokenResp.getCorpAccessToken()));
        String responseHtml = HttpUtils.postJson(woqucrmConfig.getDepartmentAddUrl(), JsonUtil.toJson(req));
        log.error("CrmOrganizationServiceImpl--saveDepartment-result::" + responseHtml);
        DeptResultResponse response = getDeptResultResponse(responseHtml);
        if (response.getErrorCode() == 0) {
            return Response.success(response);
        }
        return Response.error(response.getErrorMessage());
    }

    @Override
    public Response<ResultResponse> updateDepartment(DepartmentUpdateDto department) {
        // This call's URL comes from the Spring Environment with a fallback default, not from
        // WoqucrmConfig like the other write calls. Setting the property therefore changes only
        // this endpoint.
        String updateUrl = environment.getProperty("woqucrm.increment-update-url", "https://open.fxiaoke.com/cgi/crm/v2/data/incrementUpdate");
        CrmDepartmentUpdateReq req = new CrmDepartmentUpdateReq();
        CorpAccessTokenResp corpAccessTokenResp = iAppAuthorizationService.getCorpAccessToken();
        req.setCorpAccessToken(corpAccessTokenResp.getCorpAccessToken());
        req.setCorpId(corpAccessTokenResp.getCorpId());
        req.setCurrentOpenUserId(woqucrmConfig.getOpenUserId());


        Map<String, Object> objectData = new HashMap<>();
        // The update payload is shaped differently from saveDepartment. The fields sit under
        // "data" next to "dataObjectApiName" set to "DepartmentObj", and there is no "object_data"
        // key.
        objectData.put("data", transBean2Map(department));
        objectData.put("dataObjectApiName", "DepartmentObj");
        req.setData(objectData);
        log.error("CrmOrganizationServiceImpl--updateDepartment:" + maskToken(JsonUtil.toJson(req), corpAccessTokenResp.getCorpAccessToken()));
        String responseHtml = HttpUtils.postJson(updateUrl, JsonUtil.toJson(req));
        log.error("CrmOrganizationServiceImpl--updateDepartment--result:" + responseHtml);
        ResultResponse response = getResultResponse(responseHtml);
        if (response.getErrorCode() == 0) {
            return Response.success(response);
        }
        return Response.error(response.getErrorMessage());
    }

    @Override
    public void setDepartmentStatus(Integer departmentId, CrmStatusEnum crmStatusEnum) {
        DepartmentSetStatusReq req = new DepartmentSetStatusReq();
        CorpAccessTokenResp corpAccessTokenResp = iAppAuthorizationService.getCorpAccessToken();
        req.setCorpAccessToken(corpAccessTokenResp.getCorpAccessToken());
        req.setCorpId(corpAccessTokenResp.getCorpId());
        req.setDepartmentId(departmentId);
        req.setStatus(crmStatusEnum.getValue());
        String responseHtml = HttpUtils.postJson(woqucrmConfig.getDepartmentSetStatusUrl(), JsonUtil.toJson(req));
        log.error("CrmOrganizationServiceImpl--setDepartmentStatus:" + responseHtml);
        ResultResponse response = getResultResponse(responseHtml);
        if (response.getErrorCode() == 0) {
            log.info("SyncDataToCrmService.syncDeptToCrm-setDepartmentStatus-success!");
        } else {
            // On failure the masked request is logged, not the reply; the reply was already logged
            // above.
            log.info("SyncDataToCrmService.syncDeptToCrm-setDepartmentStatus-error:{}", maskToken(JsonUtil.toJson(req), corpAccessTokenResp.getCorpAccessToken()));
        }
    }

    @Override
    public Response<EmpResultResponse> saveUser(CrmUserAddDto user) {
        CrmUserAddReq req = new CrmUserAddReq();
        CorpAccessTokenResp corpAccessTokenResp = iAppAuthorizationService.getCorpAccessToken();
        req.setCorpAccessToken(corpAccessTokenResp.getCorpAccessToken());
        req.setCorpId(corpAccessTokenResp.getCorpId());
        req.setCurrentOpenUserId(woqucrmConfig.getOpenUserId());
        Map<String, Object> objectData = new HashMap<>();
        objectData.put("object_data", transBean2Map(user));
        req.setData(objectData);

        log.error("CrmOrganizationServiceImpl--saveUser:" + maskToken(JsonUtil.toJson(req), corpAccessTokenResp.getCorpAccessToken()));
        String responseHtml = HttpUtils.postJson(woqucrmConfig.getUserAddUrl(), JsonUtil.toJson(req));
        log.error("CrmOrganizationServiceImpl--saveUser--result:" + responseHtml);
        EmpResultResponse response = getEmpResultResponse(responseHtml);
        if (response.getErrorCode() == 0) {
            return Response.success(response);
        }
        return Response.error(response.getErrorMessage());
    }

    @Override
    public Response<ResultResponse> updateUser(CrmUserUpdateDto user) {
        CrmUserUpdateReq req = new CrmUserUpdateReq();
        CorpAccessTokenResp corpAccessTokenResp = iAppAuthorizationService.getCorpAccessToken();
        req.setCorpAccessToken(corpAccessTokenResp.getCorpAccessToken());
        req.setCorpId(corpAccessTokenResp.getCorpId());
        req.setUser(user);
        log.error("CrmOrganizationServiceImpl--updateUser:" + maskToken(JsonUtil.toJson(req), corpAccessTokenResp.getCorpAccessToken()));
        String responseHtml = HttpUtils.postJson(woqucrmConfig.getUserUpdateUrl(), JsonUtil.toJson(req));
        log.error("CrmOrganizationServiceImpl--updateUser--result:" + responseHtml);
        ResultResponse response = getResultResponse(responseHtml);
        if (response.getErrorCode() == 0) {
            return Response.success(response);
        }
        // While a retry is running, its failure returns its error directly, without retrying
        // again.
        if (updateUserCount > 0) {
            return Response.error(response.getErrorMessage());
        }
        updateUserCount += 1;
        // The leader fields are cleared on the caller's own DTO before the retry. That change
        // stays visible to the caller after this method returns, whether the retry succeeds or
        // not.
        user.setLeader(null);
        user.setLeaderId(null);
        // The caller gets the retry's own result.
        try {
            return this.updateUser(user);
        } finally {
            // Resetting in finally makes sure the next independent update gets its own single
            // retry, even if the recursive call throws.
            updateUserCount = 0;
        }
    }

    @Override
    public Response<ResultResponse> setUserStatus(CrmUserSetStatusReq req) {
        CorpAccessTokenResp corpAccessTokenResp = iAppAuthorizationService.getCorpAccessToken();
        req.setCorpAccessToken(corpAccessTokenResp.getCorpAccessToken());
        req.setCorpId(corpAccessTokenResp.getCorpId());
        log.error("CrmOrganizationServiceImpl--setUserStatus:" + maskToken(JsonUtil.toJson(req), corpAccessTokenResp.getCorpAccessToken()));
        String responseHtml = HttpUtils.postJson(woqucrmConfig.getUserSetStatusUrl(), JsonUtil.toJson(req));
        log.error("CrmOrganizationServiceImpl--setUserStatus---result:" + responseHtml);
        ResultResponse response = getResultResponse(responseHtml);
        if (response.getErrorCode() == 0) {
            return Response.success(response);
        }
        return Response.error(response.getErrorMessage());
    }

    @Override
    public Response<List<DepartmentDto>> departmentList() {
        CorpAccessTokenResp corpAccessTokenResp = iAppAuthorizationService.getCorpAccessToken();
        Map<String, String> map = new HashMap<>();
        map.put("corpAccessToken", corpAccessTokenResp.getCorpAccessToken());
        map.put("corpId", corpAccessTokenResp.getCorpId());
        String responseHtml = HttpUtils.postJson(woqucrmConfig.getDepartmentListUrl(), JsonUtil.toJson(map));
        // The reply is parsed twice: here only to read errorCode and errorMessage, and again below
        // to pull out the department list.
        ResultResponse response = getResultResponse(responseHtml);
        if (response.getErrorCode() == 0) {
            // Gives an empty list when the reply has no "departments" array or the array is empty,
            // so success never carries a null list from this path.
            List<DepartmentDto> list = getDepartmentListResponse(responseHtml);
            return Response.success(list);
        }
        return Response.error(response.getErrorMessage());
    }

    @Override
    public Response<DepartmentDetailResp> departmentDetail(Integer departmentId) {
        CorpAccessTokenResp corpAccessTokenResp = iAppAuthorizationService.getCorpAccessToken();
        Map<String, Object> map = new HashMap<>();
        map.put("corpAccessToken", corpAccessTokenResp.getCorpAccessToken());
        map.put("corpId", corpAccessTokenResp.getCorpId());
        map.put("departmentId", departmentId);
        String responseHtml = HttpUtils.postJson(woqucrmConfig.getDepartmentDetail(), JsonUtil.toJson(map));
        ResultResponse response = getResultResponse(responseHtml);
        if (response.getErrorCode() == 0) {
            // On success the wrapped DepartmentDetailResp is always non-null. Its department is
            // left unset when the reply has no "department" object.
            return Response.success(getDepartmentDetailResp(responseHtml));
        }
        return Response.error(response.getErrorMessage());
    }

    @Override
    public Response<UserDetailResp> userGetByOpenUserId(String openUserId) {
        CorpAccessTokenResp corpAccessTokenResp = iAppAuthorizationService.getCorpAccessToken();
        Map<String, Object> map = new HashMap<>();
        map.put("corpAccessToken", corpAccessTokenResp.getCorpAccessToken());
        map.put("corpId", corpAccessTokenResp.getCorpId());
        map.put("openUserId", openUserId);
        String responseHtml = HttpUtils.postJson(woqucrmConfig.getUserGetInfoUrl(), JsonUtil.toJson(map));
        ResultResponse response = getResultResponse(responseHtml);
        if (response.getErrorCode() == 0) {
            // Success can still carry null data: getUserDetailResp returns null when "empList" is
            // missing, null or empty.
            return Response.success(getUserDetailResp(responseHtml));
        }
        return Response.error(response.getErrorMessage());
    }

    @Override
    public Response<UserDetailResp> userGetByMobile(String mobile) {
        CorpAccessTokenResp corpAccessTokenResp = iAppAuthorizationService.getCorpAccessToken();
        Map<String, Object> map = new HashMap<>();
        map.put("corpAccessToken", corpAccessTokenResp.getCorpAccessToken());
        map.put("corpId", corpAccessTokenResp.getCorpId());
        map.put("mobile", mobile);
        log.error("listEmpHandle:userGetByMobile"+maskToken(JsonUtil.toJson(map), corpAccessTokenResp.getCorpAccessToken()));
        String responseHtml = HttpUtils.postJson(woqucrmConfig.getUserGetInfoByMobileUrl(), JsonUtil.toJson(map));
        // Unlike the other read calls, this one logs both its masked request and its reply.
        log.error("listEmpHandle:userGetByMobile-result"+JsonUtil.toJson(responseHtml));
        ResultResponse response = getResultResponse(responseHtml);
        if (response.getErrorCode() == 0) {
            return Response.success(getUserDetailResp(responseHtml));
        }
        return Response.error(response.getErrorMessage());
    }

    @Override
    public String simpleList() {
        // Returns the raw reply body with no errorCode check, so the caller must parse the reply
        // and detect errors itself. It sends a fixed departmentId with fetchChild true, and its
        // URL comes from an Environment property with a default.
        CorpAccessTokenResp corpAccessTokenResp = iAppAuthorizationService.getCorpAccessToken();
        Map<String, Object> map = new HashMap<>();
        map.put("corpAccessToken", corpAccessTokenResp.getCorpAccessToken());
        map.put("corpId", corpAccessTokenResp.getCorpId());
        map.put("departmentId", 999999);
        map.put("fetchChild",true);
        return HttpUtils.postJson(environment.getProperty("woqucrm.simple-list-url", "https://open.fxiaoke.com/cgi/user/simpleList"), JsonUtil.toJson(map));
    }

    // Hides the access token in JSON written to the log
    private static String maskToken(String json, String token) {
        // An empty token is returned unchanged on purpose. String.replace with an empty target
        // inserts the replacement between every character, so "ab".replace("", "***") would give
        // "***a***b***".
        if (json == null || token == null || token.isEmpty()) {
            return json;
        }
        // Every occurrence of the token is replaced. A token that also appears inside another
        // value, such as the corp id, would mask that text too.
        return json.replace(token, "***");
    }

    private static UserDetailResp getUserDetailResp(String responseHtml) {
        // A reply that is not valid JSON makes Gson throw here, and a reply that is not a JSON
        // object, such as an HTML error page, throws at getAsJsonObject. Either exception reaches
        // the public caller.
        JsonElement tmpJsonElement = new JsonParser().parse(responseHtml);
        JsonObject jo = tmpJsonElement.getAsJsonObject();
        if (jo.get("empList") != null && !jo.get("empList").isJsonNull()) {
            JsonArray ja = GsonHelper.getAsJsonArray(jo.get("empList"));
            // The loop body returns on its first pass, so only the first employee in "empList" is
            // ever mapped. Any further matches are ignored.
            for (Iterator iterator = ja.iterator(); iterator.hasNext(); ) {
                JsonElement je = (JsonElement) iterator.next();
                JsonObject joOne = je.getAsJsonObject();
                return JsonUtil.toObj(joOne.toString(), UserDetailResp.class);
            }
        }
        return null;
    }

    /**
     * Copies five known fields one by one and skips those that are absent or JSON null, leaving
     * them unset on the DTO. The outer response object is created even when "department" is
     * missing.
     */
    private static DepartmentDetailResp getDepartmentDetailResp(String responseHtml) {
        DepartmentDetailResp resp = new DepartmentDetailResp();
        JsonElement tmpJsonElement = new JsonParser().parse(responseHtml);
        JsonObject joD = tmpJsonElement.getAsJsonObject();
        if (joD.get("department") != null && !joD.get("department").isJsonNull()) {
            DepartmentDetailDto department = new DepartmentDetailDto();
            // Concatenating the element with "" produces its JSON text, which is parsed again into
            // a separate object. The result is the same tree that
            // joD.get("department").getAsJsonObject() would give.
            JsonElement tmpJsonElementOne = new JsonParser().parse(joD.get("department") + "");
            JsonObject jo = tmpJsonElementOne.getAsJsonObject();
            if (jo.get("name") != null && !jo.get("name").isJsonNull()) {
                department.setName(GsonHelper.getAsString(jo.get("name")));
            }
            if (jo.get("departmentId") != null && !jo.get("departmentId").isJsonNull()) {
                department.setDepartmentId(GsonHelper.getAsInteger(jo.get("departmentId")));
            }
            if (jo.get("parentDepartmentId") != null && !jo.get("parentDepartmentId").isJsonNull()) {
                department.setParentDepartmentId(GsonHelper.getAsInteger(jo.get("parentDepartmentId")));
            }
            if (jo.get("principalId") != null && !jo.get("principalId").isJsonNull()) {
                department.setPrincipalId(GsonHelper.getAsString(jo.get("principalId")));
            }
            if (jo.get("enterpriseId") != null && !jo.get("enterpriseId").isJsonNull()) {
                department.setEnterpriseId(GsonHelper.getAsInteger(jo.get("enterpriseId")));
            }
            resp.setDepartment(department);
        }
        return resp;
    }


    /**
     * Builds one DepartmentDto per array entry, in reply order, setting only the fields that are
     * present and not null. An entry that is not a JSON object makes getAsJsonObject throw, which
     * ends the whole parse.
     */
    private static List<DepartmentDto> getDepartmentListResponse(String responseHtml) {
        List<DepartmentDto> list = new ArrayList<>();
        JsonElement tmpJsonElement = new JsonParser().parse(responseHtml);
        JsonObject jo = tmpJsonElement.getAsJsonObject();
        if (jo.get("departments") != null && !jo.get("departments").isJsonNull()) {
            JsonArray ja = GsonHelper.getAsJsonArray(jo.get("departments"));
            // Guards against a null or empty array. In both cases the empty list created above is
            // returned.
            if (ja != null && ja.size() > 0) {
                for (JsonElement je : ja) {
                    JsonObject jo1 = je.getAsJsonObject();
                    DepartmentDto dto = new DepartmentDto();
                    if (jo1.get("id") != null && !jo1.get("id").isJsonNull()) {
                        dto.setId(GsonHelper.getAsInteger(jo1.get("id")));
                    }
                    if (jo1.get("name") != null && !jo1.get("name").isJsonNull()) {
                        dto.setName(GsonHelper.getAsString(jo1.get("name")));
                    }
                    if (jo1.get("parentId") != null && !jo1.get("parentId").isJsonNull()) {
                        dto.setParentId(GsonHelper.getAsInteger(jo1.get("parentId")));
                    }
                    if (jo1.get("order") != null && !jo1.get("order").isJsonNull()) {
                        dto.setOrder(GsonHelper.getAsInteger(jo1.get("order")));
                    }
                    list.add(dto);

                }
            }
        }
        return list;
    }


    /**
     * Like getResultResponse, but also maps "dataId" to an integer department id. A non-numeric
     * dataId would fail in the integer conversion rather than be skipped.
     */
    private static DeptResultResponse getDeptResultResponse(String responseHtml) {
        DeptResultResponse resp = new DeptResultResponse();
        JsonElement tmpJsonElement = new JsonParser().parse(responseHtml);
        JsonObject jo = tmpJsonElement.getAsJsonObject();
        if (jo.get("errorCode") != null && !jo.get("errorCode").isJsonNull()) {
            resp.setErrorCode(GsonHelper.getAsInteger(jo.get("errorCode")));
        }
        if (jo.get("errorMessage") != null && !jo.get("errorMessage").isJsonNull()) {
            resp.setErrorMessage(GsonHelper.getAsString(jo.get("errorMessage")));
        }
        if (jo.get("dataId") != null && !jo.get("dataId").isJsonNull()) {
            // saveDepartment reads the created department's id from this field only; an
            // errorCode-0 reply without "dataId" leaves the id unset.
            resp.setDepartmentId(GsonHelper.getAsInteger(jo.get("dataId")));
        }
        return resp;
    }


    /**
     * Same shape as getDeptResultResponse, but "dataId" is kept as a string and stored as the new
     * user's open user id.
     */
    private static EmpResultResponse getEmpResultResponse(String responseHtml) {
        EmpResultResponse resp = new EmpResultResponse();
        JsonElement tmpJsonElement = new JsonParser().parse(responseHtml);
        JsonObject jo = tmpJsonElement.getAsJsonObject();
        if (jo.get("errorCode") != null && !jo.get("errorCode").isJsonNull()) {
            resp.setErrorCode(GsonHelper.getAsInteger(jo.get("errorCode")));
        }
        if (jo.get("errorMessage") != null && !jo.get("errorMessage").isJsonNull()) {
            resp.setErrorMessage(GsonHelper.getAsString(jo.get("errorMessage")));
        }
        if (jo.get("dataId") != null && !jo.get("dataId").isJsonNull()) {
            resp.setOpenUserId(GsonHelper.getAsString(jo.get("dataId")));
        }
        return resp;
    }


    /**
     * Reads only the status fields, which is why the read calls use it first to decide success
     * before running a second, type-specific parse. When the reply has no "errorCode", the code
     * stays whatever ResultResponse's default is.
     */
    private static ResultResponse getResultResponse(String responseHtml) {
        ResultResponse resp = new ResultResponse();
        JsonElement tmpJsonElement = new JsonParser().parse(responseHtml);
        JsonObject jo = tmpJsonElement.getAsJsonObject();
        if (jo.get("errorCode") != null && !jo.get("errorCode").isJsonNull()) {
            resp.setErrorCode(GsonHelper.getAsInteger(jo.get("errorCode")));
        }
        if (jo.get("errorMessage") != null && !jo.get("errorMessage").isJsonNull()) {
            resp.setErrorMessage(GsonHelper.getAsString(jo.get("errorMessage")));
        }
        return resp;
    }

    /**
     * Turns a bean into a property-name-to-value map through JavaBeans introspection, so only
     * properties with getters appear, including those whose value is null. A null bean yields
     * null, which the write calls then post as the value under their data key.
     */
    private static Map<String, Object> transBean2Map(Object obj) {

        if (obj == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            BeanInfo beanInfo = Introspector.getBeanInfo(obj.getClass());
            PropertyDescriptor[] propertyDescriptors = beanInfo.getPropertyDescriptors();
            for (PropertyDescriptor property : propertyDescriptors) {
                String key = property.getName();
                // 过滤class属性
                if (!key.equals("class")) {
                    // 得到property对应的getter方法
                    Method getter = property.getReadMethod();
                    // A property with no read method leaves getter null, so this call throws. The
                    // catch below then returns only the entries gathered before that property.
                    Object value = getter.invoke(obj);
                    map.put(key, value);
                }
            }
        } catch (Exception e) {
            // Errors are logged and swallowed: the caller gets a partial or empty map and the
            // request is still sent.
            log.error("transBean2Map Error " + e);
        }
        return map;
    }

}
