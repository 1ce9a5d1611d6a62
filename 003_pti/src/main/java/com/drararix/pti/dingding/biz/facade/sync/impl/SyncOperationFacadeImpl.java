/*
 * Manages the link between an internal company (cid) and an external corp (linkCid/corpId). It
 * registers, deletes and reads event callbacks, and starts full or org-only syncs in the direction
 * stored on the link. It also pushes single employees or departments out, removes departed staff
 * and confirmed executives on the linked side, and does batch upkeep of link, config, app,
 * attendance, sync-log and Redis records. Most request handlers first resolve a LinkCorpVO through
 * ICompany, trying the internal id before corpId, and answer Response.error when neither resolves.
 * Callback calls fetch a token per call from DingDevTokenService; the per-item push loops and the
 * deletion helper log a failing item and move on.
 */
package com.drararix.pti.dingding.biz.facade.sync.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.lang.Assert;

import com.drararix.commons.core.util.BidUtils;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.pagination.Page;
import com.drararix.commons.util.GsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.cons.HiringStatusEnum;
import com.drararix.hr.core.domain.dto.employee.BaseEmployeeDto;
import com.drararix.hr.core.domain.request.employee.BaseEmployeeRequest;
import com.drararix.pti.dingding.biz.cons.DingCallBackTagEnum;
import com.drararix.pti.dingding.biz.cons.ResignConfirmStatusEnum;
import com.drararix.pti.dingding.biz.cons.SyncDirectionEnum;
import com.drararix.pti.dingding.biz.core.CorpAppService;
import com.drararix.pti.dingding.biz.core.CorpSyncLogService;
import com.drararix.pti.dingding.biz.core.DingAttendanceDetailService;
import com.drararix.pti.dingding.biz.core.LinkCompanyConfigService;
import com.drararix.pti.dingding.biz.core.LinkCompanyExecutiveService;
import com.drararix.pti.dingding.biz.core.LinkCompanyLeaveExecutiveService;
import com.drararix.pti.dingding.biz.core.LinkCompanyService;
import com.drararix.pti.dingding.biz.core.LinkEmpService;
import com.drararix.pti.dingding.biz.facade.employee.DOapiEmployeeFacade;
import com.drararix.pti.dingding.biz.facade.sync.SyncOperationFacade;
import com.drararix.pti.dingding.config.DevDingConfig;
import com.drararix.pti.dingding.cons.AppRoleEnum;
import com.drararix.pti.dingding.cons.CompanyProfileNameEnum;
import com.drararix.pti.dingding.cons.LinkTypeEnum;
import com.drararix.pti.dingding.cons.OperationTypeEnum;
import com.drararix.pti.dingding.dal.model.CorpAppDO;
import com.drararix.pti.dingding.dal.model.LinkCompanyConfigDO;
import com.drararix.pti.dingding.dal.model.LinkCompanyDO;
import com.drararix.pti.dingding.dal.model.LinkCompanyExecutiveDO;
import com.drararix.pti.dingding.dal.model.LinkEmpDO;
import com.drararix.pti.dingding.dd.domain.dto.callback.CallBackGetCallBackDTO;
import com.drararix.pti.dingding.dd.req.callback.CallBackDeleteCallBackReq;
import com.drararix.pti.dingding.dd.req.callback.CallBackGetCallBackReq;
import com.drararix.pti.dingding.dd.req.callback.CallBackRegisterCallBackReq;
import com.drararix.pti.dingding.dd.service.callback.CallBackDeleteCallBack;
import com.drararix.pti.dingding.dd.service.callback.CallBackGetCallBack;
import com.drararix.pti.dingding.dd.service.callback.CallBackRegisterCallBack;
import com.drararix.pti.dingding.domain.LinkCompanyDTO;
import com.drararix.pti.dingding.domain.bo.OtherEmpDelBO;
import com.drararix.pti.dingding.domain.bo.WqDeptGetBO;
import com.drararix.pti.dingding.domain.bo.WqEmpGeBO;
import com.drararix.pti.dingding.domain.bo.WqEmpListBO;
import com.drararix.pti.dingding.domain.dto.CorpAppDTO;
import com.drararix.pti.dingding.domain.dto.DingAttendanceDetailDTO;
import com.drararix.pti.dingding.domain.dto.LinkCompanyConfigDTO;
import com.drararix.pti.dingding.domain.dto.LinkCompanyExecutiveDTO;
import com.drararix.pti.dingding.domain.dto.WqDeptChangeDTO;
import com.drararix.pti.dingding.domain.dto.WqDeptDTO;
import com.drararix.pti.dingding.domain.dto.WqEmpChangeDTO;
import com.drararix.pti.dingding.domain.dto.WqEmpDTO;
import com.drararix.pti.dingding.domain.request.sync.DeleteCallBackRequest;
import com.drararix.pti.dingding.domain.request.sync.ExecutiveDeleteRequest;
import com.drararix.pti.dingding.domain.request.sync.GetCallBackRequest;
import com.drararix.pti.dingding.domain.request.sync.LeaveEmpDeleteRequest;
import com.drararix.pti.dingding.domain.request.sync.RegisterCallBackRequest;
import com.drararix.pti.dingding.domain.request.sync.SfEmpGetRequest;
import com.drararix.pti.dingding.domain.request.sync.SyncDeptBatchRequest;
import com.drararix.pti.dingding.domain.request.sync.SyncDirectionRequest;
import com.drararix.pti.dingding.domain.request.sync.SyncEmpBatchRequest;
import com.drararix.pti.dingding.domain.request.sync.SyncOrgAndEmpRequest;
import com.drararix.pti.dingding.domain.vo.LinkCorpVO;
import com.drararix.pti.dingding.exp.DingException;
import com.drararix.pti.dingding.exp.LinkException;
import com.drararix.pti.dingding.exp.WqException;
import com.drararix.pti.dingding.inner.biz.core.LinkCompanyProfileService;
import com.drararix.pti.dingding.sync.impl.AsyncOptService;
import com.drararix.pti.dingding.sync.interfaces.ICompany;
import com.drararix.pti.dingding.sync.interfaces.ICorpOrgAndEmp;
import com.drararix.pti.dingding.sync.interfaces.IOrgEmpSyncIn;
import com.drararix.pti.dingding.sync.interfaces.IOrgEmpSyncOut;
import com.drararix.pti.dingding.sync.interfaces.IWqOrgAndEmp;
import com.drararix.pti.dingding.sync.mapstruct.LinkCompanyExecutiveMapStruct;
import com.drararix.pti.dingding.sync.wqdd.DingDevTokenService;
import com.drararix.pti.heytea.api.EventApi;
import com.drararix.pti.heytea.domain.dto.EmployeeResultDTO;
import com.drararix.pti.heytea.domain.request.EmployeeRequest;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Component;

@Component
public class SyncOperationFacadeImpl implements SyncOperationFacade {

    private static final Logger log = LoggerFactory.getLogger(SyncOperationFacadeImpl.class);

    /**
     * Resolves a LinkCorpVO from either an internal cid or an external corpId; every company
     * lookup in the handlers below goes through it.
     */
    @Resource
    private ICompany company;

    @Resource
    private CallBackRegisterCallBack callBackRegisterCallBack;
    @Resource
    private CallBackDeleteCallBack callBackDeleteCallBack;
    @Resource
    private CallBackGetCallBack callBackGetCallBack;
    /**
     * Supplies the access token keyed by internal cid; this class calls it once per callback
     * operation and holds no token itself.
     */
    @Resource
    private DingDevTokenService dingDevTokenService;
    /**
     * Config records keyed by cid and link type; they supply addressIn for the callback URL and
     * hold the syncDirection string that updateSyncDirection overwrites.
     */
    @Resource
    private LinkCompanyConfigService linkCompanyConfigService;
    /**
     * App records keyed by cid and role; the DING_DEV_MAIN row carries the AES key and callback
     * token used when registering callbacks.
     */
    @Resource
    private CorpAppService corpAppService;
    /**
     * Inbound sync engine, handed to AsyncOptService for companies whose direction is
     * DING_AS_MAIN.
     */
    @Resource
    private IOrgEmpSyncIn orgEmpSyncIn;
    /**
     * Outbound sync engine, used for WOQU_AS_MAIN full and org-only syncs and called directly for
     * single-employee and single-department pushes.
     */
    @Resource
    private IOrgEmpSyncOut orgEmpSyncOut;
    /**
     * Runs the full and org-only syncs; the handlers return as soon as the task is handed over,
     * with a message saying it runs in the background.
     */
    @Resource
    private AsyncOptService asyncOptService;
    @Resource
    private LinkEmpService linkEmpService;
    /**
     * Paged employee listing used only by findPagination; pages are requested from index 1 upward.
     */
    @Resource
    private DOapiEmployeeFacade oapiEmployeeFacade;
    /**
     * Used only by delEmpSyncOut to remove an employee on the linked corp side.
     */
    @Resource
    private ICorpOrgAndEmp corpOrgAndEmp;
    /**
     * Reads one employee or department by cid and id; this is the source data for the single-item
     * push methods.
     */
    @Resource
    private IWqOrgAndEmp wqOrgAndEmp;
    @Resource
    private DevDingConfig devDingConfig;
    @Resource
    private EventApi eventApi;
    /**
     * Per-company profile lookup with a default value; here it is read only for
     * SYNC_PENDINGTOHIRE.
     */
    @Resource
    private LinkCompanyProfileService linkCompanyProfileService;
    @Resource
    private LinkCompanyLeaveExecutiveService linkCompanyLeaveExecutiveService;
    @Resource
    private LinkCompanyExecutiveService linkCompanyExecutiveService;
    @Resource
    private LinkCompanyExecutiveMapStruct objMapStruct;

    @Resource
    private LinkCompanyService linkCompanyService;
    @Resource
    private DingAttendanceDetailService dingAttendanceDetailService;
    @Resource
    private CorpSyncLogService corpSyncLogService;

    /**
     * String-keyed, string-valued template behind the raw get and delete helpers near the end of
     * the class.
     */
    @Resource
    private RedisTemplate<String, String> redisTemplate;


    /**
     * Registers the callback subscription for the resolved company: the AES key and callback token
     * come from the DING_DEV_MAIN app record, the tag list is every DingCallBackTagEnum value, and
     * the URL points at the company's inbound address.
     */
    @Override
    public Response<String> registerCallBack(RegisterCallBackRequest registerCallBackRequest) {
        Long cid = registerCallBackRequest.getCid();
        String corpId = registerCallBackRequest.getCorpId();
        // At least one identifier is required; when both are given the cid lookup wins and corpId
        // is used only if cid resolves nothing.
        if (Argument.isNull(cid) && Argument.isBlank(corpId)) {
            return Response.error("cid和corpId不能同时为null");
        }
        LinkCorpVO linkCorpVO = null;
        if (Argument.isNotNull(cid)) {
            linkCorpVO = company.getLinkCorpVO(cid);
        }
        if (linkCorpVO == null && Argument.isNotBlank(corpId)) {
            linkCorpVO = company.getLinkCorpVO(corpId);
        }
        if (linkCorpVO == null) {
            return Response.error("对应的公司关联不存在");
        }
        CallBackRegisterCallBackReq req = new CallBackRegisterCallBackReq();
        // The app record is looked up by the resolved internal cid, so a company found through
        // corpId still uses its internal id here.
        CorpAppDO corpAppDO = corpAppService.getCorpAppDO(linkCorpVO.getCid(), AppRoleEnum.DING_DEV_MAIN.name());
        req.setAesKey(corpAppDO.getAesKey());
        req.setCallbackToken(corpAppDO.getCallbackToken());
        req.setCallBacktagList(listCallbackTag());
        LinkCompanyConfigDO linkCompanyConfigDO = linkCompanyConfigService.getLinkCompanyConfigDO(linkCorpVO.getCid(), LinkTypeEnum.DING_DEV);
        // 接受回调的
        String addressIn = linkCompanyConfigDO.getAddressIn();
        // The callback URL is addressIn, then the configured callback path, then the external
        // linkCid as the corpId query parameter; addressIn "A", path "/p" and linkCid "X" give
        // "A/p?corpId=X".
        String callbackUrl = addressIn + devDingConfig.getCallbackPath() + "?corpId=" + linkCorpVO.getLinkCid();
        req.setCallbackUrl(callbackUrl);
        // cid and linkCid on the request come from the app record, while the token below is keyed
        // by the link's cid.
        req.setCid(corpAppDO.getCid());
        req.setLinkCid(corpAppDO.getLinkCid());
        // Token fetch and registration sit in separate try blocks, so the error text tells which
        // step failed; neither DingException propagates to the caller.
        try {
            req.setToken(dingDevTokenService.getToken(linkCorpVO.getCid()));
        } catch (DingException e) {
            log.error("get token error:{}", ExceptionUtils.getStackTrace(e));
            return Response.error("获取token出错了");
        }
        try {
            callBackRegisterCallBack.exec(req);
        } catch (DingException e) {
            log.error("callBackRegisterCallBack.exec error:{}", ExceptionUtils.getStackTrace(e));
            return Response.error("注册钉钉回调失败");
        }
        return Response.success("success");
    }

    /**
     * Removes the callback subscription for the resolved company, using the same cid-first,
     * corpId-fallback lookup; the request carries the link's cid and linkCid plus a token, and
     * token and delete failures share one catch that returns an error.
     */
    @Override
    public Response<String> deleteCallBack(DeleteCallBackRequest deleteCallBackRequest) {
        Long cid = deleteCallBackRequest.getCid();
        String corpId = deleteCallBackRequest.getCorpId();
        if (Argument.isNull(cid) && Argument.isBlank(corpId)) {
            return Response.error("cid和corpId不能同时为null");
        }
        LinkCorpVO linkCorpVO = null;
        if (Argument.isNotNull(cid)) {
            linkCorpVO = company.getLinkCorpVO(cid);
        }
        if (linkCorpVO == null && Argument.isNotBlank(corpId)) {
            linkCorpVO = company.getLinkCorpVO(corpId);
        }
        if (linkCorpVO == null) {
            return Response.error("对应的公司关联不存在");
        }
        CallBackDeleteCallBackReq req = new CallBackDeleteCallBackReq();
        req.setCid(linkCorpVO.getCid());
        req.setLinkCid(linkCorpVO.getLinkCid());
        try {
            req.setToken(dingDevTokenService.getToken(linkCorpVO.getCid()));
            callBackDeleteCallBack.exec(req);
        } catch (DingException e) {
            log.error("deleteCallBack.exec error:{}", ExceptionUtils.getStackTrace(e));
            return Response.error("注册钉钉回调失败");
        }
        return Response.success("success");
    }

    /**
     * Reads the current callback registration for the resolved company and returns the DTO from
     * CallBackGetCallBack unchanged inside a success response.
     */
    @Override
    public Response<CallBackGetCallBackDTO> getCallBack(GetCallBackRequest getCallBackRequest) {
        Long cid = getCallBackRequest.getCid();
        String corpId = getCallBackRequest.getCorpId();
        if (Argument.isNull(cid) && Argument.isBlank(corpId)) {
            return Response.error("cid和corpId不能同时为null");
        }
        LinkCorpVO linkCorpVO = null;
        if (Argument.isNotNull(cid)) {
            linkCorpVO = company.getLinkCorpVO(cid);
        }
        if (linkCorpVO == null && Argument.isNotBlank(corpId)) {
            linkCorpVO = company.getLinkCorpVO(corpId);
        }
        if (linkCorpVO == null) {
            return Response.error("对应的公司关联不存在");
        }
        CallBackGetCallBackReq req = new CallBackGetCallBackReq();
        req.setCid(linkCorpVO.getCid());
        req.setLinkCid(linkCorpVO.getLinkCid());
        CallBackGetCallBackDTO callBackGetCallBackDTO = null;
        try {
            req.setToken(dingDevTokenService.getToken(linkCorpVO.getCid()));
            callBackGetCallBackDTO = callBackGetCallBack.exec(req);
        } catch (DingException e) {
            log.error("deleteCallBack.exec error:{}", ExceptionUtils.getStackTrace(e));
            return Response.error("注册钉钉回调失败");
        }
        return Response.success(callBackGetCallBackDTO);
    }

    /**
     * Starts a full organisation and employee sync whose direction comes from the stored link, not
     * from the request: DING_AS_MAIN pulls in through orgEmpSyncIn, WOQU_AS_MAIN pushes out
     * through orgEmpSyncOut. Because dispatch goes through AsyncOptService, success here only
     * means the task was handed off; the reply names the direction used.
     */
    @Override
    public Response<String> syncOrgAndEmp(SyncOrgAndEmpRequest syncOrgAndEmpRequest) {
        String corpId = syncOrgAndEmpRequest.getCorpId();
        Long syncCid = syncOrgAndEmpRequest.getSyncCid();
        // The internal id is called syncCid here, but the resolution is the same cid-first,
        // corpId-fallback lookup as in the callback methods.
        if (Argument.isNull(syncCid) && Argument.isBlank(corpId)) {
            return Response.error("cid和corpId不能同时为null");
        }
        LinkCorpVO linkCorpVO = null;
        if (Argument.isNotNull(syncCid)) {
            linkCorpVO = company.getLinkCorpVO(syncCid);
        }
        if (linkCorpVO == null && Argument.isNotBlank(corpId)) {
            linkCorpVO = company.getLinkCorpVO(corpId);
        }
        if (linkCorpVO == null) {
            return Response.error("对应的公司关联不存在");
        }
        SyncDirectionEnum syncDirectionEnum = linkCorpVO.getSyncDirectionEnum();
        switch (syncDirectionEnum) {
            case DING_AS_MAIN:
                asyncOptService.syncCorpIn(orgEmpSyncIn, linkCorpVO);
                break;
            case WOQU_AS_MAIN:
                asyncOptService.syncCorpOut(orgEmpSyncOut, linkCorpVO);
                break;
            // Any other direction value is only logged, and the caller still receives a success
            // response that names it.
            default:
                log.error("syncDirectionEnum value is error cid:{}", syncCid);
                break;
        }
        return Response.success("任务在后台异步执行,syncDirectionEnum:" + syncDirectionEnum.name());
    }

    /**
     * Organisation-only sync: only WOQU_AS_MAIN starts a background department push. DING_AS_MAIN
     * starts nothing, yet still returns the same success message with the direction name.
     */
    @Override
    public Response<String> syncOrg(SyncOrgAndEmpRequest syncOrgAndEmpRequest) {
        String corpId = syncOrgAndEmpRequest.getCorpId();
        Long syncCid = syncOrgAndEmpRequest.getSyncCid();
        if (Argument.isNull(syncCid) && Argument.isBlank(corpId)) {
            return Response.error("cid和corpId不能同时为null");
        }
        LinkCorpVO linkCorpVO = null;
        if (Argument.isNotNull(syncCid)) {
            linkCorpVO = company.getLinkCorpVO(syncCid);
        }
        if (linkCorpVO == null && Argument.isNotBlank(corpId)) {
            linkCorpVO = company.getLinkCorpVO(corpId);
        }
        if (linkCorpVO == null) {
            return Response.error("对应的公司关联不存在");
        }
        SyncDirectionEnum syncDirectionEnum = linkCorpVO.getSyncDirectionEnum();
        switch (syncDirectionEnum) {
            case DING_AS_MAIN:
                break;
            case WOQU_AS_MAIN:
                asyncOptService.syncCorpOutOnlyOrg(orgEmpSyncOut, linkCorpVO);
                break;
            default:
                log.error("syncDirectionEnum value is error cid:{}", syncCid);
                break;
        }
        return Response.success("任务在后台异步执行,syncDirectionEnum:" + syncDirectionEnum.name());
    }

    /**
     * Collects every employee page for the cid, then for each employee with a LinkEmpDO mapping
     * deletes that person on the linked corp side and removes the local mapping by its bid.
     * delEmpSyncOut swallows LinkException, so the mapping is removed even when the external
     * delete failed; employees without a mapping are skipped.
     */
    @Override
    public Response<String> delLeaveEmp(LeaveEmpDeleteRequest leaveEmpDeleteRequest) {
        //删除离职员工
        BaseEmployeeRequest request = new BaseEmployeeRequest();
        request.setCid(leaveEmpDeleteRequest.getCid());
        List<BaseEmployeeDto> list = new ArrayList<>();
        WqEmpListBO wqEmpListBO = new WqEmpListBO();
        wqEmpListBO.setCid(leaveEmpDeleteRequest.getCid());
        // findPagination fills list in place starting at page 1, so its return value is not needed
        // here.
        findPagination(wqEmpListBO, list, 1);
        // The company is resolved by cid only, and the mapping lookups below also use the request
        // cid rather than the resolved one.
        LinkCorpVO linkCorpVO = company.getLinkCorpVO(leaveEmpDeleteRequest.getCid());
        for (BaseEmployeeDto baseEmployeeDto : list) {
            Integer eid = baseEmployeeDto.getEid();
            LinkEmpDO linkEmpDO = linkEmpService.getLinkEmpDO(leaveEmpDeleteRequest.getCid(), eid);
            if (linkEmpDO != null) {
                delEmpSyncOut(linkCorpVO, linkEmpDO);
                linkEmpService.delete(linkCorpVO.getCid(), linkEmpDO.getBid());
            }
        }
        return Response.success("");
    }

    /**
     * Pushes a comma-separated list of employee ids out, but only when the link's direction is
     * WOQU_AS_MAIN; otherwise it returns success and does nothing. Each id is read through
     * wqOrgAndEmp, stamped with cid and eid, and sent to orgEmpSyncOut.syncOneEmpOut as DELETE
     * when Terminated and as CREATE for any other pushed status.
     */
    @Override
    public Response<String> syncOneEmp2Wq(SyncEmpBatchRequest syncEmpBatchRequest) {
        LinkCorpVO linkCorpVO = company.getLinkCorpVO(syncEmpBatchRequest.getSyncCid());
        SyncDirectionEnum syncDirectionEnum = linkCorpVO.getSyncDirectionEnum();
        if (syncDirectionEnum != SyncDirectionEnum.WOQU_AS_MAIN) {
            return Response.success("员工不以喔趣为主,不同步");
        }
        Long cid = linkCorpVO.getCid();
        String eids = syncEmpBatchRequest.getEids();
        // Ids are split on commas only, so an entry such as " 13" or an empty one makes
        // Integer.valueOf throw NumberFormatException, which this loop does not catch.
        for (String eidStr : eids.split(",")) {
            Integer eid = Integer.valueOf(eidStr);
            WqEmpGeBO wqEmpDelBO = new WqEmpGeBO();
            wqEmpDelBO.setCid(cid);
            wqEmpDelBO.setEid(eid);
            WqEmpChangeDTO wqEmpChangeDTO = new WqEmpChangeDTO();
            Response<WqEmpDTO> response = null;
            // A WqException on the read skips only this id; the remaining ids are still processed.
            try {
                // 查询
                response = wqOrgAndEmp.getEmp(wqEmpDelBO);
            } catch (WqException e) {
                log.error("syncOneEmp2Wq_error:{}", ExceptionUtils.getStackTrace(e));
                continue;
            }
            WqEmpDTO wqEmpDTO = response.getData();
            // An employee without a mobile number is treated like a missing one: it is logged and
            // skipped.
            if (wqEmpDTO == null || Argument.isBlank(wqEmpDTO.getMobileNumber())) {
                log.error("syncOneEmp2Wq not exist  cid:{},eid:{}", cid, eid);
                continue;
            }
            wqEmpDTO.setCid(cid);
            wqEmpDTO.setEid(eid);
            wqEmpChangeDTO.setWqEmpDTO(wqEmpDTO);
            // Pending To Hire employees are skipped only when the SYNC_PENDINGTOHIRE profile is N,
            // compared case-insensitively; with the default Y they fall through and are pushed as
            // CREATE.
            if (HiringStatusEnum.PendingToHire.name().equals(wqEmpDTO.getHiringStatus()) &&
                    // 配置为N时不同步Pending To Hire状态员工，默认Y
                    "N".equalsIgnoreCase(linkCompanyProfileService.getLinkCompanyProfileDO(cid,
                            CompanyProfileNameEnum.SYNC_PENDINGTOHIRE.name(), "Y"))) {
                log.error("syncOneEmp_PendingToHire_not_sync,cid:{},eid:{}", wqEmpDTO.getCid(), wqEmpDTO.getEid());
            } else {
                // Terminated is matched through toString() while PendingToHire uses name(); both
                // yield the constant name unless the enum overrides toString.
                if (HiringStatusEnum.Terminated.toString().equals(wqEmpDTO.getHiringStatus())) {
                    // 是离职状态
                    wqEmpChangeDTO.setOperationTypeEnum(OperationTypeEnum.DELETE);
                } else {
                    wqEmpChangeDTO.setOperationTypeEnum(OperationTypeEnum.CREATE);
                }
                wqEmpChangeDTO.setWqEmpDTO(wqEmpDTO);
                // A LinkException from the push is logged and the loop moves to the next id; the
                // overall reply is success regardless.
                try {
                    orgEmpSyncOut.syncOneEmpOut(wqEmpChangeDTO);
                } catch (LinkException e) {
                    log.error("syncOneEmp2Wq fail:{}", ExceptionUtils.getStackTrace(e));
                }
            }
        }
        return Response.success("成功");
    }

    /**
     * Department counterpart of syncOneEmp2Wq, run only for WOQU_AS_MAIN links. For each
     * comma-separated did it reads the department, stamps cid and did, and pushes it through
     * orgEmpSyncOut.syncOneDeptOut always as UPDATE.
     */
    @Override
    public Response<String> syncOneDept2Wq(SyncDeptBatchRequest syncDeptBatchRequest) {
        Long syncCid = syncDeptBatchRequest.getSyncCid();
        LinkCorpVO linkCorpVO = company.getLinkCorpVO(syncCid);
        SyncDirectionEnum syncDirectionEnum = linkCorpVO.getSyncDirectionEnum();
        if (syncDirectionEnum != SyncDirectionEnum.WOQU_AS_MAIN) {
            return Response.success("部门不以喔趣为主,不同步");
        }
        String dids = syncDeptBatchRequest.getDids();
        for (String didStr : dids.split(",")) {
            Integer did = Integer.valueOf(didStr);
            WqDeptGetBO wqDeptGetBO = new WqDeptGetBO();
            wqDeptGetBO.setCid(syncCid);
            wqDeptGetBO.setDid(did);
            WqDeptChangeDTO wqDeptChangeDTO = new WqDeptChangeDTO();
            Response<WqDeptDTO> response = null;
            // No exception handling surrounds this read; only a LinkException from the push below
            // is caught per item.
            response = wqOrgAndEmp.getDept(wqDeptGetBO);
            WqDeptDTO wqDeptDTO = response.getData();
            // A null result means the department was not found; it is logged and skipped.
            if (wqDeptDTO == null) {
                log.error("syncOneDept2Wq not exist  cid:{},did:{}", syncCid, did);
                continue;
            }
            wqDeptDTO.setCid(syncCid);
            wqDeptDTO.setCid(syncCid);
            wqDeptDTO.setDid(did);
            wqDeptChangeDTO.setWqDeptDTO(wqDeptDTO);
            wqDeptChangeDTO.setOperationTypeEnum(OperationTypeEnum.UPDATE);
            try {
                orgEmpSyncOut.syncOneDeptOut(wqDeptChangeDTO);
            } catch (LinkException e) {
                log.error("syncOneDept2Wq fail:{}", ExceptionUtils.getStackTrace(e));
            }
        }
        return Response.success("成功");
    }

    /**
     * Overwrites the DING_DEV config's syncDirection with the request string as given; it is not
     * checked against SyncDirectionEnum here. The company must resolve by updateForCid alone,
     * since no corpId fallback exists, and that check runs before the blank-direction check.
     */
    @Override
    public Response<String> updateSyncDirection(SyncDirectionRequest request) {
        Long cid = request.getUpdateForCid();
        String syncDirection = request.getSyncDirection();
        LinkCorpVO linkCorpVO = null;
        if (Argument.isNotNull(cid)) {
            linkCorpVO = company.getLinkCorpVO(cid);
        }
        if (linkCorpVO == null) {
            return Response.error("对应的公司关联不存在");
        }
        if (Argument.isBlank(syncDirection)) {
            return Response.error("syncDirection is null");
        }
        LinkCompanyConfigDO linkCompanyConfigDO = linkCompanyConfigService.getLinkCompanyConfigDO(linkCorpVO.getCid(),
                LinkTypeEnum.DING_DEV);
        linkCompanyConfigDO.setSyncDirection(syncDirection);
        linkCompanyConfigService.updateSelective(linkCompanyConfigDO);
        return Response.success("成功");
    }

    /**
     * Looks up an employee by phone number through EventApi.employeeInfo and returns that response
     * unchanged.
     */
    @Override
    public Response<EmployeeResultDTO> getSfEmp(SfEmpGetRequest request) {
        request.getSfCid();
        String phone = request.getPhone();
        EmployeeRequest employeeRequest = new EmployeeRequest();
        employeeRequest.setPhone(phone);
        return eventApi.employeeInfo(employeeRequest);
    }


    /**
     * Builds the subscription list from every DingCallBackTagEnum constant in declaration order,
     * so adding a constant widens every registration made afterwards.
     */
    private List<String> listCallbackTag() {
        List<String> callbackTagList = new ArrayList<>();
        for (DingCallBackTagEnum dingCallBackTagEnum : DingCallBackTagEnum.values()) {
            callbackTagList.add(dingCallBackTagEnum.getValue());
        }
        return callbackTagList;
    }


    /**
     * Recursively appends page nowPageIndex and each later page to the caller's list while
     * totalPage exceeds the current index; for totalPage 3 it fetches pages 1, 2 and 3, one
     * recursion level per page. A non-zero response code stops the walk and keeps the pages
     * already gathered, with no failure signalled to the caller.
     */
    private List<BaseEmployeeDto> findPagination(WqEmpListBO wqEmpListBO, List<BaseEmployeeDto> list, int
            nowPageIndex) {
        BaseEmployeeRequest baseEmployeeRequest = new BaseEmployeeRequest();
        baseEmployeeRequest.setCid(wqEmpListBO.getCid());
        baseEmployeeRequest.setNowPageIndex(nowPageIndex);
        Response<Page<BaseEmployeeDto>> response = oapiEmployeeFacade.findPagination(baseEmployeeRequest);
        // Code 0 is the only success value checked; any other code leaves list as it was.
        if (response.getCode() == 0) {
            Page<BaseEmployeeDto> baseEmployeeDtoPage = response.getData();
            List<BaseEmployeeDto> list1 = baseEmployeeDtoPage.getList();
            list.addAll(list1);
            int totalPage = baseEmployeeDtoPage.getTotalPage();
            if (totalPage > nowPageIndex) {
                findPagination(wqEmpListBO, list, nowPageIndex + 1);
            }
        }
        log.error("查询的喔趣人员数据总数:" + list.size());
        return list;
    }

    /**
     * Applies a confirmation decision on departed executives. Missing eidList, cid or status, or
     * an unknown company, return success with a message rather than an error. NOT_DELETE only
     * records the confirmation; DELETE first removes each mapped employee externally and locally,
     * then records it; any other status changes nothing.
     */
    @Override
    public Response<String> delExecutive(ExecutiveDeleteRequest request) {
        Long cid = request.getCid();
        List<Integer> eidList = request.getEidList();
        Byte resignConfirmStatus = request.getResignConfirmStatus();
        if (Argument.isEmpty(eidList) || cid == null || resignConfirmStatus == null) {
            return Response.success("参数有误delExecutive");
        }
        LinkCorpVO linkCorpVO = company.getLinkCorpVO(cid);
        if (linkCorpVO == null) {
            return Response.success("当前公司不存在");
        }
        if (ResignConfirmStatusEnum.NOT_DELETE.getCode().equals(resignConfirmStatus)) {
            linkCompanyLeaveExecutiveService.updateConfirmStatus(request);
            return Response.success("当前所有高管人员确认不删除delExecutive" + GsonUtil.toJson(request));
        } else if (ResignConfirmStatusEnum.DELETE.getCode().equals(resignConfirmStatus)) {
            // Ids without a LinkEmpDO mapping are skipped silently.
            for (Integer eid : eidList) {
                LinkEmpDO linkEmpDO = linkEmpService.getLinkEmpDO(cid, eid);
                if (linkEmpDO != null) {
                    delEmpSyncOut(linkCorpVO, linkEmpDO);
                    linkEmpService.delete(cid, linkEmpDO.getBid());
                }
            }
            // The confirmation is recorded only after the loop, so an exception thrown mid-loop
            // leaves it unrecorded while earlier deletions stay done.
            linkCompanyLeaveExecutiveService.updateConfirmStatus(request);
            return Response.success("当前所有高管人员确认删除delExecutive" + GsonUtil.toJson(request));
        } else {
            return Response.success("操作完成");
        }
    }

    /**
     * Deletes one employee on the linked corp side, addressed by the mapping's linkEid and the
     * company's LinkCorpVO. A LinkException is logged with the local eid and swallowed, so callers
     * go on to delete the local mapping either way.
     */
    private void delEmpSyncOut(LinkCorpVO linkCorpVO, LinkEmpDO linkEmpDO) {
        OtherEmpDelBO otherEmpDelBO = new OtherEmpDelBO();
        otherEmpDelBO.setLinkCorpVO(linkCorpVO);
        otherEmpDelBO.setLinkEid(linkEmpDO.getLinkEid());
        try {
            corpOrgAndEmp.delEmp(otherEmpDelBO);
        } catch (LinkException e) {
            log.error("删除离职人员失败 eid:" + linkEmpDO.getEid() + ":{}", ExceptionUtils.getStackTrace(e));
        }
    }

    /**
     * Creates one executive record per DTO, copying only eid, executiveName and cid, while other
     * fields stay unset here. No deduplication happens, so a repeated entry reaches create once
     * per occurrence.
     */
    @Override
    public Response<String> batchAddExecutive(List<LinkCompanyExecutiveDTO> dtoList) {
        for (LinkCompanyExecutiveDTO dto : dtoList) {
            LinkCompanyExecutiveDO linkCompanyExecutiveDO = new LinkCompanyExecutiveDO();
            linkCompanyExecutiveDO.setEid(dto.getEid());
            linkCompanyExecutiveDO.setExecutiveName(dto.getExecutiveName());
            linkCompanyExecutiveDO.setCid(dto.getCid());
            linkCompanyExecutiveService.create(linkCompanyExecutiveDO);
        }
        return Response.success("新增成功");
    }

    /**
     * Updates each executive identified by the DTO's bid, copying cid, eid and executiveName into
     * a fresh DO for updateSelective.
     */
    @Override
    public Response<String> batchModifyExecutive(List<LinkCompanyExecutiveDTO> dtoList) {
        for (LinkCompanyExecutiveDTO dto : dtoList) {
            LinkCompanyExecutiveDO linkCompanyExecutiveDO = new LinkCompanyExecutiveDO();
            linkCompanyExecutiveDO.setCid(dto.getCid());
            linkCompanyExecutiveDO.setEid(dto.getEid());
            linkCompanyExecutiveDO.setBid(dto.getBid());
            linkCompanyExecutiveDO.setExecutiveName(dto.getExecutiveName());
            linkCompanyExecutiveService.updateSelective(linkCompanyExecutiveDO);
        }
        return Response.success("修改成功");
    }

    /**
     * Copies each DTO's matching properties onto a new LinkCompanyDO, then forces typeEnum
     * DING_DEV, status 0, both timestamps to now and a new bid from BidUtils before saveOrUpdate.
     * The forced values overwrite anything copied from the DTO, including a bid it carried.
     */
    @Override
    public Response<String> companyBatch(List<LinkCompanyDTO> dtoList) {
        for (LinkCompanyDTO linkCompanyDTO : dtoList) {
            LinkCompanyDO optionDO = new LinkCompanyDO();
            BeanUtil.copyProperties(linkCompanyDTO, optionDO);
            optionDO.setTypeEnum("DING_DEV");
            optionDO.setBid(BidUtils.bid("3603"));
            optionDO.setStatus(0);
            optionDO.setGmtCreate(LocalDateTime.now());
            optionDO.setGmtModified(LocalDateTime.now());
            linkCompanyService.saveOrUpdate(optionDO);
        }
        return Response.success("操作成功~");
    }

    /**
     * For each linkCid, finds the DING_DEV link under cid and removes it, choosing doRealDelete
     * when realDel is true and delete otherwise; unknown linkCids are skipped. realDel is unboxed,
     * so a null value throws.
     */
    @Override
    public Response<String> companyBatchDel(Long cid, List<String> linkCidList, Boolean realDel) {
        for (String linkCid : linkCidList) {
            LinkCompanyDO linkCompanyDO = linkCompanyService
                    .getLinkCompanyDO(cid, linkCid, LinkTypeEnum.DING_DEV);
            if (linkCompanyDO != null) {
                if (realDel) {
                    //真正的删除
                    linkCompanyService.doRealDelete(linkCompanyDO.getCid(), linkCompanyDO.getBid());
                } else {
                    linkCompanyService.delete(linkCompanyDO.getCid(), linkCompanyDO.getBid());
                }

            }
        }
        return Response.success("删除万全客户公司成功");
    }

    /**
     * Same pattern as companyBatch for LinkCompanyConfigDO, with its own bid prefix; the forced
     * typeEnum, status, timestamps and bid replace the copied values.
     */
    @Override
    public Response<String> companyConfigBatch(List<LinkCompanyConfigDTO> dtoList) {
        for (LinkCompanyConfigDTO linkCompanyConfigDTO : dtoList) {
            LinkCompanyConfigDO optionDO = new LinkCompanyConfigDO();
            BeanUtil.copyProperties(linkCompanyConfigDTO, optionDO);
            optionDO.setTypeEnum("DING_DEV");
            optionDO.setBid(BidUtils.bid("3604"));
            optionDO.setStatus(0);
            optionDO.setGmtCreate(LocalDateTime.now());
            optionDO.setGmtModified(LocalDateTime.now());
            linkCompanyConfigService.saveOrUpdate(optionDO);
        }
        return Response.success("操作成功~");
    }

    /**
     * Looks configs up by linkCid alone, with no cid, then deletes using the cid and bid stored on
     * the found record; realDel chooses between doRealDelete and delete and must not be null.
     */
    @Override
    public Response<?> companyConfigBatchDel(List<String> linkCidList, Boolean realDel) {
        for (String linkCid : linkCidList) {
            LinkCompanyConfigDO linkCompanyConfigDO = linkCompanyConfigService
                    .getLinkCompanyConfigDO(linkCid, LinkTypeEnum.DING_DEV);
            if (linkCompanyConfigDO != null) {
                if (realDel) {
                    //真正删除
                    linkCompanyConfigService.doRealDelete(linkCompanyConfigDO.getCid(), linkCompanyConfigDO.getBid());
                } else {
                    linkCompanyConfigService.delete(linkCompanyConfigDO.getCid(), linkCompanyConfigDO.getBid());
                }

            }
        }
        return Response.success("删除万全客户公司配置成功");
    }

    /**
     * Same pattern again for CorpAppDO, also forcing appRole to DING_DEV_MAIN, the role
     * registerCallBack reads the AES key and callback token from.
     */
    @Override
    public Response<String> cropAppBatch(List<CorpAppDTO> dtoList) {
        for (CorpAppDTO corpAppDTO : dtoList) {
            CorpAppDO optionDO = new CorpAppDO();
            BeanUtil.copyProperties(corpAppDTO, optionDO);
            optionDO.setTypeEnum("DING_DEV");
            optionDO.setBid(BidUtils.bid("3605"));
            optionDO.setStatus(0);
            optionDO.setGmtCreate(LocalDateTime.now());
            optionDO.setGmtModified(LocalDateTime.now());
            optionDO.setAppRole(AppRoleEnum.DING_DEV_MAIN.name());
            corpAppService.saveOrUpdate(optionDO);
        }
        return Response.success("操作成功~");
    }

    /**
     * Hutool's Assert.notNull throws IllegalArgumentException for a null cid before any deletion;
     * each lookup uses cid, linkCid and the DING_DEV_MAIN role.
     */
    @Override
    public Response<?> cropAppBatchDel(Long cid, List<String> linkCidList, Boolean realDel) {
        Assert.notNull(cid);
        for (String linkCid : linkCidList) {
            CorpAppDO corpAppDO = corpAppService.getCorpAppDO(cid, linkCid, AppRoleEnum.DING_DEV_MAIN.name());
            if (corpAppDO != null) {
                if (realDel) {
                    //真正删除
                    corpAppService.doRealDelete(corpAppDO.getCid(), corpAppDO.getBid());
                } else {
                    corpAppService.delete(corpAppDO.getCid(), corpAppDO.getBid());
                }

            }
        }
        return Response.success("删除企业应用信息成功");
    }

    /**
     * Deletes attendance detail rows one id at a time; an exception stops the loop and leaves
     * earlier ids already deleted.
     */
    @Override
    public Response<?> dingAttendanceDetailDel(List<Integer> idList) {
        for (Integer id : idList) {
            dingAttendanceDetailService.delDingAttendanceDetail(id);
        }
        return Response.success("删除打卡记录成功");
    }

    /**
     * Deletes sync log rows one id at a time, with the same stop-on-exception behaviour as
     * dingAttendanceDetailDel.
     */
    @Override
    public Response<?> corpSyncLogDel(List<Integer> idList) {
        for (Integer id : idList) {
            corpSyncLogService.delCorpSyncLog(id);
        }
        return Response.success("删除同步记录成功");
    }

    /**
     * Returns the raw string stored under key, or null inside a success response when the key is
     * absent.
     */
    @Override
    public Response<String> getRedisValue(String key) {
        return Response.success(redisTemplate.opsForValue().get(key));
    }

    /**
     * The result of delete is ignored, so the reply is success whether or not the key existed.
     */
    @Override
    public Response<String> delRedisKey(String key) {
        redisTemplate.delete(key);
        return Response.success("操作成功");
    }

    /**
     * Delegates entirely; the service's response is returned unchanged.
     */
    @Override
    public Response<String> dingAttendanceDetailOperation(List<DingAttendanceDetailDTO> dtoList) {
        return dingAttendanceDetailService.dingAttendanceDetailOperation(dtoList);
    }


}
