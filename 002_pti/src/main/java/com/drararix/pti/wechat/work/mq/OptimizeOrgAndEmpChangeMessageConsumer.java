/*
 * Screens employee and organization change messages from the HR data topic and saves each one it
 * keeps as a message record, so that a separate handler can process it later. recvMessage applies
 * three filters in a fixed order: filterCategory on category and change type, filterCustomCid on
 * per-company employee rules, and filterByGroovy on a per-company extension script. A message
 * dropped by any filter is acknowledged as a success, so it is never redelivered. Messages tagged
 * DDEMP60000321 are then held for six seconds before the record is saved. Only a failed save asks
 * the broker to redeliver.
 */
package com.drararix.pti.wechat.work.mq;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.drararix.commons.mq.annotation.MessageListener;
import com.drararix.commons.mq.bean.MessageHolder;
import com.drararix.commons.mq.client.AbstractConsumeMessage;
import com.drararix.commons.mq.result.ReturnResult;
import com.drararix.commons.web.result.IResult;
import com.drararix.pti.esb.groovy.IExtendService;
import com.drararix.pti.esb.groovy.eapi.wechat.IWxEmpSyncOutExtend;
import com.drararix.pti.esb.groovy.eapi.wechat.context.WxEmpSyncOutFilterContext;
import com.drararix.pti.esb.groovy.eapi.wechat.result.WxEmpSyncOutFilterResult;
import com.drararix.pti.esb.mq.cons.enums.MqDataSourceEnum;
import com.drararix.pti.esb.mq.model.MqRecordOptDTO;
import com.drararix.pti.wechat.work.biz.core.woqu.IWoquEmployeeService;
import com.drararix.pti.wechat.work.biz.enums.OrgAndEmpChangeTypeEnum;
import com.drararix.pti.wechat.work.mq.handler.OrgAndEmpChangeMqHandler;
import com.drararix.pti.wechat.work.remote.dto.WoquEmployeeDTO;
import com.drararix.pti.wechat.work.utils.KVConfigUtils;
import com.drararix.pti.wechat.work.wx.IWxCallPermitService;
import com.drararix.shared.data.domain.mq.MqFieldData;
import com.drararix.shared.data.domain.mq.SharedDataMqRequest;

import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@MessageListener(consumerGroup = "GID_C_PTI_WECHAT_WORK",
        topic = "HR_DATA_TOPIC",
        expression = "DDEMP" + "||" + "DDORG"
                + "||" + "DDEMP60000321")
public class OptimizeOrgAndEmpChangeMessageConsumer extends AbstractConsumeMessage<String> {

    private static final Logger log = LoggerFactory.getLogger(OptimizeOrgAndEmpChangeMessageConsumer.class);

    @Autowired
    private OrgAndEmpChangeMqHandler orgAndEmpChangeMqHandler;
    @Autowired
    private IWoquEmployeeService iWoquEmployeeService;
    @Autowired
    private IExtendService iExtendService;
    @Autowired
    private IWxCallPermitService wxCallPermitService;
    @Autowired
    private KVConfigUtils kVConfigUtils;

    @Override
    public IResult recvMessage(MessageHolder<String> messageHolder) {
        String msg = messageHolder.getObject();
        String tag = messageHolder.getTag();
        log.error("receiveOrgAndEmpMessage: {}, tag: {}", msg, tag);

        SharedDataMqRequest request = JSONObject.parseObject(messageHolder.getObject(), SharedDataMqRequest.class);

        // Read before the filters run, but only used when the record is built.
        long cid = request.getParamCid();
        if (filterCategory(request)) {
            log.warn("过滤不需要处理的对象类型");
            return ReturnResult.successResult();
        }

        if (filterCustomCid(tag, request)) {
            log.warn("过滤定制化公司需求");
            return ReturnResult.successResult();
        }

        if (!filterByGroovy(tag, request)) {
            return ReturnResult.successResult();
        }
        // Runs only after all three filters pass, so dropped messages never pay the six-second
        // delay.
        sleepIfDDEMP60000321(tag);

        MqRecordOptDTO param = new MqRecordOptDTO();
        param.setCid(cid);
        // The broker message id fills both msgKey and msgId.
        param.setMsgKey(messageHolder.getMsgId());
        param.setMsgBody(msg);
        param.setEventType(tag);
        param.setDataSource(MqDataSourceEnum.QYWX.getCode());
        // Follows the same naming form as the handler bean names in this package, such as the one
        // WXCallbackServiceMqHandler is registered under.
        param.setHandleKey("pti-wechat-work-orgAndEmpChangeMqHandler");
        param.setTopic(messageHolder.getTopic());
        param.setTag(tag);
        param.setMsgId(messageHolder.getMsgId());

        try {
            orgAndEmpChangeMqHandler.saveOrUpdateMqRecord(param);
        } catch (Exception e) {
            log.error("saveOrUpdateMqRecord occur exception:{}", ExceptionUtils.getStackTrace(e));
            // Only a save failure asks for redelivery; the filters above always acknowledge.
            return ReturnResult.reconsumeResult();
        }

        return ReturnResult.successResult();
    }

    /**
     * 员工消息交由扩展脚本判断是否继续处理
     */
    private boolean filterByGroovy(String tag, SharedDataMqRequest request) {
        // Organization messages skip the script and continue; only the two employee tags are
        // checked.
        if (!"DDEMP".equals(tag)
                && !"DDEMP60000321".equals(tag)) {
            return true;
        }
        long cid = request.getParamCid();
        // Requires an eid field with a numeric new value, or parseInt throws out of recvMessage.
        int eid = Integer.parseInt(request.getFields().get("eid").getNewVal());
        WxEmpSyncOutFilterContext context = new WxEmpSyncOutFilterContext();
        context.setCid(cid);
        context.setEid(eid);
        WxEmpSyncOutFilterResult result = iExtendService.execute(cid, IWxEmpSyncOutExtend.class, context);
        // The caller continues when this is true and drops the message when it is false.
        return result.isFilter();
    }

    /**
     * 休眠6s
     */
    private void sleepIfDDEMP60000321(String tag) {
        if (Objects.equals(tag, "DDEMP60000321")) {
            log.warn("示例客户修改岗位名称字段: sleep 6000ms");
            try {
                Thread.sleep(6000);
            } catch (InterruptedException e) {
                log.error(ExceptionUtils.getStackTrace(e));
                // Restores the interrupt flag swallowed by the catch so that code further up the
                // thread can still see it.
                Thread.currentThread().interrupt();
            }
        }
    }

    private boolean filterCustomCid(String tag, SharedDataMqRequest request) {
        long cid = request.getParamCid();
        // Messages for any other company are never dropped here, whatever their tag.
        if (cid == 60000295
                || cid == 80281792) {
            // 仅员工消息按用工类型过滤, 用工类型为hqemp才执行
            if (!"DDEMP".equals(tag)) {
                // For these two companies, organization and DDEMP60000321 messages pass without
                // the employment-type lookup.
                return false;
            }
            int eid = Integer.parseInt(request.getFields().get("eid").getNewVal());
            // Fetches only the emp_type column for this single eid; the value is read below from
            // the hire info under the key empType.
            List<WoquEmployeeDTO> empList = iWoquEmployeeService.getCommonEmployeeList(cid, Lists.newArrayList(eid), null, new String[]{"emp_type"}, null);
            log.info("查询到员工信息:{}", empList);
            if (CollectionUtils.isEmpty(empList)) {
                log.error("示例公司查询员工失败");
                return true;
            }
            Object empType = empList.get(0).getHireInfo().get("empType");
            if (Objects.equals(empType, "hqemp")) {
                return false;
            }
            // For example, an employee whose empType is anything other than "hqemp", or is absent,
            // makes this return true and the message is dropped.
            return true;
        }
        return false;
    }

    private boolean filterCategory(SharedDataMqRequest request) {
        long categoryId = request.getCategoryId();
        OrgAndEmpChangeTypeEnum changeType = OrgAndEmpChangeTypeEnum.getbyName(request.getType());

        // 配置了同步当前岗位信息的公司
        if (categoryId == 1235L && kVConfigUtils.syncCurrentPostInfo(request.getCid())) {
            return false;
        }

        // 过滤不关注的信息
        if (categoryId != 1032L
                && categoryId != 1034L
                && categoryId != 1200L
                && categoryId != 1203L) {
            return true;
        }
        // 一对多的公司不过滤
        if (kVConfigUtils.isOneToManyCid(request.getCid())) {
            return false;
        }
        // 人员基础信息insert不关注
        if (changeType == OrgAndEmpChangeTypeEnum.insert && categoryId == 1200L) {
            log.error("不处理人员基础信息的insert, 因为缺失手机号");
            return true;
        }
        // 过滤岗位信息, 不含岗位管理员字段的消息
        if (categoryId == 1034L) {
            // 该公司的管理员字段是managers
            if(request.getCid().longValue() == 60000485L){
                MqFieldData lineSupervisors = request.getFields().get("managers");
                // For example, a category 1034 update for this company that lacks a managers field
                // returns true and is dropped.
                return lineSupervisors == null;
            }
            MqFieldData lineSupervisors = request.getFields().get("line_supervisors");
            return lineSupervisors == null;
        }
        return false;
    }

}
