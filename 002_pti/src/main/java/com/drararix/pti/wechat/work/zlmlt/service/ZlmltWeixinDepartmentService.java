/*
 * Applies HR department change messages to the linked WeCom directory and keeps the link table,
 * which maps each HR did to a WeCom department id, in step with it. syncOneDepartment reads did,
 * name, parent_did and status from the message fields, checks the sync limit and that the company
 * syncs with HR as the main side, and then branches into create, update or delete. Creation finds
 * the parent's WeCom id through getParentLinkDid and calls the create API. If that call fails, it
 * matches an existing sibling by parent id and name, then stores a fresh link row. Deletion is
 * guarded by the company's sync rule and by a second check of the HR department's status.
 */
package com.drararix.pti.wechat.work.zlmlt.service;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.util.StringUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.newforce.hrecqiwei.domain.cons.WorkUnitStatusEnum;
import com.drararix.pti.wechat.work.biz.bo.SyncRuleBO;
import com.drararix.pti.wechat.work.biz.bo.WoquDeptBO;
import com.drararix.pti.wechat.work.biz.core.LinkCompanyService;
import com.drararix.pti.wechat.work.biz.core.LinkDeptService;
import com.drararix.pti.wechat.work.biz.core.SyncLogService;
import com.drararix.pti.wechat.work.biz.core.SyncRuleService;
import com.drararix.pti.wechat.work.biz.core.sync.MqFieldDataUtil;
import com.drararix.pti.wechat.work.biz.core.sync.SyncLimitService;
import com.drararix.pti.wechat.work.biz.core.woqu.IWoquDepartmentService;
import com.drararix.pti.wechat.work.biz.enums.OperateTargetTypeEnum;
import com.drararix.pti.wechat.work.biz.enums.OperateTypeEnum;
import com.drararix.pti.wechat.work.biz.enums.OrgAndEmpChangeTypeEnum;
import com.drararix.pti.wechat.work.biz.enums.SyncDirectionEnum;
import com.drararix.pti.wechat.work.dal.model.LinkCompanyDO;
import com.drararix.pti.wechat.work.dal.model.LinkDeptDO;
import com.drararix.pti.wechat.work.zlmlt.api.IZlmltApiService;
import com.drararix.pti.wechat.work.zlmlt.api.domain.dto.ZlmltWeixinDepartmentDTO;
import com.drararix.pti.wechat.work.zlmlt.api.domain.response.ZlmltWeixinApiResponse;
import com.drararix.pti.wechat.work.zlmlt.api.domain.response.ZlmltWeixinDepartmentSimplelistResponse;
import com.drararix.shared.data.domain.mq.SharedDataMqRequest;
import com.drararix.wx.cp.bean.WxCpDepart;

import java.util.List;
import java.util.Objects;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ZlmltWeixinDepartmentService {
    private static final Logger log = LoggerFactory.getLogger(ZlmltWeixinDepartmentService.class);

    @Autowired
    private SyncLimitService syncLimitService;
    /**
     * Used here only for ensureLinkDeptExisted, whose returned link row supplies the WeCom id of a
     * non-root parent.
     */
    @Autowired
    private ZlmltWeixinUserService zlmltWeixinUserService;
    @Autowired
    private SyncLogService syncLogService;
    @Autowired
    private LinkDeptService linkDeptService;
    @Autowired
    private IWoquDepartmentService iWoquDepartmentService;
    @Autowired
    private LinkCompanyService linkCompanyService;
    @Autowired
    private SyncRuleService syncRuleService;
    @Autowired
    private IZlmltApiService zlmltApiService;

    /**
     * 同步部门
     *
     * @param request
     */
    public void syncOneDepartment(SharedDataMqRequest request) {
        log.info("增量同步部门到企微:  request={}", request);
        long cid = request.getParamCid();
        // did is parsed without a null check, so a message whose fields lack did, or hold a
        // non-numeric value, throws before the limit check runs.
        int did = Integer.parseInt(request.getFields().get("did").getNewVal());

        // A false result stops processing before any lookup, remote call or log entry.
        if(!syncLimitService.syncLimitDept(cid, did)){
            log.error("同步规则表中限制同步，后续操作不予执行！");
            return;
        }
        long categoryId = request.getCategoryId();
        String deptName = request.getFields().get("name") == null ? null : request.getFields().get("name").getNewVal();
        // parent_did is read through MqFieldDataUtil rather than getNewVal. An empty result leaves
        // parentDid null, which later makes createOneDepartment fetch both name and parent from
        // HR.
        String parentDidString = MqFieldDataUtil.parseValue(request.getFields().get("parent_did"));
        Integer parentDid = StringUtils.isEmpty(parentDidString) ? null : Integer.parseInt(parentDidString);
        String orgUnitStatus = request.getFields().get("organization_unit_status") == null ? null : request.getFields().get("organization_unit_status").getNewVal();
        OrgAndEmpChangeTypeEnum changeTypeEnum = OrgAndEmpChangeTypeEnum.getbyName(request.getType());
        // Any status that is present and not equal to effective turns the change into a delete,
        // whatever the message type. For example, an update message carrying a non-effective
        // status is handled by the delete branch. A missing status keeps the type from the
        // message.
        if (orgUnitStatus != null && !WorkUnitStatusEnum.effective.getValue().equals(orgUnitStatus)) {
            changeTypeEnum = OrgAndEmpChangeTypeEnum.delete;
        }
        // A missing company row, or a sync direction where HR is not the main side, skips every
        // branch and only logs.
        LinkCompanyDO linkCompanyDO = linkCompanyService.findOne(cid);
        // 判断是否是由喔趣同步到企业微信的
        if (linkCompanyDO != null && SyncDirectionEnum.isWqouAsMain(linkCompanyDO.getSyncDirection())) {
            // 分三种情况：新增、修改和删除
            if (changeTypeEnum == OrgAndEmpChangeTypeEnum.insert) {
                // 新增
                log.info("操作部门到企微新增部门");
                // Passes the company's link corp id so createOneDepartment does not have to look
                // the company up again.
                this.createOneDepartment(linkCompanyDO.getLinkCid(), cid, did, deptName, parentDid);
                // 添加操作日志
                syncLogService.saveLogItem(cid, OperateTypeEnum.ADD, OperateTargetTypeEnum.DEPARTMENT, did, deptName);
                return;
            }
            if (changeTypeEnum == OrgAndEmpChangeTypeEnum.update) {
                log.error("操作部门到企微修改部门");
                // 先查中间表看看是否已经生成
                LinkDeptDO linkDeptDO = linkDeptService.findByCidAndDid(cid, did);
                // With no link row there is no WeCom id to update, so the change is handled as a
                // create and logged as ADD.
                if (linkDeptDO == null) {
                    // 直接创建
                    log.info("中间表不存在, 先创建");
                    this.createOneDepartment(linkCompanyDO.getLinkCid(), cid, did, deptName, parentDid);
                    // 添加操作日志
                    syncLogService.saveLogItem(cid, OperateTypeEnum.ADD, OperateTargetTypeEnum.DEPARTMENT, did, deptName);
                    return;
                }
                Long parentLinkDid = null;
                if (parentDid != null) {
                    // The parent's WeCom id is resolved before the existence check, so it is
                    // resolved even when the recreate path below is taken.
                    parentLinkDid = Long.parseLong(this.getParentLinkDid(cid, parentDid));
                }
                // 企微校验是否存在
                Response<ZlmltWeixinDepartmentSimplelistResponse> simplelistResponseResponse = zlmltApiService.weixinDepartmentSimplelist(Integer.parseInt(linkDeptDO.getLinkDid()));
                if(!simplelistResponseResponse.isSuccess()){
                    log.info("中间表存在, 企微不存在, 则删除中间表, 然后重新create");
                    // 先删除中间表, 后创建
                    linkDeptService.doRealDelete(cid, linkDeptDO.getBid());
                    this.createOneDepartment(linkCompanyDO.getLinkCid(), cid, did, deptName, parentDid);
                    // 添加操作日志
                    syncLogService.saveLogItem(cid, OperateTypeEnum.ADD, OperateTargetTypeEnum.DEPARTMENT, did, deptName);
                    return;
                }
                // parentId stays null when the message has no parent_did, and the name may be null
                // when the message has no name field.
                ZlmltWeixinDepartmentDTO zlmltWeixinDepartment = new ZlmltWeixinDepartmentDTO();
                zlmltWeixinDepartment.setParentId(parentLinkDid);
                zlmltWeixinDepartment.setName(deptName);
                zlmltWeixinDepartment.setId(Long.parseLong(linkDeptDO.getLinkDid()));
                // The update result is only logged. The link row below is rewritten after the call
                // without looking at that result.
                Response<Boolean> weixinDepartmentUpdate = zlmltApiService.weixinDepartmentUpdate(zlmltWeixinDepartment);
                log.error("zlmltApiService.weixinDepartmentUpdate:"+ JsonUtil.toJson(weixinDepartmentUpdate));

                // 更新中间表
                linkDeptDO.setLinkDname(deptName);
                // pid and linkPid are overwritten even when null, so the link row matches what was
                // sent in the update.
                linkDeptDO.setPid(parentDid);
                linkDeptDO.setLinkPid(parentLinkDid == null ? null : Objects.toString(parentLinkDid));
                linkDeptService.updateSelective(linkDeptDO);
                // 添加操作日志
                syncLogService.saveLogItem(cid, OperateTypeEnum.UPDATE, OperateTargetTypeEnum.DEPARTMENT, did, deptName);
                return;
            }
            if (OrgAndEmpChangeTypeEnum.delete == changeTypeEnum) {
                log.error("操作部门到企微删除部门");
                LinkDeptDO linkDeptDO = linkDeptService.findByCidAndDid(cid, did);
                SyncRuleBO syncRuleBO = syncRuleService.getSyncRuleByCid(cid);
                // Deletion runs only when a link row exists and the company's sync rule allows
                // deleting organisations. Otherwise the delete message ends here with no sync log
                // entry.
                if (linkDeptDO != null && syncRuleBO.getDeleteOrg()) {
                    // 执行删除部门操作
                    deleteDept(cid, did, linkDeptDO.getLinkDid(), linkDeptDO.getLinkDname());
                }
            }
            // Any other change type, including one getbyName could not map, reaches this return
            // and is ignored.
            return;
        }
        log.error("公司没有同步，或不是由喔趣同步到企业微信的");
    }

    /**
     * Deletes from WeCom only if HR returns no detail, or a non-effective one, for the did. When did is null, it is found
     * through the link table by the WeCom id. Exceptions are logged and not rethrown.
     */
    private void deleteDept(Long cid, Integer did, String linkDid, String linkDname) {
        try{
            log.error("执行删除部门操作开始："+cid+"--"+linkDid);
            // A null did is filled from the link table by WeCom id, which lets this method work
            // from the WeCom id alone.
            if(did==null){
                LinkDeptDO linkDeptDO = linkDeptService.findByCidAndLinkdid(cid, linkDid);
                if(linkDeptDO!=null){
                    did = linkDeptDO.getDid();
                }
            }
            if(did==null){
                log.error("执行删除部门操作开始：did为空");
                return;
            }
            WoquDeptBO woquDeptBO = iWoquDepartmentService.getDepartmentDetail(cid, did);
            log.info("删除部门前先检查人事部门是否为null:{}", JsonUtil.toJson(woquDeptBO));
            // HR is asked again, so a department that is effective at the moment of deletion is
            // kept. For example, a delete message followed by reactivation in HR leaves WeCom
            // untouched.
            if (woquDeptBO == null || !Objects.equals(woquDeptBO.getOrganizationUnitStatus(), WorkUnitStatusEnum.effective.getValue())) {
                // 执行删除操作
                handleDeleteDept(cid, linkDname, linkDid, did);
            }
        }catch (Exception e){
            log.error("deleteDept:"+JsonUtil.toJson(e));
        }

    }

    /**
     * Removes the WeCom department, then the link row by cid and did, then records a DELETE log
     * entry under the WeCom-side name. The later steps follow the API call without checking its
     * result.
     */
    private void handleDeleteDept(Long cid, String linkDname, String linkDid, Integer did) {
        zlmltApiService.weixinDepartmentDelete(linkDid);
        // 删除中间表
        linkDeptService.deleteByCidAndDid(cid, did);
        syncLogService.saveLogItem(cid, OperateTypeEnum.DELETE, OperateTargetTypeEnum.DEPARTMENT, did, linkDname);
        log.error("执行删除部门操作结束："+cid+"--"+did);
    }

    /**
     * 创建单个部门,
     *
     * @param corpId
     * @param cid
     * @param did
     * @param deptName
     * @param parentDid
     */
    public String createOneDepartment(String corpId, long cid, int did, String deptName, Integer parentDid) {
        // An empty corpId is filled from the company row, so callers may pass null or an empty
        // string.
        if (StringUtil.isEmpty(corpId)) {
            LinkCompanyDO linkCompanyDO = linkCompanyService.findOne(cid);
            corpId = linkCompanyDO.getLinkCid();
        }
        log.info("创建企微部门和中间表: corpId={}, cid={}, did={}, deptName={}, parentDid={}", corpId, cid, did, deptName, parentDid);
        // 如果是根部门, 直接创建记到中间表, 返回即可
        if (did == 1) {
            LinkDeptDO linkDeptDO = LinkDeptDO.builder()
                    .did(did)
                    .linkCid(corpId)
                    .linkDid("1")
                    .pid(0)
                    .linkPid("0")
                    .linkDname("root")
                    .build();
            linkDeptDO.setCid(cid);
            linkDeptService.storeLinkDeptDO(linkDeptDO);
            return "1";
        }
        // 部门名称或父部门did其中之一为空, 需要调用人事接口查询
        if (StringUtil.isEmpty(deptName) || parentDid == null) {
            WoquDeptBO hrParentDept = iWoquDepartmentService.getDepartmentDetail(cid, did);
            log.info("调用getDepartmentDetail获取部门:{}", JsonUtil.toJson(hrParentDept));
            // A missing or non-effective HR department raises BizException, so no WeCom department
            // and no link row are created.
            if (hrParentDept == null) {
                throw new BizException(String.format("调用人事接口获取部门失败: cid=%d, did=%d", cid, did));
            }
            if(!Objects.equals(hrParentDept.getOrganizationUnitStatus(), WorkUnitStatusEnum.effective.getValue())){
                throw new BizException("失效部门不同步!");
            }
            deptName = hrParentDept.getName();
            parentDid = hrParentDept.getParentDid();
        }
        // The parent id string is parsed to a long for the create request, and to an int for the
        // sibling listing.
        String parentLinkDid = getParentLinkDid(cid, parentDid);
        String wxDepartmentId = null;
        ZlmltWeixinDepartmentDTO zlmltWeixinDepartmentDTO = new ZlmltWeixinDepartmentDTO();
        zlmltWeixinDepartmentDTO.setName(deptName);
        zlmltWeixinDepartmentDTO.setParentId(Long.parseLong(parentLinkDid));
        Response<ZlmltWeixinApiResponse> response = zlmltApiService.weixinDepartmentCreate(zlmltWeixinDepartmentDTO);
        if(response.isSuccess()){
            wxDepartmentId = response.getData().getId() + "";
        }else {
            log.error("企微部门已存在, 需要根据名称去企微匹配到相应到部门");
            // A failed create is treated as a name clash under the same parent. The listing is
            // filtered to entries whose parentId equals the parent's WeCom id and whose name
            // matches exactly, and any such entry's id is taken. If none match, a RuntimeException
            // is thrown.
            List<WxCpDepart> list = zlmltApiService.weixinDepartmentlist(Integer.parseInt(parentLinkDid));
            log.error("获取到所有同级部门:{}", list);
            // deptName is copied into this local because it is reassigned above, and the lambda
            // needs an effectively final capture.
            String finalDeptName = deptName;
            WxCpDepart wxCpDepart = list.stream().filter(e -> Objects.equals(e.getParentId(), Long.parseLong(parentLinkDid)))
                    .filter(e -> Objects.equals(e.getName(), finalDeptName))
                    .findAny().orElseThrow(()->new RuntimeException("根据parentLinkDid和name不可能没有匹配企微部门!!!"));
            wxDepartmentId = Objects.toString(wxCpDepart.getId());
        }
        log.error("公司：{}，did:{},link_did:{}", cid, did, wxDepartmentId);
        // Any existing link row holding this WeCom id under the corp is removed first, so the new
        // row does not sit beside an older row for the same WeCom department.
        linkDeptService.realDeleteByLinkCidAndLinkDid(corpId, wxDepartmentId);
        LinkDeptDO linkDeptDO = LinkDeptDO.builder()
                .did(did)
                .linkCid(corpId)
                .linkDid(Objects.toString(wxDepartmentId))
                .pid(parentDid)
                .linkPid(parentLinkDid)
                .linkDname(deptName)
                .build();
        linkDeptDO.setCid(cid);
        linkDeptService.storeLinkDeptDO(linkDeptDO);
        return wxDepartmentId;
    }

    /**
     * parentDid must be non-null. A root parent (did 1) maps to the sync rule's linkRootDid rather
     * than to a link row, and any other parent is looked up through ensureLinkDeptExisted.
     */
    private String getParentLinkDid(long cid, Integer parentDid) {
        String parentLinkDid;
        if (parentDid == 1) {
            // 父部门为根部门
            SyncRuleBO syncRuleBO = syncRuleService.getSyncRuleByCid(cid);
            parentLinkDid = Objects.toString(syncRuleBO.getLinkRootDid());
        } else {
            LinkDeptDO linkDeptDO = zlmltWeixinUserService.ensureLinkDeptExisted(cid, parentDid);
            parentLinkDid = linkDeptDO.getLinkDid();
        }
        return parentLinkDid;
    }
}
