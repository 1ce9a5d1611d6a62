/*
 * Handles the add-bio-photo command for MoreDian OP tags. It makes sure the employee exists as a
 * member linked to the department bound to the device, then uploads the face image as a separate
 * job. The JSON command is parsed and the tag checked, and the work runs under the base class's
 * per-employee lock. That lock is released in finally even when a step throws. The member save
 * runs before the image save, and a failed image save surfaces as CmdClientException.
 */
package com.drararix.pti.device.biz.core.rl.moredian.executor.cmd;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.device.biz.core.app.DeviceAppMachineService;
import com.drararix.pti.device.biz.core.company.CompanyService;
import com.drararix.pti.device.common.annotation.CmdExecutor;
import com.drararix.pti.device.common.cmd.common.BioPhotoCmd;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import com.drararix.pti.device.commons.cons.core.AmTag;
import com.drararix.pti.device.ex.CmdClientException;
import com.drararix.pti.device.platform.moredian.op.MDOPMemberApi;
import com.drararix.pti.device.platform.moredian.op.req.MDOPMemberSaveOrUpdateReq;
import com.drararix.pti.device.platform.moredian.op.resp.MDOPMember;
import com.drararix.pti.device.platform.moredian.op.resp.MDOPMemberImageTask;

import java.util.Arrays;
import java.util.List;
import java.util.StringJoiner;
import java.util.UUID;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Slf4j
@Component
@CmdExecutor(CmdCodeEnum.ADD_BIO_PHOTO)
public class MoreDianAddBioPhotoCmdExecuteHandler extends MoreDianAbstractCmdExecuteHandler {

    @Autowired
    private CompanyService companyService;

    @Autowired
    private MDOPMemberApi mdopMemberApi;

    @Autowired
    private DeviceAppMachineService appMachineService;


    @Override
    public void execute(Long cid, String devNo, String amTag, String cmdJson, String dataExt) {
        BioPhotoCmd empCmd = GsonUtil.fromJson(cmdJson, BioPhotoCmd.class);
        AmTag amTagEnum = getAmTag(amTag);
        String empNo = empCmd.getEmpNo();
        String empName = empCmd.getEmpName();
        // A blank name falls back to the employee number, so a member is not sent with a blank
        // name unless the number is blank too.
        empName = Argument.isBlank(empName) ? empNo : empName;
        String dataUrl = empCmd.getDataUrl();
        if (amTagEnum == AmTag.MORE_DIAN_OP) {
            try {
                this.userLock(empNo);
                opAddBioPhoto(cid, devNo, empNo, empName, dataUrl);
            } finally {
                this.unlock(empNo);
            }
        } else {
            throw new BizException("功能不支持");
        }
    }

    private void opAddBioPhoto(Long cid, String devNo, String empNo, String empName, String imgUrl) {
        // The department linked to the device comes from the app-machine relation. Without it
        // there is no department to attach the member to, so the command fails before any remote
        // call.
        String deptId = appMachineService.getDeviceId(cid, amType, devNo);
        //设备未关联部门
        if (Argument.isBlank(deptId)) {
            throw new BizException("设备未关联相应部门");
        }
        MDOPMember member = mdopMemberApi.getMemberDetailsByJobNum(cid, empNo);
        // Each request carries a fresh random job task id, and a second one is drawn for the image
        // save further down.
        String jobTaskNum = UUID.randomUUID().toString();
        String imageUrl = companyService.getImageUrl(imgUrl);
        boolean createUser = false;
        MDOPMemberSaveOrUpdateReq req;
        // No member has this job number, so a new one is created with only the device's
        // department.
        if (member == null) {
            //人员在摩点系统中不存在
            req = new MDOPMemberSaveOrUpdateReq(empNo, empName, deptId, imageUrl, jobTaskNum);
            createUser = true;
        } else {
            String deptIdStr = member.getDeptId();
            if (Argument.isNotBlank(deptIdStr)) {
                //人员在摩点系统中存在
                List<String> deptIds = Arrays.asList(deptIdStr.split(","));
                if (!deptIds.contains(deptId)) {
                    // 取出来的部门不包含 要添加的deptId
                    if (deptIdStr.endsWith(",")) {
                        deptIdStr = deptIdStr + deptId;
                    } else {
                        deptIdStr = deptIdStr + "," + deptId;
                    }
                }
            } else {
                // 取出来的部门id为空
                deptIdStr = deptId;
            }
            req = new MDOPMemberSaveOrUpdateReq(member.getMemberId(), empNo, empName, deptIdStr, imageUrl, jobTaskNum);
        }
        mdopMemberApi.saveMember(cid, req);
        //更新头像
        jobTaskNum = UUID.randomUUID().toString();
        MDOPMemberImageTask task = mdopMemberApi.saveImage(cid, empNo, imageUrl, jobTaskNum);
        // A failed image task throws "saveImage:" followed by the task result, after the member
        // save has already gone through.
        if (!task.isSaveSuccess()) {
            throw new CmdClientException(new StringJoiner(":").add("saveImage").add(task.getResult()).toString());
        }
    }



}
