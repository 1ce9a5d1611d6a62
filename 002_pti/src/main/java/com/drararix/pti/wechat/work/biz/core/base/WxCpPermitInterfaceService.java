/*
 * Declares the license-order and account-activation operations. Each method takes one request
 * bean, or a plain id string, and returns the Response wrapper around a typed result. Unlike the
 * other services in this package, no method here declares the checked WxErrorException. Callers
 * therefore handle no checked exception and read each outcome from the returned Response.
 */
package com.drararix.pti.wechat.work.biz.core.base;

import com.drararix.commons.web.response.Response;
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

/**
 * Order methods come first and return order or job responses. Activation methods follow, and each
 * pairs its own detail bean with its own response type.
 */
public interface WxCpPermitInterfaceService {
    /**
     * 创建新的订单
     * @param wxCpCreateNewOrderDetail
     * @return
     */
    Response<String> createNewOrder(WxCpCreateNewOrderDetail wxCpCreateNewOrderDetail);


    /**
     * 创建续期的请求
     * @param wxCpCreateRenewOrderJobDetail
     * @return
     */
    Response<WxCpCreateRenewOrderJobResponse> createRenewOrderJob(WxCpCreateRenewOrderJobDetail wxCpCreateRenewOrderJobDetail);


    /**
     * 提交异步任务，冲计订单
     * @param wxCpSubmitOrderJobDetail
     * @return
     */
    Response<WxCpSubmitOrderJobResponse> submitOrderJob(WxCpSubmitOrderJobDetail wxCpSubmitOrderJobDetail);


    /**
     * 返回订单信息
     * @param wxCpListOrderDetail
     * @return
     */
    Response<WxCpListOrderResponse> listOrder(WxCpListOrderDetail wxCpListOrderDetail);


    /**
     * 获取订单信息
     * @param orderId
     * @return
     */
     Response<WxCpOrderResponse> getOrder(String orderId);


    /**
     * 获取订单账号信息
     * @param wxCpListOrderAccountDetail
     * @return
     */
     Response<WxCpListOrderAccountResponse> listOrderAccount(WxCpListOrderAccountDetail wxCpListOrderAccountDetail);





    /// 以下均是激活帐户的接口


    /**
     * 激活帐户
     * @param wxCpActiveAccountDetail
     * @return
     */
     Response<WxCpResponse> activeAccount(WxCpActiveAccountDetail wxCpActiveAccountDetail);


    /**
     * 获取激活信息
     * @param wxCpActiveInfoByCodeDetail
     * @return
     */
     Response<WxCpActiveInfoByCodeResponse> getActiveInfoByCode(WxCpActiveInfoByCodeDetail wxCpActiveInfoByCodeDetail);

    /**
     * Takes the batch detail bean under a parameter named like the single-code one. It returns the
     * batch response type, not the single-code WxCpActiveInfoByCodeResponse.
     */
    Response<WxCpBatchActiveInfoByCodeResponse>  batchGetActiveInfoByCode(WxCpBatchGetActiveInfoByCodeDetail wxCpActiveInfoByCodeDetail);

    /**
     * The query criteria travel inside the list detail bean rather than as separate arguments. The
     * result comes back as WxCpActivedAccountResponse.
     */
    Response<WxCpActivedAccountResponse>  listActivedAccount(WxCpListActivedAccountDetail wxCpListActivedAccountDetail);


    /**
     * Looks up activation by user rather than by code. It mirrors getActiveInfoByCode, with its
     * own detail and response types.
     */
    Response<WxCpActiveInfoByUserResponse>   getActiveInfoByUser(WxCpActiveInfoByUserDetail wxCpActiveInfoByUserDetail);

    /**
     * One detail bean carries the whole transfer request, and one WxCpBatchTransferLicenseResponse
     * comes back for it.
     */
    Response<WxCpBatchTransferLicenseResponse>  batchTransferLicense (WxCpBatchTransferLicenseDetail wxCpBatchTransferLicenseDetail);

    /**
     * Takes a bare corpid string instead of a bean. Like createNewOrder, it returns its result as
     * the String payload of the Response.
     */
    Response<String>  corpidToOpencorpid(String corpid);


}
