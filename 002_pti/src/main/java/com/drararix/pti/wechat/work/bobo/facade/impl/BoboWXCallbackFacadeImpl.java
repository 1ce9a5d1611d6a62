/*
 * Receives enterprise WeChat callback XML, reads its InfoType and branches on it. Suite tickets,
 * authorization cancels, order events and device check-in data are handled on the calling thread.
 * Authorization creates and changes and contact changes each run on a new thread that carries over
 * the caller's traceId. Authorization and contact results are built into a PushDataDTO with a type
 * string and handed to BoboProcessQueue.queueMq. A cancel also removes the corp's Redis keys and
 * customer records, and contact changes are matched against department change types before user
 * change types.
 */
package com.drararix.pti.wechat.work.bobo.facade.impl;

import com.drararix.commons.util.JsonUtil;
import com.drararix.pti.wechat.work.biz.cons.WxCallBackEnum;
import com.drararix.pti.wechat.work.biz.core.ApplicationInstallService;
import com.drararix.pti.wechat.work.biz.core.CustomerService;
import com.drararix.pti.wechat.work.biz.core.LinkCompanyService;
import com.drararix.pti.wechat.work.biz.core.WxAuthorzieNoticeService;
import com.drararix.pti.wechat.work.biz.core.WxAuthorziePushService;
import com.drararix.pti.wechat.work.biz.core.WxPermanentCodeService;
import com.drararix.pti.wechat.work.biz.core.base.pojo.PushDataDTO;
import com.drararix.pti.wechat.work.biz.core.service.AcceptWechatDeviceCheckinDataService;
import com.drararix.pti.wechat.work.biz.core.service.AcceptWechatOrderEventhandleService;
import com.drararix.pti.wechat.work.biz.enums.DeptChangeEnum;
import com.drararix.pti.wechat.work.biz.enums.OperationEnum;
import com.drararix.pti.wechat.work.biz.enums.UserChangeEnum;
import com.drararix.pti.wechat.work.bobo.core.service.BoboProcessQueue;
import com.drararix.pti.wechat.work.bobo.core.sync.intefaces.BoboWQCompanyService;
import com.drararix.pti.wechat.work.bobo.facade.IBoboWXCallbackFacade;
import com.drararix.pti.wechat.work.dal.model.LinkCompanyDO;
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
 * Spring singleton, so all of its fields are shared by every callback and by the threads it
 * starts.
 */
@Component
public class BoboWXCallbackFacadeImpl implements IBoboWXCallbackFacade {
    private static final Logger log = LoggerFactory.getLogger(BoboWXCallbackFacadeImpl.class);

    /**
     * Only used for the "wx_suite_ticket" cache, keyed by suite id.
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
     * Receives the PushDataDTO built for authorization and contact events.
     */
    @Autowired
    private BoboProcessQueue boboProcessQueue;

    @Autowired
    private AcceptWechatOrderEventhandleService acceptWechatOrderEventhandleService;

    /**
     * Used only by clearCache to delete per-corp keys when an authorization is cancelled.
     */
    @Autowired
    private RedisTemplate redisTemplate;

    @Autowired
    private CustomerService customerService;

    @Autowired
    protected LinkCompanyService linkCompanyService;

    @Autowired
    protected BoboWQCompanyService boboWQCompanyService;

    @Autowired
    protected AcceptWechatDeviceCheckinDataService acceptWechatDeviceCheckinDataService;

    /**
     * The XML is parsed twice: once into a map to find InfoType, then into the bean class that
     * matches the chosen case.
     */
    @Override
    public void processInstructions(String data) {
        log.error("WxCallBackService-bobo-processInstructions： " + data);
        String infoType = (String) XmlUtils.xml2Map(data).get("InfoType");
        // The enum returned here picks the branch; values with no case of their own fall to
        // default and are only logged.
        WxCallBackEnum wxCallBackEnum = WxCallBackEnum.getByValue(infoType);
        // MDC is thread-local, so the id is read here on the request thread and put back inside
        // each new thread, letting the background log lines share the request's trace id.
        String traceId = MDC.get("traceId");
        switch (wxCallBackEnum) {
            case SUITE_TICKET: {
                WxCpXmlTicket wxCpXmlTicket = XStreamTransformer.fromXml(WxCpXmlTicket.class, data);
                Cache cache = cacheManager.getCache("wx_suite_ticket");
                String suiteId = wxCpXmlTicket.getSuiteId();
                // Example: suiteId "s1" with ticket "t1" stores t1 under key s1, replacing any
                // earlier ticket for that suite, before the ticket is passed on to the notice
                // service.
                cache.put(suiteId, wxCpXmlTicket.getSuiteTicket());
                //推送给应用使用
                wxAuthorzieNoticeService.noticeSuiteTicket(wxCpXmlTicket);
                break;
            }

            case CREATE_AUTH:
                // The whole create flow runs in the background, so processInstructions returns
                // before the permanent code is saved or the push is queued.
                new Thread(() -> {
                    MDC.put("traceId", traceId);
                    long startTime = System.currentTimeMillis();
                    WxCpXmlCorpAuth wxCpXmlCorpAuth = XStreamTransformer.fromXml(WxCpXmlCorpAuth.class, data);
                    String suiteId = wxCpXmlCorpAuth.getSuiteId();
                    String authCode = wxCpXmlCorpAuth.getAuthCode();
                    wxAuthorzieNoticeService.noticeCreateAuth(wxCpXmlCorpAuth);
                    // The returned WxPermanentCode supplies the corp id and name for the push
                    // below, so this save must finish before the DTO is built.
                    WxPermanentCode wxPermanentCode = wxAuthorziePushService.permanentCodeSave(authCode, suiteId);
                    long endTime = System.currentTimeMillis();
                    // Elapsed time covers the parse, the notice and the save; e.g. start 1000 and
                    // end 1350 logs "350ms".
                    log.error("WxCallBackService-CREATE_AUTH： " + (endTime - startTime) + "ms");
                    PushDataDTO pushDataDTO = new PushDataDTO();
                    pushDataDTO.setSuiteId(suiteId);
                    pushDataDTO.setLinkCid(wxPermanentCode.getAuthCorpInfo().getCorpid());
                    pushDataDTO.setLinkCname(wxPermanentCode.getAuthCorpInfo().getCorpName());
                    pushDataDTO.setType("create_auth");
                    boboProcessQueue.queueMq(pushDataDTO);

                }).start();
                break;

            case CHANGE_AUTH:
                // Runs in the background like CREATE_AUTH, with the same traceId hand-off.
                new Thread(() -> {
                    MDC.put("traceId", traceId);
                    long startTime = System.currentTimeMillis();
                    WxCpXmlCorpAuth wxCpXmlCorpAuth = XStreamTransformer.fromXml(WxCpXmlCorpAuth.class, data);
                    String suiteId = wxCpXmlCorpAuth.getSuiteId();
                    // The authorized corp's id, not an auth code, is what the lookup and
                    // getAuthInfo below receive.
                    String authCode = wxCpXmlCorpAuth.getAuthCorpId();

                    // Loads the stored permanent code for this corp and suite; its value and the
                    // record itself are passed to getAuthInfo, and its corp id and name fill the
                    // push.
                    WxPermanentCodeDO wpcdo = wxPermanentCodeService.findOneByCorpid(authCode, suiteId);
                    wxAuthorziePushService.getAuthInfo(suiteId, authCode, wpcdo.getPermanentCode(), wpcdo);
                    long endTime = System.currentTimeMillis();
                    log.error("WxCallBackService-CHANGE_AUTH： " + (endTime - startTime) + "ms");
                    PushDataDTO pushDataDTO = new PushDataDTO();
                    pushDataDTO.setSuiteId(suiteId);
                    pushDataDTO.setLinkCid(wpcdo.getCorpid());
                    pushDataDTO.setLinkCname(wpcdo.getCorpName());
                    // Uses the same "create_auth" type as CREATE_AUTH, so the queued entry can't
                    // be told apart from a create by its type.
                    pushDataDTO.setType("create_auth");
                    boboProcessQueue.queueMq(pushDataDTO);
                }).start();
                break;

            // Runs on the caller's thread in this order: mark the install cancelled, drop cached
            // keys, delete customers, then call enable for the linked company.
            case CANCEL_AUTH: {
                WxCpXmlCorpAuth wxCpXmlCorpAuth = XStreamTransformer.fromXml(WxCpXmlCorpAuth.class, data);
                String suiteId = wxCpXmlCorpAuth.getSuiteId();
                String authCorpId = wxCpXmlCorpAuth.getAuthCorpId();
                applicationInstallService.updateAuthCancel(suiteId, authCorpId);
                clearCache(authCorpId, suiteId);
                customerService.deleteCustomer(suiteId, authCorpId);
                // enable(0, cid) is only called when a linked company exists for the corp id; with
                // none the cancel ends after the customer delete.
                LinkCompanyDO linkCompanyDO = linkCompanyService.getCompanyByCorpId(authCorpId);
                if (linkCompanyDO != null) {
                    boboWQCompanyService.enable(0, linkCompanyDO.getCid());
                }
                break;
            }

            case CHANGE_CONTACT: {
                // Contact changes are classified and queued in the background by changeContact.
                new Thread(() -> {
                    MDC.put("traceId", traceId);
                    changeContact(data);
                }).start();
                break;
            }

            // Parses the order bean, logs its ids joined by "----", then passes order id, paying
            // corp, operator and suite to the order service.
            case OPEN_ORDER: {
                WxCpXmlOpenOrder wxCpXmlOpenOrder = XStreamTransformer.fromXml(WxCpXmlOpenOrder.class, data);
                log.error("wxCpXmlOpenOrder： " + wxCpXmlOpenOrder.getOrderId() + "----" + wxCpXmlOpenOrder.getPaidCorpId() + "----" + wxCpXmlOpenOrder.getOperatorId() + "----" + wxCpXmlOpenOrder.getSuiteId() + "----");
                acceptWechatOrderEventhandleService.openOrder(wxCpXmlOpenOrder.getOrderId(), wxCpXmlOpenOrder.getPaidCorpId(), wxCpXmlOpenOrder.getOperatorId(), wxCpXmlOpenOrder.getSuiteId());
                break;
            }
            // Passes both the new and the old order id, new first, along with paying corp and
            // suite.
            case CHANGE_ORDER: {
                WxCpXmlChangeOrder wxCpXmlChangeOrder = XStreamTransformer.fromXml(WxCpXmlChangeOrder.class, data);
                log.error("wxCpXmlChangeOrder： " + wxCpXmlChangeOrder.getNewOrderId() + "----" + wxCpXmlChangeOrder.getOldOrderId()
                        + "----" + wxCpXmlChangeOrder.getPaidCorpId() + "----" + wxCpXmlChangeOrder.getSuiteId() + "----");
                acceptWechatOrderEventhandleService.orderChange(wxCpXmlChangeOrder.getNewOrderId(), wxCpXmlChangeOrder.getOldOrderId(), wxCpXmlChangeOrder.getPaidCorpId(), wxCpXmlChangeOrder.getSuiteId());
                break;
            }

            // Only order id, paying corp and suite reach the service; no operator is read for this
            // event.
            case PAY_FOR_APP_SUCCESS: {
                WxCpXmlPayForAppSuccess wxCpXmlPayForAppSuccess = XStreamTransformer.fromXml(WxCpXmlPayForAppSuccess.class, data);
                log.error("wxCpXmlChangeOrder： " + wxCpXmlPayForAppSuccess.getOrderId() + "----" + wxCpXmlPayForAppSuccess.getPaidCorpId() + "----" + wxCpXmlPayForAppSuccess.getSuiteId() + "----");
                acceptWechatOrderEventhandleService.payForOrderSuccess(wxCpXmlPayForAppSuccess.getOrderId(), wxCpXmlPayForAppSuccess.getPaidCorpId(), wxCpXmlPayForAppSuccess.getSuiteId());
                break;
            }
            // Refund events go to orderRedund with order id, paying corp and suite.
            case REDUND: {
                WxCpXmlRefund wxCpXmlRefund = XStreamTransformer.fromXml(WxCpXmlRefund.class, data);
                log.error("wxCpXmlRefund： " + wxCpXmlRefund.getOrderId() + "----" + wxCpXmlRefund.getPaidCorpId() + "----" + wxCpXmlRefund.getSuiteId() + "----");
                acceptWechatOrderEventhandleService.orderRedund(wxCpXmlRefund.getOrderId(), wxCpXmlRefund.getPaidCorpId(), wxCpXmlRefund.getSuiteId());
                break;
            }
            // Only the paying corp and suite are read; no order id is involved.
            case CHANGE_EDITON: {
                WxCpXmlChangeEditon wxCpXmlChangeEditon = XStreamTransformer.fromXml(WxCpXmlChangeEditon.class, data);
                log.error("wxCpXmlChangeEditon： " + wxCpXmlChangeEditon.getPaidCorpId() + "----" + wxCpXmlChangeEditon.getSuiteId() + "----");
                acceptWechatOrderEventhandleService.orderChangeEditon(wxCpXmlChangeEditon.getPaidCorpId(), wxCpXmlChangeEditon.getSuiteId());
                break;
            }
            // The raw XML is forwarded unparsed; the check-in service does its own parsing.
            case DEVICE_CHECKIN_DATA_REPORT:
                log.error("wxCpDeviceCheckinDataReport： " + data);
                acceptWechatDeviceCheckinDataService.acceptWechatDeviceCheckinData(data);
                break;
            // Recognised but ignored, which also keeps it out of the default branch's log.
            case REGISTER_CORP:
                break;
            // Any other InfoType is logged with the full payload and dropped without error.
            default:
                log.error("===== 接受到不处理的类型：" + data);

        }
    }

    /**
     * Builds one PushDataDTO per change and queues it; a change type that matches neither enum is
     * only logged.
     */
    private void changeContact(String data) {
        log.error("changeContact:1");
        // ChangeType is read from a fresh map parse of the same XML that InfoType came from.
        String changeType = (String) XmlUtils.xml2Map(data).get("ChangeType");
        log.error("changeContact:2--" + changeType);
        DeptChangeEnum deptManagerChange = DeptChangeEnum.getByValue(changeType);
        log.error("changeContact:3-deptManagerChange-" + JsonUtil.toJson(deptManagerChange));
        // Department types are tried first; a match returns early, so the user check below runs
        // only when this lookup gives null.
        if (deptManagerChange != null) {

            PushDataDTO pushDataDTO = new PushDataDTO();
            WxCpXmlChangeDept wxCpXmlChangeDept = XStreamTransformer.fromXml(WxCpXmlChangeDept.class, data);
            log.error("接受到部门信息变更回调wxCpXmlChangeDept:" + wxCpXmlChangeDept);
            pushDataDTO.setLinkCid(wxCpXmlChangeDept.getAuthCorpId());
            pushDataDTO.setLinkDid(wxCpXmlChangeDept.getId());
            pushDataDTO.setSuiteId(wxCpXmlChangeDept.getSuiteId());
            pushDataDTO.setLinkPid(wxCpXmlChangeDept.getParentId());
            pushDataDTO.setName(wxCpXmlChangeDept.getName());
            // Maps create, update and delete party to the matching OperationEnum.
            switch (deptManagerChange) {
                case CREATE_PARTY:
                    pushDataDTO.setOperationEnum(OperationEnum.CREATE);
                    break;
                case UPDATE_PARTY:
                    pushDataDTO.setOperationEnum(OperationEnum.UPDATE);
                    break;
                case DELETE_PARTY:
                    pushDataDTO.setOperationEnum(OperationEnum.DELETE);
                    break;
                // Other department change types leave the operation unset but are still queued as
                // "dept_change".
                default:
                    break;
            }
            pushDataDTO.setType("dept_change");
            log.error("changeContact:3-queueMq-" + JsonUtil.toJson(pushDataDTO));
            boboProcessQueue.queueMq(pushDataDTO);
            return;
        }
        // Reached only when ChangeType named no department change.
        UserChangeEnum userChangeEnum = UserChangeEnum.getByValue(changeType);
        log.error("changeContact:4-userChangeEnum-" + JsonUtil.toJson(userChangeEnum));
        if (userChangeEnum != null) {
            WxCpXmlChangeUser wxCpXmlChangeUser = XStreamTransformer.fromXml(WxCpXmlChangeUser.class, data);
            PushDataDTO pushDataDTO = new PushDataDTO();
            String corpId = wxCpXmlChangeUser.getAuthCorpId();
            String userId = wxCpXmlChangeUser.getUserID();
            pushDataDTO.setLinkCid(corpId);
            pushDataDTO.setLinkEid(userId);
            pushDataDTO.setSuiteId(wxCpXmlChangeUser.getSuiteId());
            pushDataDTO.setName(wxCpXmlChangeUser.getName());
            // The new user id is copied for every user change type, not only updates.
            pushDataDTO.setNewLinkEid(wxCpXmlChangeUser.getNewUserID());
            log.error("接受到人员信息变更回调wxCpXmlChangeUser：" + wxCpXmlChangeUser);
            switch (userChangeEnum) {
                case CREATE_USER:
                    pushDataDTO.setOperationEnum(OperationEnum.CREATE);
                    break;
                case UPDATE_USER:
                    pushDataDTO.setOperationEnum(OperationEnum.UPDATE);
                    break;
                case DELETE_USER:
                    pushDataDTO.setOperationEnum(OperationEnum.DELETE);
                    break;
                // Other user change types are queued as "emp_change" with no operation set.
                default:
                    break;

            }
            pushDataDTO.setType("emp_change");
            log.error("changeContact:4-queueMq-" + JsonUtil.toJson(pushDataDTO));
            boboProcessQueue.queueMq(pushDataDTO);
            return;
        }
        // Neither enum matched, so nothing is queued for this callback.
        log.error("===== 联系人变更没有进行处理：" + data);
    }

    /**
     * Deletes three keys per corp; the last joins corpId and suiteId with no separator, e.g. corp
     * "c1" and suite "s1" gives "wx_jsapiTicket_agent::c1s1".
     */
    private void clearCache(String corpId, String suiteId) {
        redisTemplate.delete("wx_agent_id::" + corpId);
        redisTemplate.delete("wx_jsapiTicket::" + corpId);
        redisTemplate.delete("wx_jsapiTicket_agent::" + corpId + suiteId);
    }
}
