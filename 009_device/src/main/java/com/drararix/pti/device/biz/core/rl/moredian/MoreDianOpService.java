/*
 * Carries out the device operations for one protocol variant by calling the MDOP remote APIs and
 * by queuing device commands through actionService. Registration builds remote state in order: a
 * department named after devNo, an access group holding that department, and a callback. It then
 * records the device against the company's app entry, and delete removes the members, groups and
 * department again. Adding or deleting employees produces one command per employee in a single
 * batch, and a photo command is chosen when a stored BIO_PHOTO exists. All of this reads the
 * inherited amType, which must be set through initAmType before use.
 */
package com.drararix.pti.device.biz.core.rl.moredian;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.biz.bo.app.DeviceAppMachineBO;
import com.drararix.pti.device.biz.cons.BioDataType;
import com.drararix.pti.device.biz.cons.CmdAction;
import com.drararix.pti.device.biz.core.app.DeviceAppMachineService;
import com.drararix.pti.device.biz.core.app.DeviceAppService;
import com.drararix.pti.device.biz.core.rl.common.EmpBioPhotoInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpInfo;
import com.drararix.pti.device.biz.core.rl.common.RegisterInfo;
import com.drararix.pti.device.common.cmd.AbstractCmd;
import com.drararix.pti.device.common.cmd.common.BioPhotoCmd;
import com.drararix.pti.device.common.cmd.common.EmpAddCmd;
import com.drararix.pti.device.common.cmd.common.EmpDelCmd;
import com.drararix.pti.device.dal.model.biodata.DeviceBioInfoDO;
import com.drararix.pti.device.domain.dto.app.DeviceAppDTO;
import com.drararix.pti.device.platform.moredian.op.MDOPAuthApi;
import com.drararix.pti.device.platform.moredian.op.MDOPCallbackApi;
import com.drararix.pti.device.platform.moredian.op.MDOPDeptApi;
import com.drararix.pti.device.platform.moredian.op.MDOPDeviceApi;
import com.drararix.pti.device.platform.moredian.op.MDOPMemberApi;
import com.drararix.pti.device.platform.moredian.op.req.MDOPAuthReq;
import com.drararix.pti.device.platform.moredian.op.req.MDOPDeptSaveOrUpdateReq;
import com.drararix.pti.device.platform.moredian.op.req.MDOPMemberListReq;
import com.drararix.pti.device.platform.moredian.op.resp.MDOPAuth;
import com.drararix.pti.device.platform.moredian.op.resp.MDOPDept;
import com.drararix.pti.device.platform.moredian.op.resp.MDOPDeviceInfo;
import com.drararix.pti.device.platform.moredian.op.resp.MDOPMember;
import com.drararix.pti.device.platform.moredian.op.resp.MDOPPageResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

@Service
public class MoreDianOpService extends MoreDianAbstractAMService {

    private static final Logger log = LoggerFactory.getLogger(MoreDianOpService.class);

    @Autowired
    private MDOPDeviceApi mdopDeviceApi;
    @Autowired
    private MDOPAuthApi mdopAuthApi;
    @Autowired
    private MDOPDeptApi mdopDeptApi;
    @Autowired
    private MDOPMemberApi mdopMemberApi;
    @Autowired
    private MDOPCallbackApi mdopCallbackApi;
    @Autowired
    private DeviceAppService deviceAppService;
    @Autowired
    private DeviceAppMachineService appMachineService;

    /**
     * All checks run before any remote change: the device must be known remotely and online, and
     * an app entry must exist for this amType. Each failure returns an error Response with nothing
     * modified. The later steps are not undone if one of them fails, but running register again
     * reuses the department and replaces the access groups.
     */
    @Override
    public Response register(@Validated RegisterInfo registerInfo) {
        Long cid = registerInfo.getCid();
        String devNo = registerInfo.getDevNo();

        MDOPDeviceInfo mdopDeviceInfo = mdopDeviceApi.getDeviceDetailBySn(cid, devNo);
        if (mdopDeviceInfo == null) {
            return Response.error("设备未激活");
        }
        if(!mdopDeviceInfo.isOnline()){
            return Response.error("魔点响应：设备不在线");
        }

        DeviceAppDTO appDTO = deviceAppService.findOne(cid, this.amType);
        if (appDTO == null) {
            return Response.error("未添加魔点应用信息");
        }

        // 获取部门
        MDOPDept dept = mdopDeptApi.getDept(cid, devNo);
        // A department is created under devNo only when the lookup finds none, so repeated
        // registration keeps one department per device.
        if (dept == null) {
            // 设备号 保存 组织
            MDOPDeptSaveOrUpdateReq deptReq = new MDOPDeptSaveOrUpdateReq(devNo);
            dept = mdopDeptApi.saveDept(cid, deptReq);
        }
        Long deptId = dept.getDeptId();

        // 先查询 已经存在的 授权  如果已经存在则 则先删除 原先的 组员
        List<MDOPAuth> mdopAuths = mdopAuthApi.groupAuthList(cid, devNo);
        // Deleting every existing group for devNo first leaves the group created below as the only
        // one, instead of adding one more on each registration.
        if (Argument.isNotEmpty(mdopAuths)) {
            mdopAuths.forEach(mdopAuth -> {
                mdopAuthApi.deleteGroupAuth(cid, mdopAuth.getGroupId());
            });
        }
        // 新建访问组
        // 设备号 访问权限的 名称  deptId 组织   设备编号 可访问的设备
        MDOPAuthReq req = new MDOPAuthReq(devNo,null);
        req.addGroupMembersWithDeptId(deptId);
        mdopAuthApi.saveGroupAuth(cid, req);

        // 保存回调地址
        mdopCallbackApi.save(cid, devNo);

        DeviceAppMachineBO bo = new DeviceAppMachineBO(cid, appDTO.getBid());
        bo.setAmType(this.amType.getValue());
        bo.setDevNo(devNo);
        // deviceId is given the department id, not a device identifier; delete finds the
        // department by devNo, not through this value.
        bo.setDeviceId(deptId.toString());
        appMachineService.saveOrUpdate(bo);
        return Response.success();
    }

    @Override
    public String handleUpdateExtData(Long cid, String deviceBid, String deviceInfoExt) {
        return deviceInfoExt;
    }

    /**
     * A device with no department returns success after the lookup and makes no other remote call.
     */
    @Override
    public Response delete(Long cid, String devNo) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo)) {
            return Response.error("缺少参数");
        }
        MDOPDept dept = mdopDeptApi.getDept(cid, devNo);
        if (dept != null) {
            // 获取部门下的人员
            MDOPMemberListReq req = new MDOPMemberListReq(dept.getDeptId(), 1, 500);
            List<MDOPMember> list;
            do {
                MDOPPageResp<MDOPMember> memberPage = mdopMemberApi.listPage(cid, req);
                list = memberPage.getList();
                if (Argument.isNotEmpty(list)) {
                    list.forEach(i -> {
                        mdopMemberApi.unbindDept(cid, dept.getDeptId(), i.getMemberJobNum());
                    });
                }
            } while (Argument.isNotEmpty(list));

            // 查询权限组
            List<MDOPAuth> mdopAuths = mdopAuthApi.groupAuthList(cid, devNo);
            // The groups removed here are the ones register created for devNo; the department
            // itself is deleted after them.
            if (Argument.isNotEmpty(mdopAuths)) {
                mdopAuths.forEach(mdopAuth -> {
                    mdopAuthApi.deleteGroupAuth(cid, mdopAuth.getGroupId());
                });
            }
            // 删除部门
            mdopDeptApi.deleteDept(cid, dept.getDeptId().toString());
        }
        return Response.success();
    }

    /**
     * Builds one command per employee, in list order, and hands the whole batch to produceCmd
     * under the caller's action. An employee with a stored BIO_PHOTO for this amType gets a
     * BioPhotoCmd with that data and the name; any other employee gets an EmpAddCmd. For example,
     * A with a stored photo and B without give [BioPhotoCmd(A), EmpAddCmd(B)]. An invalid cid, a
     * blank devNo or an empty list produces nothing.
     */
    @Override
    public void createEmpCmd(Long cid, String devNo, List<EmpInfo> addEmps, CmdAction action) {
        if (Argument.isNotPositive(cid)
                || Argument.isBlank(devNo)
                || Argument.isEmpty(addEmps)) {
            return;
        }
        List<AbstractCmd> cmds = new ArrayList<>();
        addEmps.forEach(empInfo -> {
            String empNo = empInfo.getEmpNo();
            Integer eid = empInfo.getEid();
            String empName = empInfo.getEmpName();
            DeviceBioInfoDO empBioInfo = bioService.getEmpBioInfo(cid, eid, this.amType, BioDataType.BIO_PHOTO);
            if (Argument.isNotNull(empBioInfo)) {
                String data = empBioInfo.getData();
                BioPhotoCmd bioPhotoCmd = new BioPhotoCmd(eid, empNo, data);
                bioPhotoCmd.setEmpName(empName);
                cmds.add(bioPhotoCmd);
            } else {
                EmpAddCmd empCmd = new EmpAddCmd(eid, empNo, empName);
                cmds.add(empCmd);
            }
        });
        actionService.produceCmd(cid, this.amType, devNo, cmds, action);
    }

    /**
     * Produces one EmpDelCmd per employee, keyed by eid and empNo, as a single batch; bad input
     * returns silently, as in createEmpCmd.
     */
    @Override
    public void delEmpCmd(Long cid, String devNo, List<EmpInfo> delEmps, CmdAction action) {
        if (Argument.isNotPositive(cid)
                || Argument.isBlank(devNo)
                || Argument.isEmpty(delEmps)) {
            return;
        }
        List<AbstractCmd> cmds = new ArrayList<>();
        delEmps.forEach(empInfo -> {
            EmpDelCmd delCmd = new EmpDelCmd(empInfo.getEid(), empInfo.getEmpNo());
            cmds.add(delCmd);
        });
        actionService.produceCmd(cid, this.amType, devNo, cmds, action);
    }

    /**
     * The photo inside empBioPhotoInfo is never read. createEmpCmd fetches the stored BIO_PHOTO by
     * eid, so the photo must already be saved, for example by MoredianService.importBioPhoto, for
     * a BioPhotoCmd to result.
     */
    @Override
    public void createEmpBioPhotoCmd(Long cid, String devNo, EmpBioPhotoInfo empBioPhotoInfo, CmdAction action) {
        // 导入照片 就相等于 初始化 人员到设备  bioPhotoCmd 是没有提供给 设备的，在 createEmpCmd 已经处理过了
        this.createEmpCmd(cid, devNo, Collections.singletonList(empBioPhotoInfo), action);

    }

    @Override
    public void beforeImportBioPhoto(Long cid, EmpInfo empInfo, String data) {

    }
}
