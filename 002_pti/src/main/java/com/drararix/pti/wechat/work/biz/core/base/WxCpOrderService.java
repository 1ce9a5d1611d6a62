package com.drararix.pti.wechat.work.biz.core.base;

import com.drararix.wx.cp.bean.WxCpOrderDetailResult;

import java.util.List;

import me.chanjar.weixin.common.bean.WxOrderList;
import me.chanjar.weixin.common.error.WxErrorException;

public interface WxCpOrderService {

    /**
     * 获取订单详情
     * @param orderId 纯粹的订单号码，不需要进行编码转换
     * @return 返回信息包括，订单的信息，及客户资料
     * @throws WxErrorException
     */
     WxCpOrderDetailResult getOrderDetail(String accessToken, String orderId) throws WxErrorException ;


    /**
     * @param strStartTime 可空，开始请求的时间，精确到秒的时间戳
     * @param strEndTime 可空，结束的时间
     * @param strLimit 可空，最大仅仅100
     * @return
     */
    List<WxCpOrderDetailResult> getOrderList(String strStartTime, String strEndTime, String strLimit) throws WxErrorException;


    /**
     * Unlike the string overload, the times here are primitives and cannot be left empty, and the
     * caller supplies the access token.
     */
    WxOrderList getOrderList(String accessToken, long startTime,long endTime,int days)  throws WxErrorException;
}
