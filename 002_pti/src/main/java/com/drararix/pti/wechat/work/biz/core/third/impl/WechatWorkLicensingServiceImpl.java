/*
 * Wraps the permit-interface client for WeChat Work account licensing: placing orders and renewal
 * jobs, listing orders and their accounts, activating codes, reading activation info and
 * transferring licenses between users. Each method copies its plain arguments into a request DTO,
 * sends it through the injected wxCpPermitInterfaceService, and unwraps the reply into a Response.
 * The reply counts as success only when the outer call succeeded, its data is present and errcode
 * is 0; in every other case the outer message is returned as an error. The three list methods
 * share the page-size field and keep fetching by cursor until a short page arrives, then return
 * every page gathered. createNewOrder and corpidToOpencorpid hand back the client's reply
 * unchanged.
 */
package com.drararix.pti.wechat.work.biz.core.third.impl;

import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.util.StringUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.biz.core.base.WxCpPermitInterfaceService;
import com.drararix.pti.wechat.work.biz.core.third.IWechatWorkLicensingService;
import com.drararix.pti.wechat.work.utils.DateUtils;
import com.drararix.wx.cp.bean.WxCpAccounJobDetail;
import com.drararix.wx.cp.bean.WxCpAccountCountDetail;
import com.drararix.wx.cp.bean.WxCpAccountDetail;
import com.drararix.wx.cp.bean.WxCpAccountDurationDetail;
import com.drararix.wx.cp.bean.WxCpActiveAccountDetail;
import com.drararix.wx.cp.bean.WxCpActiveInfo;
import com.drararix.wx.cp.bean.WxCpActiveInfoByCodeDetail;
import com.drararix.wx.cp.bean.WxCpActiveInfoByCodeResponse;
import com.drararix.wx.cp.bean.WxCpActiveInfoByUserDetail;
import com.drararix.wx.cp.bean.WxCpActiveInfoByUserResponse;
import com.drararix.wx.cp.bean.WxCpActiveInfoDetail;
import com.drararix.wx.cp.bean.WxCpActivedAccountResponse;
import com.drararix.wx.cp.bean.WxCpBatchActiveInfoByCodeResponse;
import com.drararix.wx.cp.bean.WxCpBatchGetActiveInfoByCodeDetail;
import com.drararix.wx.cp.bean.WxCpBatchTransferLicenseDetail;
import com.drararix.wx.cp.bean.WxCpBatchTransferLicenseResponse;
import com.drararix.wx.cp.bean.WxCpCreateNewOrderDetail;
import com.drararix.wx.cp.bean.WxCpCreateRenewOrderJobDetail;
import com.drararix.wx.cp.bean.WxCpCreateRenewOrderJobResponse;
import com.drararix.wx.cp.bean.WxCpInvalidAccount;
import com.drararix.wx.cp.bean.WxCpListActivedAccountDetail;
import com.drararix.wx.cp.bean.WxCpListOrderAccountDetail;
import com.drararix.wx.cp.bean.WxCpListOrderAccountResponse;
import com.drararix.wx.cp.bean.WxCpListOrderDetail;
import com.drararix.wx.cp.bean.WxCpListOrderResponse;
import com.drararix.wx.cp.bean.WxCpOrderAccountInfo;
import com.drararix.wx.cp.bean.WxCpOrderDetail;
import com.drararix.wx.cp.bean.WxCpOrderInfo;
import com.drararix.wx.cp.bean.WxCpOrderResponse;
import com.drararix.wx.cp.bean.WxCpResponse;
import com.drararix.wx.cp.bean.WxCpSubmitOrderJobDetail;
import com.drararix.wx.cp.bean.WxCpSubmitOrderJobResponse;
import com.drararix.wx.cp.bean.WxCpTransferInfoDetail;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WechatWorkLicensingServiceImpl implements IWechatWorkLicensingService {

    private static final Logger log = LoggerFactory.getLogger(WechatWorkLicensingServiceImpl.class);

    @Autowired
    private WxCpPermitInterfaceService wxCpPermitInterfaceService;

    /**
     * Page size sent with every list request, and also the test for continuing: a page holding
     * exactly this many records causes another fetch. Example: 2500 orders come back as 1000, 1000
     * and 500, and the short third page ends the loop with 2500 entries.
     */
    private final Integer limit = 1000;

    @Override
    public Response<String> createNewOrder(String corpid, String buyerUserid,
                                           Integer baseCount, Integer externalContactCount, Integer months) {
        // Nests the counts and the duration in their own sub-objects and returns the client's
        // reply without reading errcode, so any failure shows only in the reply itself; null
        // arguments are passed through unchanged.
        WxCpCreateNewOrderDetail dto = new WxCpCreateNewOrderDetail();
        dto.setCorpid(corpid);
        dto.setBuyerUserid(buyerUserid);
        WxCpAccountCountDetail accountCount = new WxCpAccountCountDetail();
        accountCount.setBaseCount(baseCount);
        accountCount.setExternalContactCount(externalContactCount);
        dto.setAccountCount(accountCount);
        WxCpAccountDurationDetail accountDuration = new WxCpAccountDurationDetail();
        accountDuration.setMonths(months);
        dto.setAccountDuration(accountDuration);
        return wxCpPermitInterfaceService.createNewOrder(dto);
    }

    @Override
    public Response<List<WxCpInvalidAccount>> createRenewOrderJob(String corpid, String jobid, List<String> userIdList) {
        WxCpCreateRenewOrderJobDetail dto = new WxCpCreateRenewOrderJobDetail();
        dto.setCorpid(corpid);
        dto.setJobid(jobid);
        // With a null or empty list the account list is never set, so the job request goes out
        // without accounts.
        if (CollectionUtils.isNotEmpty(userIdList)) {
            List<WxCpAccounJobDetail> accountList = new ArrayList<>();
            for (String userId : userIdList) {
                WxCpAccounJobDetail detail = new WxCpAccounJobDetail();
                detail.setUserid(userId);
                // Every user in the list gets the same type value, 1.
                detail.setType(1);
                accountList.add(detail);
            }
            dto.setAccountList(accountList);
        }
        Response<WxCpCreateRenewOrderJobResponse> response = wxCpPermitInterfaceService.createRenewOrderJob(dto);
        // The null check must come before getErrcode, or a reply with no body would throw here; a
        // body with a non-zero errcode falls through to the error branch, whose text comes from
        // the outer response, not from the body.
        if (response.isSuccess() && response.getData() != null && response.getData().getErrcode() == 0) {
            // Hands back the reply's invalid-account list as the payload; the job id itself is not
            // returned.
            return Response.success(response.getData().getWxCpInvalidAccountList());
        }
        return Response.error(response.getMsg());
    }

    @Override
    public Response<String> submitOrderJob(String jobid, String buyerUserid, Integer months) {
        WxCpSubmitOrderJobDetail dto = new WxCpSubmitOrderJobDetail();
        dto.setJobid(jobid);
        dto.setBuyerUserid(buyerUserid);
        dto.setMonths(months);
        Response<WxCpSubmitOrderJobResponse> response = wxCpPermitInterfaceService.submitOrderJob(dto);
        if (response.isSuccess() && response.getData() != null && response.getData().getErrcode() == 0) {
            // The payload is the order id read from the job reply.
            return Response.success(response.getData().getOrderId());
        }
        return Response.error(response.getMsg());
    }

    @Override
    public Response<List<WxCpOrderDetail>> listOrder(String corpid, String startTime, String endTime) {
        try {
            List<WxCpOrderDetail> orderList = new ArrayList<>();
            WxCpListOrderDetail dto = new WxCpListOrderDetail();
            dto.setCorpid(corpid);
            // The time filter applies only when both bounds are non-empty; one bound on its own is
            // ignored and no time range is sent. A conversion failure in DateUtils is caught below
            // and returned as an error.
            if (StringUtil.isNotEmpty(startTime) && StringUtil.isNotEmpty(endTime)) {
                Long startTimeLong = DateUtils.stringToTimestampTen(startTime);
                Long endTimeLong = DateUtils.stringToTimestampTen(endTime);
                dto.setEndTime(endTimeLong);
                dto.setStartTime(startTimeLong);
            }
            dto.setLimit(limit);
            // a full page means more records may follow; fetch the next page by cursor
            while (true) {
                // The same DTO is reused on every round, so the cursor set after a full page is
                // what the next request sends. When the total is an exact multiple of 1000, one
                // extra request is made and its shorter page ends the loop.
                Response<WxCpListOrderResponse> response = wxCpPermitInterfaceService.listOrder(dto);
                if (response.isSuccess() && response.getData() != null && response.getData().getErrcode() == 0) {
                    // Pages are appended in the order they arrive.
                    orderList.addAll(response.getData().getOrderList());
                    if (response.getData().getOrderList().size() == limit) {
                        dto.setCursor(response.getData().getNextCursor());
                        dto.setLimit(limit);
                        continue;
                    }
                    return Response.success(orderList);
                }
                // A failure on any page drops all records already gathered and returns only the
                // error.
                return Response.error(response.getMsg());
            }
        } catch (Exception e) {
            // Any exception in the loop, including date conversion, is logged and turned into an
            // error response instead of being thrown.
            log.error("listOrder" + e.getLocalizedMessage());
            return Response.error(e.getLocalizedMessage());
        }
    }

    @Override
    public Response<List<WxCpOrderInfo>> getOrder(String orderId) {
        // The order id is sent as the only input; the payload is the reply's order field as a
        // list.
        Response<WxCpOrderResponse> response = wxCpPermitInterfaceService.getOrder(orderId);
        if (response.isSuccess() && response.getData() != null && response.getData().getErrcode() == 0) {
            return Response.success(response.getData().getOrder());
        }
        return Response.error(response.getMsg());
    }

    @Override
    public Response<List<WxCpOrderAccountInfo>> listOrderAccount(String orderId) {
        try {
            List<WxCpOrderAccountInfo> accountList = new ArrayList<>();
            WxCpListOrderAccountDetail dto = new WxCpListOrderAccountDetail();
            dto.setOrderId(orderId);
            dto.setLimit(limit);
            // Same cursor paging as listOrder, keyed by order id, with no time filter.
            while (true) {
                Response<WxCpListOrderAccountResponse> response = wxCpPermitInterfaceService.listOrderAccount(dto);
                if (response.isSuccess() && response.getData() != null && response.getData().getErrcode() == 0) {
                    accountList.addAll(response.getData().getAccountList());
                    if (response.getData().getAccountList().size() == limit) {
                        dto.setCursor(response.getData().getNextCursor());
                        dto.setLimit(limit);
                        continue;
                    }
                    return Response.success(accountList);
                }
                // As in listOrder, a failed page discards the accounts already collected.
                return Response.error(response.getMsg());
            }
        } catch (Exception e) {
            log.error("listOrderAccount" + e.getLocalizedMessage());
            return Response.error(e.getLocalizedMessage());
        }
    }

    @Override
    public Response<Boolean> activeAccount(String corpid, String userid, String activeCode) {
        // The payload is always true when the call succeeds; a failure comes back as an error,
        // never as false.
        WxCpActiveAccountDetail dto = new WxCpActiveAccountDetail();
        dto.setCorpid(corpid);
        dto.setUserid(userid);
        dto.setActiveCode(activeCode);
        Response<WxCpResponse> response = wxCpPermitInterfaceService.activeAccount(dto);
        if (response.isSuccess() && response.getData() != null && response.getData().getErrcode() == 0) {
            return Response.success(true);
        }
        return Response.error(response.getMsg());
    }

    @Override
    public Response<WxCpActiveInfo> getActiveInfoByCode(String corpid, String activeCode) {
        // Looks up one activation code within the corp and returns the reply's single active-info
        // object.
        WxCpActiveInfoByCodeDetail dto = new WxCpActiveInfoByCodeDetail();
        dto.setCorpid(corpid);
        dto.setActiveCode(activeCode);
        Response<WxCpActiveInfoByCodeResponse> response = wxCpPermitInterfaceService.getActiveInfoByCode(dto);

        if (response.isSuccess() && response.getData() != null && response.getData().getErrcode() == 0) {
            return Response.success(response.getData().getActiveInfo());
        }
        return Response.error(response.getMsg());
    }

    @Override
    public Response<List<WxCpActiveInfo>> batchGetActiveInfoByCode(String corpid, List<String> activeCodeList) {
        // The code list is passed on as given, with no splitting or de-duplication, so any limit
        // on batch size is left to the remote service.
        WxCpBatchGetActiveInfoByCodeDetail dto = new WxCpBatchGetActiveInfoByCodeDetail();
        dto.setCorpid(corpid);
        dto.setActiveCodeList(activeCodeList);
        Response<WxCpBatchActiveInfoByCodeResponse> response = wxCpPermitInterfaceService.batchGetActiveInfoByCode(dto);
        if (response.isSuccess() && response.getData() != null && response.getData().getErrcode() == 0) {
            return Response.success(response.getData().getActiveInfoList());
        }
        return Response.error(response.getMsg());
    }

    @Override
    public Response<List<WxCpAccountDetail>> listActivedAccount(String corpid) {
        try {
            List<WxCpAccountDetail> accountList = new ArrayList<>();
            WxCpListActivedAccountDetail dto = new WxCpListActivedAccountDetail();
            dto.setCorpid(corpid);
            dto.setLimit(limit);
            // Same cursor paging again, over the accounts already activated in the corp.
            while (true) {
                Response<WxCpActivedAccountResponse> response = wxCpPermitInterfaceService.listActivedAccount(dto);
                if (response.isSuccess() && response.getData() != null && response.getData().getErrcode() == 0) {
                    accountList.addAll(response.getData().getAccountList());
                    if (response.getData().getAccountList().size() == limit) {
                        dto.setCursor(response.getData().getNextCursor());
                        dto.setLimit(limit);
                        continue;
                    }
                    return Response.success(accountList);
                }
                return Response.error(response.getMsg());
            }
        } catch (Exception e) {
            // Logs the exception serialised as JSON, while the returned error carries only its
            // message.
            log.error("listOrderAccount" + JsonUtil.toJson(e));
            return Response.error(e.getLocalizedMessage());
        }
    }

    @Override
    public Response<List<WxCpActiveInfoDetail>> getActiveInfoByUser(String corpid, String userid) {
        List<WxCpActiveInfoDetail> accountList = new ArrayList<>();
        WxCpActiveInfoByUserDetail dto = new WxCpActiveInfoByUserDetail();
        dto.setCorpid(corpid);
        dto.setUserid(userid);
        // Returns the reply's list of activation records for the user.
        Response<WxCpActiveInfoByUserResponse> response = wxCpPermitInterfaceService.getActiveInfoByUser(dto);
        if (response.isSuccess() && response.getData() != null && response.getData().getErrcode() == 0) {
            return Response.success(response.getData().getActiveInfoList());
        }
        return Response.error(response.getMsg());
    }

    @Override
    public Response<Integer> getActiveStatusByUser(String corpid, String userid) {
        // Sends the same request as getActiveInfoByUser but returns only the status field from the
        // reply.
        WxCpActiveInfoByUserDetail dto = new WxCpActiveInfoByUserDetail();
        dto.setCorpid(corpid);
        dto.setUserid(userid);
        Response<WxCpActiveInfoByUserResponse> response = wxCpPermitInterfaceService.getActiveInfoByUser(dto);
        if (response.isSuccess() && response.getData() != null && response.getData().getErrcode() == 0) {
            return Response.success(response.getData().getActiveStatus());
        }
        return Response.error(response.getMsg());
    }

    @Override
    public Response<Boolean> batchTransferLicense(String corpid, List<WxCpTransferInfoDetail> transferList) {
        WxCpBatchTransferLicenseDetail dto = new WxCpBatchTransferLicenseDetail();
        dto.setCorpid(corpid);
        dto.setTransferList(transferList);
        // Only errcode is read from the reply, so per-entry transfer results inside it are not
        // inspected; true means the batch call as a whole returned errcode 0.
        Response<WxCpBatchTransferLicenseResponse> response = wxCpPermitInterfaceService.batchTransferLicense(dto);
        if (response.isSuccess() && response.getData() != null && response.getData().getErrcode() == 0) {
            return Response.success(true);
        }
        return Response.error(response.getMsg());
    }

    @Override
    public Response<Boolean> batchTransferLicenseForOne(String corpid, String handoverUserid, String takeoverUserid) {
        // Wraps one handover/takeover pair in a one-element list and follows the same path as
        // batchTransferLicense.
        WxCpBatchTransferLicenseDetail dto = new WxCpBatchTransferLicenseDetail();
        dto.setCorpid(corpid);
        List<WxCpTransferInfoDetail> transferList = new ArrayList<>();
        WxCpTransferInfoDetail detail = new WxCpTransferInfoDetail();
        detail.setHandoverUserid(handoverUserid);
        detail.setTakeoverUserid(takeoverUserid);
        transferList.add(detail);
        dto.setTransferList(transferList);
        Response<WxCpBatchTransferLicenseResponse> response = wxCpPermitInterfaceService.batchTransferLicense(dto);
        if (response.isSuccess() && response.getData() != null && response.getData().getErrcode() == 0) {
            return Response.success(true);
        }
        return Response.error(response.getMsg());
    }

    @Override
    public Response<String> corpidToOpencorpid(String corpid) {
        // Passed straight through, so the client's reply, success or error, reaches the caller as
        // is.
        return wxCpPermitInterfaceService.corpidToOpencorpid(corpid);
    }
}
