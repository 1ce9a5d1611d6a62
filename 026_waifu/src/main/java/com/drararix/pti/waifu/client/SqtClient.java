/*
 * Wraps a remote open API for staff, department and cost-center management behind typed methods.
 * Every public operation stamps its request with an operation name and then goes through
 * commonPostInvoke. That method adds the enterprise id and a seconds timestamp, serializes the
 * request to JSON, encrypts it with the configured AES key and posts it as a form with the token
 * and version. Each wrapper rejects any response whose status is not 0, then takes its own key out
 * of the response data and re-parses that value's text as JSON into the target type. The only
 * shared state is the four injected configuration values.
 */
package com.drararix.pti.waifu.client;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.drararix.commons.ex.BizException;
import com.drararix.pti.waifu.third.model.mt.CostItemVO;
import com.drararix.pti.waifu.third.model.mt.StaffDeleteResultItem;
import com.drararix.pti.waifu.third.model.mt.StaffQueryResultItem;
import com.drararix.pti.waifu.third.model.mt.StaffSyncItem;
import com.drararix.pti.waifu.third.request.BaseApiRequest;
import com.drararix.pti.waifu.third.request.MeiTuanBaseResponse;
import com.drararix.pti.waifu.third.request.cost.CostCenterReq;
import com.drararix.pti.waifu.third.request.org.MeiTuanReq;
import com.drararix.pti.waifu.third.request.staff.StaffBatchQueryReq;
import com.drararix.pti.waifu.third.request.staff.StaffBatchSyncReq;
import com.drararix.pti.waifu.third.utils.EncryptUtil;
import com.drararix.pti.waifu.third.utils.HttpClientUtil;
import com.drararix.pti.waifu.third.utils.JsonUtil;

import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.ToString;
import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 此对象为美团统一的请求对象
 */
@Component
@Data
@ToString
@Slf4j
public class SqtClient {
    /**
     * Sent as the version form field on every call.
     */
    private static final String VERSION = "1.0";
    private static final String FORM_URLENCODED = "application/x-www-form-urlencoded";
    private static final String ACCEPT_JSON = "application/json";
    /**
     * Base address to which each operation appends its own path. Only this property has a default,
     * so token, ent-id and aes-key must be configured or placeholder resolution fails when the
     * bean is created.
     */
    @Value("${waifu.meituan.host:https://bep-openapi.meituan.com/api/sqt/openapi}")
    protected String host;
    @Value("${waifu.meituan.token}")
    protected String token;
    @Value("${waifu.meituan.ent-id}")
    protected Long entId;
    @Value("${waifu.meituan.aes-key}")
    protected String aesKey;

    /**
     * Changes the passed request itself: ts and entId are overwritten on each call, so a request
     * object reused for a second call gets a new stamp. Any failure inside the try, including
     * encryption, transport and parsing of the response, surfaces as a BizException carrying the
     * full URL. A non-zero status is not checked here and is left to the callers.
     */
    public MeiTuanBaseResponse commonPostInvoke(String url, BaseApiRequest request) {
        // Unix time in seconds by integer division, e.g. 1700000000999 ms becomes 1700000000.
        request.setTs(System.currentTimeMillis() / 1000);
        request.setEntId(entId);
        try {
            String rawContent = JsonUtil.object2Json(request, false);
            // the request JSON is sent AES-encrypted in the form field "content"
            String body = "token=" + getToken() + "&version=" + VERSION + "&content=" + EncryptUtil.aesEncrypt(rawContent, getAesKey());
            log.info("请求地址：{}-请求参数:{}", url, JSON.toJSONString(request));
            // Host and path are joined with no separator added, so each path starts with a slash,
            // e.g. host plus "/cost/create".
            String responseStr = HttpClientUtil.invokePost(host + url, body, FORM_URLENCODED, ACCEPT_JSON);
            log.info("请求地址：{}-请求结果:{}", url, responseStr);
            // Only the envelope is typed here; data stays an untyped object that each caller casts
            // and parses again.
            return JSON.parseObject(responseStr, MeiTuanBaseResponse.class);
        } catch (Exception e) {
            log.error("HTTP调用失败, url:{}", host + url, e);
            throw new BizException("HTTP调用失败, url:{}", host + url);
        }
    }

    public List<StaffQueryResultItem> batchQueryStaff(StaffBatchQueryReq req) {
        // Each wrapper keeps the method name equal to its path with slashes turned into dots, e.g.
        // /staff/batch/query and staff.batch.query.
        req.setMethod("staff.batch.query");
        MeiTuanBaseResponse baseResponse = commonPostInvoke("/staff/batch/query", req);
        // Status 0 means success; any other status is thrown with the server's msg before data is
        // read.
        if (baseResponse.getStatus() != 0) {
            throw new BizException("美团批量查询员工失败,message={}", baseResponse.getMsg());
        }
        // data is treated as a map, and the value under staffQueryResultItems is turned back into
        // JSON text via toString and parsed into typed items. The TypeReference keeps the element
        // type.
        return JSON.parseObject(((Map<String, Object>) baseResponse.getData()).get("staffQueryResultItems").toString(), new TypeReference<List<StaffQueryResultItem>>() {
        });
    }

    /**
     * Takes the same request type as batchQueryStaff; only the method name, path and result key
     * differ.
     */
    public List<StaffDeleteResultItem> batchDeleteStaff(StaffBatchQueryReq req) {
        req.setMethod("staff.batch.delete");
        MeiTuanBaseResponse baseResponse = commonPostInvoke("/staff/batch/delete", req);
        if (baseResponse.getStatus() != 0) {
            throw new BizException("美团批量删除员工失败,message={}", baseResponse.getMsg());
        }
        return JSON.parseObject(((Map<String, Object>) baseResponse.getData()).get("staffDeleteResultItems").toString(), new TypeReference<List<StaffDeleteResultItem>>() {
        });
    }

    /**
     * The save, update and add calls each read a differently named result key (staffSyncItems,
     * staffUpdateResultItems, staffAddResultItems), but all three map to StaffSyncItem.
     */
    public List<StaffSyncItem> batchSyncStaff(StaffBatchSyncReq req) {
        req.setMethod("staff.batch.save");
        MeiTuanBaseResponse baseResponse = commonPostInvoke("/staff/batch/save", req);
        if (baseResponse.getStatus() != 0) {
            throw new BizException("美团批量操作员工失败,message={}", baseResponse.getMsg());
        }
        return JSON.parseObject(((List<?>) ((Map<String, Object>) baseResponse.getData()).get("staffSyncItems")).toString(), new TypeReference<List<StaffSyncItem>>() {
        });
    }

    public List<StaffSyncItem> batchUpdateStaff(StaffBatchSyncReq req) {
        req.setMethod("staff.batch.update");
        MeiTuanBaseResponse baseResponse = commonPostInvoke("/staff/batch/update", req);
        if (baseResponse.getStatus() != 0) {
            throw new BizException("美团批量更新员工失败,message={}", baseResponse.getMsg());
        }
        return JSON.parseObject(((List<?>) ((Map<String, Object>) baseResponse.getData()).get("staffUpdateResultItems")).toString(), new TypeReference<List<StaffSyncItem>>() {
        });
    }

    public List<StaffSyncItem> batchAddStaff(StaffBatchSyncReq req) {
        req.setMethod("staff.batch.add");
        MeiTuanBaseResponse baseResponse = commonPostInvoke("/staff/batch/add", req);
        if (baseResponse.getStatus() != 0) {
            throw new BizException("美团批量添加员工失败,message={}", baseResponse.getMsg());
        }
        return JSON.parseObject(((List<?>) ((Map<String, Object>) baseResponse.getData()).get("staffAddResultItems")).toString(), new TypeReference<List<StaffSyncItem>>() {
        });
    }

    /**
     * Parses the whole data object into the request type, so any fields returned under matching
     * names are filled in on a new object.
     */
    public MeiTuanReq addOrg(MeiTuanReq req) {
        req.setMethod("ent.org.add");
        MeiTuanBaseResponse baseResponse = commonPostInvoke("/ent/org/add", req);
        if (baseResponse.getStatus() != 0) {
            throw new BizException("美团添加部门信息失败,message={}", baseResponse.getMsg());
        }
        return JSON.parseObject(baseResponse.getData().toString(), MeiTuanReq.class);
    }

    /**
     * Returns the updateResult flag read from the data map.
     */
    public boolean updateOrg(MeiTuanReq req) {
        req.setMethod("ent.org.update");
        MeiTuanBaseResponse baseResponse = commonPostInvoke("/ent/org/update", req);
        if (baseResponse.getStatus() != 0) {
            throw new BizException("美团更新部门信息失败,message={}", baseResponse.getMsg());
        }
        return (boolean) ((Map<String, Object>) baseResponse.getData()).get("updateResult");
    }

    /**
     * A successful response with no data yields null rather than an object, so callers must check
     * for null.
     */
    public MeiTuanReq queryOrg(MeiTuanReq req) {
        req.setMethod("ent.org.query");
        MeiTuanBaseResponse baseResponse = commonPostInvoke("/ent/org/query", req);
        if (baseResponse.getStatus() != 0) {
            throw new BizException("美团查询部门信息失败,message={}", baseResponse.getMsg());
        }
        Object data = baseResponse.getData();
        return data == null ? null : JSON.parseObject(data.toString(), MeiTuanReq.class);
    }

    public boolean deleteOrg(MeiTuanReq req) {
        req.setMethod("ent.org.delete");
        MeiTuanBaseResponse baseResponse = commonPostInvoke("/ent/org/delete", req);
        if (baseResponse.getStatus() != 0) {
            throw new BizException("美团删除部门信息失败,message={}", baseResponse.getMsg());
        }
        return (boolean) ((Map<String, Object>) baseResponse.getData()).get("deleteResult");
    }


    /**
     * Returns the costId that the response assigns to the new cost center.
     */
    public Integer addCostCenter(CostCenterReq req) {
        req.setMethod("cost.create");
        MeiTuanBaseResponse baseResponse = commonPostInvoke("/cost/create", req);
        if (baseResponse.getStatus() != 0) {
            throw new BizException("美团新增成本中心失败,message={}", baseResponse.getMsg());
        }
        return (Integer) ((Map<String, Object>) baseResponse.getData()).get("costId");
    }

    /**
     * Returns null, not an empty list, when costItemVOS is absent. Otherwise the value is parsed
     * as an array of CostItemVO.
     */
    public List<CostItemVO> queryCostCenter(CostCenterReq req) {
        req.setMethod("cost.query");
        MeiTuanBaseResponse baseResponse = commonPostInvoke("/cost/query", req);
        if (baseResponse.getStatus() != 0) {
            throw new BizException("美团查询成本中心失败,message={}", baseResponse.getMsg());
        }
        Object costItems = ((Map<String, Object>) baseResponse.getData()).get("costItemVOS");
        return costItems == null ? null : JSON.parseArray(costItems.toString(), CostItemVO.class);
    }

}
