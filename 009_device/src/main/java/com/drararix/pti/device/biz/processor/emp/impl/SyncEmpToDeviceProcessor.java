/*
 * Runs a queued employee task that pushes one employee to each machine available to them. It loads
 * the task by business id, reads the command action from the task's JSON data
 * (MACHINE_SYNC_BIO_DATA by default), and asks machineService for the employee's machines. It then
 * saves one employee command per machine through the core facade. getLockKey and execute both load
 * the same task record, but getLockKey throws when the task is missing while execute simply
 * returns success.
 */
package com.drararix.pti.device.biz.processor.emp.impl;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.annotation.DeviceEmpTaskProcessor;
import com.drararix.pti.device.biz.cons.CmdAction;
import com.drararix.pti.device.biz.cons.EmpTaskType;
import com.drararix.pti.device.biz.facade.core.IDeviceCoreFacade;
import com.drararix.pti.device.biz.processor.emp.AbstractDeviceEmpTaskProcessor;
import com.drararix.pti.device.common.config.RedisKey;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.dal.model.device.DeviceEmpTaskDO;
import com.drararix.time.device.domain.dto.machine.MachineDto;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 同步员工到其可用设备，按指令动作为每台设备保存员工指令
 */
@DeviceEmpTaskProcessor(EmpTaskType.SYNC_EMP_TO_DEVICE)
@Service
public class SyncEmpToDeviceProcessor extends AbstractDeviceEmpTaskProcessor {

    private static final Logger log = LoggerFactory.getLogger(SyncEmpToDeviceProcessor.class);

    @Autowired
    private IDeviceCoreFacade coreFacade;

    @Override
    public String getLockKey(Long cid, String taskBid) {
        DeviceEmpTaskDO task = taskService.findByBid(cid, taskBid);
        if (Argument.isNull(task)) {
            throw new BizException("未获取到任务");
        }
        // The key is built only from the task's type, eid and amType, with an empty last part, so
        // any task with those same three values gets the same key.
        return RedisKey.genKey4DeviceEmpTask(task.getTaskType(), task.getEid(), getDefaultBlank(task.getAmType()), "");
    }

    @Override
    public Response execute(final Long cid, final String taskBid) {
        DeviceEmpTaskDO task = taskService.findByBid(cid, taskBid);
        if (Argument.isNull(task)) {
            return Response.success();
        }
        Integer eid = task.getEid();
        String amType = task.getAmType();
        String params = task.getDataExt();
        // A non-positive cid or eid ends the task with an error response before any machine lookup
        // or JSON parsing.
        if (Argument.isNotPositive(cid) || Argument.isNotPositive(eid)) {
            return Response.error("参数异常");
        }

        Response resp = Response.success();
        // A null parse result or a missing cmdAction leaves the default below in force; for
        // example data of {"eid":5} yields MACHINE_SYNC_BIO_DATA.
        SyncEmpToDevParam syncParam = JsonUtil.toObj(params, SyncEmpToDevParam.class);
        CmdAction cmdAction = CmdAction.MACHINE_SYNC_BIO_DATA;
        if (Objects.nonNull(syncParam) && Objects.nonNull(syncParam.getCmdAction())) {
            cmdAction = syncParam.getCmdAction();
        }

        List<MachineDto> machineList = machineService.getEmpMachine(cid, eid, amType);
        // Having no machines is still a success response; only the message differs and no command
        // is saved.
        if (Argument.isEmpty(machineList)) {
            log.info("_sync2Device 同步员工到可用设备_{} cid: {} eid： {} amType: {} size: {} ", cmdAction, cid, eid, amType, 0);
            resp.setMsg("当前员工无可用设备");
            return resp;
        }
        log.info("_sync2Device 同步员工到可用设备_{} cid: {} eid： {} amType: {} size: {} ", cmdAction, cid, eid, amType, machineList.size());
        // The same one-element list is reused for every machine's command.
        List<Integer> addEids = Collections.singletonList(eid);
        // The lambda needs an effectively final copy because cmdAction may be reassigned above.
        CmdAction finalCmdAction = cmdAction;
        machineList.forEach(item -> {
            // One command is saved per machine, keyed by its machine number. An exception here is
            // not caught, so it leaves execute and the remaining machines get no command.
            coreFacade.saveEmpCmd(cid, AMProtocolType.getEnum(amType), item.getMachineNo(), addEids, null, finalCmdAction);
        });

        // For example, three machines produce a message ending in 3.
        resp.setMsg("执行成功，当前员工可用设备大小： " + machineList.size());
        return resp;
    }

}
