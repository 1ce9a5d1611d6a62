/*
 * Requests capacity information for hanvon attendance machines company by company. The parameter
 * is a comma-separated list of company ids. Each id's hanvon machines are looked up through the
 * machine service, and their machine numbers go to the core facade's capacity call in one batch
 * per company. A trace id placed in the MDC at the start ties the xxl-job log lines to the
 * application log lines of the same run.
 */
package com.drararix.pti.device.job;

import cn.hutool.core.util.IdUtil;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.biz.core.machine.MachineService;
import com.drararix.pti.device.biz.facade.core.IDeviceCoreFacade;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.time.device.domain.dto.machine.MachineDto;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;
import com.xxl.job.core.log.XxlJobLogger;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.stereotype.Component;

/**
 * 按公司批量获取汉王考勤机容量信息
 */
@Component
@JobHandler("HanvonGetDeviceCapacityJobHandler")
public class HanvonGetDeviceCapacityJobHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(HanvonGetDeviceCapacityJobHandler.class);

    @Resource
    private IDeviceCoreFacade iDeviceCoreFacade;

    @Resource
    private MachineService machineService;

    @Override
    public ReturnT<String> execute(String param) throws Exception {
        MDC.put("traceId", IdUtil.objectId());
        XxlJobLogger.log("start execut ..., traceId:{}", MDC.get("traceId"));
        log.error("HanvonGetDeviceCapacityJobHandler start execute, params ：{}", param);
        long startTime = System.currentTimeMillis();
        if (Argument.isBlank(param)) {
            log.error("HanvonGetDeviceCapacityJobHandler params is blank");
            return ReturnT.SUCCESS;
        }
        String[] cidStrArray = param.split(",");
        for (String cidStr : cidStrArray) {
            // Each entry must be a plain decimal number with no spaces: 12,34 works, but 12, 34
            // makes Long.valueOf throw NumberFormatException and the remaining companies are
            // skipped.
            Long cid = Long.valueOf(cidStr);
            log.error("HanvonGetDeviceCapacityJobHandler_execute by cid:{}", cid);
            List<MachineDto> machineDtoList = machineService.machineList(cid, AMProtocolType.HANVON.getValue());
            // A company with no hanvon machines still triggers the capacity call, with an empty
            // list.
            List<String> deviceList = machineDtoList.stream().map(e -> e.getMachineNo()).collect(Collectors.toList());
            iDeviceCoreFacade.getDeviceCapacity(AMProtocolType.HANVON.getValue(), deviceList);
        }
        long endTime = System.currentTimeMillis();
        log.info("HanvonGetDeviceCapacityJobHandler_execute,总耗时：" + (endTime - startTime) / 1000 + "s");
        XxlJobLogger.log("end execut, traceId:{}", MDC.get("traceId"));
        return ReturnT.SUCCESS;
    }
}
