/*
 * Handles order events for a suite. Each event fetches the order detail from WeChat Work, then
 * stores or updates the local order-data record by order id. Payment success and refund also look
 * up the corp's installed application to find the company cid and switch company settings on or
 * off through WQCompanyService; payment success then applies edition-specific module and config
 * changes via handleEdition. Any WxErrorException is logged with its stack trace and rethrown as a
 * RuntimeException, so callers see the event as failed. openOrder saves a new order-data record,
 * while the other events update an existing one by order id.
 */
package com.drararix.pti.wechat.work.wx;

import com.drararix.commons.util.JsonUtil;
import com.drararix.pti.wechat.work.biz.core.ApplicationInstallService;
import com.drararix.pti.wechat.work.biz.core.CompanyService;
import com.drararix.pti.wechat.work.biz.core.WxAuthorziePushService;
import com.drararix.pti.wechat.work.biz.core.WxOrderDataService;
import com.drararix.pti.wechat.work.biz.core.WxPermanentCodeService;
import com.drararix.pti.wechat.work.biz.core.base.WxCpOrderService;
import com.drararix.pti.wechat.work.biz.core.sync.intefaces.WQCompanyService;
import com.drararix.pti.wechat.work.biz.enums.ApplicationInstallStatusEnum;
import com.drararix.pti.wechat.work.bobo.core.sync.intefaces.BoboWQCompanyService;
import com.drararix.pti.wechat.work.dal.model.ApplicationInstallDO;
import com.drararix.pti.wechat.work.dal.model.CompanyDO;
import com.drararix.pti.wechat.work.dal.model.WxPermanentCodeDO;
import com.drararix.shared.control.api.commons.cons.ModuleCompanySaveOrDelEnum;
import com.drararix.wx.cp.bean.WxCpOrderDetailResult;

import me.chanjar.weixin.common.error.WxErrorException;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class WxOrderHandleService {
    private static final Logger log = LoggerFactory.getLogger(WxOrderHandleService.class);

    @Autowired
    private WxCpOrderService wxCpOrderService;
    @Autowired
    private WxOrderDataService wxOrderDataService;
    @Autowired
    private ApplicationInstallService applicationInstallService;
    @Autowired
    private WxAuthorziePushService wxAuthorziePushService;
    @Autowired
    private WxPermanentCodeService wxPermanentCodeService;

    @Autowired
    public CompanyService companyService;
    @Autowired
    public WQCompanyService wQCompanyService;

    @Autowired
    public BoboWQCompanyService boboWQCompanyService;

    /**
     * These edition ids come from configuration, and handleEdition tests them with
     * String.contains, so one setting can match several edition ids. For example, a value holding
     * two ids separated by a comma matches either id.
     */
    @Value("${hrEditionId}")
    private String hrEditionId;
    @Value("${hrTimeEditionId}")
    private String hrTimeEditionId;
    @Value("${hrTimePayEditionId}")
    private String hrTimePayEditionId;
    @Value("${hrTimePayrollEditionId}")
    private String hrTimePayrollEditionId;

    /**
     * Records a newly opened order. The company cid comes from the corp's installed application,
     * or is 0 when the suite is not installed for that corp, so the order is still stored.
     */
    public void openOrder(String orderId, String paidCorpId, String operatorId, String suiteId) {
        try {

            WxCpOrderDetailResult result = wxCpOrderService.getOrderDetail(suiteId, orderId);

            ApplicationInstallDO applicationInstallDO = applicationInstallService.findBySuiteIdAndCorpId(suiteId, paidCorpId, ApplicationInstallStatusEnum.INSTALLED);

            if (applicationInstallDO != null) {

                wxOrderDataService.saveWxOrderDataDO(applicationInstallDO.getCid(), result);
            } else {

                wxOrderDataService.saveWxOrderDataDO(0L, result);
            }
        } catch (WxErrorException e) {
            log.error("WxOrderHandleService---openOrder:{}", ExceptionUtils.getStackTrace(e));
            throw new RuntimeException(e);
        }
    }


    /**
     * Moves an order record to a new order id. The new order's detail is fetched, its orderid is
     * set to newOrderId, and the row found by oldOrderId is updated with it. A null detail leaves
     * the record untouched.
     */
    public void orderChange(String newOrderId, String oldOrderId, String paidCorpId, String suiteId) {
        try {

            WxCpOrderDetailResult result = wxCpOrderService.getOrderDetail(suiteId, newOrderId);

            if (result != null) {
                result.setOrderid(newOrderId);
                wxOrderDataService.updateWxOrderDataDO(result, oldOrderId);

            }


        } catch (WxErrorException e) {
            log.error("WxOrderHandleService---orderChange:{}", ExceptionUtils.getStackTrace(e));
            throw new RuntimeException(e);
        }

    }

    /**
     * Marks an order paid. Company changes run only when an installed application exists and its
     * cid is not 0. The order record is then updated whenever the detail is non-null, even if the
     * company changes were skipped.
     */
    public void payForOrderSuccess(String orderId,  String paidCorpId, String suiteId) {
        try {
            WxCpOrderDetailResult result = wxCpOrderService.getOrderDetail(suiteId, orderId);
            log.error("WxCpOrderDetailResult-payForOrderSuccess" + JsonUtil.toJson(result));
            ApplicationInstallDO applicationInstallDO = applicationInstallService.findBySuiteIdAndCorpId(suiteId, paidCorpId, ApplicationInstallStatusEnum.INSTALLED);
            if (applicationInstallDO != null && applicationInstallDO.getCid() != 0L) {
                //打开资源组控制
                wQCompanyService.updateResourceGroupRelStatus(applicationInstallDO.getCid(), false);
                //更新公司模块关联表: 微信模块添加到资源组设置关联
                wQCompanyService.moduleCompanyRelSaveOrDel(applicationInstallDO.getCid(), ModuleCompanySaveOrDelEnum.ADD);
                log.error("WxCpOrderDetailResult-payForOrderSuccess:1");
                // Payment flag "0" here and "1" in orderRedund mark opposite states.
                // Resource-group status is likewise false here and true on refund.
                wQCompanyService.modifyPayment(applicationInstallDO.getCid(), paidCorpId, "0");
                log.error("WxCpOrderDetailResult-payForOrderSuccess:2");
                if (result != null) {
                    // Edition handling needs the detail's edition id, so it is skipped when the
                    // detail is null.
                    handleEdition(applicationInstallDO.getCid(), result.getEditionId());
                }
            }
            if (result != null) {

                wxOrderDataService.updateWxOrderDataDO(result, orderId);
            }
        } catch (WxErrorException e) {
            log.error("WxOrderHandleService---payForOrderSuccess:{}", ExceptionUtils.getStackTrace(e));
            throw new RuntimeException(e);
        }
    }

    /**
     * Reverses payment for a refunded order. With an installed application, the company gets
     * resource-group status true, the module relation removed and payment flag "1". Unlike
     * payForOrderSuccess, there is no cid-0 check, and the order record is updated whether or not
     * an install was found.
     */
    public void orderRedund(String orderId,String paidCorpId,String suiteId) {
        try {
            WxCpOrderDetailResult result = wxCpOrderService.getOrderDetail(suiteId, orderId);
            log.error("WxCpOrderDetailResult-orderRedund" + JsonUtil.toJson(result));
            ApplicationInstallDO applicationInstallDO = applicationInstallService.findBySuiteIdAndCorpId(suiteId,paidCorpId, ApplicationInstallStatusEnum.INSTALLED);
            if (applicationInstallDO != null ) {
                wQCompanyService.updateResourceGroupRelStatus(applicationInstallDO.getCid(), true);
                //更新公司模块关联表: 移除微信模块与资源组设置的关联
                wQCompanyService.moduleCompanyRelSaveOrDel(applicationInstallDO.getCid(), ModuleCompanySaveOrDelEnum.DELETE);
                //更新转正失效管理，修改为未转正
                wQCompanyService.modifyPayment(applicationInstallDO.getCid(), paidCorpId, "1");
            }
            wxOrderDataService.updateWxOrderDataDO(result,orderId);



        } catch (WxErrorException e) {
            log.error("WxOrderHandleService---orderRedund:{}", ExceptionUtils.getStackTrace(e));
            throw new RuntimeException(e);
        }
    }

    /**
     * 重新获取授权信息
     *
     * @param paidCorpId
     * @param suiteId
     */
    public void orderChangeEditon(String paidCorpId, String suiteId) {
        // Re-fetches the corp's authorization info using the stored permanent code. Nothing
        // happens when there is no permanent-code record for the corp and suite.
        WxPermanentCodeDO wpcdo = wxPermanentCodeService.findOneByCorpid(paidCorpId, suiteId);
        if (wpcdo != null) {
            wxAuthorziePushService.getAuthInfo(suiteId, paidCorpId, wpcdo.getPermanentCode(), wpcdo);
        }
    }

    /**
     * Applies edition-specific changes only to companies whose company code contains "bobo". The
     * settings are tested in the order hrEditionId, hrTimeEditionId, hrTimePayEditionId,
     * hrTimePayrollEditionId, and the first one containing editionId wins; no match falls to the
     * last branch. Each service call returns a boolean that is only logged, so a failed step never
     * stops the next step or the caller.
     */
    public void handleEdition(Long cid, String editionId) {
        log.error("WxCpOrderDetailResult-payForOrderSuccess-handleEdition:3-"+hrEditionId+"-"+hrTimeEditionId+"-"+hrTimePayEditionId);
        CompanyDO companyDO = companyService.findOneByCid(cid);
        log.error("WxCpOrderDetailResult-payForOrderSuccess-handleEdition:3" + JsonUtil.toJson(companyDO));
        if (companyDO.getCompanyCode().contains("bobo") ) {
            // The hrEditionId branch is the only one that calls saveKVConfig. Every other branch,
            // including no match, calls saveKVConfigFalse.
            if(hrEditionId.contains(editionId)) {
                log.error("WxCpOrderDetailResult-payForOrderSuccess:31");
                //修改bobo的配置项
                if (boboWQCompanyService.saveKVConfig(cid)){
                    log.error("bobo_wQCompanyService.saveKVConfig，success！------" + cid);
                }else {
                    log.error("bobo_wQCompanyService.saveKVConfig，fail！！！！------" + cid);
                }
                if (boboWQCompanyService.moduleWeChatApiAddOrRemoveModuleCompanyRelHr(cid)) {
                    log.error("bobo.wxOrderHandleService.moduleWeChatApiAddOrRemoveModuleCompanyRelHr，success！------" + cid);
                } else {
                    log.error("bobo.wxOrderHandleService.moduleWeChatApiAddOrRemoveModuleCompanyRelHr，fail！！！！------" + cid);
                }
            }else if(hrTimeEditionId.contains(editionId)) {
                log.error("WxCpOrderDetailResult-payForOrderSuccess:32");
                if (boboWQCompanyService.moduleWeChatApiAddOrRemoveModuleCompanyRelHrTime(cid)) {
                    log.error("bobo.wxOrderHandleService.moduleWeChatApiAddOrRemoveModuleCompanyRelHrTime，success！------" + cid);
                } else {
                    log.error("bobo.wxOrderHandleService.moduleWeChatApiAddOrRemoveModuleCompanyRelHrTime，fail！！！！------" + cid);
                }

                if (boboWQCompanyService.saveKVConfigFalse(cid)) {
                    log.error("bobo.wxOrderHandleService.saveKVConfigFalse，success！------" + cid);
                } else {
                    log.error("bobo.wxOrderHandleService.saveKVConfigFalse，fail！！！！------" + cid);
                }
            }else if(hrTimePayEditionId.contains(editionId)) {
                log.error("WxCpOrderDetailResult-payForOrderSuccess:33");
                if (boboWQCompanyService.moduleWeChatApiAddOrRemoveModuleCompanyRelHrTimePay(cid)) {
                    log.error("bobo.wxOrderHandleService.moduleWeChatApiAddOrRemoveModuleCompanyRelHrTimePay，success！------" + cid);
                } else {
                    log.error("bobo.wxOrderHandleService.moduleWeChatApiAddOrRemoveModuleCompanyRelHrTimePay，fail！！！！------" + cid);
                }
                if (boboWQCompanyService.saveKVConfigFalse(cid)) {
                    log.error("bobo.wxOrderHandleService.saveKVConfigFalse，success！------" + cid);
                } else {
                    log.error("bobo.wxOrderHandleService.saveKVConfigFalse，fail！！！！------" + cid);
                }
            }else if(hrTimePayrollEditionId.contains(editionId)) {
                log.error("WxCpOrderDetailResult-payForOrderSuccess:33");
                if (boboWQCompanyService.moduleWeChatApiAddOrRemoveModuleCompanyRelHrTimePayroll(cid)) {
                    log.error("bobo.wxOrderHandleService.moduleWeChatApiAddOrRemoveModuleCompanyRelHrTimePayroll，success！------" + cid);
                } else {
                    log.error("bobo.wxOrderHandleService.moduleWeChatApiAddOrRemoveModuleCompanyRelHrTimePayroll，fail！！！！------" + cid);
                }
                if (boboWQCompanyService.saveKVConfigFalse(cid)) {
                    log.error("bobo.wxOrderHandleService.saveKVConfigFalse，success！------" + cid);
                } else {
                    log.error("bobo.wxOrderHandleService.saveKVConfigFalse，fail！！！！------" + cid);
                }
            }else {
                if (boboWQCompanyService.saveKVConfigFalse(cid)) {
                    log.error("bobo.wxOrderHandleService.saveKVConfigFalse，success！------" + cid);
                } else {
                    log.error("bobo.wxOrderHandleService.saveKVConfigFalse，fail！！！！------" + cid);
                }
                if (boboWQCompanyService.moduleWeChatApiAddOrRemoveModuleCompanyRelFreeAdmission(cid)) {
                    log.error("bobo.wxOrderHandleService.moduleWeChatApiAddOrRemoveModuleCompanyRelHrTime，success！------" + cid);
                } else {
                    log.error("bobo.wxOrderHandleService.moduleWeChatApiAddOrRemoveModuleCompanyRelHrTime，fail！！！！------" + cid);
                }
            }

        }

    }

}
