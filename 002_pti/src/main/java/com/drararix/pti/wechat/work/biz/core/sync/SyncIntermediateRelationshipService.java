/*
 * Maintains a link table that maps each internal employee (cid, eid), and each department, to its
 * WeChat Work counterpart, and fills or refreshes it in several ways. Employees are matched by
 * mobile number (handleMiddleByEid, createIntermediateRelationshipForUserIdPrivate), by a WeChat
 * user id already held on the HR side and converted to an open user id
 * (handleUserIdForEncryptionByEid, syncLinkEmp4Ruijie), or by employee code
 * (handleMiddleBy60000707). Batch entry points pick eids, either all non-terminated employees or
 * those created in a date window via getFromFor1200. They feed these eids to the per-employee
 * handlers one by one or in batches of 200 and collect a message per eid. Department links are
 * built by walking the WeChat department list and matching each department by name under its
 * already linked parent. All persistent state lives behind the injected link services.
 */
package com.drararix.pti.wechat.work.biz.core.sync;

import com.google.common.collect.Lists;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.util.StringUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.commons.web.result.IResult;
import com.drararix.hr.core.domain.cons.HiringStatusEnum;
import com.drararix.hr.core.domain.cons.HrCommonCompareEnum;
import com.drararix.hr.core.domain.dto.common.CommonColumnCodesDTO;
import com.drararix.hr.core.domain.dto.common.CommonEmployeeDTO;
import com.drararix.hr.core.domain.oapidto.HrCommonConditionDTO;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeQueryRequest;
import com.drararix.hr.query.center.api.HrSingleTableQueryApi;
import com.drararix.hr.query.center.domain.dto.base.HrConditionDto;
import com.drararix.hr.query.center.domain.request.SingleTableQueryRequest;
import com.drararix.pti.wechat.work.biz.bo.WoquEmpBO;
import com.drararix.pti.wechat.work.biz.core.ApplicationInstallService;
import com.drararix.pti.wechat.work.biz.core.LinkDeptService;
import com.drararix.pti.wechat.work.biz.core.LinkEmpService;
import com.drararix.pti.wechat.work.biz.core.SyncEncryptionUseridService;
import com.drararix.pti.wechat.work.biz.core.third.IWechatWorkDepartmentService;
import com.drararix.pti.wechat.work.biz.core.third.IWechatWorkEmployeeService;
import com.drararix.pti.wechat.work.biz.core.woqu.IWoquDepartmentService;
import com.drararix.pti.wechat.work.biz.core.woqu.IWoquEmployeeService;
import com.drararix.pti.wechat.work.biz.facade.IUserFacade;
import com.drararix.pti.wechat.work.dal.model.ApplicationInstallDO;
import com.drararix.pti.wechat.work.dal.model.LinkDeptDO;
import com.drararix.pti.wechat.work.dal.model.LinkEmpDO;
import com.drararix.pti.wechat.work.domain.response.UserId2OpenUserIdConvertResponse;
import com.drararix.pti.wechat.work.remote.IWoquEmployeeRemote;
import com.drararix.pti.wechat.work.remote.dto.WoquDeptDTO;
import com.drararix.pti.wechat.work.remote.dto.WoquEmpDTO;
import com.drararix.pti.wechat.work.utils.KVConfigUtils;
import com.drararix.pti.wechat.work.wx.WxUserPushApiService;
import com.drararix.wx.cp.bean.WxCpDepart;
import com.drararix.wx.cp.bean.WxCpUser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import me.chanjar.weixin.common.error.WxErrorException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class SyncIntermediateRelationshipService {
    /**
     * Reads and writes the employee link rows (cid, eid to linkEid, linkEname, phone); every
     * employee sync path ends in its save, create, update or delete.
     */
    @Autowired
    private LinkEmpService linkEmpService;
    @Autowired
    private IWoquDepartmentService iWoquDepartmentService;
    @Autowired
    private IWoquEmployeeService iWoquEmployeeService;
    @Autowired
    private IWechatWorkEmployeeService iWechatWorkEmployeeService;
    @Autowired
    private IWechatWorkDepartmentService iWechatWorkDepartmentService;
    /**
     * Department link rows, looked up by cid and WeChat department id; the parent's row supplies
     * the internal did used for name matching.
     */
    @Autowired
    private LinkDeptService linkDeptService;
    /**
     * Converts WeChat user ids to open user ids: in batches for syncLinkEmp4Ruijie and one id at a
     * time in handleUserIdForEncryptionByEid.
     */
    @Autowired
    private IUserFacade iUserFacade;
    @Autowired
    private HrSingleTableQueryApi hrSingleTableQueryApi;

    @Autowired
    private ApplicationInstallService applicationInstallService;

    @Autowired
    private SyncEncryptionUseridService ayncEncryptionUseridService;

    @Autowired
    private IWoquEmployeeRemote woquEmployeeRemote;

    /**
     * Per-company switch read by createIntermediateRelationshipByEid; when createMiddle returns
     * false, that method does nothing else.
     */
    @Autowired
    public KVConfigUtils kVConfigUtils;

    /**
     * Selects eids whose 1200 rows were created from ten days ago up to but not including today,
     * because getFromFor1200 treats end as exclusive; on the 15th the window is the 5th through
     * the 14th.
     */
    public void handleUserIdForEncryptionByLocalDate(Long cid, String corpId) {
        List<Integer> eidList = new ArrayList<>();
        LocalDate start = LocalDate.now().plusDays(-10);
        LocalDate end = LocalDate.now();
        Response<List<Map<String, Object>>> response = getFromFor1200(cid, start, end);
        // An empty result also arrives here as a failure, since getFromFor1200 reports null or
        // empty data as an error.
        if (!response.isSuccess()) {
            log.error("iWoquFromRemote.getFromFor1200：接口调用失败");
            return;
        }

        List<Map<String, Object>> list = response.getData();
        if (list == null || list.size() <= 0) {
            log.error("iWoquFromRemote.getFromFor1200:值为空！");
            return;
        }

        // Rows without an eid are skipped; a non-numeric eid makes parseInt throw and ends the
        // whole run.
        for (Map<String, Object> map : response.getData()) {
            if (map.get("eid") != null) {
                eidList.add(Integer.parseInt(map.get("eid").toString()));
            }
        }
        log.error("获取到的总数：" + eidList.size());
        // Lists.partition gives consecutive views of 200, the last one shorter, e.g. 450 eids give
        // 200, 200 and 50; each batch costs one getWechatUserIdList call.
        List<List<Integer>> partitionList = Lists.partition(eidList, 200);
        for (List<Integer> partList : partitionList) {
            Map<Integer, String> wechatUserIdList = iWoquEmployeeService.getWechatUserIdList(cid, partList);
            // Only eids with a non-empty WeChat user id are synced; each outcome message is logged
            // together with its eid.
            wechatUserIdList.forEach((k, v) -> {
                if (StringUtils.isNotEmpty(v)) {
                    String message = handleUserIdForEncryptionByEid(cid, k, corpId, v);
                    log.error(k + "=" + message);
                }
            });
        }
    }

    /**
     * prevDays is added to today, so it must be negative to look back; with prevDays = -3 on the
     * 15th, start is the 12th and the exclusive end is the 16th, selecting the 12th through the
     * 15th, today included.
     */
    public void handleUserIdForEncryptionByPrevDays(Long cid, String corpId, String suiteId, int prevDays) {
        List<String> eidList = new ArrayList<>();
        LocalDate start = LocalDate.now().plusDays(prevDays);
        LocalDate end = LocalDate.now().plusDays(1);
        Response<List<Map<String, Object>>> response = getFromFor1200(cid, start, end);
        if (!response.isSuccess()) {
            log.error("iWoquFromRemote.getFromFor1200：接口调用失败");
            return;
        }

        List<Map<String, Object>> list = response.getData();
        if (list == null || list.size() <= 0) {
            log.error("iWoquFromRemote.getFromFor1200:值为空！");
            return;
        }

        for (Map<String, Object> map : response.getData()) {
            if (map.get("eid") != null) {
                eidList.add(map.get("eid").toString());
            }
        }
        log.error("{}获取到的总数：{}", cid, eidList.size());
        try {
            // The eids are joined into one comma string that createIntermediateRelationship splits
            // again and links by mobile number; any exception there is caught and logged, so
            // callers never see it.
            Response resp = createIntermediateRelationship(corpId, suiteId, cid, String.join(",", eidList));
            log.error("{}执行完成：{}", cid, JsonUtil.toJson(resp));
        } catch (Exception e) {
            log.error("{}执行失败：{}", cid, e.getMessage());
        }
    }

    /**
     * Uses the same window and eid selection as handleUserIdForEncryptionByPrevDays, but links
     * each eid by employee code through deal60000707UserId instead of by mobile number.
     */
    public void handleUserIdForEncryptionByPrevDaysForSZSM(Long cid, String corpId, String suiteId, int prevDays) {
        List<String> eidList = new ArrayList<>();
        LocalDate start = LocalDate.now().plusDays(prevDays);
        LocalDate end = LocalDate.now().plusDays(1);
        Response<List<Map<String, Object>>> response = getFromFor1200(cid, start, end);
        if (!response.isSuccess()) {
            log.error("iWoquFromRemote.getFromFor1200：接口调用失败");
            return;
        }

        List<Map<String, Object>> list = response.getData();
        if (list == null || list.size() <= 0) {
            log.error("iWoquFromRemote.getFromFor1200:值为空！");
            return;
        }

        for (Map<String, Object> map : response.getData()) {
            if (map.get("eid") != null) {
                eidList.add(map.get("eid").toString());
            }
        }
        log.error("{}获取到的总数：{}", cid, eidList.size());
        try {
            Response resp = deal60000707UserId(corpId, suiteId, cid, eidList);
            log.error("{}执行完成：{}", cid, JsonUtil.toJson(resp));
        } catch (Exception e) {
            log.error("{}执行失败：{}", cid, e.getMessage());
        }
    }

    /**
     * Runs handleMiddleBy60000707 for each eid in order and maps each eid to its response message;
     * a repeated eid keeps only its last message. The overall response is success whatever the
     * individual outcomes were.
     */
    private Response deal60000707UserId(String corpId, String suiteId, Long cid, List<String> eidList) {
        log.error("start-deal60000707UserId：{}，{}", cid, JsonUtil.toJson(eidList));

        Map<String, String> map = new HashMap<>();
        for (String eid : eidList) {
            Response message = handleMiddleBy60000707(cid, corpId, suiteId, eid);
            if (message != null) {
                map.put(eid, message.getMsg());
            }
        }

        log.error("end-deal60000707UserId：{}", cid);
        return Response.success(map);
    }

    @Autowired
    private WxUserPushApiService wxUserPushApiService;

    /**
     * Returns an error without writing when the eid is empty, the HR detail or its hire info is
     * missing, the employee code is empty, or the conversion call returns a non-zero code.
     * Otherwise the converted id becomes linkEid on the existing row or on a new one. A
     * non-numeric eid makes parseInt throw.
     */
    private Response handleMiddleBy60000707(Long cid, String corpId, String suiteId, String eid) {
        if (StringUtil.isNotEmpty(eid)) {
            WoquEmpDTO woquEmpDTO = iWoquEmployeeService.findDetailOne(cid, Integer.parseInt(eid));
            if (woquEmpDTO == null || woquEmpDTO.getHireInfo() == null) {
                return Response.error(woquEmpDTO, "没有查询到该员工的人事信息");
            }

            String employeeCode = woquEmpDTO.getHireInfo().getEmployeeCode();
            log.error("handleMiddleBy60000707：{},{}", cid, employeeCode);
            if (StringUtil.isNotEmpty(employeeCode)) {
                IResult result = wxUserPushApiService.useridToOpenuserid(corpId, suiteId, employeeCode);
                if (result.getCode() != 0) {
                    return Response.error(result, "没有在企微中查询到该userId:" + employeeCode);
                }

                String userId = result.getData().toString();

                // On an existing row only linkEid and the modified time change; phone, names and
                // department fields keep their stored values.
                LinkEmpDO linkEmpDOEx = linkEmpService.findByCidAndEid(cid, Integer.parseInt(eid));
                if (linkEmpDOEx != null) {
                    linkEmpDOEx.setLinkEid(userId);
                    linkEmpDOEx.setGmtModified(LocalDateTime.now());
                    LinkEmpDO updated = linkEmpService.update(linkEmpDOEx);
                    return Response.success(updated, "更新成功");
                } else {
                    // New rows get placeholder department values ("1" and 1), a linkEname equal to
                    // the converted id, and the HR mobile number as phone, or an empty string when
                    // there is none.
                    LinkEmpDO linkEmpDO = new LinkEmpDO();
                    linkEmpDO.setCid(cid);
                    linkEmpDO.setStatus(0);
                    linkEmpDO.setLockVersion(0);
                    linkEmpDO.setLinkCid(corpId);
                    linkEmpDO.setLinkEid(userId);
                    linkEmpDO.setTypeEnum(null);
                    linkEmpDO.setLinkDid("1");
                    linkEmpDO.setLinkDname("1");
                    linkEmpDO.setDid(1);
                    linkEmpDO.setLinkEname(userId);
                    linkEmpDO.setEid(Integer.parseInt(eid));
                    linkEmpDO.setLinkUid(null);
                    if (woquEmpDTO.getContactEmpInfo() != null && StringUtil.isNotEmpty(woquEmpDTO.getContactEmpInfo().getMobileNumber())) {
                        linkEmpDO.setPhone(woquEmpDTO.getContactEmpInfo().getMobileNumber());
                    } else {
                        linkEmpDO.setPhone("");
                    }
                    linkEmpDO.setActiveCode(null);
                    LinkEmpDO newDO = linkEmpService.create(linkEmpDO);
                    return Response.success(newDO, "保存成功");
                }
            } else {
                return Response.error(woquEmpDTO, "没有查询到该员工的g工号信息");
            }
        }
        return Response.error(null, "eid为空");
    }

    /**
     * Covers every employee whose hiring status is not Terminated, with no date window, then
     * follows the same 200-per-batch user id path as handleUserIdForEncryptionByLocalDate.
     */
    public void handleUserIdForEncryption(Long cid, String corpId) {
        CommonEmployeeQueryRequest request = new CommonEmployeeQueryRequest();
        request.setCid(cid);
        HrCommonConditionDTO condition = new HrCommonConditionDTO("hiring_status", HrCommonCompareEnum.NE.getCompareType(), HiringStatusEnum.Terminated.name());
        request.setConditions(Lists.newArrayList(condition));
        List<WoquEmpDTO> empList = iWoquEmployeeService.getEmployeesForAll(request);
        List<Integer> eidList = empList.stream().map(WoquEmpDTO::getEid).collect(Collectors.toList());
        log.error("获取到的总数：" + eidList.size());
        List<List<Integer>> partitionList = Lists.partition(eidList, 200);
        for (List<Integer> partList : partitionList) {
            Map<Integer, String> wechatUserIdList = iWoquEmployeeService.getWechatUserIdList(cid, partList);
            wechatUserIdList.forEach((k, v) -> {
                if (StringUtils.isNotEmpty(v)) {
                    String message = handleUserIdForEncryptionByEid(cid, k, corpId, v);
                    log.error(k + "=" + message);
                }
            });
        }
    }

    /**
     * Queries category 1200 for the eid column only, filtered to this cid, gmt_create in [start,
     * end) and hiring status other than Terminated. A successful call with null or empty data is
     * turned into an error carrying the remote message, so callers treat "nothing found" as a
     * failure.
     */
    public Response<List<Map<String, Object>>> getFromFor1200(Long cid, LocalDate start, LocalDate end) {
        //获取基础信息：从表1200
        SingleTableQueryRequest request = new SingleTableQueryRequest();
        request.setCategoryId(1200L);
        request.setCid(cid);
        request.addSelectFields("eid");
        request.addCond(new HrConditionDto("cid", HrCommonCompareEnum.EQ.getCompareType(), cid));
        // GE on start and LT on end make the window half-open; passing two consecutive days as
        // start and end selects exactly the first day.
        request.addCond(new HrConditionDto("gmt_create", HrCommonCompareEnum.GE.getCompareType(), start));
        request.addCond(new HrConditionDto("gmt_create", HrCommonCompareEnum.LT.getCompareType(), end));
        request.addCond(new HrConditionDto("hiring_status", HrCommonCompareEnum.NE.getCompareType(), HiringStatusEnum.Terminated.name()));
        Response<List<Map<String, Object>>> response = hrSingleTableQueryApi.list(request);
        log.error("getFromFor1200.list：" + JsonUtil.toJson(response));
        if (response.isSuccess() && response.getData() != null && CollectionUtils.isNotEmpty(response.getData())) {
            return Response.success(response.getData());
        } else {
            return Response.error(response.getMsg());
        }
    }

    /**
     * Stores the open user id as linkEid and the plain WeChat user id as linkEname, so linkEname
     * is what later runs compare to decide whether anything changed. Returns a message for each
     * outcome: already in sync (no remote call), conversion failed, or success.
     */
    public String handleUserIdForEncryptionByEid(Long cid, Integer eid, String corpId, String wechatUserId) {
        LinkEmpDO linkEmpDO = linkEmpService.findByCidAndEid(cid, eid);
        if (linkEmpDO == null) {
            List<String> userIds = new ArrayList<>();
            userIds.add(wechatUserId);
            UserId2OpenUserIdConvertResponse result = iUserFacade.userId2OpenUserId(corpId, userIds);
            List<UserId2OpenUserIdConvertResponse.UserId2OpenUserId> openUserIdList = result.getOpenUserIdList();
            // Only the first entry of the conversion result is read, since exactly one user id was
            // sent.
            if (openUserIdList != null && openUserIdList.size() > 0) {
                String openUserId = openUserIdList.get(0).getOpenUserId();
                if (StringUtil.isNotEmpty(openUserId)) {
                    // New rows use placeholder department values ("1" and 1) and an empty phone;
                    // only the two ids come from WeChat.
                    linkEmpDO = new LinkEmpDO();
                    linkEmpDO.setLinkCid(corpId);
                    linkEmpDO.setLinkDid("1");
                    linkEmpDO.setLinkEid(openUserId);
                    linkEmpDO.setLinkEname(wechatUserId);
                    linkEmpDO.setLinkDname("1");
                    linkEmpDO.setPhone("");
                    linkEmpDO.setEid(eid);
                    linkEmpDO.setDid(1);
                    linkEmpDO.setCid(cid);
                    linkEmpService.save(linkEmpDO);
                } else {
                    return openUserId + ":获取失败,或者没有值！";
                }
            } else {
                return "wxUserPushApiService.useridToOpenuserid:获取失败！";
            }
        } else {
            String linkEname = linkEmpDO.getLinkEname();//已经保存的userID
            // A matching linkEname means the stored open id came from this same user id, so the
            // conversion call is skipped.
            if (linkEname.equals(wechatUserId)) {//已经同步，无需改动
                return "账号已同步, 无需改动";
            } else {
                List<String> userIds = new ArrayList<>();
                userIds.add(wechatUserId);
                UserId2OpenUserIdConvertResponse result = iUserFacade.userId2OpenUserId(corpId, userIds);
                List<UserId2OpenUserIdConvertResponse.UserId2OpenUserId> openUserIdList = result.getOpenUserIdList();
                if (openUserIdList != null && openUserIdList.size() > 0) {
                    String openUserId = openUserIdList.get(0).getOpenUserId();
                    if (StringUtil.isNotEmpty(openUserId)) {
                        // On an existing row only linkEid and linkEname are replaced; phone and
                        // department fields keep their values.
                        linkEmpDO.setLinkEid(openUserId);
                        linkEmpDO.setLinkEname(wechatUserId);
                        linkEmpService.update(linkEmpDO);
                    } else {
                        return openUserId + ":获取失败,或者没有值！";
                    }
                } else {
                    return "wxUserPushApiService.useridToOpenuserid:获取失败！";
                }
            }
        }
        return "同步成功\u0021";
    }

    /**
     * Needs the internal departments and the WeChat departments under id 1; if either list is
     * empty it returns success with a message and writes nothing. A WxErrorException from the
     * WeChat side is returned as an error response holding the exception as JSON.
     */
    public Response iWechatWorkDepartmentServiceCreateDepartmentAllForMiddle(String corpId, String suiteId, Long cid, String typeRoot) {
        try {
            List<WoquDeptDTO> listDept = iWoquDepartmentService.listDeptsDetailForYonghuiAll(cid);
            if (listDept == null || listDept.size() == 0) {
                return Response.success("没有获取到部门数据");
            }
            log.error("iWechatWorkDepartmentServiceCreateDepartmentAllL:" + listDept.size());
            List<WxCpDepart> listQiweiDept = iWechatWorkDepartmentService.getDepartmentList(corpId, suiteId, 1L);
            if (listQiweiDept == null || listQiweiDept.size() == 0) {
                return Response.success("没有获取到企微的部门数据");
            }
            for (WxCpDepart wxCpDepart : listQiweiDept) {
                // With typeRoot empty, WeChat department 1 is linked to internal did 1 (parents 0)
                // before the children are examined, which gives the parent lookup below a starting
                // point.
                if (wxCpDepart.getId() == 1 && StringUtil.isEmpty(typeRoot)) {
                    linkDeptService.saveLinkDeppt("1", "0",
                            1, 0, cid, "root", corpId);
                }
                log.error("iWechatWorkDepartmentServiceCreateDepartmentAllL:1--" + JsonUtil.toJson(wxCpDepart));
                // A WeChat department is linked only when it has no link yet and its WeChat parent
                // already has one. Links saved earlier in this same loop count, so a child listed
                // before its parent is skipped in this pass and needs another run.
                if (linkDeptService.findByCidAndLinkdid(cid, wxCpDepart.getId() + "") == null) {
                    log.error("iWechatWorkDepartmentServiceCreateDepartmentAllL:2");
                    LinkDeptDO linkDeptDOParentId = linkDeptService.findByCidAndLinkdid(cid, wxCpDepart.getParentId() + "");
                    if (linkDeptDOParentId != null) {
                        log.error("iWechatWorkDepartmentServiceCreateDepartmentAllL:3");
                        // The match needs the same name and an internal parent equal to the parent
                        // link's did; for example, WeChat "Sales" under a linked parent with did 7
                        // matches only an internal "Sales" whose parentDid is 7.
                        WoquDeptDTO woquDeptDTO = getWoquDeptDTO(wxCpDepart.getName(), listDept, linkDeptDOParentId.getDid());
                        if (woquDeptDTO != null) {
                            log.error("iWechatWorkDepartmentServiceCreateDepartmentAllL:4");
                            linkDeptService.saveLinkDeppt(wxCpDepart.getId() + "", wxCpDepart.getParentId() + "",
                                    woquDeptDTO.getOrgUnit().getDid(), woquDeptDTO.getOrgUnit().getParentDid(), cid, wxCpDepart.getName(), corpId);
                        }
                    }
                }
            }

            log.error("iWechatWorkDepartmentServiceCreateDepartmentAll:中间表补充结束！");
            return Response.success("OK");
        } catch (WxErrorException e) {
            return Response.error(JsonUtil.toJson(e));
        }
    }

    /**
     * Splits on commas and runs handleMiddleByEid for each part; that method returns a non-empty
     * message on every path, so every distinct part gets an entry. For "101,,102" the empty middle
     * part gets "执行成功" without any lookup, while a part containing spaces or letters makes
     * parseInt throw out of the whole call.
     */
    public Response createIntermediateRelationship(String corpId, String suiteId, Long cid, String eids) {
        log.error("start-createIntermediateRelationship：{}，{}", cid, JsonUtil.toJson(eids));

        String[] eidList = eids.split(",");

        Map<String, String> map = new HashMap<>();
        for (String eid : eidList) {
            String message = handleMiddleByEid(cid, corpId, suiteId, eid);
            if (StringUtil.isNotEmpty(message)) {
                map.put(eid, message);
            }
        }

        log.error("end-createIntermediateRelationship：{}", cid);
        return Response.success(map);
    }

    @Async
    public void createIntermediateRelationshipByEid(Long cid, Integer eid) {
        log.error("=createIntermediateRelationshipByEid:cid=" + cid + "&eid=" + eid);
        // The createMiddle switch is checked first; when it is off, neither the application nor
        // the employee is looked up.
        if (!kVConfigUtils.createMiddle(cid)) {
            log.error(cid + "-kVConfigUtils.createMiddle,关闭！");
            return;
        }
        if (cid == null) {
            return;
        }
        if (eid == null) {
            return;
        }
        // The installed application supplies the corpId and suite id used for every WeChat call
        // below; without one the method returns.
        ApplicationInstallDO applicationInstallDO = applicationInstallService.findInstalledNormalApplication(cid);
        log.error("获取应用详情=" + JsonUtil.toJson(applicationInstallDO));

        // For this one cid the lookup result is replaced by a fixed ApplicationInstallDO, so
        // processing continues even without an installed application.
        if(cid==100000101){
            applicationInstallDO = new ApplicationInstallDO();
            applicationInstallDO.setSuitId("YOUR_SUITE_ID");
            applicationInstallDO.setCorpId("YOUR_CORP_ID");
            applicationInstallDO.setCid(100000101L);
        }

        if (applicationInstallDO == null) {
            return;
        }

        // This cid is synced from the custom "userid" field via syncLinkEmp4Ruijie, limited to
        // this eid, instead of by mobile number.
        if(cid == 60000294){
            syncLinkEmp4Ruijie(cid, applicationInstallDO.getCorpId(), eid);
            return;
        }

        WoquEmpBO woquEmpBO = iWoquEmployeeService.findOne(cid, eid);
        log.error("获取人事员工详情=" + JsonUtil.toJson(woquEmpBO));
        if (woquEmpBO == null) {
            log.error(String.format("获取人事人员详情失败: cid=%d, eid=%d", cid, eid));
            return;
        }

        if (woquEmpBO.getHiringStatus() == null) {
            return;
        }

        // An existing link is deleted when the employee is Terminated, and otherwise refreshed by
        // mobile number through createIntermediateRelationshipForUserIdPrivate; a Terminated
        // employee without a link is left alone.
        LinkEmpDO linkEmpDO = linkEmpService.findByCidAndEid(cid, eid);
        if (linkEmpDO != null) {
            log.error("已经存在中间关系=" + eid);
            if ("Terminated".equals(woquEmpBO.getHiringStatus())) {
                log.error("{}员工为离职状态，则执行删除中间关系操作", eid);
                linkEmpService.delete(cid, linkEmpDO.getBid());
                return;
            }
            log.error("刷新中间关系=" + eid);
            List<LinkEmpDO> listEmp = new ArrayList<>();
            listEmp.add(linkEmpDO);
            createIntermediateRelationshipForUserIdPrivate(listEmp, applicationInstallDO.getCorpId(), applicationInstallDO.getSuitId());
            return;
        }

        log.error("==执行新建中间关系操作==");
        if ("Terminated".equals(woquEmpBO.getHiringStatus())) {
            return;
        }

        // The mobile number from findOne is preferred; findEmployeeDetail is asked only when that
        // number is empty, and if neither has one no link is created.
        String mobileNumber = woquEmpBO.getMobileNumber();
        if (StringUtil.isEmpty(mobileNumber)) {
            WoquEmpDTO woquEmpDTO = iWoquEmployeeService.findEmployeeDetail(cid, eid);
            log.info("再次获取人事员工详情:{}", JsonUtil.toJson(woquEmpDTO));
            if (woquEmpDTO == null || woquEmpDTO.getContactEmpInfo() == null || StringUtil.isEmpty(woquEmpDTO.getContactEmpInfo().getMobileNumber())) {
                log.error(String.format("hr.findEmployeeDetail 也没有查到手机号:cid=%d, eid=%d", cid, eid));
                return;
            }
            mobileNumber = woquEmpDTO.getContactEmpInfo().getMobileNumber();
        }

        if (com.drararix.commons.time.utils.StringUtil.isEmpty(mobileNumber)) {
            log.error(String.format("hr.findEmployeeDetail 也没有查到手机号:cid=%d, eid=%d", cid, eid));
            return;
        }

        // handleMiddleByEid reads the number again from findEmployeeDetail rather than using
        // mobileNumber, so the value found here only decides whether to proceed.
        handleMiddleByEid(cid, applicationInstallDO.getCorpId(), applicationInstallDO.getSuitId(), eid + "");
    }

    /**
     * The loop stops once more than 3 error messages have been collected, that is, after the
     * fourth.
     */
    public Response createIntermediateRelationshipByCid(Long cid, String corpId, String suiteId) {
        CommonEmployeeQueryRequest request = new CommonEmployeeQueryRequest();
        request.setCid(cid);
        HrCommonConditionDTO condition = new HrCommonConditionDTO("hiring_status", HrCommonCompareEnum.NE.getCompareType(), HiringStatusEnum.Terminated.name());
        request.setConditions(Lists.newArrayList(condition));
        List<WoquEmpDTO> empList = iWoquEmployeeService.getEmployeesForAll(request);
        List<Integer> eidList = empList.stream().map(WoquEmpDTO::getEid).collect(Collectors.toList());
        int errorCount = 0;
        Map<Integer, String> map = new HashMap<>();
        // Employees come from getEmployeesForAll, filtered to hiring status other than Terminated.
        for (Integer eid : eidList) {
            String message = handleMiddleByEid(cid, corpId, suiteId, eid + "");
            if (StringUtil.isNotEmpty(message)) {
                // Only messages other than "执行成功" count as errors; handleMiddleByEid also returns
                // that text when a link already exists or the phone is empty, so those cases never
                // count. Eids after the break stay unprocessed, and the map holds results up to
                // and including the stopping one.
                if (!"执行成功".equals(message)) {
                    errorCount++;
                }
                map.put(eid, message);
            }
            if (errorCount > 3) {
                break;
            }
        }
        return Response.success(map);
    }

    /**
     * Every listed eid must already have a link: the first one without a link returns a message at
     * once, and nothing is refreshed, not even the eids found before it. Empty parts between
     * commas are skipped.
     */
    public Response createIntermediateRelationshipForUserIdForPersonList(String corpId, String suiteId, Long cid, String eids) {
        List<LinkEmpDO> listEmp = new ArrayList<>();
        if (StringUtil.isNotEmpty(eids)) {
            for (String eid : eids.split(",")) {
                if (StringUtil.isNotEmpty(eid)) {
                    LinkEmpDO linkEmpDO = linkEmpService.findByCidAndEid(cid, Integer.parseInt(eid));
                    if (linkEmpDO == null) {
                        return Response.success("没有查到该员工的任何同步记录！");
                    }
                    listEmp.add(linkEmpDO);
                }
            }
        }
        if (listEmp.size() > 0) {
            return createIntermediateRelationshipForUserIdPrivate(listEmp, corpId, suiteId);
        } else {
            return Response.success("没查到同步记录");
        }
    }

    /**
     * For each link row, the HR mobile number replaces the stored phone when it is non-empty and
     * different; the WeChat user with that number then supplies the new linkEid. Rows with no
     * usable phone or no WeChat match go to the "error" map keyed by eid, and updated rows go to
     * "update" with the old and new ids.
     */
    public Response createIntermediateRelationshipForUserIdPrivate(List<LinkEmpDO> listEmp, String corpId, String suiteId) {
        Map<Integer, String> mapsuccess = new HashMap<>();
        Map<Integer, String> mapupdate = new HashMap<>();
        Map<Integer, String> maperror = new HashMap<>();
        for (LinkEmpDO linkEmpDO : listEmp) {
            String linkEid = linkEmpDO.getLinkEid();
            String phone = linkEmpDO.getPhone();
            log.error("link_emp_phone1：" + phone);

            //人事中的手机号与已保存的不一致时，以人事中的最新手机号为准
            WoquEmpDTO woquEmpDTO = iWoquEmployeeService.findEmployeeDetail(linkEmpDO.getCid(), linkEmpDO.getEid());
            // When HR has no mobile number, the stored phone is kept and used for the WeChat
            // lookup.
            if (woquEmpDTO != null && woquEmpDTO.getContactEmpInfo() != null && StringUtils.isNotEmpty(woquEmpDTO.getContactEmpInfo().getMobileNumber())) {
                if (!woquEmpDTO.getContactEmpInfo().getMobileNumber().equals(phone)) {
                    phone = woquEmpDTO.getContactEmpInfo().getMobileNumber();
                    log.error("link_emp_phone2：" + phone);
                }
            }

            log.error("开始处理：" + JsonUtil.toJson(linkEmpDO));
            if (StringUtil.isEmpty(phone)) {
                maperror.put(linkEmpDO.getEid(), linkEid + "没有查到记录，并且phone为空！");
                continue;
            }
            WxCpUser wxCpUserByPhone = iWechatWorkEmployeeService.getEmployeeByMobile(corpId, suiteId, phone);
            log.error("企业微信phone获取到的结果：" + JsonUtil.toJson(wxCpUserByPhone));
            if (wxCpUserByPhone == null) {
                maperror.put(linkEmpDO.getEid(), "userId：" + linkEid + "手机号：" + phone + "没有查到记录，无法修改！");
                continue;
            }
            // linkEid, phone and the modified time are overwritten; linkEname keeps its old value.
            linkEmpDO.setLinkEid(wxCpUserByPhone.getUserId());
            linkEmpDO.setPhone(phone);
            linkEmpDO.setGmtModified(LocalDateTime.now());
            linkEmpService.update(linkEmpDO);
            mapupdate.put(linkEmpDO.getEid(), "旧userId：" + linkEid + "--新userId:" + wxCpUserByPhone.getUserId() + "修改成功！");
        }
        Map<String, Object> map = new HashMap<>();
        map.put("success", mapsuccess);
        map.put("update", mapupdate);
        map.put("error", maperror);
        log.error("createIntermediateRelationshipForUserIdPrivate:" + JsonUtil.toJson(map));
        return Response.success(map);
    }

    /**
     * Linear scan that returns the first department whose name and parentDid both match, or null;
     * the callers pass a WeChat department's name and its parent link's did.
     */
    private WoquDeptDTO getWoquDeptDTO(String name, List<WoquDeptDTO> listDept, Integer parentDid) {
        for (WoquDeptDTO dto : listDept) {
            if (name.equals(dto.getOrgUnit().getName()) && parentDid.equals(dto.getOrgUnit().getParentDid())) {
                return dto;
            }
        }
        return null;
    }

    /**
     * Creates a link only when none exists for the eid; an existing link is left untouched and
     * still reported as "执行成功". The WeChat user is found by the HR mobile number, and the new row
     * takes that user's id, name and main department id, plus the HR department, or 1 when that is
     * missing.
     */
    private String handleMiddleByEid(Long cid, String corpId, String suiteId, String eid) {
        if (StringUtil.isNotEmpty(eid)) {
            LinkEmpDO linkEmpDO = linkEmpService.findByCidAndEid(cid, Integer.parseInt(eid));
            if (linkEmpDO == null) { //中间表没有保存的数据，才进入处理
                WoquEmpDTO woquEmpDTO = iWoquEmployeeService.findEmployeeDetail(cid, Integer.parseInt(eid));
                // A missing detail or contact block returns a message, whereas an empty mobile
                // number falls through and returns "执行成功" without saving.
                if (woquEmpDTO == null || woquEmpDTO.getContactEmpInfo() == null) {
                    return "示例人员信息中手机号码为空，不执行操作！";
                }
                String phone = woquEmpDTO.getContactEmpInfo().getMobileNumber();
                if (StringUtil.isNotEmpty(phone)) {
                    WxCpUser wxCpUser = iWechatWorkEmployeeService.getEmployeeByMobile(corpId, suiteId, phone);
                    if (wxCpUser == null) {
                        return phone + ":没有查到企业微信信息";
                    }
                    LinkEmpDO newLinkEmpDO = new LinkEmpDO();
                    newLinkEmpDO.setLinkCid(corpId);
                    // The main department id serves as both linkDid and linkDname; a null id
                    // becomes the text "null" through string concatenation.
                    newLinkEmpDO.setLinkDid(wxCpUser.getMainDepartId() + "");
                    newLinkEmpDO.setLinkEid(wxCpUser.getUserId());
                    newLinkEmpDO.setLinkEname(wxCpUser.getName());
                    newLinkEmpDO.setLinkDname(wxCpUser.getMainDepartId() + "");
                    newLinkEmpDO.setPhone(phone);
                    newLinkEmpDO.setEid(woquEmpDTO.getEid());
                    if (woquEmpDTO.getHireInfo().getDid() == null) {
                        newLinkEmpDO.setDid(1);
                    } else {
                        newLinkEmpDO.setDid(woquEmpDTO.getHireInfo().getDid());
                    }
                    newLinkEmpDO.setCid(cid);
                    this.linkEmpService.save(newLinkEmpDO);
                }
            }
        }
        return "执行成功";
    }

    /**
     * For each non-terminated employee, or only eidFind when it is given, reads the custom hire
     * field "userid", converts it to an open user id and inserts or updates the link, with linkEid
     * holding the open id and linkEname the plain userid. Work runs in batches of 200, with one
     * link lookup and one conversion call per batch.
     */
    public void syncLinkEmp4Ruijie(long cid, String corpId, Integer eidFind){
        int row = 200;
        final String customUserIdField = "userid";

        // 1.同步除离职外的所有人员
        CommonEmployeeQueryRequest request = new CommonEmployeeQueryRequest();
        request.setCid(cid);
        HrCommonConditionDTO condition = new HrCommonConditionDTO("hiring_status", HrCommonCompareEnum.NE.getCompareType(), HiringStatusEnum.Terminated.name());
        request.setConditions(Lists.newArrayList(condition));
        // 属性列里只同步客户userid字段
        CommonColumnCodesDTO column = new CommonColumnCodesDTO();
        column.setHireColumnCodes(new String[]{customUserIdField});
        request.setColumnCodes(column);
        // With eidFind set, the query is narrowed to that single eid; when it is null, all
        // matching employees are fetched.
        if(eidFind!=null){
            List<Integer> eids = new ArrayList<>();
            eids.add(eidFind);
            request.setEids(eids);
        }

        List<CommonEmployeeDTO> empList = woquEmployeeRemote.listAll(request);

        // 1.1.分批次处理，一批多少人
        List<List<CommonEmployeeDTO>> empPartitList = Lists.partition(empList, row);
        for (List<CommonEmployeeDTO> empPartList : empPartitList) {
            // 1.2.查询这批员工在同步状态表中的记录
            List<Integer> eidList = empPartList.stream().map(CommonEmployeeDTO::getEid).collect(Collectors.toList());
            List<LinkEmpDO> linkEmpDOList = linkEmpService.findByCidAndEids(cid, eidList);
            // Collectors.toMap throws IllegalStateException if two link rows in a batch share an
            // eid.
            Map<Integer, LinkEmpDO> linkEmpMap = linkEmpDOList.stream().collect(Collectors.toMap(LinkEmpDO::getEid, Function.identity()));

            // 1.3.一批员工数据中过滤出需要同步的：属性列里有客户userid字段的数据 且 这个人在同步状态表中没有记录或记录的link_ename和该员工属性列中客户userid字段不一致
            // 即同步状态表中没有记录或userid不一致的
            List<CommonEmployeeDTO> needSyncEmpList = empPartList.stream()
                    .filter(e -> StringUtils.isNotBlank(MapUtils.getString(e.getHireInfo(), customUserIdField)))
                    .filter(e -> {
                        String userid = MapUtils.getString(e.getHireInfo(), customUserIdField);
                        LinkEmpDO linkEmpDO = linkEmpMap.get(e.getEid());
                        return linkEmpDO == null || !userid.equals(linkEmpDO.getLinkEname());
                    })
                    .collect(Collectors.toList());
            List<String> needSyncUserIdList = needSyncEmpList.stream().map(e -> MapUtils.getString(e.getHireInfo(), customUserIdField)).collect(Collectors.toList());
            // A batch where nothing needs syncing makes no conversion call.
            if(CollectionUtils.isEmpty(needSyncUserIdList)){
                continue;
            }

            // 1.4.将需要同步的人员userId转成openUserId
            UserId2OpenUserIdConvertResponse qywxResponse = this.iUserFacade.userId2OpenUserId(corpId, needSyncUserIdList);
            // 把userId和openUserId放到map中
            Map<String, String> userId2OpenUserIdMap = qywxResponse.getOpenUserIdList().stream().collect(Collectors.toMap(UserId2OpenUserIdConvertResponse.UserId2OpenUserId::getUserId, UserId2OpenUserIdConvertResponse.UserId2OpenUserId::getOpenUserId));

            // 1.5.更新这批需要同步的员工数据
            needSyncEmpList.forEach(e -> {
                int eid = e.getEid();
                String userid = MapUtils.getString(e.getHireInfo(), customUserIdField);
                String openUserid = userId2OpenUserIdMap.get(userid);

                // Users with no open id in the response are not written; their link stays absent
                // or out of date, so the next run selects them again.
                if(StringUtils.isBlank(openUserid)){
                    return;
                }

                // 1.6.将这些数据插入/更新到同步状态表
                LinkEmpDO linkEmpDO = linkEmpMap.get(e.getEid());
                // New rows use placeholder department values, status 0 and an empty phone;
                // existing rows get only linkEid and linkEname replaced.
                if(linkEmpDO==null){
                    linkEmpDO = new LinkEmpDO();
                    linkEmpDO.setCid(cid);
                    linkEmpDO.setStatus(0);
                    linkEmpDO.setEid(eid);
                    linkEmpDO.setDid(1);
                    linkEmpDO.setLinkCid(corpId);
                    linkEmpDO.setLinkDid("1");
                    linkEmpDO.setLinkDname("1");
                    linkEmpDO.setLinkEid(openUserid);
                    linkEmpDO.setLinkEname(userid);
                    linkEmpDO.setPhone("");
                    linkEmpService.save(linkEmpDO);
                } else {
                    linkEmpDO.setLinkEid(openUserid);
                    linkEmpDO.setLinkEname(userid);
                    linkEmpService.update(linkEmpDO);
                }
            });
        }
    }
}
