/*
 * Forwards the order events received from WeChat to WxOrderHandleService. Each public method calls
 * the method of the same name with its arguments unchanged and in the same order, and adds no
 * logic, checks or error handling of its own.
 */
package com.drararix.pti.wechat.work.biz.core.service;

import com.drararix.pti.wechat.work.wx.WxOrderHandleService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AcceptWechatOrderEventhandleService {


    @Autowired
    private WxOrderHandleService wxOrderHandleService;

    /**
     * Any exception thrown by the handler reaches the caller unchanged.
     */
    public void openOrder(String orderId, String paidCorpId, String operatorId, String suiteId) {
        wxOrderHandleService.openOrder(orderId, paidCorpId, operatorId, suiteId);
    }

    public void orderChange(String newOrderId, String oldOrderId, String paidCorpId, String suiteId) {
        wxOrderHandleService.orderChange(newOrderId, oldOrderId, paidCorpId, suiteId);
    }

    public void payForOrderSuccess(String orderId, String paidCorpId, String suiteId) {
        wxOrderHandleService.payForOrderSuccess(orderId, paidCorpId, suiteId);
    }

    public void orderRedund(String orderId, String paidCorpId, String suiteId) {
        wxOrderHandleService.orderRedund(orderId, paidCorpId, suiteId);
    }

    public void orderChangeEditon(String paidCorpId, String suiteId) {
        wxOrderHandleService.orderChangeEditon(paidCorpId, suiteId);
    }
}
