/*
 * Runs the add-employee command for Hik devices. It parses the JSON command and resolves the
 * employee number through the inherited getActualEmpNo, then routes on the tag from getAmTag. For
 * YUN_MOIU it maps devNo to the platform device id, looks the person up by employee number, and
 * then adds or updates that person. ISC and every other tag end in a BizException. Remote call
 * failures are raised as CmdClientException with the platform's message.
 */
package com.drararix.pti.device.biz.core.rl.hik.executor.cmd;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.device.biz.core.rl.cmd.hik.HikEmpCmd;
import com.drararix.pti.device.common.annotation.CmdExecutor;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import com.drararix.pti.device.commons.cons.core.AmTag;
import com.drararix.pti.device.ex.CmdClientException;
import com.drararix.pti.device.platform.hik.yunmou.bo.access.common.HikYunMouCommonPersonBO;
import com.drararix.pti.device.platform.hik.yunmou.cons.HikYunMouUserType;
import com.drararix.pti.device.platform.hik.yunmou.dto.access.common.HikYunMouCommonPersonDTO;
import com.drararix.pti.device.platform.hik.yunmou.response.HikYunMouListResponse;
import com.drararix.pti.device.platform.hik.yunmou.response.HikYunMouResponse;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
@CmdExecutor(CmdCodeEnum.ADD_EMP)
public class HikAddEmpCmdExecuteHandler extends HikAbstractCmdExecuteHandler {

    private static final Logger log = LoggerFactory.getLogger(HikAddEmpCmdExecuteHandler.class);

    @Override
    public void execute(Long cid, String devNo, String amTag, String cmdJson, String dataExt) {
        HikEmpCmd empCmd = GsonUtil.fromJson(cmdJson, HikEmpCmd.class);
        // The resolved number, not the raw one from the command, is used for the lookup, the
        // person record and the map key below, so all three agree.
        String empNo = getActualEmpNo(cid, empCmd.getEmpNo());
        AmTag hikAmTag = getAmTag(amTag);
        if (hikAmTag == AmTag.YUN_MOIU) {
            // 云谋人脸设备
            yunMouAddEmp(cid, devNo, empNo, empCmd.getEmpName(), empCmd.getPerms());
        } else if (hikAmTag == AmTag.ISC) {
            // 智能柜
            iscAddEmp(devNo, empNo, empCmd.getEmpName());
        } else {
            throw new BizException("功能不支持");
        }
    }

    /**
     * 云谋新增人员
     */
    private void yunMouAddEmp(Long cid, String devNo, String empNo, String empName, List<String> perms) {
        // A blank id means the device has no binding on the cloud platform, so the command stops
        // before any remote call is made.
        String deviceId = appMachineService.getDeviceId(cid, amType, devNo);
        if (Argument.isBlank(deviceId)) {
            throw new BizException("考勤机未与海康云平台绑定");
        }
        // 执行
        long start = System.currentTimeMillis();
        log.info("hik_yunmoun addEmp_start");
        // 查询人员是否已经存在
        HikYunMouListResponse<HikYunMouCommonPersonDTO> resp = hikYunMouAccess.listPerson(cid, deviceId, Collections.singletonList(empNo));
        if (resp.isError()) {
            String message = resp.getMessage();
            log.error("海康获取人员信息失败, cid: {}, devNo: {}, msg: {}", cid, devNo, message);
            throw new CmdClientException(message);
        }
        HikYunMouCommonPersonDTO item;
        Map<String, HikYunMouCommonPersonDTO> yunmouPerson = new HashMap<>();
        List<HikYunMouCommonPersonDTO> data = resp.getData();
        if (Argument.isNotEmpty(data)) {
            // The merge function (x, y) -> y keeps the later entry when two records share an
            // employee number, so toMap never throws on duplicates. For example, two "E1" records
            // map to the second one.
            yunmouPerson = data.stream().collect(Collectors.toMap(HikYunMouCommonPersonDTO::getEmployeeNo, i -> i, (x, y) -> y));
        }
        // item is null when the platform returned no data or no record whose employee number
        // equals empNo exactly.
        item = yunmouPerson.get(empNo);
        if (Argument.isNotNull(item)) {
            if (empName.equals(item.getName())) {
            }
        }
        HikYunMouCommonPersonBO bo = new HikYunMouCommonPersonBO();
        bo.setEmployeeNo(empNo);
        // The device serial is set from devNo, while the lookup above used the mapped deviceId.
        bo.setDeviceSerial(devNo);
        bo.setName(empName);
        if (Argument.isEmpty(perms)) {
            // 设置默认人员类型
            bo.setUserType(HikYunMouUserType.NORMAL.getType());
        } else {
            // 设置默认人员类型
            bo.setUserType(HikYunMouUserType.NORMAL.getType());
        }
        HikYunMouResponse personResp;
        // A person not found is added; an existing one is updated, so a repeated command for the
        // same employee number takes the update path.
        if (Argument.isNull(item)) {
            personResp = hikYunMouAccess.addPerson(cid, bo);
        } else {
            personResp = hikYunMouAccess.updatePerson(cid, bo);
        }
        if (personResp.isError()) {
            log.error("hik_yunmou 海康下发人员失败：{}", personResp.getMessage());
            throw new CmdClientException(personResp.getMessage());
        }
        // The elapsed time is logged only on success, because every failure above throws before
        // this point.
        long end = System.currentTimeMillis();
        log.info("hik_yunmoun addEmp_end, cid: {}, consume_time: {} ms", cid, (end - start));
    }

    /**
     * 设备不支持单独下发人员
     */
    private void iscAddEmp(String devNo, String empNo, String empName) {
        // ISC devices reject this command unconditionally.
        throw new BizException("设备不支持人员单独下发");
    }
}
