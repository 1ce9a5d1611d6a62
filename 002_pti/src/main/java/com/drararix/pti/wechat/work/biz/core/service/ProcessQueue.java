/*
 * Publishes outgoing events to the message queue: contact changes coming from WeChat Work and
 * employee avatar updates. For contact changes, the linked company's sync direction decides the
 * route. When WeChat Work is the master, or no linked company exists, the event goes to
 * WX_TWO_TOPIC for AuthConsumerMessage to apply. Otherwise it is stored as an illegal contact
 * change record instead. A private helper can compose a text warning about manual contact edits
 * for the corp's WeChat Work administrators.
 */
package com.drararix.pti.wechat.work.biz.core.service;

import com.drararix.commons.mq.producer.MQProducerUtil;
import com.drararix.commons.util.JsonUtil;
import com.drararix.pti.wechat.work.biz.core.ApplicationInstallService;
import com.drararix.pti.wechat.work.biz.core.CompanyService;
import com.drararix.pti.wechat.work.biz.core.LinkCompanyService;
import com.drararix.pti.wechat.work.biz.core.WxContactIllegalChangeService;
import com.drararix.pti.wechat.work.biz.core.WxPermanentCodeService;
import com.drararix.pti.wechat.work.biz.core.base.impl.WxCpServiceApacheHttpClientImpl;
import com.drararix.pti.wechat.work.biz.core.base.pojo.PushDataDTO;
import com.drararix.pti.wechat.work.biz.core.third.WxSendMessageService;
import com.drararix.pti.wechat.work.biz.enums.SyncDirectionEnum;
import com.drararix.pti.wechat.work.dal.model.ApplicationInstallDO;
import com.drararix.pti.wechat.work.dal.model.CompanyDO;
import com.drararix.pti.wechat.work.dal.model.LinkCompanyDO;
import com.drararix.pti.wechat.work.dal.model.WxContactIllegalChangeDO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import me.chanjar.weixin.common.bean.WxAdminList;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProcessQueue {

    private static final Logger log = LoggerFactory.getLogger(ProcessQueue.class);

    private Logger logger = LoggerFactory.getLogger(ProcessQueue.class);

    @Autowired
    public WxCpServiceApacheHttpClientImpl wxCpService;

    @Autowired
    public AcceptWechatEventsSendMq acceptWechatEventsSendMq;

    @Autowired
    public LinkCompanyService linkCompanyService;

    @Autowired
    private WxSendMessageService wxSendMessageService;

    @Autowired
    public WxPermanentCodeService wxPermanentCodeService;

    @Autowired
    private ApplicationInstallService applicationInstallService;

    @Autowired
    private CompanyService companyService;

    @Autowired
    private WxContactIllegalChangeService wxContactIllegalChangeService;



    /**
     * Routes one contact event. Recording needs three lookups to succeed in order: the linked
     * company by corp id, an installed contact application for its cid, and a local company for
     * that cid. If any lookup finds nothing, the event is dropped without a log, and so are types
     * other than dept_change and emp_change.
     */
    public void queueMq(String partitionId, PushDataDTO pushDataDTO) {
        logger.error("===== mq生产,pushDataDTO:" + pushDataDTO);
        LinkCompanyDO linkCompanyDO = linkCompanyService.getCompanyByCorpId(pushDataDTO.getLinkCid());
        if (linkCompanyDO != null && !linkCompanyDO.getSyncDirection().equals(SyncDirectionEnum.WX_AS_MAIN.getValue())) {
            // 如果生产组织架构变化 只有微信为主 才发消息；
            // 1. 判断企业是否安装 企业微信套件应用
            ApplicationInstallDO contactApplicationDO = applicationInstallService
                    .findInstalledContactApplication(linkCompanyDO.getCid());
            if (contactApplicationDO != null) {
                // 2. 判断人事通中是否存在该公司
                CompanyDO companyDO = companyService.findOneByCid(linkCompanyDO.getCid());
                if (companyDO != null) {
                    String type = pushDataDTO.getType();
                    // 记录部门和员工的非法变更
                    if (Objects.equals(type, "dept_change") || Objects.equals(type, "emp_change")) {
                        // The cid is copied onto the event here because recordIllegalContactChange
                        // reads it from the event rather than looking it up.
                        pushDataDTO.setCid(linkCompanyDO.getCid());
                        recordIllegalContactChange(pushDataDTO);
                    }
                }
            }

        } else {
            // Reached when no linked company exists or its sync direction is WeChat-as-main; these
            // are the events AuthConsumerMessage receives.
            String tag = "change_auth";
            String topic = "WX_TWO_TOPIC";
            MQProducerUtil.sendMessage(topic,tag,pushDataDTO);
        }
    }

    /**
     * Sends the avatar URL for one employee as a JSON map with flag set to false. Send errors are
     * caught and only their message is logged, so no exception reaches the caller.
     */
    public void noticePicChange(Long cid, Integer eid, String url) {
        Map<String, Object> avatarParam = new HashMap<>();
        avatarParam.put("cid", cid);
        avatarParam.put("eid", eid);
        avatarParam.put("url", url);
        avatarParam.put("flag", false);
        try {
            MQProducerUtil.sendMessage("HR_EMPLOYEE_AVATAR_TOPIC", "EMPLOYEE_AVATAR",
                    JsonUtil.toJson(avatarParam));
        } catch (Exception e) {
            log.error("录入人脸发起MQ到人事出现异常 ， cid：{} eid: {}  msg: {}", cid, eid, e.getMessage());
        }
    }

    /**
     * The event's cid must already be set, and its operation must be non-null because the enum
     * name is stored as the operation type.
     */
    private void recordIllegalContactChange(PushDataDTO pushDataDTO){
        WxContactIllegalChangeDO entity = new WxContactIllegalChangeDO();
        entity.setCid(pushDataDTO.getCid());
        entity.setCorpId(pushDataDTO.getLinkCid());
        entity.setSuiteId(pushDataDTO.getSuiteId());
        entity.setOperationType(pushDataDTO.getOperationEnum().name());
        entity.setSourceType(pushDataDTO.getType());
        // The source id prefers the employee id and falls back to the department id; for example,
        // a department event with no employee id and department id 5 stores 5.
        entity.setSourceId(pushDataDTO.getLinkEid()!=null?pushDataDTO.getLinkEid():pushDataDTO.getLinkDid());
        entity.setSourceName(pushDataDTO.getName());
        wxContactIllegalChangeService.create(entity);
    }

    // 向企业微信管理员发送通讯录被手动修改的警告消息
    private void sendWarningMsgToAdmin(PushDataDTO pushDataDTO) {
        // All steps, including the install lookup, agent id parse, token fetch and admin list
        // call, share one try, so any failure only logs a stack trace and sends nothing.
        try {
            String corpId = pushDataDTO.getLinkCid();
            ApplicationInstallDO installedNormalApplication = applicationInstallService.findInstalledNormalApplication(corpId);
            log.info("根据corpId({})获取到安装的普通应用:{}", corpId, installedNormalApplication);
            String normalApplicationSuitId = installedNormalApplication.getSuitId();
            String agentId = wxPermanentCodeService.findAgentidByCorpidAndSuiteId(corpId, normalApplicationSuitId);
            // 获取应用凭证
            String suiteAccessToken = wxCpService.getSuiteAccessToken(normalApplicationSuitId);
            // 获取企业微信的管理员账号;
            WxAdminList wxAdminList = wxCpService.getAdminList(suiteAccessToken, normalApplicationSuitId, corpId, Integer.parseInt(agentId));
            // Each administrator entry is reduced to its user id, and these ids become the
            // recipients of the warning.
            List<String> adminIdList = wxAdminList.getAdmin().stream().map(WxAdminList.Admin::getUserid).collect(Collectors.toList());
            String operation = pushDataDTO.getOperationEnum().name();
            String type;
            String id;
            // Only dept_change is labelled as a department and uses the department id; every other
            // type is labelled as an employee and uses the employee id.
            if (Objects.equals(pushDataDTO.getType(), "dept_change")){
                type = "部门";
                id = pushDataDTO.getLinkDid();
            } else {
                type = "员工";
                id = pushDataDTO.getLinkEid();
            }
            String content = String.format("有管理员在企业微信端%s了%s信息(id=%s)，请及时在人事通员工管理和组织架构中进行手动调整。人事通建议您只在人事通管理的进行组织的变动和员工的变动。",operation,type,id);
            wxSendMessageService.sendTextMessage(corpId,normalApplicationSuitId,adminIdList,null, content);
        } catch (Exception e) {
            logger.error("手动编辑通讯录, 发送警告消息失败:{}",ExceptionUtils.getStackTrace(e));
        }
    }
}
