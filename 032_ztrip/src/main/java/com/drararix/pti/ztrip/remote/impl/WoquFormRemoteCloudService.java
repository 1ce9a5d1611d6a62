/*
 * Reads records of form category 10002 from the shared data service for the company id held in
 * ShanglvConfig. All three methods build a QueryRequest with nearly the same column selection and
 * a status equal to 0 filter. getBusinessFormDataByCode narrows by code and
 * getBusinessFormDataRevoke by wf_audit_status revoke. Each sends the request through listV2 and
 * returns the rows as maps, or a new empty list when the call fails.
 */
package com.drararix.pti.ztrip.remote.impl;

import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.ztrip.configuration.ShanglvConfig;
import com.drararix.pti.ztrip.remote.IWoquFormRemote;
import com.drararix.shared.data.api.SharedDataBootApi;
import com.drararix.shared.data.domain.query.Criteria;
import com.drararix.shared.data.domain.query.CriteriaItem;
import com.drararix.shared.data.domain.request.QueryRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("WoquFormRemoteCloudService")
public class WoquFormRemoteCloudService implements IWoquFormRemote {

    private static final Logger log = LoggerFactory.getLogger(WoquFormRemoteCloudService.class);

    @Autowired
    private SharedDataBootApi iSharedDataApi;
    @Autowired
    private ShanglvConfig shanglvConfig;


    /**
     * Returns every status 0 record of category 10002.
     */
    @Override
    public List<Map<String, Object>> getBusinessFormData() {
        // The company id is parsed from the config string on every call, so a non-numeric value
        // throws NumberFormatException before any request is made. This selection is the only one
        // of the three that includes field_ejbV2__c.
        QueryRequest request = QueryRequest.instance(Long.parseLong(shanglvConfig.getCidConfig())).setCategoryId(10002L)
                .select(new String[]{
                        "applicant__info", "applicant", "bid", "cid", "create_user", "gmt_create", "gmt_modified", "parent_bid", "status",
                        "update_user", "dep", "dep__name", "dep__value", "apply_type", "apply_type__name", "apply_type__value",
                        "gmt_start", "gmt_end", "apply_duration", "code", "fill_in_datetime", "location", "transportation",
                        "transportation__name", "transportation__value", "travel_reason", "location_start", "fygs", "fygs__info",
                        "frdw", "frdw__name", "dcwf", "dcwf__name", "cfcs", "cfcs__name", "mdcs", "mdcs__name",
                        "sfzs", "rzrq", "ldrq", "zsts", "gcly", "custom01", "field_ejbV2__c"
                }).where(Criteria.where().add(CriteriaItem.key("status").eq(0)));
        log.error("getBusinessFormData_request = {}", JsonUtil.toJson(request));
        Response<List<Map<String, Object>>> response = iSharedDataApi.listV2(request);
        // The response data is logged before the success check, so a failed call also logs its
        // data, which may be null.
        log.info("getBusinessFormData_response：" + JsonUtil.toJson(response.getData()));
        if (response.isSuccess()) {
            return response.getData();
        }
        log.error("getBusinessFormData_request:请求失败，失败原因：" + response.getMsg());
        // A new mutable list is returned on failure, so callers may add to it.
        return new ArrayList<>();
    }

    /**
     * Returns status 0 records of category 10002 whose code equals the given code; the two
     * criteria are combined in one Criteria.
     */
    @Override
    public List<Map<String, Object>> getBusinessFormDataByCode(String code) {
        QueryRequest request = QueryRequest.instance(Long.parseLong(shanglvConfig.getCidConfig())).setCategoryId(10002L)
                .select(new String[]{
                        "applicant__info", "applicant", "bid", "cid", "create_user", "gmt_create", "gmt_modified", "parent_bid", "status",
                        "update_user", "dep", "dep__name", "dep__value", "apply_type", "apply_type__name", "apply_type__value",
                        "gmt_start", "gmt_end", "apply_duration", "code", "fill_in_datetime", "location", "transportation",
                        "transportation__name", "transportation__value", "travel_reason", "location_start", "fygs", "fygs__info",
                        "frdw", "frdw__name", "dcwf", "dcwf__name", "cfcs", "cfcs__name", "mdcs", "mdcs__name",
                        "sfzs", "rzrq", "ldrq", "zsts", "gcly", "custom01"
                }).where(Criteria.where().add(CriteriaItem.key("status").eq(0)).add(CriteriaItem.key("code").eq(code)));
        log.error("getBusinessFormDataByCode_request = {}", JsonUtil.toJson(request));
        Response<List<Map<String, Object>>> response = iSharedDataApi.listV2(request);
        log.info("getBusinessFormDataByCode_response：" + JsonUtil.toJson(response.getData()));
        // An empty result from a successful call is returned as is and is not treated as a
        // failure.
        if (response.isSuccess()) {
            return response.getData();
        }
        log.error("getBusinessFormDataByCode_request:请求失败，失败原因：" + response.getMsg());
        return new ArrayList<>();
    }

    /**
     * Returns status 0 records of category 10002 whose wf_audit_status equals revoke, using the
     * same column selection as getBusinessFormDataByCode.
     */
    @Override
    public List<Map<String, Object>> getBusinessFormDataRevoke() {
        QueryRequest request = QueryRequest.instance(Long.parseLong(shanglvConfig.getCidConfig())).setCategoryId(10002L)
                .select(new String[]{
                        "applicant__info", "applicant", "bid", "cid", "create_user", "gmt_create", "gmt_modified", "parent_bid", "status",
                        "update_user", "dep", "dep__name", "dep__value", "apply_type", "apply_type__name", "apply_type__value",
                        "gmt_start", "gmt_end", "apply_duration", "code", "fill_in_datetime", "location", "transportation",
                        "transportation__name", "transportation__value", "travel_reason", "location_start", "fygs", "fygs__info",
                        "frdw", "frdw__name", "dcwf", "dcwf__name", "cfcs", "cfcs__name", "mdcs", "mdcs__name",
                        "sfzs", "rzrq", "ldrq", "zsts", "gcly", "custom01"
                }).where(Criteria.where().add(CriteriaItem.key("status").eq(0))
                        .add(CriteriaItem.key("wf_audit_status").eq("revoke")));
        log.error("getBusinessFormData_request = {}", JsonUtil.toJson(request));
        Response<List<Map<String, Object>>> response = iSharedDataApi.listV2(request);
        log.info("getBusinessFormData_response：" + JsonUtil.toJson(response.getData()));
        if (response.isSuccess()) {
            return response.getData();
        }
        // On failure the request tag is logged with the message and a fresh empty list is
        // returned.
        log.error("getBusinessFormData_request:请求失败，失败原因：" + response.getMsg());
        return new ArrayList<>();
    }
}
