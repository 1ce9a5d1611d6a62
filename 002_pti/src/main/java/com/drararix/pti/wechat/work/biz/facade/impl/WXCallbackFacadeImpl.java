/*
 * Routes work-platform callback XML to a handler chosen by its InfoType element. The raw string is
 * parsed twice: first into a map to read the type, then by XStreamTransformer into the typed bean
 * for that branch. Suite tickets go into a Spring cache, cancelled authorizations update install,
 * Redis and customer records, and order events are passed field by field to the order event
 * service. Authorization grants, authorization changes and contact changes each run on a new
 * thread that ends by putting a PushDataDTO on ProcessQueue keyed by the corp id. State shared
 * between calls lives only in the injected services, the cache and Redis.
 */
package com.drararix.pti.wechat.work.biz.facade.impl;

import cn.hutool.core.util.IdUtil;

import com.drararix.pti.wechat.work.biz.CompanyApplicationService;
import com.drararix.pti.wechat.work.biz.cons.WxCallBackEnum;
import com.drararix.pti.wechat.work.biz.core.ApplicationInstallService;
import com.drararix.pti.wechat.work.biz.core.CustomerService;
import com.drararix.pti.wechat.work.biz.core.WxAuthorzieNoticeService;
import com.drararix.pti.wechat.work.biz.core.WxAuthorziePushService;
import com.drararix.pti.wechat.work.biz.core.WxPermanentCodeService;
import com.drararix.pti.wechat.work.biz.core.base.pojo.PushDataDTO;
import com.drararix.pti.wechat.work.biz.core.service.AcceptWechatOrderEventhandleService;
import com.drararix.pti.wechat.work.biz.core.service.ProcessQueue;
import com.drararix.pti.wechat.work.biz.enums.DeptChangeEnum;
import com.drararix.pti.wechat.work.biz.enums.OperationEnum;
import com.drararix.pti.wechat.work.biz.enums.UserChangeEnum;
import com.drararix.pti.wechat.work.biz.facade.IWXCallbackFacade;
import com.drararix.pti.wechat.work.dal.model.WxPermanentCodeDO;
import com.drararix.wx.cp.bean.WxCpXmlChangeDept;
import com.drararix.wx.cp.bean.WxCpXmlChangeEditon;
import com.drararix.wx.cp.bean.WxCpXmlChangeOrder;
import com.drararix.wx.cp.bean.WxCpXmlChangeUser;
import com.drararix.wx.cp.bean.WxCpXmlCorpAuth;
import com.drararix.wx.cp.bean.WxCpXmlOpenOrder;
import com.drararix.wx.cp.bean.WxCpXmlPayForAppSuccess;
import com.drararix.wx.cp.bean.WxCpXmlRefund;
import com.drararix.wx.cp.bean.WxCpXmlTicket;
import com.drararix.wx.cp.util.xml.XStreamTransformer;

import me.chanjar.weixin.common.bean.WxPermanentCode;
import me.chanjar.weixin.common.util.XmlUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Component;

/**
 * 微信回调实现
 *
 */
@Component
public class WXCallbackFacadeImpl implements IWXCallbackFacade {

    private static final Logger log = LoggerFactory.getLogger(WXCallbackFacadeImpl.class);

    /**
     * Supplies the "wx_suite_ticket" cache that the SUITE_TICKET branch writes to.
     */
    @Autowired
    private CacheManager cacheManager;
    @Autowired
    private WxAuthorzieNoticeService wxAuthorzieNoticeService;
    @Autowired
    private WxPermanentCodeService wxPermanentCodeService;
    @Autowired
    private WxAuthorziePushService wxAuthorziePushService;
    @Autowired
    private ApplicationInstallService applicationInstallService;
    /**
     * Receives every PushDataDTO built here, keyed by the corp id, from the CREATE_AUTH,
     * CHANGE_AUTH and contact-change paths.
     */
    @Autowired
    private ProcessQueue processQueue;
    @Autowired
    private AcceptWechatOrderEventhandleService acceptWechatOrderEventhandleService;
    @Autowired
    private CompanyApplicationService companyApplicationService;
    /**
     * Used only by clearCache to remove a corp's cached agent id.
     */
    @Autowired
    private RedisTemplate redisTemplate;
    @Autowired
    private CustomerService customerService;

    /**
     * data is the callback body as XML. Some branches finish on the caller's thread and others
     * start a thread and return at once, so a normal return does not mean the work is done.
     */
    @Override
    public void processInstructions(String data) {
        log.error("IWXCallbackFacade-processInstructions： " + data);
        // xml2Map reads only the top-level elements, which is enough to pick the branch before the
        // full typed parse.
        String infoType = (String) XmlUtils.xml2Map(data).get("InfoType");
        WxCallBackEnum wxCallBackEnum = WxCallBackEnum.getByValue(infoType);
        switch (wxCallBackEnum) {
            case SUITE_TICKET: {
                final WxCpXmlTicket wxCpXmlTicket = XStreamTransformer.fromXml(WxCpXmlTicket.class, data);
                Cache cache = cacheManager.getCache("wx_suite_ticket");
                String suiteId = wxCpXmlTicket.getSuiteId();
                // The ticket is stored under its suite id, so each new push for a suite overwrites
                // the one before it.
                cache.put(suiteId, wxCpXmlTicket.getSuiteTicket());
                wxAuthorzieNoticeService.noticeSuiteTicket(wxCpXmlTicket);
                break;
            }
            case CREATE_AUTH:
                // The grant is handled on a new thread, so the caller gets no exception from it
                // and processInstructions returns before the permanent code is saved.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        long startTime = System.currentTimeMillis();
                        final WxCpXmlCorpAuth wxCpXmlCorpAuth = XStreamTransformer.fromXml(WxCpXmlCorpAuth.class, data);
                        String suiteId = wxCpXmlCorpAuth.getSuiteId();
                        String authCode = wxCpXmlCorpAuth.getAuthCode();
                        wxAuthorzieNoticeService.noticeCreateAuth(wxCpXmlCorpAuth);
                        // Exchanges the temporary auth code for the permanent code. The returned
                        // corp info supplies the id and name for the queued message, so it must
                        // finish before the DTO is built.
                        final WxPermanentCode wxPermanentCode = wxAuthorziePushService.permanentCodeSave(authCode, suiteId);
                        long endTime = System.currentTimeMillis();
                        // The elapsed time covers parsing, the notice and the code save, but not
                        // the enqueue that follows.
                        log.error("WxCallBackService-CREATE_AUTH： " + (endTime - startTime) + "ms");
                        PushDataDTO pushDataDTO = new PushDataDTO();
                        pushDataDTO.setSuiteId(suiteId);
                        pushDataDTO.setLinkCid(wxPermanentCode.getAuthCorpInfo().getCorpid());
                        pushDataDTO.setLinkCname(wxPermanentCode.getAuthCorpInfo().getCorpName());
                        pushDataDTO.setType("create_auth");
                        processQueue.queueMq(pushDataDTO.getLinkCid(), pushDataDTO);
                    }
                }).start();
                break;
            case CHANGE_AUTH:
                // Like CREATE_AUTH, this runs on its own thread, and failures stay there.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        long startTime = System.currentTimeMillis();
                        final WxCpXmlCorpAuth wxCpXmlCorpAuth = XStreamTransformer.fromXml(WxCpXmlCorpAuth.class, data);
                        String suiteId = wxCpXmlCorpAuth.getSuiteId();
                        // Despite its name, authCode holds the authorizing corp id here. It is the
                        // lookup key for the stored permanent-code record.
                        String authCode = wxCpXmlCorpAuth.getAuthCorpId();
                        WxPermanentCodeDO wpcdo = wxPermanentCodeService.findOneByCorpid(authCode, suiteId);
                        // The stored permanent code and the record itself are passed in so the
                        // authorization info for this corp and suite can be fetched again.
                        wxAuthorziePushService.getAuthInfo(suiteId, authCode, wpcdo.getPermanentCode(), wpcdo);
                        long endTime = System.currentTimeMillis();
                        log.error("WxCallBackService-CHANGE_AUTH： " + (endTime - startTime) + "ms");
                        PushDataDTO pushDataDTO = new PushDataDTO();
                        pushDataDTO.setSuiteId(suiteId);
                        pushDataDTO.setLinkCid(wpcdo.getCorpid());
                        pushDataDTO.setLinkCname(wpcdo.getCorpName());
                        // Uses the same "create_auth" type string as CREATE_AUTH, so the type
                        // alone does not separate a change from a new grant.
                        pushDataDTO.setType("create_auth");
                        processQueue.queueMq(pushDataDTO.getLinkCid(), pushDataDTO);
                    }
                }).start();
                break;
            // Runs on the caller's thread in three steps: mark the install cancelled, drop the
            // corp's cached agent id, then delete the customer for this suite and corp.
            case CANCEL_AUTH: {
                final WxCpXmlCorpAuth wxCpXmlCorpAuth = XStreamTransformer.fromXml(WxCpXmlCorpAuth.class, data);
                String suiteId = wxCpXmlCorpAuth.getSuiteId();
                String authCorpId = wxCpXmlCorpAuth.getAuthCorpId();
                applicationInstallService.updateAuthCancel(suiteId, authCorpId);
                clearCache(authCorpId);
                customerService.deleteCustomer(suiteId,authCorpId);
                break;
            }
            case CHANGE_CONTACT:
                // MDC is thread-local, so the new thread sets its own traceId. IdUtil.objectId
                // gives a fresh id that ties together the log lines of one contact change.
                new Thread(() -> {
                    MDC.put("traceId", IdUtil.objectId());
                    changeContact(data);
                }).start();
                break;
            case OPEN_ORDER:
                // Order events run on the caller's thread. Each one is parsed into its bean,
                // logged, and has its ids forwarded to the matching method.
                final WxCpXmlOpenOrder wxCpXmlOpenOrder = XStreamTransformer.fromXml(WxCpXmlOpenOrder.class, data);
                log.error("wxCpXmlOpenOrder： " + wxCpXmlOpenOrder.getOrderId() + "----" +
                        wxCpXmlOpenOrder.getPaidCorpId() + "----" + wxCpXmlOpenOrder.getOperatorId() + "----" +
                        wxCpXmlOpenOrder.getSuiteId() + "----");
                acceptWechatOrderEventhandleService.openOrder(wxCpXmlOpenOrder.getOrderId(),
                        wxCpXmlOpenOrder.getPaidCorpId(), wxCpXmlOpenOrder.getOperatorId(), wxCpXmlOpenOrder.getSuiteId());
                break;
            case CHANGE_ORDER:
                final WxCpXmlChangeOrder wxCpXmlChangeOrder = XStreamTransformer.fromXml(WxCpXmlChangeOrder.class, data);
                log.error("wxCpXmlChangeOrder： " + wxCpXmlChangeOrder.getNewOrderId() + "----" +
                        wxCpXmlChangeOrder.getOldOrderId() + "----" + wxCpXmlChangeOrder.getPaidCorpId() + "----" +
                        wxCpXmlChangeOrder.getSuiteId() + "----");
                acceptWechatOrderEventhandleService.orderChange(wxCpXmlChangeOrder.getNewOrderId(), wxCpXmlChangeOrder.getOldOrderId(),
                        wxCpXmlChangeOrder.getPaidCorpId(), wxCpXmlChangeOrder.getSuiteId());
                break;
            case PAY_FOR_APP_SUCCESS:
                final WxCpXmlPayForAppSuccess wxCpXmlPayForAppSuccess = XStreamTransformer.fromXml(WxCpXmlPayForAppSuccess.class, data);
                log.error("wxCpXmlChangeOrder： " + wxCpXmlPayForAppSuccess.getOrderId() + "----" +
                        wxCpXmlPayForAppSuccess.getPaidCorpId() + "----" + wxCpXmlPayForAppSuccess.getSuiteId() + "----");
                acceptWechatOrderEventhandleService.payForOrderSuccess(wxCpXmlPayForAppSuccess.getOrderId(),
                        wxCpXmlPayForAppSuccess.getPaidCorpId(), wxCpXmlPayForAppSuccess.getSuiteId());
                break;
            case REDUND:
                final WxCpXmlRefund wxCpXmlRefund = XStreamTransformer.fromXml(WxCpXmlRefund.class, data);
                log.error("wxCpXmlRefund： " + wxCpXmlRefund.getOrderId() + "----" +
                        wxCpXmlRefund.getPaidCorpId() + "----" + wxCpXmlRefund.getSuiteId() + "----");
                acceptWechatOrderEventhandleService.orderRedund(wxCpXmlRefund.getOrderId(),
                        wxCpXmlRefund.getPaidCorpId(), wxCpXmlRefund.getSuiteId());
                break;
            case CHANGE_EDITON:
                final WxCpXmlChangeEditon wxCpXmlChangeEditon = XStreamTransformer.fromXml(WxCpXmlChangeEditon.class, data);
                log.error("wxCpXmlChangeEditon： " + wxCpXmlChangeEditon.getPaidCorpId() + "----" +
                        wxCpXmlChangeEditon.getSuiteId() + "----");
                acceptWechatOrderEventhandleService.orderChangeEditon(wxCpXmlChangeEditon.getPaidCorpId(),
                        wxCpXmlChangeEditon.getSuiteId());
                break;
            // Types with no branch are only logged.
            default:
                log.error("===== 接受到不处理的类型：" + data);
                break;
        }
    }

    /**
     * 联系人回调处理
     */
    private void changeContact(String data) {
        // ChangeType is checked against the department enum first and then the user enum. The
        // first match builds and queues one message and returns, so at most one message is queued.
        String changeType = (String) XmlUtils.xml2Map(data).get("ChangeType");
        DeptChangeEnum deptManagerChange = DeptChangeEnum.getByValue(changeType);
        // 部门信息回调
        if (deptManagerChange != null) {
            PushDataDTO deptChangeDTO = new PushDataDTO();
            WxCpXmlChangeDept wxCpXmlChangeDept = XStreamTransformer.fromXml(WxCpXmlChangeDept.class, data);
            log.error("接受到部门信息变更回调wxCpXmlChangeDept:" + wxCpXmlChangeDept);
            deptChangeDTO.setLinkCid(wxCpXmlChangeDept.getAuthCorpId());
            // The department id and its parent id go into linkDid and linkPid so the queue
            // consumer can place the department in the tree.
            deptChangeDTO.setLinkDid(wxCpXmlChangeDept.getId());
            deptChangeDTO.setSuiteId(wxCpXmlChangeDept.getSuiteId());
            deptChangeDTO.setLinkPid(wxCpXmlChangeDept.getParentId());
            deptChangeDTO.setName(wxCpXmlChangeDept.getName());
            // A matched department type not listed below leaves operationEnum unset, but the
            // message is still typed "dept_change" and queued.
            switch (deptManagerChange) {
                case CREATE_PARTY:
                    deptChangeDTO.setOperationEnum(OperationEnum.CREATE);
                    break;
                case UPDATE_PARTY:
                    deptChangeDTO.setOperationEnum(OperationEnum.UPDATE);
                    break;
                case DELETE_PARTY:
                    deptChangeDTO.setOperationEnum(OperationEnum.DELETE);
                    break;
                default:
                    break;
            }
            deptChangeDTO.setType("dept_change");
            // Keyed by the authorizing corp id, the same key the authorization branches use.
            processQueue.queueMq(deptChangeDTO.getLinkCid(), deptChangeDTO);
            return;
        }
        // 人员回调
        UserChangeEnum userChangeEnum = UserChangeEnum.getByValue(changeType);
        if (userChangeEnum != null) {
            WxCpXmlChangeUser wxCpXmlChangeUser = XStreamTransformer.fromXml(WxCpXmlChangeUser.class, data);
            PushDataDTO empChangeDTO = new PushDataDTO();
            String corpId = wxCpXmlChangeUser.getAuthCorpId();
            String userId = wxCpXmlChangeUser.getUserID();
            empChangeDTO.setLinkCid(corpId);
            empChangeDTO.setLinkEid(userId);
            empChangeDTO.setSuiteId(wxCpXmlChangeUser.getSuiteId());
            empChangeDTO.setName(wxCpXmlChangeUser.getName());
            // NewUserID is copied next to the current UserID so one message carries both ids.
            empChangeDTO.setNewLinkEid(wxCpXmlChangeUser.getNewUserID());
            log.error("接受到人员信息变更回调wxCpXmlChangeUser：" + wxCpXmlChangeUser);
            // As with departments, an unlisted user change type is queued without an operation
            // set.
            switch (userChangeEnum) {
                case CREATE_USER:
                    empChangeDTO.setOperationEnum(OperationEnum.CREATE);
                    break;
                case UPDATE_USER:
                    empChangeDTO.setOperationEnum(OperationEnum.UPDATE);
                    break;
                case DELETE_USER:
                    empChangeDTO.setOperationEnum(OperationEnum.DELETE);
                    break;
                default:
                    break;
            }
            empChangeDTO.setType("emp_change");
            processQueue.queueMq(empChangeDTO.getLinkCid(), empChangeDTO);
            return;
        }
        // Reached only when ChangeType matches neither enum. Nothing is queued.
        log.error("===== 联系人变更没有进行处理：" + data);
    }

    /**
     * Deletes the Redis key "wx_agent_id::" plus the corp id. This matches Spring's Redis cache
     * key form cacheName::key, so an agent id cached under that name for the corp is dropped.
     */
    public void clearCache(String corpId){
        redisTemplate.delete("wx_agent_id::" + corpId);
    }
}
