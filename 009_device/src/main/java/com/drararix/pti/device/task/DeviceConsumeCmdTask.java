/*
 * For each protocol type name it is given, collects that type's devices grouped by tenant id (cid)
 * and keeps those for which actionService.hasCmd reports pending commands. It publishes one
 * consume message per kept device through mqProducerService. Each type runs under its own traceId
 * in the logging MDC. An exception for one type becomes a notice carrying the type name and
 * traceId, and the next type still runs.
 */
package com.drararix.pti.device.task;

import cn.hutool.core.util.IdUtil;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.biz.producer.MqProducerService;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.wechat.WeChatRobotCallUtilDTO;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DeviceConsumeCmdTask extends BaseDeviceTask {

    private static final Logger log = LoggerFactory.getLogger(DeviceConsumeCmdTask.class);

    @Autowired
    private DeviceCoreTask coreTask;

    @Autowired
    private MqProducerService mqProducerService;

    public void consumeCmd(List<String> amTypeList) {
        if (Argument.isEmpty(amTypeList)) {
            return;
        }
        amTypeList.forEach(amTypeStr-> {
            String traceId = IdUtil.objectId();
            MDC.put("traceId", traceId);
            try {
                // A name that getEnum does not match yields null, which the private overload
                // ignores, so no notice is sent for it.
                consumeCmd(AMProtocolType.getEnum(amTypeStr));
            } catch (Exception e) {
                WeChatRobotCallUtilDTO dto = new WeChatRobotCallUtilDTO(0l, e.getMessage());
                dto.setClassName("DeviceConsumeCmdTask");
                dto.setMethodName("consumeCmd");
                dto.setInputParam(amTypeStr);
                dto.setRobotType("指令消费任务");
                dto.setTraceId(traceId);
                weChatNoticeService.sendNotice(dto);
            }
        });
    }


    private void consumeCmd(AMProtocolType amType){
        if (amType == null) {
            return;
        }
        Map<Long, List<String>> devNoMap = getAllDevNos(amType);
        devNoMap.forEach((cid, devNos) -> {
            // Entries with a non-positive cid or no device numbers are skipped.
            if (Argument.isNotPositive(cid) || Argument.isEmpty(devNos)) {
                return;
            }
            // The hasCmd checks and publishes run on a parallel stream, so the messages for one
            // tenant go out in no fixed order. The last argument is the type value plus a fixed
            // suffix: value V gives V_5s_consume_cmd.
            devNos.parallelStream()
                    .filter(devNo -> actionService.hasCmd(cid, amType, devNo))
                    .forEach(devNo -> mqProducerService.consumeCmd(cid, amType.getValue(), devNo, amType.getValue() + "_5s_consume_cmd"));
        });
    }



}
