/*
 * Handles WeChat Work suite callback XML by reading its InfoType, mapping it to WxCallBackEnum and
 * parsing the whole payload into the bean for that event. Ticket, cancel and order events run on
 * the calling thread. Create-auth, change-auth and contact changes each start a new thread, so
 * processInstructions returns before that work ends and errors inside it never reach the caller.
 * Auth and contact events end in HappyTrackProcessQueue.queueMq with a PushDataDTO whose type
 * string names the event. Cancel calls enable with 0, the opposite of the enable with 1 the queue
 * class uses, and order events are passed to the order event service.
 */
package com.drararix.pti.wechat.work.happyTrack.facade.impl;

import com.drararix.pti.wechat.work.biz.cons.WxCallBackEnum;
import com.drararix.pti.wechat.work.biz.core.ApplicationInstallService;
import com.drararix.pti.wechat.work.biz.core.CustomerService;
import com.drararix.pti.wechat.work.biz.core.LinkCompanyService;
import com.drararix.pti.wechat.work.biz.core.WxAuthorzieNoticeService;
import com.drararix.pti.wechat.work.biz.core.WxAuthorziePushService;
import com.drararix.pti.wechat.work.biz.core.WxPermanentCodeService;
import com.drararix.pti.wechat.work.biz.core.base.pojo.PushDataDTO;
import com.drararix.pti.wechat.work.biz.core.service.AcceptWechatOrderEventhandleService;
import com.drararix.pti.wechat.work.biz.enums.DeptChangeEnum;
import com.drararix.pti.wechat.work.biz.enums.OperationEnum;
import com.drararix.pti.wechat.work.biz.enums.UserChangeEnum;
import com.drararix.pti.wechat.work.bobo.core.sync.intefaces.BoboWQCompanyService;
import com.drararix.pti.wechat.work.dal.model.LinkCompanyDO;
import com.drararix.pti.wechat.work.dal.model.WxPermanentCodeDO;
import com.drararix.pti.wechat.work.happyTrack.core.service.HappyTrackProcessQueue;
import com.drararix.pti.wechat.work.happyTrack.facade.IHappyTrackWXCallbackFacade;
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
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Component;

@Component
public class HappyTrackWXCallbackFacadeImpl implements IHappyTrackWXCallbackFacade {
    private static final Logger log = LoggerFactory.getLogger(HappyTrackWXCallbackFacadeImpl.class);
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
    @Autowired
    private HappyTrackProcessQueue happyTrackProcessQueue;

    @Autowired
    private AcceptWechatOrderEventhandleService acceptWechatOrderEventhandleService;
    /**
     * Raw-typed template used only by clearCache to delete one key.
     */
    @Autowired
    private RedisTemplate redisTemplate;

    @Autowired
    private CustomerService customerService;

    @Autowired
    protected LinkCompanyService linkCompanyService;
    @Autowired
    protected BoboWQCompanyService boboWQCompanyService;

    @Override
    public void processInstructions(final String data) {
        log.error("WxCallBackService-happyTrack-processInstructions： " + data);
        // The XML is parsed twice: once into a map just to read InfoType, then again into the
        // event bean inside each case.
        String infoType = (String) XmlUtils.xml2Map(data).get("InfoType");
        WxCallBackEnum wxCallBackEnum = WxCallBackEnum.getByValue(infoType);
        switch (wxCallBackEnum){
            //通知ticket
            case SUITE_TICKET: {
                WxCpXmlTicket wxCpXmlTicket = (WxCpXmlTicket) XStreamTransformer.fromXml(WxCpXmlTicket.class, data);
                // Tickets are keyed by suite id, so each new ticket for a suite replaces the one
                // held before. The cache is written before the notice service is called.
                Cache cache = cacheManager.getCache("wx_suite_ticket");
                String suiteId = wxCpXmlTicket.getSuiteId();
                cache.put(suiteId,wxCpXmlTicket.getSuiteTicket());
                wxAuthorzieNoticeService.noticeSuiteTicket(wxCpXmlTicket);
                break;
            }
            //授权成功回调
            case CREATE_AUTH:
                // Runs on a new, unpooled thread that is never joined. The callback returns at
                // once, and an exception in run() ends only that thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        //通知空间授权(创建授权)
                        long startTime=System.currentTimeMillis();
                        WxCpXmlCorpAuth wxCpXmlCorpAuth = (WxCpXmlCorpAuth) XStreamTransformer.fromXml(WxCpXmlCorpAuth.class, data);
                        String suiteId = wxCpXmlCorpAuth.getSuiteId();//应用套件的主键ID
                        String authCode = wxCpXmlCorpAuth.getAuthCode();//授权码，可用来换取永久授权码的
                        wxAuthorzieNoticeService.noticeCreateAuth(wxCpXmlCorpAuth);
                        //存储永久code
                        WxPermanentCode wxPermanentCode = wxAuthorziePushService.permanentCodeSave(authCode,suiteId);
                        long endTime=System.currentTimeMillis();
                        // The elapsed time covers the notice and the permanent-code save, not the
                        // queue send that follows.
                        log.error("WxCallBackService-CREATE_AUTH： "+(endTime-startTime)+"ms");
                        //进入同步队列
                         PushDataDTO pushDataDTO = new PushDataDTO();
                         pushDataDTO.setSuiteId(suiteId);
                         pushDataDTO.setLinkCid(wxPermanentCode.getAuthCorpInfo().getCorpid());
                         pushDataDTO.setLinkCname(wxPermanentCode.getAuthCorpInfo().getCorpName());
                         // If queueMq finds a linked company whose sync direction is not
                         // WeChat-as-main, it enables that company instead of sending this record.
                         pushDataDTO.setType("create_auth");
                         happyTrackProcessQueue.queueMq(pushDataDTO);
                    }
                }).start();
                break;
            //变更授权时推送
            case CHANGE_AUTH:
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        long startTime=System.currentTimeMillis();
                        WxCpXmlCorpAuth wxCpXmlCorpAuth = (WxCpXmlCorpAuth) XStreamTransformer.fromXml(WxCpXmlCorpAuth.class, data);
                        String suiteId = wxCpXmlCorpAuth.getSuiteId();//应用套件的主键ID
                        // Despite its name, authCode holds the authorising corp id here, not a
                        // temporary auth code.
                        String authCode = wxCpXmlCorpAuth.getAuthCorpId();//授权方corpid
                        //查询数据，查到永久码（重要代码）
                        WxPermanentCodeDO wpcdo = wxPermanentCodeService.findOneByCorpid(authCode,suiteId);
                        //重新获取授权信息
                        wxAuthorziePushService.getAuthInfo(suiteId, authCode, wpcdo.getPermanentCode(),wpcdo);
                        long endTime=System.currentTimeMillis();
                        log.error("WxCallBackService-CHANGE_AUTH： "+(endTime-startTime)+"ms");
                        PushDataDTO pushDataDTO = new PushDataDTO();
                        pushDataDTO.setSuiteId(suiteId);
                        // The corp id and name come from the wpcdo record, which is the same
                        // object getAuthInfo was given.
                        pushDataDTO.setLinkCid(wpcdo.getCorpid());
                        pushDataDTO.setLinkCname(wpcdo.getCorpName());
                        // Sent with the type create_auth, the same as a new authorisation, so the
                        // queue consumer cannot tell the two apart by type.
                        pushDataDTO.setType("create_auth");
                        happyTrackProcessQueue.queueMq(pushDataDTO);
                    }
                }).start();
                break;
            //取消授权时
            case CANCEL_AUTH: {
                // Cancel runs on the calling thread in a fixed order: install record, cached agent
                // id, customer data, then the linked company.
                WxCpXmlCorpAuth wxCpXmlCorpAuth = (WxCpXmlCorpAuth) XStreamTransformer.fromXml(WxCpXmlCorpAuth.class, data);
                String suiteId = wxCpXmlCorpAuth.getSuiteId();//应用套件的主键ID
                String authCorpId = wxCpXmlCorpAuth.getAuthCorpId();//授权方corpid

                //更新应用安装表
                applicationInstallService.updateAuthCancel(suiteId,authCorpId);
                //清空缓存
                clearCache(authCorpId);
                //删除应用客户模块的数据
                customerService.deleteCustomer(suiteId,authCorpId);
                LinkCompanyDO linkCompanyDO=linkCompanyService.getCompanyByCorpId(authCorpId);
                if(linkCompanyDO!=null){
                    // Disables the link with 0, reversing the enable with 1 that queueMq performs
                    // for companies that are not WeChat-as-main.
                    boboWQCompanyService.enable(0,linkCompanyDO.getCid());
                }
                break;
            }
            //联系人修改变更回调
            case CHANGE_CONTACT:
                   // Contact changes are handled off the calling thread, like the auth events, and
                   // any failure stays inside that thread.
                   new Thread(new Runnable() {
                       @Override
                       public void run() {
                           changeContact(data);
                       }
                   }).start();
                break;
                //订单回调
            case OPEN_ORDER:
                WxCpXmlOpenOrder wxCpXmlOpenOrder = (WxCpXmlOpenOrder) XStreamTransformer.fromXml(WxCpXmlOpenOrder.class, data);
                // Each id is logged followed by "----", so an order id, paid corp, operator and
                // suite show up as four dash-ended fields.
                log.error("wxCpXmlOpenOrder： "+wxCpXmlOpenOrder.getOrderId()+"----"+
                        wxCpXmlOpenOrder.getPaidCorpId()+"----"+wxCpXmlOpenOrder.getOperatorId()+"----"+wxCpXmlOpenOrder.getSuiteId()+"----");
                acceptWechatOrderEventhandleService.openOrder(wxCpXmlOpenOrder.getOrderId(),
                        wxCpXmlOpenOrder.getPaidCorpId(),wxCpXmlOpenOrder.getOperatorId(),wxCpXmlOpenOrder.getSuiteId());
                break;
            //改变订单回调
            case CHANGE_ORDER:
                // The new and old order ids are passed on in that order, new first.
                WxCpXmlChangeOrder wxCpXmlChangeOrder = (WxCpXmlChangeOrder) XStreamTransformer.fromXml(WxCpXmlChangeOrder.class, data);
                log.error("wxCpXmlChangeOrder： "+wxCpXmlChangeOrder.getNewOrderId()+"----"+wxCpXmlChangeOrder.getOldOrderId()+"----"+wxCpXmlChangeOrder.getPaidCorpId()+"----"+wxCpXmlChangeOrder.getSuiteId()+"----");
                acceptWechatOrderEventhandleService.orderChange(wxCpXmlChangeOrder.getNewOrderId(),wxCpXmlChangeOrder.getOldOrderId(),
                        wxCpXmlChangeOrder.getPaidCorpId(),wxCpXmlChangeOrder.getSuiteId());
                break;
            //付款推送事件
            case PAY_FOR_APP_SUCCESS:
                WxCpXmlPayForAppSuccess wxCpXmlPayForAppSuccess = (WxCpXmlPayForAppSuccess) XStreamTransformer.fromXml(WxCpXmlPayForAppSuccess.class, data);
                log.error("wxCpXmlChangeOrder： "+wxCpXmlPayForAppSuccess.getOrderId()+"----"+
                        wxCpXmlPayForAppSuccess.getPaidCorpId()+"----"+wxCpXmlPayForAppSuccess.getSuiteId()+"----");
                acceptWechatOrderEventhandleService.payForOrderSuccess(wxCpXmlPayForAppSuccess.getOrderId(),
                        wxCpXmlPayForAppSuccess.getPaidCorpId(),wxCpXmlPayForAppSuccess.getSuiteId());
                break;
            //退款事件回调
            case REDUND:
                // The enum constant and the service method are both spelled REDUND and
                // orderRedund, and must be matched exactly.
                WxCpXmlRefund wxCpXmlRefund = (WxCpXmlRefund) XStreamTransformer.fromXml(WxCpXmlRefund.class, data);
                log.error("wxCpXmlRefund： "+wxCpXmlRefund.getOrderId()+"----"+
                        wxCpXmlRefund.getPaidCorpId()+"----"+wxCpXmlRefund.getSuiteId()+"----");
                acceptWechatOrderEventhandleService.orderRedund(wxCpXmlRefund.getOrderId(),
                        wxCpXmlRefund.getPaidCorpId(),wxCpXmlRefund.getSuiteId());
                break;
            //版本变更通知
            case CHANGE_EDITON:
                // Only the paid corp id and suite id are read from the edition change.
                WxCpXmlChangeEditon wxCpXmlChangeEditon = (WxCpXmlChangeEditon) XStreamTransformer.fromXml(WxCpXmlChangeEditon.class, data);
                log.error("wxCpXmlChangeEditon： "+wxCpXmlChangeEditon.getPaidCorpId()+"----"+
                        wxCpXmlChangeEditon.getSuiteId()+"----");
                acceptWechatOrderEventhandleService.orderChangeEditon(wxCpXmlChangeEditon.getPaidCorpId(),
                        wxCpXmlChangeEditon.getSuiteId());
                break;
            //注册企业创建开启应用事件
            case REGISTER_CORP:
                break;
            default:
                // Reached for enum constants with no case above; the whole raw XML is logged.
                log.error("===== 接受到不处理的类型："+data);
                break;

        }
    }


    /**
     * Reads ChangeType and tries the department enum first, then the user enum. The first match
     * builds a DTO, queues it and returns, so a value known to both enums is treated as a
     * department change. If neither matches, the payload is only logged.
     */
    private void changeContact(String data){
        String changeType = (String) XmlUtils.xml2Map(data).get("ChangeType");
        //部门变更
        DeptChangeEnum deptManagerChange = DeptChangeEnum.getByValue(changeType);
        if(deptManagerChange!=null) {
            PushDataDTO deptChangeDTO = new PushDataDTO();
            // The department id, parent id and name are copied from the parsed bean so the
            // consumer can place the department in the tree.
            WxCpXmlChangeDept wxCpXmlChangeDept = (WxCpXmlChangeDept) XStreamTransformer.fromXml(WxCpXmlChangeDept.class, data);
            log.error("接受到部门信息变更回调wxCpXmlChangeDept:" + wxCpXmlChangeDept);
            deptChangeDTO.setLinkCid(wxCpXmlChangeDept.getAuthCorpId());
            deptChangeDTO.setLinkDid(wxCpXmlChangeDept.getId());
            deptChangeDTO.setSuiteId(wxCpXmlChangeDept.getSuiteId());
            deptChangeDTO.setLinkPid(wxCpXmlChangeDept.getParentId());
            deptChangeDTO.setName(wxCpXmlChangeDept.getName());
            // Only three department change values are mapped. Any other constant leaves the DTO's
            // operationEnum as it was when the DTO was created.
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
            }
            // The type dept_change is what tells a consumer the record's fields are department
            // fields, since the queue tag is the same for all records.
            deptChangeDTO.setType("dept_change");
            happyTrackProcessQueue.queueMq(deptChangeDTO);
            return;
        }
        //人员变更
        UserChangeEnum userChangeEnum =UserChangeEnum.getByValue(changeType);
        if(userChangeEnum!=null){
            WxCpXmlChangeUser wxCpXmlChangeUser = (WxCpXmlChangeUser) XStreamTransformer.fromXml(WxCpXmlChangeUser.class, data);
            PushDataDTO empChangeDTO = new PushDataDTO();
            String corpId = wxCpXmlChangeUser.getAuthCorpId();
            String userId = wxCpXmlChangeUser.getUserID();
            empChangeDTO.setLinkCid(corpId);
            empChangeDTO.setLinkEid(userId);
            empChangeDTO.setSuiteId(wxCpXmlChangeUser.getSuiteId());
            empChangeDTO.setName(wxCpXmlChangeUser.getName());
            // NewUserID is carried as newLinkEid so that a changed user id can be matched to the
            // old one in linkEid.
            empChangeDTO.setNewLinkEid(wxCpXmlChangeUser.getNewUserID());
            log.error("接受到人员信息变更回调wxCpXmlChangeUser："+wxCpXmlChangeUser);
            // As with departments, only create, update and delete set an operation; any other user
            // change value is still queued, with no operation set.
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
            }
            // emp_change marks the record as an employee change for the consumer.
            empChangeDTO.setType("emp_change");
            happyTrackProcessQueue.queueMq(empChangeDTO);
            return;
        }
        // Reached only when ChangeType matches neither enum, for example a contact change type
        // that has no mapping.
        log.error("===== 联系人变更没有进行处理："+data);

    }

    /**
     * Builds the key as the cache name, two colons, then the corp id, so corp id ww1 gives
     * wx_agent_id::ww1. This is the same form Spring's Redis cache uses for its default key
     * prefix.
     */
    public void clearCache(String corpId){
        redisTemplate.delete("wx_agent_id::"+corpId);
    }

}
