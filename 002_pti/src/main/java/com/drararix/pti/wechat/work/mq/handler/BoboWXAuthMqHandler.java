/*
 * Consumes stored WeCom events for Bobo and routes them by the event type in a PushDataDTO parsed
 * from the message body. If the company linked to the event's corp id has real-organisation sync
 * enabled in KV config, NewHandleConsumerMessage handles the whole event and nothing else runs.
 * Otherwise a "dept_change" event syncs one department, an "emp_change" event remaps the
 * employee's ids and then syncs that employee, and a "create_auth" event imports the company
 * through either quanFast or quan. Each branch copies the relevant DTO fields into a change object
 * before calling BoboCorpInUnion or BoboAcceptWechatMqHandle.
 */
package com.drararix.pti.wechat.work.mq.handler;

import cn.hutool.core.util.IdUtil;

import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.mq.model.MqHandleParamDTO;
import com.drararix.pti.esb.mq.service.MqCommonHandleAbstract;
import com.drararix.pti.wechat.work.biz.core.CustomerService;
import com.drararix.pti.wechat.work.biz.core.LinkCompanyService;
import com.drararix.pti.wechat.work.biz.core.LinkEmpService;
import com.drararix.pti.wechat.work.biz.core.base.pojo.CorpChangeDTO;
import com.drararix.pti.wechat.work.biz.core.base.pojo.DeptChangeDTO;
import com.drararix.pti.wechat.work.biz.core.base.pojo.EmpChangeDTO;
import com.drararix.pti.wechat.work.biz.core.base.pojo.PushDataDTO;
import com.drararix.pti.wechat.work.biz.core.service.NewHandleConsumerMessage;
import com.drararix.pti.wechat.work.bobo.core.service.BoboAcceptWechatMqHandle;
import com.drararix.pti.wechat.work.bobo.core.sync.intefaces.BoboCorpInUnion;
import com.drararix.pti.wechat.work.dal.model.LinkCompanyDO;
import com.drararix.pti.wechat.work.mq.consts.MqHandlerNameConsts;
import com.drararix.pti.wechat.work.utils.DingTalkNotifyConfig;
import com.drararix.pti.wechat.work.utils.KVConfigUtils;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component(MqHandlerNameConsts.BOBO_WX_AUTH_MQ_HANDLER)
public class BoboWXAuthMqHandler extends MqCommonHandleAbstract {

    private static final Logger log = LoggerFactory.getLogger(BoboWXAuthMqHandler.class);

    /**
     * Performs the one-department and one-employee syncs for dept_change and emp_change events.
     */
    @Autowired
    private BoboCorpInUnion corpInUnion;

    @Autowired
    private BoboAcceptWechatMqHandle boboAcceptWechatMqHandle;

    @Autowired
    private KVConfigUtils kVConfigUtils;

    @Autowired
    private CustomerService customerService;

    @Autowired
    private LinkEmpService linkEmpService;

    /**
     * Only its env value is read, to choose the import path for create_auth.
     */
    @Autowired
    private DingTalkNotifyConfig config;

    @Autowired
    private LinkCompanyService linkCompanyService;

    @Autowired
    private NewHandleConsumerMessage newHandleConsumerMessage;

    @Override
    protected Response handle(MqHandleParamDTO dto) {
        // Each handled record gets a new traceId in the MDC, so its log lines can be grouped.
        MDC.put("traceId", IdUtil.objectId());
        // Parsing runs before the try block, so a malformed body throws out of handle instead of
        // becoming an error Response. The parsed DTO must exist before the try because the catch
        // block logs it.
        PushDataDTO pushDataDTO = JsonUtil.toObj(dto.getMsgBody(), PushDataDTO.class);
        try {
            // The company is found by the WeCom corp id (linkCid) carried in the event; a null
            // result simply skips the delegation below.
            LinkCompanyDO linkCompanyDO = linkCompanyService.getCompanyByCorpId(pushDataDTO.getLinkCid());

            //开启了同步真实组织人员信息的公司，先交给该流程处理
            if (linkCompanyDO != null && kVConfigUtils.syncWechatToWoquData(linkCompanyDO.getCid())){
                log.error("执行同步真实组织人员信息到企业微信:"+JsonUtil.toJson(linkCompanyDO));
                // The delegated flow is the whole handling for such companies: the type branches
                // below are skipped and success is returned.
                newHandleConsumerMessage.recvMessage(pushDataDTO);
                return Response.success();
            }

            // 部门变更
            if ("dept_change".equals(pushDataDTO.getType())){
                DeptChangeDTO deptChangeDTO = new DeptChangeDTO();
                deptChangeDTO.setLinkCid(pushDataDTO.getLinkCid());
                deptChangeDTO.setLinkDid(pushDataDTO.getLinkDid());
                deptChangeDTO.setSuiteId(pushDataDTO.getSuiteId());
                deptChangeDTO.setLinkPid(pushDataDTO.getLinkPid());
                deptChangeDTO.setName(pushDataDTO.getName());
                deptChangeDTO.setOperationEnum(pushDataDTO.getOperationEnum());
                corpInUnion.syncOneDeptIn(deptChangeDTO);
            }

            // 人员变更
            if ("emp_change".equals(pushDataDTO.getType())){
                // The change object carries both the old linkEid and newLinkEid, so the sync can
                // see the rename.
                EmpChangeDTO empChangeDTO = new EmpChangeDTO();
                empChangeDTO.setLinkCid(pushDataDTO.getLinkCid());
                empChangeDTO.setLinkEid(pushDataDTO.getLinkEid());
                empChangeDTO.setSuiteId(pushDataDTO.getSuiteId());
                empChangeDTO.setName(pushDataDTO.getName());
                empChangeDTO.setNewLinkEid(pushDataDTO.getNewLinkEid());
                empChangeDTO.setOperationEnum(pushDataDTO.getOperationEnum());

                // linkEid 变更，更新相关信息
                customerService.updateCustomerUserId(pushDataDTO.getSuiteId(), pushDataDTO.getLinkCid(), pushDataDTO.getLinkEid(), pushDataDTO.getNewLinkEid());
                linkEmpService.updateLinkEid(pushDataDTO.getLinkCid(), pushDataDTO.getLinkEid(), pushDataDTO.getNewLinkEid());

                corpInUnion.syncOneEmpIn(empChangeDTO);

            }

            // 创建授权
            if ("create_auth".equals(pushDataDTO.getType())){
                CorpChangeDTO corpChangeDTO = new CorpChangeDTO();
                corpChangeDTO.setSuiteId(pushDataDTO.getSuiteId());
                corpChangeDTO.setLinkCid(pushDataDTO.getLinkCid());
                corpChangeDTO.setLinkCname(pushDataDTO.getLinkCname());
                // The timing covers only the chosen import call, and the result is logged just
                // after it.
                long startTimeMs = System.currentTimeMillis();
                // Import choice: env "okr" uses quanFast; otherwise the isOpenBindCompany switch
                // also selects quanFast; only when both fail does the full quan path run.
                if ("okr".equals(config.getEnv())) {
                    log.error("bobo_acceptWechatEventsSendMq.quanFast----开始执行");
                    boboAcceptWechatMqHandle.quanFast(corpChangeDTO);
                }
                else if(kVConfigUtils.isOpenBindCompany()) {
                    log.error("bobo_acceptWechatEventsSendMq.quanFast----开始执行");
                    boboAcceptWechatMqHandle.quanFast(corpChangeDTO);
                } else {
                    log.error("bobo_acceptWechatEventsSendMq.quan----开始执行");
                    boboAcceptWechatMqHandle.quan(corpChangeDTO);
                }
                long endTimeMs = System.currentTimeMillis();
                log.error("bobo_acceptWechatEventsSendMq.quan----time required： " + (endTimeMs - startTimeMs) + "ms");
            }
        } catch (Exception e) {
            // Both the parsed event and the stack trace are logged before the exception message is
            // returned as an error Response.
            log.error("===== bobo_消费失败 mq中corp_change :" + pushDataDTO);
            log.error("===== bobo_消费失败 mq中corp_change :" + ExceptionUtils.getStackTrace(e));
            return Response.error(e.getMessage());
        }
        return Response.success();
    }

}
