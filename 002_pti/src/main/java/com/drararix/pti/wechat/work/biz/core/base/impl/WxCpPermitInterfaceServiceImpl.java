/*
 * Wraps the licence-management HTTP endpoints of the WeChat Work service-provider API as one
 * Spring service, one method per endpoint. Each method first obtains a provider access token from
 * the injected client using the configured corp id and secret. It then builds a Gson request body
 * from the DTO, POSTs it, and parses the reply as a JSON tree. A zero errcode becomes a success
 * Response, carrying either one extracted field or the whole body mapped to a typed bean. Other
 * codes, an empty token and WxErrorException become error Responses; the fields are only injected
 * configuration and the client, so calls carry no state between them.
 */
package com.drararix.pti.wechat.work.biz.core.base.impl;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.util.StringUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.biz.core.base.WxCpPermitInterfaceService;
import com.drararix.wx.cp.bean.WxCpAccounJobDetail;
import com.drararix.wx.cp.bean.WxCpActiveAccountDetail;
import com.drararix.wx.cp.bean.WxCpActiveInfoByCodeDetail;
import com.drararix.wx.cp.bean.WxCpActiveInfoByCodeResponse;
import com.drararix.wx.cp.bean.WxCpActiveInfoByUserDetail;
import com.drararix.wx.cp.bean.WxCpActiveInfoByUserResponse;
import com.drararix.wx.cp.bean.WxCpActivedAccountResponse;
import com.drararix.wx.cp.bean.WxCpBatchActiveInfoByCodeResponse;
import com.drararix.wx.cp.bean.WxCpBatchGetActiveInfoByCodeDetail;
import com.drararix.wx.cp.bean.WxCpBatchTransferLicenseDetail;
import com.drararix.wx.cp.bean.WxCpBatchTransferLicenseResponse;
import com.drararix.wx.cp.bean.WxCpCreateNewOrderDetail;
import com.drararix.wx.cp.bean.WxCpCreateRenewOrderJobDetail;
import com.drararix.wx.cp.bean.WxCpCreateRenewOrderJobResponse;
import com.drararix.wx.cp.bean.WxCpListActivedAccountDetail;
import com.drararix.wx.cp.bean.WxCpListOrderAccountDetail;
import com.drararix.wx.cp.bean.WxCpListOrderAccountResponse;
import com.drararix.wx.cp.bean.WxCpListOrderDetail;
import com.drararix.wx.cp.bean.WxCpListOrderResponse;
import com.drararix.wx.cp.bean.WxCpOrderResponse;
import com.drararix.wx.cp.bean.WxCpResponse;
import com.drararix.wx.cp.bean.WxCpSubmitOrderJobDetail;
import com.drararix.wx.cp.bean.WxCpSubmitOrderJobResponse;
import com.drararix.wx.cp.bean.WxCpTransferInfoDetail;

import me.chanjar.weixin.common.error.WxErrorException;
import me.chanjar.weixin.common.util.json.GsonHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Registered as a Spring component and a singleton by default, so one instance serves concurrent
 * callers; that holds because every method keeps its working data in locals and only reads the
 * injected fields.
 */
@Service
public class WxCpPermitInterfaceServiceImpl implements WxCpPermitInterfaceService {

    /**
     * Records each request body just before it is sent and each raw response just after it
     * arrives, so a failing call can be matched to its exact payload in the logs.
     */
    private static final Logger                             log   = LoggerFactory.getLogger(WxCpPermitInterfaceServiceImpl.class);

    /**
     * The service provider's own corp id, resolved from the serviceProviderCorpId property; every
     * method sends it to the client together with the secret to obtain the provider token, and it
     * never appears in a request body.
     */
    @Value("${serviceProviderCorpId}")
    private String                                          serviceProviderCorpId;

    /**
     * Secret paired with serviceProviderCorpId for the token request; like the corp id it goes
     * only to getProviderAccessToken and is never written into a request body or a log line.
     */
    @Value("${serviceProviderSecret}")
    private String                                          serviceProviderSecret;

    /**
     * Concrete HTTP client shared by all methods for two jobs, fetching the provider token and
     * posting request bodies; its WxErrorException is the only checked failure the methods handle.
     */
    @Autowired
    private WxCpServiceApacheHttpClientImpl                 wxCpService;

    /**
     * Creates a purchase order for a customer corp and returns only the new order id on success.
     * The body holds corpid, buyer_userid, the account counts and the duration in months, all read
     * from the DTO.
     */
    @Override
    public Response<String> createNewOrder(WxCpCreateNewOrderDetail dto) {
        // Only WxErrorException is caught. Runtime failures such as an unparsable response
        // (JsonSyntaxException) or a non-object JSON root (IllegalStateException from
        // getAsJsonObject) propagate to the caller instead of becoming an error Response.
        try {
            // The token is requested before any body is built, so a token failure returns before
            // anything is sent to the licence endpoint. The same sequence opens every method
            // below.
            String providerAccessToken = this.wxCpService.getProviderAccessToken(
                    this.serviceProviderCorpId, this.serviceProviderSecret);
            // An empty or missing token short-circuits with a fixed error message. No POST is
            // attempted in that case.
            if(StringUtil.isEmpty(providerAccessToken))
                return Response.error("获取服务商providerAccessToken失败！");
            // The token travels as a query parameter on the URL, so the JSON body carries only the
            // business fields.
            String url = "https://qyapi.weixin.qq.com/cgi-bin/license/create_new_order?provider_access_token="
                    + providerAccessToken;
            JsonObject jsonObject = new JsonObject();
            jsonObject.add("corpid", new JsonPrimitive(dto.getCorpid()));
            jsonObject.add("buyer_userid",
                    new JsonPrimitive(dto.getBuyerUserid()));
            // Both counts are read through getAccountCount(), so a DTO without an account count
            // fails with NullPointerException here, before any request is sent.
            JsonObject accountCount = new JsonObject();
            accountCount.add("base_count",
                    new JsonPrimitive(dto.getAccountCount().getBaseCount()));
            accountCount.add("external_contact_count", new JsonPrimitive(dto.getAccountCount().getExternalContactCount()));
            jsonObject.add("account_count",
                    new JsonPrimitive(accountCount.toString()));
            // The duration is read through getAccountDuration(), so a null duration also fails
            // here with NullPointerException rather than producing a partial request.
            JsonObject accountDuration = new JsonObject();
            accountDuration.add("months",
                    new JsonPrimitive(dto.getAccountDuration().getMonths()));
            jsonObject.add("account_duration",
                    new JsonPrimitive(accountDuration.toString()));

            // Logging before and after the call gives a request/response pair for every attempt,
            // including attempts whose response later turns out to be an error code.
            log.error("createNewOrder-request:" + jsonObject.toString());
            String responseContent = this.wxCpService.post(url, null,
                    jsonObject.toString());
            log.error("createNewOrder-response:" + responseContent);
            // The reply is parsed as a generic tree first so errcode can be checked before
            // committing to any typed mapping. An error reply may lack the fields a success bean
            // expects.
            JsonElement tmpJsonElement = new JsonParser()
                    .parse(responseContent);
            JsonObject tmpJsonObject = tmpJsonElement.getAsJsonObject();
            // Only errcode 0 counts as success. For example, a reply of
            // {"errcode":0,"order_id":"X"} yields success("X"), while any non-zero code yields
            // error with that reply's errmsg.
            Integer errcode = GsonHelper.getInteger(tmpJsonObject, "errcode");
            if (errcode == 0) {
                // Unlike most methods here, the success payload is a single string field taken
                // from the reply, not the whole body mapped to a bean.
                return Response.success(GsonHelper.getString(tmpJsonObject, "order_id"));
            } else {
                return Response.error(GsonHelper.getString(tmpJsonObject, "errmsg"));
            }
        } catch (WxErrorException e) {
            // A WxErrorException thrown by either the token fetch or the POST becomes an error
            // Response carrying its localized message, so callers see a Response instead of a
            // checked exception.
            return Response.error(e.getLocalizedMessage());
        }
    }

    /**
     * Sends a renewal job for a list of accounts in a customer corp and maps the full successful
     * reply into WxCpCreateRenewOrderJobResponse. The body holds corpid, the jobid from the DTO
     * and one entry per account.
     */
    @Override
    public Response<WxCpCreateRenewOrderJobResponse> createRenewOrderJob(WxCpCreateRenewOrderJobDetail dto) {
        try {
            String providerAccessToken = this.wxCpService.getProviderAccessToken(
                    this.serviceProviderCorpId, this.serviceProviderSecret);
            if(StringUtil.isEmpty(providerAccessToken))
                return Response.error("获取服务商providerAccessToken失败！");
            String url = "https://qyapi.weixin.qq.com/cgi-bin/license/create_renew_order_job?provider_access_token="
                    + providerAccessToken;
            JsonObject jsonObject = new JsonObject();
            jsonObject.add("corpid", new JsonPrimitive(dto.getCorpid()));
            jsonObject.add("jobid", new JsonPrimitive(dto.getJobid()));

            JsonArray ja=new JsonArray();
            // Each account becomes an object holding its userid and type, kept in list order. An
            // empty list yields an empty array, and a null list throws NullPointerException before
            // the request is sent.
            for(WxCpAccounJobDetail wxCpAccounJobDetail:dto.getAccountList()){
                JsonObject jo = new JsonObject();
                jo.add("userid", new JsonPrimitive(wxCpAccounJobDetail.getUserid()));
                jo.add("type", new JsonPrimitive(wxCpAccounJobDetail.getType()));
                ja.add(jo);
            }
            jsonObject.add("account_list",
                    new JsonPrimitive(ja.toString()));

            log.error("createRenewOrderJob-request:" + jsonObject.toString());
            String responseContent = this.wxCpService.post(url, null,
                    jsonObject.toString());
            log.error("createRenewOrderJob-response:" + responseContent);
            JsonElement tmpJsonElement = new JsonParser()
                    .parse(responseContent);
            JsonObject tmpJsonObject = tmpJsonElement.getAsJsonObject();
            Integer errcode = GsonHelper.getInteger(tmpJsonObject, "errcode");
            if (errcode == 0) {
                // The raw response text, not the parsed tree, is handed to JsonUtil.toObj, so
                // every field of a successful reply is available to the caller in the typed bean.
                return Response.success(JsonUtil.toObj(responseContent, WxCpCreateRenewOrderJobResponse.class));
            } else {
                return Response.error(GsonHelper.getString(tmpJsonObject, "errmsg"));
            }
        } catch (WxErrorException e) {
            return Response.error(e.getLocalizedMessage());
        }
    }

    /**
     * Submits a previously created job, identified by jobid, together with a duration in months,
     * and returns the whole successful reply as WxCpSubmitOrderJobResponse.
     */
    @Override
    public Response<WxCpSubmitOrderJobResponse> submitOrderJob(WxCpSubmitOrderJobDetail dto) {
        try {
            String providerAccessToken = this.wxCpService.getProviderAccessToken(
                    this.serviceProviderCorpId, this.serviceProviderSecret);
            if(StringUtil.isEmpty(providerAccessToken))
                return Response.error("获取服务商providerAccessToken失败！");
            String url = "https://qyapi.weixin.qq.com/cgi-bin/license/submit_order_job?provider_access_token="
                    + providerAccessToken;
            JsonObject jsonObject = new JsonObject();
            jsonObject.add("jobid", new JsonPrimitive(dto.getJobid()));
            jsonObject.add("buyer_userid", new JsonPrimitive(dto.getJobid()));

            JsonObject jo = new JsonObject();
            // The duration is wrapped in its own object under account_duration, in the same way
            // createNewOrder wraps its months value.
            jo.add("months", new JsonPrimitive(dto.getMonths()));
            jsonObject.add("account_duration",
                    new JsonPrimitive(jo.toString()));

            log.error("submitOrderJob-request:" + jsonObject.toString());
            String responseContent = this.wxCpService.post(url, null,
                    jsonObject.toString());
            log.error("submitOrderJob-response:" + responseContent);
            JsonElement tmpJsonElement = new JsonParser()
                    .parse(responseContent);
            JsonObject tmpJsonObject = tmpJsonElement.getAsJsonObject();
            Integer errcode = GsonHelper.getInteger(tmpJsonObject, "errcode");
            if (errcode == 0) {
                return Response.success(JsonUtil.toObj(responseContent, WxCpSubmitOrderJobResponse.class));
            } else {
                return Response.error(GsonHelper.getString(tmpJsonObject, "errmsg"));
            }
        } catch (WxErrorException e) {
            return Response.error(e.getLocalizedMessage());
        }
    }

    /**
     * Lists orders for a corp within a start/end time window, one page at a time, and returns the
     * whole reply mapped to WxCpListOrderResponse.
     */
    @Override
    public Response<WxCpListOrderResponse> listOrder(WxCpListOrderDetail dto) {
        try {
            String providerAccessToken = this.wxCpService.getProviderAccessToken(
                    this.serviceProviderCorpId, this.serviceProviderSecret);
            if(StringUtil.isEmpty(providerAccessToken))
                return Response.error("获取服务商providerAccessToken失败！");
            String url = "https://qyapi.weixin.qq.com/cgi-bin/license/list_order?provider_access_token="
                    + providerAccessToken;
            JsonObject jsonObject = new JsonObject();
            jsonObject.add("corpid", new JsonPrimitive(dto.getCorpid()));
            jsonObject.add("start_time", new JsonPrimitive(dto.getStartTime()));
            jsonObject.add("end_time", new JsonPrimitive(dto.getEndTime()));
            // A null cursor leaves the field out of the body entirely rather than sending a JSON
            // null. A request without a cursor therefore differs from one carrying a cursor value.
            if(dto.getCursor()!=null)
                jsonObject.add("cursor", new JsonPrimitive(dto.getCursor()));
            // The page size is always sent. It is read unconditionally, so the DTO must supply a
            // limit or constructing the JsonPrimitive fails.
            jsonObject.add("limit", new JsonPrimitive(dto.getLimit()));

            log.error("listOrder-request:" + jsonObject.toString());
            String responseContent = this.wxCpService.post(url, null,
                    jsonObject.toString());
            log.error("listOrder-response:" + responseContent);
            JsonElement tmpJsonElement = new JsonParser()
                    .parse(responseContent);
            JsonObject tmpJsonObject = tmpJsonElement.getAsJsonObject();
            Integer errcode = GsonHelper.getInteger(tmpJsonObject, "errcode");
            if (errcode == 0) {
                return Response.success(JsonUtil.toObj(responseContent, WxCpListOrderResponse.class));
            } else {
                return Response.error(GsonHelper.getString(tmpJsonObject, "errmsg"));
            }
        } catch (WxErrorException e) {
            return Response.error(e.getLocalizedMessage());
        }
    }

    /**
     * Looks up a single order by its id. The body carries only order_id, and the full successful
     * reply becomes WxCpOrderResponse.
     */
    @Override
    public Response<WxCpOrderResponse> getOrder(String orderId) {
        try {
            String providerAccessToken = this.wxCpService.getProviderAccessToken(
                    this.serviceProviderCorpId, this.serviceProviderSecret);
            if(StringUtil.isEmpty(providerAccessToken))
                return Response.error("获取服务商providerAccessToken失败！");
            String url = "https://qyapi.weixin.qq.com/cgi-bin/license/get_order?provider_access_token="
                    + providerAccessToken;
            JsonObject jsonObject = new JsonObject();
            // A null orderId is not checked here; it is passed straight to the JsonPrimitive
            // constructor before any request is sent.
            jsonObject.add("order_id", new JsonPrimitive(orderId));

            log.error("getOrder-request:" + jsonObject.toString());
            String responseContent = this.wxCpService.post(url, null,
                    jsonObject.toString());
            log.error("getOrder-response:" + responseContent);
            JsonElement tmpJsonElement = new JsonParser()
                    .parse(responseContent);
            JsonObject tmpJsonObject = tmpJsonElement.getAsJsonObject();
            Integer errcode = GsonHelper.getInteger(tmpJsonObject, "errcode");
            if (errcode == 0) {
                return Response.success(JsonUtil.toObj(responseContent, WxCpOrderResponse.class));
            } else {
                return Response.error(GsonHelper.getString(tmpJsonObject, "errmsg"));
            }
        } catch (WxErrorException e) {
            return Response.error(e.getLocalizedMessage());
        }
    }

    /**
     * Pages through the accounts belonging to one order. It sends order_id and limit, and sends a
     * cursor only when the DTO has one, following the same paging rule as listOrder.
     */
    @Override
    public Response<WxCpListOrderAccountResponse> listOrderAccount(WxCpListOrderAccountDetail dto) {
        try {
            String providerAccessToken = this.wxCpService.getProviderAccessToken(
                    this.serviceProviderCorpId, this.serviceProviderSecret);
            if(StringUtil.isEmpty(providerAccessToken))
                return Response.error("获取服务商providerAccessToken失败！");
            String url = "https://qyapi.weixin.qq.com/cgi-bin/license/list_order_account?provider_access_token="
                    + providerAccessToken;
            JsonObject jsonObject = new JsonObject();
            jsonObject.add("order_id", new JsonPrimitive(dto.getOrderId()));
            jsonObject.add("limit", new JsonPrimitive(dto.getLimit()));
            // The condition guards only the next statement, so the add of the cursor is skipped
            // for a null cursor even though it is not braced.
            if(dto.getCursor()!=null)
            jsonObject.add("cursor", new JsonPrimitive(dto.getCursor()));

            log.error("listOrderAccount-request:" + jsonObject.toString());
            String responseContent = this.wxCpService.post(url, null,
                    jsonObject.toString());
            log.error("listOrderAccount-response:" + responseContent);
            JsonElement tmpJsonElement = new JsonParser()
                    .parse(responseContent);
            JsonObject tmpJsonObject = tmpJsonElement.getAsJsonObject();
            Integer errcode = GsonHelper.getInteger(tmpJsonObject, "errcode");
            if (errcode == 0) {
                return Response.success(JsonUtil.toObj(responseContent, WxCpListOrderAccountResponse.class));
            } else {
                return Response.error(GsonHelper.getString(tmpJsonObject, "errmsg"));
            }
        } catch (WxErrorException e) {
            return Response.error(e.getLocalizedMessage());
        }
    }

    /**
     * Activates one account by binding an activation code to a user in a corp. A successful reply
     * is mapped to the generic WxCpResponse, since the method needs no fields beyond the status.
     */
    @Override
    public Response<WxCpResponse> activeAccount(WxCpActiveAccountDetail dto) {
        try {
            String providerAccessToken = this.wxCpService.getProviderAccessToken(
                    this.serviceProviderCorpId, this.serviceProviderSecret);
            if(StringUtil.isEmpty(providerAccessToken))
                return Response.error("获取服务商providerAccessToken失败！");
            String url = "https://qyapi.weixin.qq.com/cgi-bin/license/active_account?provider_access_token="
                    + providerAccessToken;
            JsonObject jsonObject = new JsonObject();
            // All three identifiers are read from the DTO without checks, so the request is only
            // sent when the DTO carries the code, the corp id and the user id.
            jsonObject.add("active_code", new JsonPrimitive(dto.getActiveCode()));
            jsonObject.add("corpid", new JsonPrimitive(dto.getCorpid()));
            jsonObject.add("userid", new JsonPrimitive(dto.getUserid()));

            log.error("activeAccount-request:" + jsonObject.toString());
            String responseContent = this.wxCpService.post(url, null,
                    jsonObject.toString());
            log.error("activeAccount-response:" + responseContent);
            JsonElement tmpJsonElement = new JsonParser()
                    .parse(responseContent);
            JsonObject tmpJsonObject = tmpJsonElement.getAsJsonObject();
            Integer errcode = GsonHelper.getInteger(tmpJsonObject, "errcode");
            if (errcode == 0) {
                return Response.success(JsonUtil.toObj(responseContent, WxCpResponse.class));
            } else {
                return Response.error(GsonHelper.getString(tmpJsonObject, "errmsg"));
            }
        } catch (WxErrorException e) {
            return Response.error(e.getLocalizedMessage());
        }
    }

    /**
     * Reports the state of one activation code within a corp. The body holds corpid and
     * active_code, and a successful reply is mapped to WxCpActiveInfoByCodeResponse.
     */
    @Override
    public Response<WxCpActiveInfoByCodeResponse> getActiveInfoByCode(WxCpActiveInfoByCodeDetail dto) {
        try {
            String providerAccessToken = this.wxCpService.getProviderAccessToken(
                    this.serviceProviderCorpId, this.serviceProviderSecret);
            if(StringUtil.isEmpty(providerAccessToken))
                return Response.error("获取服务商providerAccessToken失败！");
            String url = "https://qyapi.weixin.qq.com/cgi-bin/license/get_active_info_by_code?provider_access_token="
                    + providerAccessToken;
            JsonObject jsonObject = new JsonObject();
            jsonObject.add("corpid", new JsonPrimitive(dto.getCorpid()));
            jsonObject.add("active_code", new JsonPrimitive(dto.getActiveCode()));

            log.error("getActiveInfoByCode-request:" + jsonObject.toString());
            String responseContent = this.wxCpService.post(url, null,
                    jsonObject.toString());
            log.error("getActiveInfoByCode-response:" + responseContent);
            JsonElement tmpJsonElement = new JsonParser()
                    .parse(responseContent);
            JsonObject tmpJsonObject = tmpJsonElement.getAsJsonObject();
            Integer errcode = GsonHelper.getInteger(tmpJsonObject, "errcode");
            if (errcode == 0) {
                return Response.success(JsonUtil.toObj(responseContent, WxCpActiveInfoByCodeResponse.class));
            } else {
                return Response.error(GsonHelper.getString(tmpJsonObject, "errmsg"));
            }
        } catch (WxErrorException e) {
            return Response.error(e.getLocalizedMessage());
        }
    }

    /**
     * Batch form of getActiveInfoByCode: a corp id plus a list of activation codes in one request,
     * with the whole reply mapped to WxCpBatchActiveInfoByCodeResponse.
     */
    @Override
    public Response<WxCpBatchActiveInfoByCodeResponse> batchGetActiveInfoByCode(WxCpBatchGetActiveInfoByCodeDetail dto) {
        try {
            String providerAccessToken = this.wxCpService.getProviderAccessToken(
                    this.serviceProviderCorpId, this.serviceProviderSecret);
            if(StringUtil.isEmpty(providerAccessToken))
                return Response.error("获取服务商providerAccessToken失败！");
            String url = "https://qyapi.weixin.qq.com/cgi-bin/license/batch_get_active_info_by_code?provider_access_token="
                    + providerAccessToken;
            JsonObject jsonObject = new JsonObject();
            jsonObject.add("corpid", new JsonPrimitive(dto.getCorpid()));
            jsonObject.add("active_code_list", new JsonPrimitive(JsonUtil.toJson(dto.getActiveCodeList())));

            log.error("batchGetActiveInfoByCode-request:" + jsonObject.toString());
            String responseContent = this.wxCpService.post(url, null,
                    jsonObject.toString());
            log.error("batchGetActiveInfoByCode-response:" + responseContent);
            JsonElement tmpJsonElement = new JsonParser()
                    .parse(responseContent);
            JsonObject tmpJsonObject = tmpJsonElement.getAsJsonObject();
            Integer errcode = GsonHelper.getInteger(tmpJsonObject, "errcode");
            if (errcode == 0) {
                return Response.success(JsonUtil.toObj(responseContent, WxCpBatchActiveInfoByCodeResponse.class));
            } else {
                return Response.error(GsonHelper.getString(tmpJsonObject, "errmsg"));
            }
        } catch (WxErrorException e) {
            return Response.error(e.getLocalizedMessage());
        }
    }

    /**
     * Pages through the accounts already activated in a corp. It sends corpid and limit, and adds
     * cursor only when it is non-null, so a call without a cursor omits the field.
     */
    @Override
    public Response<WxCpActivedAccountResponse> listActivedAccount(WxCpListActivedAccountDetail dto) {
        try {
            String providerAccessToken = this.wxCpService.getProviderAccessToken(
                    this.serviceProviderCorpId, this.serviceProviderSecret);
            if(StringUtil.isEmpty(providerAccessToken))
                return Response.error("获取服务商providerAccessToken失败！");
            String url = "https://qyapi.weixin.qq.com/cgi-bin/license/list_actived_account?provider_access_token="
                    + providerAccessToken;
            JsonObject jsonObject = new JsonObject();
            jsonObject.add("corpid", new JsonPrimitive(dto.getCorpid()));
            jsonObject.add("limit", new JsonPrimitive(dto.getLimit()));
            if(dto.getCursor()!=null)
            jsonObject.add("cursor", new JsonPrimitive(dto.getCursor()));

            log.error("listActivedAccount-request:" + jsonObject.toString());
            String responseContent = this.wxCpService.post(url, null,
                    jsonObject.toString());
            log.error("listActivedAccount-response:" + responseContent);
            JsonElement tmpJsonElement = new JsonParser()
                    .parse(responseContent);
            JsonObject tmpJsonObject = tmpJsonElement.getAsJsonObject();
            Integer errcode = GsonHelper.getInteger(tmpJsonObject, "errcode");
            if (errcode == 0) {
                return Response.success(JsonUtil.toObj(responseContent, WxCpActivedAccountResponse.class));
            } else {
                return Response.error(GsonHelper.getString(tmpJsonObject, "errmsg"));
            }
        } catch (WxErrorException e) {
            return Response.error(e.getLocalizedMessage());
        }
    }

    /**
     * Looks up activation details for one user in a corp by corpid and userid. A successful reply
     * is mapped to WxCpActiveInfoByUserResponse.
     */
    @Override
    public Response<WxCpActiveInfoByUserResponse> getActiveInfoByUser(WxCpActiveInfoByUserDetail dto) {
        try {
            String providerAccessToken = this.wxCpService.getProviderAccessToken(
                    this.serviceProviderCorpId, this.serviceProviderSecret);
            if(StringUtil.isEmpty(providerAccessToken))
                return Response.error("获取服务商providerAccessToken失败！");
            String url = "https://qyapi.weixin.qq.com/cgi-bin/license/get_active_info_by_user?provider_access_token="
                    + providerAccessToken;
            JsonObject jsonObject = new JsonObject();
            jsonObject.add("corpid", new JsonPrimitive(dto.getCorpid()));
            jsonObject.add("userid", new JsonPrimitive(dto.getUserid()));

            log.error("getActiveInfoByUser-request:" + jsonObject.toString());
            String responseContent = this.wxCpService.post(url, null,
                    jsonObject.toString());
            log.error("getActiveInfoByUser-response:" + responseContent);
            JsonElement tmpJsonElement = new JsonParser()
                    .parse(responseContent);
            JsonObject tmpJsonObject = tmpJsonElement.getAsJsonObject();
            Integer errcode = GsonHelper.getInteger(tmpJsonObject, "errcode");
            if (errcode == 0) {
                return Response.success(JsonUtil.toObj(responseContent, WxCpActiveInfoByUserResponse.class));
            } else {
                return Response.error(GsonHelper.getString(tmpJsonObject, "errmsg"));
            }
        } catch (WxErrorException e) {
            return Response.error(e.getLocalizedMessage());
        }
    }

    /**
     * Moves licences between users of one corp in a single request. Each transfer entry names the
     * user handing over and the user taking over.
     */
    @Override
    public Response<WxCpBatchTransferLicenseResponse> batchTransferLicense(WxCpBatchTransferLicenseDetail dto) {
        try {
            String providerAccessToken = this.wxCpService.getProviderAccessToken(
                    this.serviceProviderCorpId, this.serviceProviderSecret);
            if(StringUtil.isEmpty(providerAccessToken))
                return Response.error("获取服务商providerAccessToken失败！");
            String url = "https://qyapi.weixin.qq.com/cgi-bin/license/batch_transfer_license?provider_access_token="
                    + providerAccessToken;
            JsonObject jsonObject = new JsonObject();
            jsonObject.add("corpid", new JsonPrimitive(dto.getCorpid()));
            JsonArray ja=new JsonArray();
            // One object per transfer pair, kept in list order. For example, two pairs A→B and C→D
            // produce an array of two objects, each holding handover_userid and takeover_userid. A
            // null list throws NullPointerException before sending.
            for(WxCpTransferInfoDetail wxCpTransferInfoDetail:dto.getTransferList()){
                JsonObject jo = new JsonObject();
                jo.add("handover_userid", new JsonPrimitive(wxCpTransferInfoDetail.getHandoverUserid()));
                jo.add("takeover_userid", new JsonPrimitive(wxCpTransferInfoDetail.getTakeoverUserid()));
                ja.add(jo);
            }
            jsonObject.add("transfer_list",
                    ja);

            log.error("batchTransferLicense-request:" + jsonObject.toString());
            String responseContent = this.wxCpService.post(url, null,
                    jsonObject.toString());
            log.error("batchTransferLicense-response:" + responseContent);
            JsonElement tmpJsonElement = new JsonParser()
                    .parse(responseContent);
            JsonObject tmpJsonObject = tmpJsonElement.getAsJsonObject();
            Integer errcode = GsonHelper.getInteger(tmpJsonObject, "errcode");
            if (errcode == 0) {
                // Results for the individual transfers come back inside the reply body, so the
                // whole body is mapped to WxCpBatchTransferLicenseResponse rather than reduced to
                // one field.
                return Response.success(JsonUtil.toObj(responseContent, WxCpBatchTransferLicenseResponse.class));
            } else {
                return Response.error(GsonHelper.getString(tmpJsonObject, "errmsg"));
            }
        } catch (WxErrorException e) {
            return Response.error(e.getLocalizedMessage());
        }
    }

    /**
     * Converts a corp id to its open corp id. This endpoint sits under the service path rather
     * than the license path, but it follows the same token, post and errcode sequence as the
     * methods above.
     */
    @Override
    public Response<String> corpidToOpencorpid(String corpId) {
        try {
            String providerAccessToken = this.wxCpService.getProviderAccessToken(
                    this.serviceProviderCorpId, this.serviceProviderSecret);
            if(StringUtil.isEmpty(providerAccessToken))
                return Response.error("获取服务商providerAccessToken失败！");
            String url = "https://qyapi.weixin.qq.com/cgi-bin/service/corpid_to_opencorpid?provider_access_token="
                    + providerAccessToken;
            JsonObject jsonObject = new JsonObject();
            jsonObject.add("corpid", new JsonPrimitive(corpId));

            log.error("corpidToOpencorpid-request:" + jsonObject.toString());
            String responseContent = this.wxCpService.post(url, null,
                    jsonObject.toString());
            log.error("corpidToOpencorpid-response:" + responseContent);
            JsonElement tmpJsonElement = new JsonParser()
                    .parse(responseContent);
            JsonObject tmpJsonObject = tmpJsonElement.getAsJsonObject();
            Integer errcode = GsonHelper.getInteger(tmpJsonObject, "errcode");
            if (errcode == 0) {
                // As in createNewOrder, success returns just one string field, open_corpid, taken
                // from the reply. Other reply fields are not passed to the caller.
                return Response.success(GsonHelper.getString(tmpJsonObject, "open_corpid"));
            } else {
                return Response.error(GsonHelper.getString(tmpJsonObject, "errmsg"));
            }
        } catch (WxErrorException e) {
            // Token or transport failures reported as WxErrorException end here, as in every other
            // method, and become an error Response with the exception's localized message.
            return Response.error(e.getLocalizedMessage());
        }
    }
}
