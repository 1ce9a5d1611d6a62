/*
 * Handles license callbacks: payment success, refund and unlicensed-user notices. The type is read
 * from InfoType, or from Event when InfoType is empty, and the body is then parsed into the typed
 * bean for that case. Payments and non-refused refunds go to IWxCallPermitService by corp id and
 * order id. Unlicensed notices are gated by a KV switch, then the work-platform corp and user ids
 * are turned into the internal company and employee ids before the permit service acts.
 */
package com.drararix.pti.wechat.work.biz.facade.impl;

import com.drararix.commons.util.StringUtil;
import com.drararix.pti.wechat.work.biz.cons.WxCallBackEnum;
import com.drararix.pti.wechat.work.biz.core.ApplicationInstallService;
import com.drararix.pti.wechat.work.biz.core.LinkActiveCodeService;
import com.drararix.pti.wechat.work.biz.core.WxActiveCodeService;
import com.drararix.pti.wechat.work.biz.core.WxActiveOrderService;
import com.drararix.pti.wechat.work.biz.core.third.IWechatWorkLicensingService;
import com.drararix.pti.wechat.work.biz.core.third.WelcomeMsgService;
import com.drararix.pti.wechat.work.biz.core.woqu.IWoquEmployeeService;
import com.drararix.pti.wechat.work.biz.facade.IWXCallbackService;
import com.drararix.pti.wechat.work.dal.model.ApplicationInstallDO;
import com.drararix.pti.wechat.work.job.remind.JobRemindService;
import com.drararix.pti.wechat.work.remote.dto.WoquEmpDTO;
import com.drararix.pti.wechat.work.utils.KVConfigUtils;
import com.drararix.pti.wechat.work.wx.IWxCallPermitService;
import com.drararix.wx.cp.bean.WxCpXmlLicensePaySuccess;
import com.drararix.wx.cp.bean.WxCpXmlLicenseRefund;
import com.drararix.wx.cp.bean.WxCpXmlUnlicensedNotify;
import com.drararix.wx.cp.util.xml.XStreamTransformer;

import me.chanjar.weixin.common.util.XmlUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 微信回调-授权码
 *
 */
@Component
public class WXCallbackServiceImpl implements IWXCallbackService {

    private static final Logger log = LoggerFactory.getLogger(WXCallbackServiceImpl.class);

    @Autowired
    private IWechatWorkLicensingService iWechatWorkLicensingService;
    @Autowired
    private WxActiveOrderService wxActiveOrderService;
    @Autowired
    private WxActiveCodeService wxActiveCodeService;
    @Autowired
    private ApplicationInstallService applicationInstallService;
    @Autowired
    private LinkActiveCodeService linkActiveCodeService;
    @Autowired
    private IWoquEmployeeService iWoquEmployeeService;
    @Autowired
    private WelcomeMsgService welcomeMsgService;
    /**
     * Carries out the action for all three handled callback types.
     */
    @Autowired
    private IWxCallPermitService wxCallPermitService;

    @Autowired
    protected JobRemindService jobRemindService;
    /**
     * Its syncActiveKey(0L) result decides whether UNLICENSED_NOTIFY is processed at all.
     */
    @Autowired
    public KVConfigUtils kVConfigUtils;

    @Override
    public void processInstructionsService(String data) {
        log.error("IWXCallbackService-processInstructions： " + data);
        String infoType = (String) XmlUtils.xml2Map(data).get("InfoType");
        // Some callbacks carry their type in Event instead of InfoType. The XML is parsed into a
        // map a second time to read that element.
        if (StringUtil.isEmpty(infoType)) {
            infoType = (String) XmlUtils.xml2Map(data).get("Event");
        }
        WxCallBackEnum wxCallBackEnum = WxCallBackEnum.getByValue(infoType);
        switch (wxCallBackEnum) {
            case LICENSE_PAY_SUCCESS:
                WxCpXmlLicensePaySuccess wxCpXmlLicensePaySuccess = XStreamTransformer.fromXml(WxCpXmlLicensePaySuccess.class, data);
                wxCallPermitService.saveActiveCodeByOrder(wxCpXmlLicensePaySuccess.getAuthCorpId(), wxCpXmlLicensePaySuccess.getOrderId());
                break;
            case LICENSE_REFUND:
                WxCpXmlLicenseRefund wxCpXmlLicenseRefund = XStreamTransformer.fromXml(WxCpXmlLicenseRefund.class, data);
                // Order status 2 is logged as a refused refund and nothing is changed. Any other
                // status goes to handleRefund with the corp id and order id.
                if (wxCpXmlLicenseRefund.getOrderStatus() == 2) {
                    log.error("退款被拒绝，不予执行操作");
                } else {
                    wxCallPermitService.handleRefund(wxCpXmlLicenseRefund.getAuthCorpId(),wxCpXmlLicenseRefund.getOrderId());
                }
                break;
            case UNLICENSED_NOTIFY:
                // active-kv 开关关闭时不处理
                if (!kVConfigUtils.syncActiveKey(0L)){
                    log.error("active-kv关闭，操作不予执行！");
                    return;
                }
                WxCpXmlUnlicensedNotify wxCpXmlUnlicensedNotify = XStreamTransformer.fromXml(WxCpXmlUnlicensedNotify.class, data);
                // In this notice ToUserName is used as the corp id and FromUserName as the
                // work-platform user id.
                String corpId = wxCpXmlUnlicensedNotify.getToUserName();
                String userId = wxCpXmlUnlicensedNotify.getFromUserName();
                ApplicationInstallDO applicationInstallDO = applicationInstallService.findByCorpId(corpId);
                // Without an install record there is no internal company id, so the notice is
                // dropped.
                if (applicationInstallDO == null) {
                    log.error(corpId + "该公司未安装应用");
                    return;
                } else {
                    Long cid = applicationInstallDO.getCid();
                    // Maps the work-platform account to an internal employee id within the
                    // company. It may return null when no employee is linked.
                    Integer eid = iWoquEmployeeService.getEidByWechatAccount(cid, userId);
                    if (eid != null) {
                        WoquEmpDTO woquEmpDTO = iWoquEmployeeService.findDetailOne(cid, eid);
                        // With a linked employee, action is taken only if the employee detail and
                        // its personal info exist. Then the expiry handling runs, followed by the
                        // binding step.
                        if (woquEmpDTO != null && woquEmpDTO.getPersonalInfo() != null) {
                            wxCallPermitService.handleActiveCodeExcptime(cid, eid, userId);
                            wxCallPermitService.handleEmpBinding(cid,eid);
                        }
                    } else {
                        // With no linked employee, the expiry handler still runs, given a null eid
                        // and the raw user id. No binding step is attempted.
                        wxCallPermitService.handleActiveCodeExcptime(cid, eid, userId);
                    }
                }
                break;
            default:
                log.error("===== 接受到不处理的类型：" + data);
                break;
        }
    }
}
