/*
 * Pushes single-employee changes from MQ messages into a WeChat Work directory through
 * IZlmltApiService, and keeps the link tables for employees, user ids and departments in step.
 * syncOneEmp is the entry point. It checks the company link and the sync limits, then settles the
 * change type, where a Terminated hiring status forces a delete. It then routes to
 * createOneZlmltEmp, updateZlmltEmp or deleteEmp. Create and update can hand off to each other:
 * create switches to update when a user with the same mobile already exists remotely, and update
 * switches to create when the remote lookup by mobile fails. Both resolve the department through
 * ensureLinkDeptExisted and fill extra attributes and direct leaders through
 * addPersonalMessageForConfig before calling the remote API.
 */
package com.drararix.pti.wechat.work.zlmlt.service;

import com.alibaba.druid.util.StringUtils;
import com.alibaba.fastjson.JSON;
import com.fasterxml.jackson.core.type.TypeReference;
import com.google.common.collect.Lists;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.util.StringUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.cons.HiringStatusEnum;
import com.drararix.hr.core.domain.cons.HrCommonCompareEnum;
import com.drararix.hr.core.domain.dto.common.CommonColumnCodesDTO;
import com.drararix.hr.core.domain.dto.common.CommonEmployeeDTO;
import com.drararix.hr.core.domain.oapidto.HrCommonConditionDTO;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeQueryRequest;
import com.drararix.hr.query.center.domain.dto.WorkUnitDto;
import com.drararix.pti.wechat.work.biz.bo.SyncRuleBO;
import com.drararix.pti.wechat.work.biz.bo.WoquEmpBO;
import com.drararix.pti.wechat.work.biz.cons.SyncGenerateUseridGenerate;
import com.drararix.pti.wechat.work.biz.cons.SyncGenerateUseridSwitch;
import com.drararix.pti.wechat.work.biz.core.ApplicationInstallService;
import com.drararix.pti.wechat.work.biz.core.LinkCompanyService;
import com.drararix.pti.wechat.work.biz.core.LinkDeptService;
import com.drararix.pti.wechat.work.biz.core.LinkEmpService;
import com.drararix.pti.wechat.work.biz.core.LinkUserIdService;
import com.drararix.pti.wechat.work.biz.core.SyncConfigFieldsService;
import com.drararix.pti.wechat.work.biz.core.SyncGenerateUseridService;
import com.drararix.pti.wechat.work.biz.core.SyncLogService;
import com.drararix.pti.wechat.work.biz.core.SyncRuleService;
import com.drararix.pti.wechat.work.biz.core.sync.MqFieldDataUtil;
import com.drararix.pti.wechat.work.biz.core.sync.OptimizeSyncCorpService;
import com.drararix.pti.wechat.work.biz.core.sync.SyncLimitService;
import com.drararix.pti.wechat.work.biz.core.sync.intefaces.WQEmpServcie;
import com.drararix.pti.wechat.work.biz.core.third.IWechatWorkEmployeeService;
import com.drararix.pti.wechat.work.biz.core.woqu.IWoquDepartmentService;
import com.drararix.pti.wechat.work.biz.core.woqu.IWoquEmployeeService;
import com.drararix.pti.wechat.work.biz.enums.OperateTargetTypeEnum;
import com.drararix.pti.wechat.work.biz.enums.OperateTypeEnum;
import com.drararix.pti.wechat.work.biz.enums.OrgAndEmpChangeTypeEnum;
import com.drararix.pti.wechat.work.biz.enums.SyncDirectionEnum;
import com.drararix.pti.wechat.work.dal.model.ApplicationInstallDO;
import com.drararix.pti.wechat.work.dal.model.LinkCompanyDO;
import com.drararix.pti.wechat.work.dal.model.LinkDeptDO;
import com.drararix.pti.wechat.work.dal.model.LinkEmpDO;
import com.drararix.pti.wechat.work.dal.model.LinkUserIdDO;
import com.drararix.pti.wechat.work.dal.model.SyncConfigFieldsDO;
import com.drararix.pti.wechat.work.dal.model.SyncGenerateUseridDO;
import com.drararix.pti.wechat.work.remote.IWoquEmployeeRemote;
import com.drararix.pti.wechat.work.remote.dto.WoquEmpDTO;
import com.drararix.pti.wechat.work.utils.KVConfigUtils;
import com.drararix.pti.wechat.work.utils.PinyinUtil;
import com.drararix.pti.wechat.work.zlmlt.api.IZlmltApiService;
import com.drararix.pti.wechat.work.zlmlt.api.domain.dto.AttrDTO;
import com.drararix.pti.wechat.work.zlmlt.api.domain.dto.ExtattrDTO;
import com.drararix.pti.wechat.work.zlmlt.api.domain.dto.TestDTO;
import com.drararix.pti.wechat.work.zlmlt.api.domain.dto.ZlmltWeixinUserDTO;
import com.drararix.pti.wechat.work.zlmlt.api.domain.response.ZlmltWeixinDepartmentSimplelistResponse;
import com.drararix.shared.data.domain.mq.MqFieldData;
import com.drararix.shared.data.domain.mq.SharedDataMqRequest;
import com.drararix.wx.cp.bean.Gender;
import com.drararix.wx.cp.bean.WxCpUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.math.RandomUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ZlmltWeixinUserService {

    private static final Logger log = LoggerFactory.getLogger(ZlmltWeixinUserService.class);

    @Autowired
    private SyncLimitService syncLimitService;
    @Autowired
    private LinkEmpService linkEmpService;
    @Autowired
    private LinkDeptService linkDeptService;
    @Autowired
    private IWoquEmployeeService iWoquEmployeeService;
    @Autowired
    private IZlmltApiService zlmltApiService;

    @Autowired
    private SyncLogService syncLogService;

    @Autowired
    private WQEmpServcie wqEmpServcie;

    @Autowired
    private LinkCompanyService linkCompanyService;
    @Autowired
    private IWechatWorkEmployeeService wechatWorkEmployeeService;
    @Autowired
    private ApplicationInstallService applicationInstallService;
    @Autowired
    private KVConfigUtils kVConfigUtils;
    @Autowired
    private SyncRuleService syncRuleService;
    @Autowired
    private IWoquDepartmentService iWoquDepartmentService;
    @Autowired
    private OptimizeSyncCorpService optimizeSyncCorpService;
    @Autowired
    private ZlmltWeixinDepartmentService zlmltWeixinDepartmentService;
    @Autowired
    private LinkUserIdService linkUserIdService;
    @Autowired
    private SyncConfigFieldsService syncConfigFieldsService;
    @Autowired
    private IWoquEmployeeRemote woquEmployeeRemote;
    @Autowired
    private SyncGenerateUseridService syncGenerateUseridService;
    /**
     * 同步一个员工: 增量同步
     *
     * @param request
     */
    public void syncOneEmp(SharedDataMqRequest request) {
        log.error("zlmlt-增量同步员工到企微：, request={}", request);
        long cid = request.getParamCid();
        // The eid comes from the new value of the message's "eid" field. If that field is absent,
        // getNewVal is called on null and throws NullPointerException. A non-numeric value throws
        // NumberFormatException.
        int eid = Integer.parseInt(request.getFields().get("eid").getNewVal());

        LinkCompanyDO one = linkCompanyService.findOne(cid);
        // The message is processed only when a link record exists for this cid and its sync
        // direction makes the HR side the main source. Otherwise it is dropped after a log line.
        if (one == null || !SyncDirectionEnum.isWqouAsMain(one.getSyncDirection())) {
            log.error("公司没有同步，或不是由喔趣同步到企业微信的");
            return;
        }

        // 查询同步规则表
        if (!syncLimitService.syncLimitEmp(cid, eid)) {
            // syncLimitService rejected this cid/eid pair, so nothing is created, updated or
            // deleted for this message.
            log.error("同步规则表中限制同步，后续操作不予执行！");
            return;
        }

        // The hiring status is taken from the message fields, not from a fresh lookup. It
        // therefore reflects the change carried by this event.
        String hiringStatus = MqFieldDataUtil.parseValue(request.getFields().get("hiring_status"));
        // 判断是新增还是修改
        OrgAndEmpChangeTypeEnum changeType = OrgAndEmpChangeTypeEnum.getbyName(request.getType());
        // 如果员工处于离职状态 说明喔趣员工删除
        if (StringUtils.equals(hiringStatus, HiringStatusEnum.Terminated.toString())) {
            // Terminated overrides the message type. For example, an update message whose
            // hiring_status is Terminated is handled by the delete branch below, and the insert
            // and update branches are skipped.
            changeType = OrgAndEmpChangeTypeEnum.delete;
        }

        // An insert goes straight to creation. createOneZlmltEmp itself turns into an update when
        // the remote side already has a user with the same mobile.
        if (OrgAndEmpChangeTypeEnum.insert == changeType) {
            log.error("新增员工到企微");
            createOneZlmltEmp(one.getLinkCid(), cid, eid, request);
            return;
        }

        // 更新员工
        if (OrgAndEmpChangeTypeEnum.update == changeType) {
            log.error("更新员工到企微");
            WoquEmpBO woquEmpBO = iWoquEmployeeService.findOne(cid, eid);
            // This re-checks the stored record. The message status was not Terminated, but the
            // stored status can still be, and then no update is sent.
            if (Objects.equals(woquEmpBO.getHiringStatus(), HiringStatusEnum.Terminated.toString())) {
                log.error("当前员工是离职状态, 不支持任何修改:{}", woquEmpBO);
                return;
            }

            LinkEmpDO linkEmpDO = linkEmpService.findByCidAndEid(cid, eid);
            // With no link row there is nothing to update from, so the creation path runs. That
            // path still updates instead when the mobile is already known remotely.
            if (linkEmpDO == null) {
                // 这时执行创建
                log.error("中间表没有数据, 这时执行创建");
                createOneZlmltEmp(one.getLinkCid(), cid, eid, request);
                return;
            }


            LinkUserIdDO linkUserIdDO = linkUserIdService.findByCidAndEid(cid, eid);
            if (linkUserIdDO == null) {
                // This tries to backfill the missing user-id link. handleLinkUserId returns null
                // when the employee is Terminated, has no link row, or is not found remotely by
                // mobile.
                linkUserIdDO = handleLinkUserId(one.getLinkCid(), cid, eid);
            }
            // When no user-id link exists and none could be backfilled, the whole update is
            // skipped without a log line.
            if (linkUserIdDO!= null) {
                // The remote record is looked up by the HR mobile number. A failed response is
                // taken to mean the user is missing remotely, so the user is created again.
                Response<ZlmltWeixinUserDTO> response = zlmltApiService.weixinUserGetuserid(woquEmpBO.getMobileNumber());
                if (!response.isSuccess()) {
                    // 中间表有数据, 企微没有, 这时需要删除中间表数据然后重新创建
                    log.error("中间表有数据, 企微没有, 这时需要删除中间表数据然后重新创建");
                    createOneZlmltEmp(one.getLinkCid(), cid, eid, request);
                    return;
                }
                log.error("中间表和企微都有数据, 正常更新: linkEmp={}, wxCpUser={}",
                        JsonUtil.toJson(linkEmpDO), JsonUtil.toJson(response.getData()));
                // updateZlmltEmp reloads the employee and repeats the remote lookup. The UPDATE
                // log item below is written even if the update returns early inside that method.
                updateZlmltEmp(one.getLinkCid(), cid, eid, request);
                // 保存日志表
                syncLogService.saveLogItem(cid, OperateTypeEnum.UPDATE, OperateTargetTypeEnum.EMPLOYEE, eid, linkEmpDO.getLinkEname());
            }
        }

        // A delete acts only when a link row exists and the company's sync rule has deleteUser
        // set. Otherwise the message ends with just the log line.
        if (OrgAndEmpChangeTypeEnum.delete == changeType) {
            LinkEmpDO linkEmp = linkEmpService.findByCidAndEid(cid, eid);
            SyncRuleBO syncRuleBO = syncRuleService.getSyncRuleByCid(cid);
            log.error("执行删除人员操作: linkEmp={}, syncRuleBO={}", linkEmp, syncRuleBO);
            // 若喔趣侧的员工删除或离职时，关联员工存在，并且同步规则中人员离职时删除开启
            if (linkEmp != null && syncRuleBO.getDeleteUser()){
                deleteEmp(cid, eid, linkEmp.getLinkEname(), linkEmp.getLinkEid());
            }
        }
    }

    //执行删除人员操作
    private void deleteEmp(Long cid, Integer eid, String fullName, String linkEid) {
        // Fills in a missing eid from the link row keyed by linkEid, or failing that from the HR
        // detail fetched by employee code. The delete goes ahead only when the HR record is
        // Terminated. It removes the link row, writes the log, then deletes the remote user by the
        // stored userId.
        log.error("执行删除人员操作开始：--cid:" + cid  +"--linkEid:" + linkEid+"---eid:"+eid);
        // With no eid, the link row keyed by cid and linkEid supplies it when such a row exists.
        if (eid == null){
            LinkEmpDO linkEmpDO = linkEmpService.findByCidAndLinkEid(cid, linkEid);
            if (linkEmpDO!=null) {
                eid = linkEmpDO.getEid();
            }
        }
        log.error("执行删除人员操作开始1：--cid:" + cid  +"--linkEid:" + linkEid+"---eid:"+eid);
        WoquEmpDTO woquEmpDTO = null;
        // If eid is still null, the HR detail is fetched by employee code, using linkEid as that
        // code.
        if (eid==null){
            woquEmpDTO = iWoquEmployeeService.getEmployeeDetailByEmployeeCode(cid, linkEid);
        }else{
            woquEmpDTO = iWoquEmployeeService.findDetailOne(cid, eid);
        }

        log.error("执行删除人员操作开始-woquEmpDTO:"+JsonUtil.toJson(woquEmpDTO));
        // A missing HR record or missing hire info ends the delete without touching the link
        // tables or the remote side.
        if (woquEmpDTO==null || woquEmpDTO.getHireInfo() == null) {
            return;
        }
        if (eid == null) {
            eid = woquEmpDTO.getEid();
        }
        log.error("执行删除人员操作开始2：--cid:" + cid  +"--linkEid:" + linkEid+"---eid:"+eid);
        // The delete runs only when the HR status is exactly Terminated. A delete-type message for
        // an employee who is still active therefore changes nothing here.
        if (StringUtil.isNotEmpty(woquEmpDTO.getHireInfo().getHiringStatus()) && HiringStatusEnum.Terminated.name().equals(woquEmpDTO.getHireInfo().getHiringStatus())) {
            log.error("执行删除人员操作开始3：--cid:" + cid  +"--linkEid:" + linkEid+"---eid:"+eid);
            // 更新中间表员工状态
            linkEmpService.delOneLinkEmp(cid, eid);
            // 保存日志表
            syncLogService.saveLogItem(cid, OperateTypeEnum.DELETE, OperateTargetTypeEnum.EMPLOYEE, eid, fullName);

            LinkUserIdDO linkUserId = linkUserIdService.findByCidAndEid(cid, eid);
            // The remote delete needs a LinkUserIdDO. Without one, the link row and the log entry
            // above are still changed, while the remote user stays in place.
            if (linkUserId != null) {
                // 同步到企业微信
                // 明文userId
                log.error("执行明文userid去删除人员");
                // The response is not inspected, so the local changes made above stand whether or
                // not the remote delete succeeds.
                zlmltApiService.weixinUserDelete(linkUserId.getUserId());
            }
            log.error("执行删除人员操作结束："+cid+"--"+linkEid);
        }
    }

    /**
     * Creates the remote user for one HR employee. It loads the employee, settles the department
     * and mobile, and switches to an update if the mobile already exists remotely. It then builds
     * the request with a user id and configured extra fields, creates the user, and reads the user
     * back to save both link tables and a log item.
     */
    private void createOneZlmltEmp(String corpId, Long cid, Integer eid, SharedDataMqRequest sharedDataMqRequest) {
        WoquEmpBO woquEmpBO = iWoquEmployeeService.findOne(cid, eid);
        log.error("获取人事员工详情:{}", JsonUtil.toJson(woquEmpBO));
        if (woquEmpBO == null) {
            // A missing HR record throws BizException, which propagates out of syncOneEmp.
            throw new BizException(String.format("获取人事人员详情失败: cid=%d, eid=%d",cid, eid));
        }

        Integer did = woquEmpBO.getDid();
        // A null or 0 did falls back to 1. For example, did=0 makes ensureLinkDeptExisted work
        // with department 1.
        did = (did == null || did == 0) ? 1 : did;

        // Only the string "2" maps to FEMALE. Any other value is sent as MALE's code.
        Gender gender = StringUtils.equals("2", woquEmpBO.getGender()) ? Gender.FEMALE : Gender.MALE;
        String mobileNumber = woquEmpBO.getMobileNumber();
        String email = woquEmpBO.getCompanyEmailAddress();
        String position = woquEmpBO.getJobDescription();

        // When the basic record has no mobile, the contact info from findEmployeeDetail supplies
        // it. If that is also empty, creation stops, because both the remote lookups and the link
        // rows are keyed by mobile.
        if (StringUtil.isEmpty(mobileNumber)) {
            WoquEmpDTO woquEmpDTO = iWoquEmployeeService.findEmployeeDetail(cid, eid);
            log.error("再次获取人事员工详情:{}", JsonUtil.toJson(woquEmpDTO));
            if (woquEmpDTO == null || woquEmpDTO.getContactEmpInfo() == null || StringUtil.isEmpty(woquEmpDTO.getContactEmpInfo().getMobileNumber())){
                log.error(String.format("hr.findEmployeeDetail 也没有查到手机号:cid=%d, eid=%d", cid, eid));
                return;
            }
            mobileNumber = woquEmpDTO.getContactEmpInfo().getMobileNumber();
        }
        if (StringUtil.isEmpty(mobileNumber)) {
            log.error("手机号为空，操作停止");
            return;
        }

        // When no installed application is found, a new ApplicationInstallDO with a fixed suite id
        // string is used, so the lookups below still receive a suite id.
        ApplicationInstallDO applicationInstallDO = applicationInstallService.findInstalledNormalApplication(corpId);
        if (applicationInstallDO == null) {
            applicationInstallDO = new ApplicationInstallDO();
            applicationInstallDO.setSuitId("YOUR_SUITE_ID");
        }

        // 查询该员工是否在企业微信中存在
        WxCpUser wxCpUser = wechatWorkEmployeeService.getEmployeeByMobile(corpId, applicationInstallDO.getSuitId(), mobileNumber);
        // A user already found remotely by this mobile is updated instead of created again.
        // updateZlmltEmp then checks existence through weixinUserGetuserid, a different lookup,
        // and creates the user if that lookup fails.
        if (wxCpUser != null) {
            log.error("企业微信端已经有该人员了，执行修改！");
            updateZlmltEmp(corpId, cid, eid, sharedDataMqRequest);
            return;
        }

        // ensureLinkDeptExisted may create the department both locally and remotely before the
        // employee is placed in it.
        LinkDeptDO linkDept = ensureLinkDeptExisted(cid, did);
        if (linkDept == null) {
            log.error("同步人员所在部门为空，操作停止！");
            return;
        }

        // 构造企业微信员工对象
        ZlmltWeixinUserDTO request = new ZlmltWeixinUserDTO();
        SyncGenerateUseridDO syncGenerateUserid = syncGenerateUseridService.getSyncGenerateUseridDO(cid);
        // When the per-company generator switch is ON, the user id is either the employee number
        // (empCode) or the mobile (phone). Any other type, or a missing config, leaves it empty
        // for the fallback below.
        if (syncGenerateUserid != null && SyncGenerateUseridSwitch.ON.name().equals(syncGenerateUserid.getSwitchOpen())) {
            if (SyncGenerateUseridGenerate.empCode.name().equals(syncGenerateUserid.getGenerateType())) {
                request.setUserId(woquEmpBO.getEmployeeNumber());
            }
            if (SyncGenerateUseridGenerate.phone.name().equals(syncGenerateUserid.getGenerateType())) {
                request.setUserId(mobileNumber);
            }
        }
        if (StringUtil.isEmpty(request.getUserId())) {
            // The fallback user id is the pinyin of the full name plus a random number from 0 to
            // 99. For example, a pinyin string "zhangsan" with random 7 gives "zhangsan7", and any
            // "·" is then removed.
            String userId = PinyinUtil.getPinyinString(woquEmpBO.getFullName()) + RandomUtils.nextInt(100);
            userId = userId.replace("·", "");
            request.setUserId(userId);
        }
        request.setName(woquEmpBO.getFullName());
        // The link department id is stored as a string and parsed here. A non-numeric value throws
        // NumberFormatException.
        Integer[] department = {Integer.parseInt(linkDept.getLinkDid())};
        request.setDepartment(department);
        request.setEmail(email);
        request.setGender(gender.getCode());
        request.setMainDepartId(Integer.parseInt(linkDept.getLinkDid()));
        request.setMobile(mobileNumber);
        request.setPosition(position);
        // There is one leader flag for the one department, and 0 means not a leader. The two
        // arrays are read as parallel by position.
        Integer[] isLeaderInDept = {0};
        request.setIsLeaderInDept(isLeaderInDept);
        // 配置字段
        addPersonalMessageForConfig(request, cid, eid);

        // 调用企业微信接口创建员工
        Response<Boolean> response = zlmltApiService.weixinUserCreate(request);
        // On failure no link rows are saved, so a later update message for this eid finds no link
        // row and tries creation again.
        if (!response.isSuccess()) {

            log.error("zlmltApiService.weixinUserCreate:" + JsonUtil.toJson(response));
            return;
        }
        // 从企业微信把wxCpUser查出来
        WxCpUser wxCpUserNew = wechatWorkEmployeeService.getEmployeeByMobile(corpId, applicationInstallDO.getSuitId(), mobileNumber);
        // The user is read back by mobile to learn the user id the remote side actually holds.
        // That id becomes the link row's linkEid.
        if (wxCpUserNew == null) {
            log.error("没有找到该人员信息！");
            return;
        }
        // 保存中间表
        linkEmpService.saveLinkEmpDO(cid, eid, did, corpId, linkDept.getLinkDid(), wxCpUserNew.getUserId(),
                woquEmpBO.getFullName(), mobileNumber);

        // The link pairs the user id sent in the request with the user id read back, so the two
        // can differ.
        linkUserIdService.saveLinkUserId(cid, corpId, applicationInstallDO.getSuitId(), eid,
                request.getUserId(), wxCpUserNew.getUserId());
        // 保存日志表
        syncLogService.saveLogItem(cid, OperateTypeEnum.ADD, OperateTargetTypeEnum.EMPLOYEE, eid, woquEmpBO.getFullName());
    }

    /**
     * Rebuilds the remote user's payload from the current HR record and sends it as an update. It
     * falls back to createOneZlmltEmp when the remote lookup by mobile fails. Afterwards it
     * refreshes the employee link row and adds a user-id link if one is missing.
     */
    private void updateZlmltEmp(String corpId, long cid, int eid, SharedDataMqRequest request) {
        WoquEmpBO woquEmpBO = iWoquEmployeeService.findOne(cid, eid);

        log.error("获取人事员工详情:{}", JsonUtil.toJson(woquEmpBO));

        if (woquEmpBO == null) {
            throw new BizException(String.format("获取人事人员详情失败: cid=%d, eid=%d", cid, eid));
        }

        // Only a null did falls back to 1. Unlike createOneZlmltEmp, a did of 0 is passed through
        // as 0.
        LinkDeptDO linkDept = ensureLinkDeptExisted(cid, woquEmpBO.getDid() == null ? 1 : woquEmpBO.getDid());
        if (linkDept == null) {
            log.error("同步人员所在部门为空，操作停止！");
            return;
        }

        String mobileNumber = woquEmpBO.getMobileNumber();
        // The fallback mobile is only used for the existence lookup below. An empty result does
        // not stop the update here.
        if (StringUtil.isEmpty(mobileNumber)) {
            WoquEmpDTO woquEmpDTO = iWoquEmployeeService.findEmployeeDetail(cid, eid);
            if (woquEmpDTO != null && woquEmpDTO.getContactEmpInfo() != null) {
                mobileNumber = woquEmpDTO.getContactEmpInfo().getMobileNumber();
            }
        }
        Response<ZlmltWeixinUserDTO> response = zlmltApiService.weixinUserGetuserid(mobileNumber);
        // A failed lookup leads to creation. createOneZlmltEmp in turn comes back here if
        // getEmployeeByMobile finds the user.
        if (!response.isSuccess()) {
            // 中间表有数据, 企微没有, 这时需要删除中间表数据然后重新创建
            log.error("中间表有数据, 企微没有, 这时需要删除中间表数据然后重新创建");
            createOneZlmltEmp(corpId, cid, eid, request);
            return;
        }

        // 查询中间表
        LinkEmpDO linkEmp = linkEmpService.findByCidAndEid(cid, eid);
        // A missing link row is saved from the remote user id and the resolved department, then
        // read back. If the read still returns null, a blank LinkEmpDO is used so the setters
        // below have an object.
        if (linkEmp == null) {
            linkEmpService.saveLinkEmpDO(cid, eid, linkDept.getDid(), corpId, linkDept.getLinkDid(),
                    response.getData().getUserId(), woquEmpBO.getFullName(), mobileNumber);
            linkEmp = linkEmpService.findByCidAndEid(cid, eid);
        }
        if (linkEmp == null) {
            linkEmp = new LinkEmpDO();
        }

        // The DTO returned by the lookup is changed in place and sent as the update. Fields not
        // set below keep the values the remote side returned.
        ZlmltWeixinUserDTO zlmltWeixinUser = response.getData();

        zlmltWeixinUser.setName(woquEmpBO.getFullName());
        Integer[] department = {Integer.parseInt(linkDept.getLinkDid())};
        zlmltWeixinUser.setDepartment(department);
        zlmltWeixinUser.setEmail(woquEmpBO.getCompanyEmailAddress());
        // Gender is passed as the raw HR value here. createOneZlmltEmp maps it to a Gender code
        // instead.
        zlmltWeixinUser.setGender(woquEmpBO.getGender());
        zlmltWeixinUser.setMainDepartId(Integer.parseInt(linkDept.getLinkDid()));
        // The mobile comes from the basic record, not from the fallback mobileNumber, so it can be
        // empty here. The check below covers the case where email is empty too.
        zlmltWeixinUser.setMobile(woquEmpBO.getMobileNumber());
        zlmltWeixinUser.setPosition(woquEmpBO.getJobDescription());
        Integer[] isLeaderInDept = {0};
        zlmltWeixinUser.setIsLeaderInDept(isLeaderInDept);
        // 配置字段
        addPersonalMessageForConfig(zlmltWeixinUser, cid, eid);

        linkEmp.setLinkEname(woquEmpBO.getFullName());
        linkEmp.setDid(linkDept.getDid());
        linkEmp.setLinkDid(linkDept.getLinkDid());
        linkEmp.setLinkDname(linkDept.getLinkDname());
        linkEmp.setPhone(woquEmpBO.getMobileNumber());
        // The remote side needs a mobile or an email. When both are empty, the HR mobile from
        // optimizeSyncCorpService is used, and an empty value stops before any remote call.
        // response.getData() is the same object as zlmltWeixinUser, so this sets the payload's
        // mobile.
        if (StringUtil.isEmpty(zlmltWeixinUser.getMobile()) && StringUtil.isEmpty(zlmltWeixinUser.getEmail())) {
            log.error("更新企微员工手机号和邮箱不能同时为空, 需要设置手机号");
            // 喔趣员工手机号
            String wqMobileNumber = optimizeSyncCorpService.getWqEmpMobileNumber(cid, eid);
            if (StringUtil.isEmpty(wqMobileNumber)) {
                log.error("wqMobileNumber为空，操作停止!");
                return;
            }
            response.getData().setMobile(wqMobileNumber);
            linkEmp.setPhone(wqMobileNumber);
        }
        log.error("更新企微成员:  wxCpUser={}", JsonUtil.toJson(zlmltWeixinUser));
        // The update response is not checked. The marking and link steps below run either way.
        zlmltApiService.weixinUserUpdate(zlmltWeixinUser);
        // 更新喔趣员工表：关联微信
        Boolean updateEmployeeWxAccount = wqEmpServcie.updateEmployeeWxAccount(linkEmp.getCid(), linkEmp.getEid(), linkEmp.getLinkEid(),
                "已关联");
        // The account-marking result is only logged. A false or null result does not stop the rest
        // of the update.
        log.error("updateEmployeeWxAccount:{}", updateEmployeeWxAccount);

        ApplicationInstallDO applicationInstallDO = applicationInstallService.findInstalledNormalApplication(corpId);
        if (applicationInstallDO == null) {
            applicationInstallDO = new ApplicationInstallDO();
            applicationInstallDO.setSuitId("YOUR_SUITE_ID");
        }

        // The user is read back by the payload's mobile to get the current remote user id. That id
        // is stored as linkEid below.
        WxCpUser wxCpUserNew = wechatWorkEmployeeService.getEmployeeByMobile(corpId, applicationInstallDO.getSuitId(), zlmltWeixinUser.getMobile());
        if (wxCpUserNew == null) {
            log.error("没有找到该人员信息！");
            return;
        }

        LinkUserIdDO linkUserId = linkUserIdService.findByCidAndEid(cid, eid);
        // A user-id link is added only when none exists. An existing row is not rewritten.
        if (linkUserId == null) {
            linkUserIdService.saveLinkUserId(cid, corpId, applicationInstallDO.getSuitId(), eid,
                    zlmltWeixinUser.getUserId(), wxCpUserNew.getUserId());
        }


        linkEmp.setLinkEid(wxCpUserNew.getUserId());
        // 更新中间表
        linkEmpService.doUpdate(linkEmp);
    }

    /**
     * 同步直线主管到企微
     * 从MQ消息里拿到"line_supervisors"字段的值, 取其中第一个员工更新到企微
     * @param cid
     * @param request
     */
    public void syncLineSupervisors(long cid, SharedDataMqRequest request){
        // Requires the message to carry a line_supervisors field. Its new and old values are JSON
        // arrays of eids, and an empty value becomes an empty list.
        MqFieldData lineSupervisors = request.getFields().get("line_supervisors");
        List<Integer> newEmpIdList = StringUtils.isEmpty(lineSupervisors.getNewVal())
                ? new ArrayList<>()
                : JsonUtil.toObject(lineSupervisors.getNewVal(), new TypeReference<List<Integer>>() {});

        List<Integer> oldEmpIdList = StringUtil.isEmpty(lineSupervisors.getOldVal())
                ? new ArrayList<>()
                : JsonUtil.toObject(lineSupervisors.getOldVal(), new TypeReference<List<Integer>>() {});

        // The union holds each eid from either list. For example, new [5,7] and old [7,9] give 5,
        // 7 and 9. When both lists are empty the union is empty, and get(0) below throws
        // IndexOutOfBoundsException.
        List<Integer> totalList = (List<Integer>) CollectionUtils.union(newEmpIdList, oldEmpIdList);
        LinkCompanyDO one = linkCompanyService.findOne(cid);
        if (one == null || !SyncDirectionEnum.isWqouAsMain(one.getSyncDirection())) {
            log.error("公司没有同步，或不是由喔趣同步到企业微信的");
            return;
        }
        //方法只是根据从totalList取第一条信息拿到改变员工去更新
        updateZlmltEmp(one.getLinkCid(), cid, totalList.get(0), request);
    }

    /**
     * 直线主管同步辅助方法: 按同步规则设置员工在各企微部门中是否为负责人
     * @param cid
     * @param eid
     * @param zlmltWeixinUserDTO
     * @return
     */
    private ZlmltWeixinUserDTO syncLineSupervisorsHandle(long cid, Integer eid, ZlmltWeixinUserDTO zlmltWeixinUserDTO) {
        // kv设置手动同步直线主管，则不执行
        if (kVConfigUtils.notSyncLineSupervisors(cid)) {
            // When the KV switch disables line-supervisor sync for this cid, the DTO is returned
            // untouched, keeping whatever leader flags it already has.
            log.error("kv返回true," + cid + ":不执行直线主管同步");
            return zlmltWeixinUserDTO;
        }
        // 规则
        SyncRuleBO syncRuleBO = syncRuleService.getSyncRuleByCid(cid);
        // 直线主管
        List<Integer> eidList = new ArrayList<>();
        // A one-element list is built because the department lookups below take lists of eids.
        eidList.add(eid);
        if (CollectionUtils.isEmpty(eidList)) {
            return zlmltWeixinUserDTO;
        }

        // key: eid, value: 涉及部门列表
        Map<Long, List<WorkUnitDto>> eid2unitMap = iWoquDepartmentService.findEidWorkUnitLineSupervisors(cid, eidList);
        // key: eid, value: 部门id
        Map<Integer, Integer> eid2BelongDidMap = optimizeSyncCorpService.getEmpBelongDept(cid, eidList);
        // eid2unitMap maps each eid, as a Long, to the work units the eid supervises. A null map
        // aborts with RuntimeException.
        if (eid2unitMap == null) {
            throw new RuntimeException("查询喔趣上级组织失败!");
        }
        // 把eid2unitMap中值里面的部门全部找到对应linkdeptdo(找不到会创建)
        eid2unitMap.values().stream().flatMap(Collection::stream).filter(e -> Objects.equals(e.getOrganizationUnitStatus(), "effective")).forEach(e -> ensureLinkDeptExisted(cid, Integer.parseInt(e.getDid())));

        // Every effective unit in the map has already gone through ensureLinkDeptExisted, so link
        // rows are created before getLinkDeptDO is called below.
        LinkEmpDO linkEmpDO = linkEmpService.findByCidAndEid(cid, eid);
        if (linkEmpDO == null) {
            log.error("设置直线主管, 查询linkEmp为null: cid={}, eid={}", cid, eid);
            return zlmltWeixinUserDTO;
        }

        // The fetched mobile serves only as a gate here. An empty value returns the DTO without
        // resetting its flags.
        String wqMobileNumber = optimizeSyncCorpService.getWqEmpMobileNumber(cid, eid);
        if (StringUtil.isEmpty(wqMobileNumber)) {
            log.error("wqMobileNumber为空，操作停止!");
            return zlmltWeixinUserDTO;
        }

        // 一个eid可能涉及多个部门
        List<WorkUnitDto> deptList = eid2unitMap.get((long)eid);

        // The map keys are Long, hence the (long) cast in the get above; an Integer key would not
        // match. The leader flags are then reset to zeros of the same length as the departments.
        // For example, departments [3,8] give [0,0], clearing earlier flags before the rules set
        // 1s.
        Integer[] departIds = zlmltWeixinUserDTO.getDepartment();
        Integer[] isLeaderInDept = new Integer[departIds.length];
        Arrays.fill(isLeaderInDept, 0);
        zlmltWeixinUserDTO.setIsLeaderInDept(isLeaderInDept);

        // An employee who supervises no unit keeps all-zero flags.
        if (CollectionUtils.isEmpty(deptList)) {
            log.error("此员工(eid={})不是任何部门的直线主管.", eid);
            return zlmltWeixinUserDTO;
        }

        // With this rule on, every effective supervised unit is flagged as led by this user, and
        // units the user is not yet in are added.
        if (syncRuleBO.isSyncLineSupervisor()){
            // "同步各部门的直线主管"打开
            for (WorkUnitDto dto : deptList) {
                if (Objects.equals(dto.getOrganizationUnitStatus(), "effective")) {
                    LinkDeptDO linkDeptDO = linkDeptService.getLinkDeptDO(cid, Integer.parseInt(dto.getDid()));
                    updateIsLeaderInDept(zlmltWeixinUserDTO, Integer.parseInt(linkDeptDO.getLinkDid()));
                }

            }
        }
        // With this rule on, only the supervised unit that equals the employee's own department is
        // flagged. Both rules may apply, and flagging the same department twice leaves a single 1.
        if (syncRuleBO.isSyncExistsLineSupervisor()){
            // 同步已有部门的直线主管
            int did = eid2BelongDidMap.get(eid);
            for (WorkUnitDto dto : deptList) {
                if (Integer.parseInt(dto.getDid()) == did && Objects.equals(dto.getOrganizationUnitStatus(), "effective")) {
                    LinkDeptDO linkDeptDO = linkDeptService.getLinkDeptDO(cid, Integer.parseInt(dto.getDid()));
                    updateIsLeaderInDept(zlmltWeixinUserDTO, Integer.parseInt(linkDeptDO.getLinkDid()));
                }
            }
        }
        return zlmltWeixinUserDTO;
    }

    /**
     * 把员工设为指定企微部门的负责人, 员工不在该部门时先加入该部门
     *
     * @param request
     * @param intLinkDid
     */
    private void updateIsLeaderInDept(ZlmltWeixinUserDTO request, int intLinkDid) {

        // The department and leader arrays must stay parallel. For example, with departments [3,8]
        // and flags [0,0], linkDid 8 gives flags [0,1]. linkDid 5 is appended instead, giving
        // departments [3,8,5] and flags [0,0,1].
        int isLeaderInDept = 1;
        int index = ArrayUtils.indexOf(request.getDepartment(), intLinkDid);
        if (index == -1) {
            request.setDepartment((Integer[]) ArrayUtils.add(request.getDepartment(), intLinkDid));
            request.setIsLeaderInDept((Integer[]) ArrayUtils.add(request.getIsLeaderInDept(), 1));
        } else {
            request.getIsLeaderInDept()[index] = 1;
        }

    }

    /**
     * 保证指定部门存在，没有则创建，存在则返回
     *
     * @param cid
     * @param did
     * @return
     */
    public LinkDeptDO ensureLinkDeptExisted(long cid, int did) {
        // Creates a missing local link, then checks the remote side with
        // weixinDepartmentSimplelist. A failed response triggers createOneDepartment again and a
        // re-read.
        log.error("ensureLinkDeptExisted:cid={}, did={}", cid, did);
        LinkDeptDO linkDeptDO = linkDeptService.findByCidAndDid(cid, did);
        if (linkDeptDO == null) {
            // 如果本地没有, 创建部门
            zlmltWeixinDepartmentService.createOneDepartment(null, cid, did, null, null);
            linkDeptDO = linkDeptService.findByCidAndDid(cid, did);
        }
        // 校验微信是否有 如果没有 则先在微信创建部门 在修改员工
        Response<ZlmltWeixinDepartmentSimplelistResponse> response = zlmltApiService.weixinDepartmentSimplelist(Integer.parseInt(linkDeptDO.getLinkDid()));
        if (!response.isSuccess()) {
            // 如果企微没有, 创建部门
            zlmltWeixinDepartmentService.createOneDepartment(null, cid, did, null, null);
            linkDeptDO = linkDeptService.findByCidAndDid(cid, did);
        }
        // This can return null when the re-read after creation finds no row. Both employee paths
        // stop on null.
        return linkDeptDO;
    }

    private void addPersonalMessageForConfig(ZlmltWeixinUserDTO user, Long cid, Integer eid) {
        // Reads the company's field config, a JSON map from an HR field code to the remote
        // attribute name. It fetches those fields plus the employee's direct leaders, sets the
        // direct leaders as remote user ids, and appends one extra attribute per configured field
        // that has a value.
        log.error("addPersonalMessageForConfig:" + JsonUtil.toJson(user));
        SyncConfigFieldsDO syncConfigFields = syncConfigFieldsService.findOneByCid(cid);
        // With no config row, neither direct leaders nor extra attributes are added.
        if (syncConfigFields == null) {
            log.error(cid  + "没有查到配置信息");
            return;
        }
        log.error("addPersonalMessageForConfig2");
        String configFields = syncConfigFields.getConfigFields();
        Map<String, Object> map = JsonUtil.toMap(configFields);
        // The config keys become the hire column codes requested from HR. The map's values are
        // used later as attribute names.
        String[] fields = new String[map.size()];
        int i = 0;
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            fields[i] = entry.getKey();
            i++;
        }
        log.error("addPersonalMessageForConfig3");

        CommonColumnCodesDTO dto = new CommonColumnCodesDTO();
        dto.setHireColumnCodes(fields);
        CommonEmployeeDTO detailEmp = iWoquEmployeeService.findDetailOne(cid, eid, dto);
        log.error("iWoquEmployeeService.findDetailOne:" + JsonUtil.toJson(detailEmp));
        // Missing detail or hire info stops here, so direct leaders are not set either.
        if (detailEmp == null || detailEmp.getHireInfo() == null) {
            log.error(cid  + "-" + eid  + "-没有查到人员信息");
            return;
        }
        log.error("addPersonalMessageForConfig4");
        Map<String, Object> hireInfo = detailEmp.getHireInfo();
        Map<String, Object> personalInfo = detailEmp.getPersonalInfo();
        Map<String, Object> contactEmpInfo = detailEmp.getContactEmpInfo();
        CommonEmployeeQueryRequest request = new CommonEmployeeQueryRequest();
        request.setCid(cid);
        // Terminated employees are excluded. If this employee is Terminated, the list is empty and
        // no direct leader is set.
        HrCommonConditionDTO condition = new HrCommonConditionDTO("hiring_status", HrCommonCompareEnum.NE.getCompareType(), HiringStatusEnum.Terminated.name());
        request.setConditions(Lists.newArrayList(condition));
        CommonColumnCodesDTO column = new CommonColumnCodesDTO();
        column.setHireColumnCodes(new String[]{"directReportTo"});
        request.setColumnCodes(column);
        // A null eid adds no eid filter. The query then covers every non-terminated employee of
        // the cid, and only the first result's directReportTo is used.
        if (eid != null) {
            List<Integer> eids = new ArrayList<>();
            eids.add(eid);
            request.setEids(eids);
        }
        List<CommonEmployeeDTO> empList = woquEmployeeRemote.listAll(request);
        log.error("empList:" + JsonUtil.toJson(empList));

        if (CollectionUtils.isNotEmpty(empList)) {
            String directReportTo = MapUtils.getString(empList.get(0).getHireInfo(), "directReportTo");
            log.error("directReportTo:" + directReportTo);
            if (StringUtil.isNotEmpty(directReportTo)) {
                // directReportTo is a JSON array of eids, such as "[12,34]". Each eid is resolved
                // to a remote user id by its HR mobile, and eids that cannot be resolved are
                // skipped.
                List<Integer> directLeader = JSON.parseArray(directReportTo, Integer.class);
                List<String> directLeaderSave = new ArrayList<>();
                for (Integer eidf : directLeader) {
                    WoquEmpBO woquEmpBO = iWoquEmployeeService.findOne(cid, eidf);

                    log.error("addPersonalMessageForConfig-获取人事员工详情:{}", JsonUtil.toJson(woquEmpBO));

                    if (woquEmpBO == null) {
                        continue;
                    }
                    Response<ZlmltWeixinUserDTO> response = zlmltApiService.weixinUserGetuserid(woquEmpBO.getMobileNumber());
                    log.error("zlmltApiService.weixinUserGetuserid:response" + JsonUtil.toJson(response));
                    if(!response.isSuccess() || response.getData() == null) {
                        continue;
                    }
                    directLeaderSave.add(response.getData().getUserId());
                }
                String[] strings = new String[directLeaderSave.size()];
                // When directReportTo is non-empty, the direct leaders are replaced, not appended.
                // If every lookup was skipped, the result is an empty array.
                user.setDirectLeader(directLeaderSave.toArray(strings));
            }
        }
        log.error("addPersonalMessageForConfig4-1:" + JsonUtil.toJson(user));

        // Existing attributes on the DTO are kept and new ones are appended. An update payload
        // taken from the remote record therefore carries both.
        ExtattrDTO extattrDTO = user.getExtAttrs();
        if (extattrDTO == null) {
            extattrDTO = new ExtattrDTO();
        }
        List<AttrDTO> extAttrs = extattrDTO.getAttrs();
        if (CollectionUtils.isEmpty(extAttrs)) {
            extAttrs = new ArrayList<>();
        }
        for (String field : fields) {
            // The value comes from the first source that has it: hire info, then personal info,
            // then contact info. For example, a field present in both hire and personal info takes
            // the hire value. Fields found in none are left out.
            if (hireInfo.get(field) != null) {
                TestDTO testDTO = new TestDTO();
                testDTO.setValue(hireInfo.get(field).toString());
                // The attribute name is the config value turned into a string with string
                // concatenation, and the attribute type is 0.
                extAttrs.add(new AttrDTO(0, map.get(field) + "", testDTO));
                log.error("addPersonalMessageForConfig5");
            } else if (personalInfo != null && personalInfo.get(field) != null) {
                TestDTO testDTO = new TestDTO();
                testDTO.setValue(personalInfo.get(field).toString());
                extAttrs.add(new AttrDTO(0, map.get(field) + "", testDTO));
                log.error("addPersonalMessageForConfig6");
            } else if (contactEmpInfo != null && contactEmpInfo.get(field) != null) {
                TestDTO testDTO = new TestDTO();
                testDTO.setValue(contactEmpInfo.get(field).toString());
                extAttrs.add(new AttrDTO(0, map.get(field) + "", testDTO));
                log.error("addPersonalMessageForConfig7");
            }
        }
        extattrDTO.setAttrs(extAttrs);
        user.setExtAttrs(extattrDTO);
        log.error("addPersonalMessageForConfig9:" + JsonUtil.toJson(user));
    }

    /**
     * 补中间表linkuserid
     * @param corpId
     * @param cid
     * @param eid
     */
    private LinkUserIdDO handleLinkUserId(String corpId, Long cid, Integer eid) {
        // Builds a missing user-id link for an employee who already has an employee link. It uses
        // the remote user id found by the HR mobile and the link row's linkEid. It returns the
        // saved row, or null when nothing was saved.
        ApplicationInstallDO applicationInstallDO = applicationInstallService.findInstalledNormalApplication(corpId);
        if (applicationInstallDO == null) {
            applicationInstallDO = new ApplicationInstallDO();
            applicationInstallDO.setSuitId("YOUR_SUITE_ID");
        }

        // An existing row gives null, not the row itself.
        if(linkUserIdService.findByCidAndEid(cid, eid) != null) {
            return null;
        }
        WoquEmpBO woquEmpBO = iWoquEmployeeService.findOne(cid, eid);
        // Terminated employees get no link row.
        if (Objects.equals(woquEmpBO.getHiringStatus(), HiringStatusEnum.Terminated.toString())) {
            log.error("当前员工是离职状态, 不支持任何修改:{}", woquEmpBO);
            return null;
        }

        LinkEmpDO linkemp = linkEmpService.findByCidAndEid(cid, eid);
        if(linkemp==null){
            log.error("linkemp为空");
            return null;
        }
        Response<ZlmltWeixinUserDTO> response = zlmltApiService.weixinUserGetuserid(woquEmpBO.getMobileNumber());
        // When the remote lookup by mobile fails, nothing is saved and null is returned.
        if (response.isSuccess()){
            return linkUserIdService.saveLinkUserId(cid, corpId, applicationInstallDO.getSuitId(), eid,
                    response.getData().getUserId(), linkemp.getLinkEid());
        }
        return null;
    }
}
