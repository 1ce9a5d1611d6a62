/*
 * Syncs one HR employee into WeChat Work and removes the WeChat accounts of terminated employees.
 * Each sync reads the HR record, maps its HR department to a WeChat department through
 * LinkDeptService, and looks up the WeChat user. If no usable user is found it creates an account
 * in that one department. Otherwise it rebuilds the user's department list and the matching leader
 * flags and updates the account. LinkEmpService stores the eid-to-userid link in both cases, and
 * the employee's department must already be linked, or the sync stops with a message. WeChat
 * failures come back as Response.error, while guard cases return Response.success with a text
 * message.
 */
package com.drararix.pti.wechat.work.biz.core.sync;

import com.drararix.commons.collect.Lists;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.query.center.domain.dto.PositionDto;
import com.drararix.pti.wechat.work.biz.core.ApplicationInstallService;
import com.drararix.pti.wechat.work.biz.core.LinkDeptService;
import com.drararix.pti.wechat.work.biz.core.LinkEmpService;
import com.drararix.pti.wechat.work.biz.core.third.IWechatWorkEmployeeService;
import com.drararix.pti.wechat.work.biz.core.third.WxCpUserService;
import com.drararix.pti.wechat.work.biz.core.woqu.IWoquDepartmentService;
import com.drararix.pti.wechat.work.biz.core.woqu.IWoquEmployeeService;
import com.drararix.pti.wechat.work.dal.model.ApplicationInstallDO;
import com.drararix.pti.wechat.work.dal.model.LinkDeptDO;
import com.drararix.pti.wechat.work.dal.model.LinkEmpDO;
import com.drararix.pti.wechat.work.remote.dto.WoquDeptDTO;
import com.drararix.pti.wechat.work.remote.dto.WoquEmpDTO;
import com.drararix.wx.cp.bean.Gender;
import com.drararix.wx.cp.bean.WxCpUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.chanjar.weixin.common.error.WxErrorException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * Spring singleton whose only fields are injected collaborators, so calls share no mutable state
 * of their own.
 */
@Service
public class SyncEmpToWxService {

    private static final Logger log = LoggerFactory.getLogger(SyncEmpToWxService.class);

    /**
     * HR-side source for employee details, position records and lists of terminated employees.
     */
    @Autowired
    private IWoquEmployeeService iWoquEmployeeService;

    /**
     * Maps an HR department id (did) to its WeChat department id (linkDid), which is stored as a
     * string and parsed to Integer here.
     */
    @Autowired
    private LinkDeptService linkDeptService;

    /**
     * WeChat Work employee calls: lookup by mobile or by code, create, update, delete, and the
     * leader flag for the new main department.
     */
    @Autowired
    private IWechatWorkEmployeeService iWechatWorkEmployeeService;

    /**
     * Stores and reads the link between an HR eid and a WeChat userid.
     */
    @Autowired
    private LinkEmpService linkEmpService;

    /**
     * Receives the final department list and leader flags before an update, except for one
     * excluded cid.
     */
    @Autowired
    private SyncCorpService syncCorpService;

    /**
     * The installation record supplies the corpId that deletion uses.
     */
    @Autowired
    private ApplicationInstallService applicationInstallService;

    @Autowired
    private IWoquDepartmentService iWoquDepartmentService;

    /**
     * Looks up a WeChat user by the userid stored in an existing link.
     */
    @Autowired
    private WxCpUserService wxCpUserService;

    /**
     * Finds the WeChat user by mobile number, then by employee code, rather than by a stored link,
     * so it also works for employees with no link yet.
     */
    public Response syncEmp(Long cid, Integer eid, String corpId, String suiteId) {
        try {
            // A null detail means the HR side has no such eid, and the method returns a success
            // message, not an error.
            WoquEmpDTO woquEmpDTO = iWoquEmployeeService.findEmployeeDetail(cid, eid);
            if (woquEmpDTO != null) {
                // Only the exact status "Terminated" stops the sync; any other value, null
                // included, goes on.
                if (!"Terminated".equals(woquEmpDTO.getHireInfo().getHiringStatus())) {
                    Gender genderSave = Gender.MALE;
                    // A gender string of "2" gives FEMALE, while missing personal info or gender
                    // keeps MALE; a non-numeric string throws NumberFormatException, which this
                    // method does not catch.
                    if (woquEmpDTO.getPersonalInfo() != null && woquEmpDTO.getPersonalInfo().getGender() != null && Integer.parseInt(woquEmpDTO.getPersonalInfo().getGender()) == 2) {
                        genderSave = Gender.FEMALE;
                    }
                    // Without a department link the employee cannot be placed, so the method
                    // returns a success response whose text tells the caller to sync the
                    // department first.
                    LinkDeptDO linkDeptDO = linkDeptService.findByCidAndDid(cid, woquEmpDTO.getHireInfo().getDid());
                    if (linkDeptDO == null) {
                        log.error("QiweiPersonController--syncEmp--先同步eid所在部门:cid" + cid + "--eid:" + eid + "--corpId:" + corpId + "--suiteId:" + suiteId);
                        return Response.success("先同步eid所在部门");
                    }
                    List<Integer> depIdList = new ArrayList<>();
                    // This single-entry list is used only when creating a new account; updates
                    // build their own list from the WeChat user.
                    depIdList.add(Integer.parseInt(linkDeptDO.getLinkDid()));
                    WxCpUser user = iWechatWorkEmployeeService.getEmployeeByMobile(corpId, suiteId, woquEmpDTO.getContactEmpInfo().getMobileNumber());
                    // The fallback lookup by employee code is skipped for this one cid, so there
                    // only a mobile match counts as an existing user.
                    if (user == null && cid != 60000263L) {
                        user = iWechatWorkEmployeeService.getEmployee(corpId, suiteId, woquEmpDTO.getHireInfo().getEmployeeCode());
                    }
                    log.error("企业微信查到人员信息：" + JsonUtil.toJson(user));
                    // A user returned without a name or userId counts as absent and leads to
                    // creation.
                    if (user != null && StringUtils.isNotEmpty(user.getName()) && StringUtils.isNotEmpty(user.getUserId())) {
                        //此人员已经同步过 企业微信id相同  做更新操作
                        linkEmpService.saveLinkEmpDO(cid, user.getUserId(), woquEmpDTO, linkDeptDO);
                        // The saved link is read back to supply the cid and eid for
                        // setIsLeaderInDept and getDeptAdmin.
                        LinkEmpDO linkemp = linkEmpService.findByCidAndEid(cid, eid);
                        //更新：修改、后台配置调整所在部门后再次调用此接口即更新
                        Integer wechatMainDepartId = user.getMainDepartId();  //主所在部门 eg:5
                        log.error("wechatMainDepartId：" + JsonUtil.toJson(wechatMainDepartId));
                        List<Integer> wechatDepartmentIdList = Arrays.asList(user.getDepartIds());   //所在部门列表 eg:[5,2]
                        log.error("wechatDepartmentIdList：" + JsonUtil.toJson(wechatDepartmentIdList));
                        int countNum = 0;//用来存储主部门在所在部门列表里的位置
                        // Finds the index of the old main department. If it is not in the list,
                        // countNum ends equal to the list size and no flag is dropped for it.
                        // Example: [5,2] with main 5 gives 0, and with main 9 gives 2.
                        for (countNum = 0; countNum < wechatDepartmentIdList.size(); countNum++) {
                            if (wechatMainDepartId.equals(wechatDepartmentIdList.get(countNum))) {
                                break;
                            }
                        }
                        log.error("countNum：" + JsonUtil.toJson(countNum));
                        // The new main department is the WeChat id linked to the employee's
                        // current HR department; a non-numeric linkDid throws
                        // NumberFormatException.
                        Integer nowWechatMainDepartId = Integer.parseInt(linkDeptDO.getLinkDid());//现在的主部门   eg:7
                        log.error("nowWechatMainDepartId：" + JsonUtil.toJson(nowWechatMainDepartId));
                        //过滤掉同步以前的部门
                        final Integer tempMainDepartId = wechatMainDepartId;            //常量代入filter
                        // Removes every entry equal to the old or the new main department, and the
                        // new main department is then added at the end. Example: [5,2], old main 5,
                        // new main 7 gives [2,7].
                        List<Integer> filter = Lists.filter(wechatDepartmentIdList, x -> x.intValue() != tempMainDepartId.intValue() && x.intValue() != nowWechatMainDepartId.intValue());
                        log.error("filter：" + JsonUtil.toJson(filter));
                        // The new main department always goes last, so the flag appended after the
                        // loop pairs with it.
                        filter.add(nowWechatMainDepartId);                //重新加入现在的主部门
                        log.error("filter-add：" + JsonUtil.toJson(filter));
                        //修改isLeaderInDept数组的值
                        List<Integer> isLeaderInDeptList = user.getIsLeaderInDept() == null ? null : Arrays.asList(user.getIsLeaderInDept());
                        log.error("isLeaderInDeptList：" + JsonUtil.toJson(isLeaderInDeptList));
                        // With no flags from WeChat, one 0 is added per entry of
                        // wechatDepartmentIdList, so the flags line up with it.
                        if (isLeaderInDeptList == null || isLeaderInDeptList.size() == 0) {
                            //为每个部门补0
                            isLeaderInDeptList = new ArrayList<>();
                            for (int i = 0; i < wechatDepartmentIdList.size(); i++) {
                                isLeaderInDeptList.add(0);
                            }
                        }
                        // Drops the leader flags at the old and new main departments' positions so
                        // the flags stay aligned with filter. Example: [1,0] with countNum 0 gives [0].
                        List<Integer> isLeaderInDeptFilter = new ArrayList<>();
                        for (int i = 0; i < isLeaderInDeptList.size(); i++) {
                            // The bound check is needed because the flag array from WeChat can be
                            // longer than the department list, and indexes past its end are kept.
                            if (countNum == i || (i < wechatDepartmentIdList.size() && nowWechatMainDepartId.equals(wechatDepartmentIdList.get(i)))) {
                                continue;
                            } else {
                                isLeaderInDeptFilter.add(isLeaderInDeptList.get(i));
                            }
                        }
                        log.error("isLeaderInDeptFilter：" + JsonUtil.toJson(isLeaderInDeptFilter));

                        //现在主部门的负责人标识
                        int i = iWechatWorkEmployeeService.setIsLeaderInDept(linkemp.getCid(), linkDeptDO.getDid(), linkemp.getEid());
                        isLeaderInDeptFilter.add(i);
                        log.error("isLeaderInDeptFilter-add：" + JsonUtil.toJson(isLeaderInDeptFilter));

                        // 同步部门对齐数据
                        if (linkemp.getCid() != 60000130) {
                            syncCorpService.getDeptAdmin(linkemp.getCid(), linkemp.getEid(), filter, isLeaderInDeptFilter);
                        }

                        log.error("getDeptAdmin-filter：" + JsonUtil.toJson(filter));
                        log.error("getDeptAdmin-isLeaderInDeptFilter：" + JsonUtil.toJson(isLeaderInDeptFilter));
                        //已经同步过  更新人员信息
                        log.error("QiweiPersonController--syncEmp--企微已经有了:cid" + cid + "--eid:" + eid + "--corpId:" + corpId + "--suiteId:" + suiteId);
                        // Position defaults to the job description. When a position bid exists and
                        // the query returns rows, the first row's description replaces it.
                        String position = woquEmpDTO.getHireInfo().getJobDescription();
                        if (woquEmpDTO.getHireInfo() != null && woquEmpDTO.getHireInfo().getPositionBid() != null) {
                            List<PositionDto> positionDtos = iWoquEmployeeService.queryPositionByBid(cid, woquEmpDTO.getHireInfo().getPositionBid());
                            if (CollectionUtils.isNotEmpty(positionDtos)) {
                                position = positionDtos.get(0).getPositionDescription();
                            }
                        }
                        // The update keeps the email already on the WeChat account rather than the
                        // HR company email, and sets the main department to the linked id.
                        iWechatWorkEmployeeService.updateEmployee(corpId, suiteId, user.getUserId(), woquEmpDTO.getPersonalInfo().getFullName(), woquEmpDTO.getContactEmpInfo().getMobileNumber(),
                                genderSave, Integer.parseInt(linkDeptDO.getLinkDid()), filter, isLeaderInDeptFilter, position, user.getEmail(), eid, cid, linkDeptDO.getDid());
                        return Response.success("企微已经有了");
                    } else {
                        // Same position rule as the update branch: the first PositionDto
                        // description wins over the job description.
                        String position = woquEmpDTO.getHireInfo().getJobDescription();
                        if (woquEmpDTO.getHireInfo() != null && woquEmpDTO.getHireInfo().getPositionBid() != null) {
                            List<PositionDto> positionDtos = iWoquEmployeeService.queryPositionByBid(cid, woquEmpDTO.getHireInfo().getPositionBid());
                            if (CollectionUtils.isNotEmpty(positionDtos)) {
                                position = positionDtos.get(0).getPositionDescription();
                            }
                        }
                        //还没同步过
                        //没查到人员信息或查到人员信息后名字和ID为空
                        String wxCpUser = iWechatWorkEmployeeService.createEmployee(corpId, suiteId, woquEmpDTO.getPersonalInfo().getFullName(), woquEmpDTO.getContactEmpInfo().getMobileNumber(),
                                genderSave, depIdList, woquEmpDTO.getHireInfo().getCompanyEmailAddress(), position, eid, cid, linkDeptDO.getDid(), woquEmpDTO.getHireInfo().getEmployeeCode());
                        // The link is saved only after createEmployee returns the new userid, so a
                        // failed creation stores no link.
                        linkEmpService.saveLinkEmpDO(cid, wxCpUser, woquEmpDTO, linkDeptDO);
                        log.error("QiweiPersonController--syncEmp--同步成功:cid" + cid + "--eid:" + eid + "--corpId:" + corpId + "--suiteId:" + suiteId);
                        // On creation the response body is the new WeChat userid, not a message.
                        return Response.success(wxCpUser);
                    }
                } else {
                    log.error("QiweiPersonController--syncEmp--云途中没有这个eid:cid" + cid + "--eid:" + eid + "--corpId:" + corpId + "--suiteId:" + suiteId);
                    // Terminated employees get a success response naming the eid, and nothing is
                    // changed in WeChat.
                    return Response.success(eid + "不是Active，状态");
                }
            } else {
                return Response.success(eid + "云途中没有这个eid");
            }
        } catch (WxErrorException e) {
            // Any WxErrorException from the WeChat calls becomes an error response holding the
            // exception as JSON; other exceptions propagate.
            return Response.error(JsonUtil.toJson(e));
        }
    }

    /**
     * Walks every HR department of the company and, for each terminated employee with a link,
     * deletes the WeChat account if it still exists and then removes the link.
     */
    public Response deleteTerminatedForWechatByCid(Long cid, String suiteId)  {
        // A null cid throws IllegalArgumentException before any lookup is made.
        Assert.notNull(cid, "cid is not null");
        try {
            ApplicationInstallDO applicationInstallDO = applicationInstallService.findByCidAndSuiteId(cid, suiteId);
            // Without an installation there is no corpId to act on, so the method returns a
            // message and deletes nothing.
            if (applicationInstallDO == null) {
                return Response.success("该公司未安装应用！");
            }
            // Collects the eid and the WeChat userid of each removed link; this map is the success
            // result, and it is empty if nothing matched.
            Map<Integer, Object> map = new HashMap<>();
            List<WoquDeptDTO> listDept = iWoquDepartmentService.listDeptsDetailForYonghuiAll(cid);
            if (listDept == null || listDept.size() == 0) {
                return Response.success("未查到改公司的部门信息！");
            }
            for (WoquDeptDTO dept : listDept) {
                List<Integer> dids = new ArrayList<>();
                // Terminated employees are queried one department at a time, with a single-element
                // did list.
                dids.add(dept.getOrgUnit().getDid());
                List<WoquEmpDTO> listEmp = iWoquEmployeeService.getEmployeesForAllByTerminated(cid, dids, 1, 500);
                if (listEmp != null && listEmp.size() > 0) {
                    for (WoquEmpDTO dto : listEmp) {
                        // The status is checked again for each returned employee, and only
                        // "Terminated" entries are handled.
                        if ("Terminated".equals(dto.getHireInfo().getHiringStatus())) {
                            LinkEmpDO linkEmpDO = linkEmpService.findByCidAndEid(cid, dto.getEid());
                            // Terminated employees that were never linked are skipped, since there
                            // is no WeChat userid to delete.
                            if (linkEmpDO != null) {
                                // 删除企业微信人员
                                if (iWechatWorkEmployeeService.getEmployee(applicationInstallDO.getCorpId(), suiteId, linkEmpDO.getLinkEid()) != null) {
                                    iWechatWorkEmployeeService.deleteEmployee(applicationInstallDO.getCorpId(), suiteId, linkEmpDO.getLinkEid());
                                }
                                // An eid seen in more than one department overwrites its earlier
                                // entry, so each eid appears once.
                                map.put(linkEmpDO.getEid(), linkEmpDO.getLinkEid());
                                // 删除映射关系
                                linkEmpService.realDeleteByLinkCidAndLinkEid(applicationInstallDO.getCorpId(), linkEmpDO.getLinkEid());
                            }
                        }
                    }
                }
            }
            return Response.success(map);
        } catch (WxErrorException e) {
            // A WxErrorException stops the loop part way: deletions already made stay done, and
            // the collected map is not returned.
            return Response.error(JsonUtil.toJson(e));
        }
    }

    /**
     * 同步人员到企微：企微已有则更新部门和负责人信息，没有则创建
     * <p>
     * Syncs one HR employee to WeChat Work. It creates the account when no usable WeChat user is
     * found; otherwise it rewrites the user's departments, leader flags and position.
     *
     * @param cid
     * @param eid
     * @param corpId
     * @param suiteId
     */
    public Response syncUpdateEmpByLinkEmp(Long cid, Integer eid, String corpId, String suiteId) {
        try {
            // Same HR lookup, status check and gender rule as syncEmp.
            WoquEmpDTO woquEmpDTO = iWoquEmployeeService.findEmployeeDetail(cid, eid);
            if (woquEmpDTO != null) {
                if (!"Terminated".equals(woquEmpDTO.getHireInfo().getHiringStatus())) {
                    Gender genderSave = Gender.MALE;
                    if (woquEmpDTO.getPersonalInfo() != null) {
                        if (woquEmpDTO.getPersonalInfo().getGender() != null) {
                            if (Integer.parseInt(woquEmpDTO.getPersonalInfo().getGender()) == 2) {
                                genderSave = Gender.FEMALE;
                            }
                        }
                    }
                    LinkDeptDO linkDeptDO = linkDeptService.findByCidAndDid(cid, woquEmpDTO.getHireInfo().getDid());
                    // A missing department link falls through to the message at the end, just as
                    // in syncEmp.
                    if (linkDeptDO != null) {
                        List<Integer> depIdList = new ArrayList<>();
                        depIdList.add(Integer.parseInt(linkDeptDO.getLinkDid()));
                        // Unlike syncEmp, this path needs an existing eid link and creates nothing
                        // for an employee without one.
                        LinkEmpDO linkEmpDO = linkEmpService.findByCidAndEid(cid,eid);
                        if (linkEmpDO == null) {
                            log.error("linkEmpService.findByCidAndEid示例平台中没有这个eid:cid" + cid + "--eid:" + eid + "--corpId:" + corpId + "--suiteId:" + suiteId);
                            return Response.success("没有中间关系，不进行处理");
                        }
                        // The user is found by the userid stored in the link rather than by mobile
                        // number.
                        WxCpUser user = wxCpUserService.getById(corpId, suiteId, linkEmpDO.getLinkEid());
                        // 按中间关系没查到时，除60000263外再按工号查一次企微人员
                        if (user == null && cid != 60000263) {
                            user = iWechatWorkEmployeeService.getEmployee(corpId, suiteId, woquEmpDTO.getHireInfo().getEmployeeCode());
                        }
                        log.error("企微查到人员信息：" + JsonUtil.toJson(user));
                        // A missing user, or one with no name or userId, gets a new account, and
                        // the link is saved again with the new userid.
                        if (user == null || StringUtils.isEmpty(user.getName()) || StringUtils.isEmpty(user.getUserId())) {

                            String position = woquEmpDTO.getHireInfo().getJobDescription();
                            if (woquEmpDTO.getHireInfo() != null && woquEmpDTO.getHireInfo().getPositionBid() != null) {
                                List<PositionDto> positionDtos = iWoquEmployeeService.queryPositionByBid(cid, woquEmpDTO.getHireInfo().getPositionBid());
                                if (CollectionUtils.isNotEmpty(positionDtos)) {
                                    position = positionDtos.get(0).getPositionDescription();
                                }
                            }
                            // 1、在企微创建账号
                            String wxCpUser = iWechatWorkEmployeeService.createEmployee(corpId, suiteId, woquEmpDTO.getPersonalInfo().getFullName(), woquEmpDTO.getContactEmpInfo().getMobileNumber(),
                                    genderSave, depIdList, woquEmpDTO.getHireInfo().getCompanyEmailAddress(), position, eid, cid, linkDeptDO.getDid(), woquEmpDTO.getHireInfo().getEmployeeCode());
                            // 2、保存中间关系到数据库
                            linkEmpService.saveLinkEmpDO(cid, wxCpUser, woquEmpDTO, linkDeptDO);
                            log.error("QiweiPersonController--syncEmp--同步成功:cid" + cid + "--eid:" + eid + "--corpId:" + corpId + "--suiteId:" + suiteId);
                            // The creation branch returns the new userid here and never reaches
                            // the shared message below.
                            return Response.success(wxCpUser);
                        } else {
                            // 更新之前的部门要从user.getDepartIds()获取
                            linkEmpService.saveLinkEmpDO(cid, user.getUserId(), woquEmpDTO, linkDeptDO);
                            // 重新读取保存后的中间关系
                            LinkEmpDO linkemp = linkEmpService.findByCidAndEid(cid, eid);

                            // 这个人在的原主属部门
                            Integer wechatMainDepartId = user.getMainDepartId();
                            // From here the department and flag rebuild is the same as in syncEmp.
                            log.error("wechatMainDepartId：" + JsonUtil.toJson(wechatMainDepartId));
                            // 这个人在的部门列表
                            List<Integer> wechatDepartmentIdList = Arrays.asList(user.getDepartIds());
                            log.error("wechatDepartmentIdList：" + JsonUtil.toJson(wechatDepartmentIdList));
                            // 这个人在的部门列表和主属部门，先查到主属部门在的位置，方便后面的是否是部门管理员
                            int countNum = 0;
                            // Same search: countNum is the old main department's index, or the
                            // list size if it is absent.
                            for (; countNum < wechatDepartmentIdList.size(); countNum ++) {
                                if (wechatMainDepartId.equals(wechatDepartmentIdList.get(countNum))) {
                                    break;
                                }
                            }
                            log.error("countNum：" + JsonUtil.toJson(countNum));
                            // 现在系统中主属部门
                            Integer nowWechatMainDepartId = Integer.parseInt(linkDeptDO.getLinkDid());
                            log.error("nowWechatMainDepartId：" + JsonUtil.toJson(nowWechatMainDepartId));
                            // 过滤掉主属部门id，后面加上现在的主属部门进去
                            List<Integer> filter = Lists.filter(wechatDepartmentIdList, id -> id.intValue() != wechatMainDepartId.intValue() && id.intValue() != nowWechatMainDepartId.intValue());
                            log.error("filter：" + JsonUtil.toJson(filter));
                            // filter再添加上现在的主属部门
                            filter.add(nowWechatMainDepartId);
                            log.error("filter-add：" + JsonUtil.toJson(filter));

                            // 这个人在的部门是否是部门管理管这一列表
                            List<Integer> isLeaderInDeptList = user.getIsLeaderInDept() == null ? null : Arrays.asList(user.getIsLeaderInDept());
                            log.error("isLeaderInDeptList：" + JsonUtil.toJson(isLeaderInDeptList));
                            // With no leader flags from WeChat, one 0 is filled per entry of
                            // wechatDepartmentIdList. For departments [3, 8, 9] and countNum 1,
                            // [0, 0, 0] becomes [0, 0] below, then gets the new main flag appended.
                            if (isLeaderInDeptList == null || isLeaderInDeptList.size() == 0) {
                                isLeaderInDeptList = new ArrayList<>();
                                for (int i = 0; i < wechatDepartmentIdList.size(); i++) {
                                    isLeaderInDeptList.add(0);
                                }
                            }
                            // 是管理员的部门过滤掉主属部门
                            List<Integer> isLeaderInDeptFilter = new ArrayList<>();
                            // Dropping the flags at the old and new main departments' indexes keeps
                            // the flags aligned with filter. Flags [1, 0, 1] with countNum 1 become [1, 1].
                            for (int i = 0; i < isLeaderInDeptList.size(); i++) {
                                // Keeps a flag unless it sits at the old main department's index
                                // or at an index whose department is the new main one; indexes
                                // past the department list are always kept.
                                if (countNum != i && (i >= wechatDepartmentIdList.size() || !nowWechatMainDepartId.equals(wechatDepartmentIdList.get(i)))) {
                                    isLeaderInDeptFilter.add(isLeaderInDeptList.get(i));
                                }
                            }
                            log.error("isLeaderInDeptFilter：" + JsonUtil.toJson(isLeaderInDeptFilter));
                            // 主属部门是否是负责人
                            isLeaderInDeptFilter.add(iWechatWorkEmployeeService.setIsLeaderInDept(linkemp.getCid(), linkDeptDO.getDid(), linkemp.getEid()));
                            log.error("isLeaderInDeptFilter-add：" + JsonUtil.toJson(isLeaderInDeptFilter));




                            // Same cid exclusion as in syncEmp, and the same shared-list effect on
                            // what updateEmployee receives.
                            if (linkemp.getCid() != 60000130) {
                                syncCorpService.getDeptAdmin(linkemp.getCid(), linkemp.getEid(), filter, isLeaderInDeptFilter);
                            }
                            log.error("getDeptAdmin-filter：" + JsonUtil.toJson(filter));
                            log.error("getDeptAdmin-isLeaderInDeptFilter：" + JsonUtil.toJson(isLeaderInDeptFilter));
                            log.error("QiweiPersonController--syncEmp--企微已经有了:cid" + cid + "--eid:" + eid + "--corpId:" + corpId + "--suiteId:" + suiteId);
                            // 职位信息用当前的，需要从编制上获取
                            String position = woquEmpDTO.getHireInfo().getJobDescription();
                            // Position comes from the position record when one exists, otherwise
                            // from the job description.
                            if (woquEmpDTO.getHireInfo() != null && woquEmpDTO.getHireInfo().getPositionBid() != null) {
                                List<PositionDto> positionDtos = iWoquEmployeeService.queryPositionByBid(cid, woquEmpDTO.getHireInfo().getPositionBid());
                                if (CollectionUtils.isNotEmpty(positionDtos)) {
                                    position = positionDtos.get(0).getPositionDescription();
                                }
                            }
                            // As in syncEmp, the existing WeChat email is kept and the linked
                            // department becomes the main department.
                            iWechatWorkEmployeeService.updateEmployee(corpId, suiteId, user.getUserId(), woquEmpDTO.getPersonalInfo().getFullName(), woquEmpDTO.getContactEmpInfo().getMobileNumber(),
                                    genderSave, Integer.parseInt(linkDeptDO.getLinkDid()), filter, isLeaderInDeptFilter, position, user.getEmail(), eid, cid, linkDeptDO.getDid());

                        }
                        // Reached only after a successful update.
                        return Response.success("企微已经有了");
                    } else {
                        log.error("QiweiPersonController--syncEmp--先同步eid所在部门:cid" + cid + "--eid:" + eid + "--corpId:" + corpId + "--suiteId:" + suiteId);
                        return Response.success("先同步eid所在部门");
                    }
                } else {
                    log.error("QiweiPersonController--syncEmp--示例平台中没有这个eid:cid" + cid + "--eid:" + eid + "--corpId:" + corpId + "--suiteId:" + suiteId);
                    // Terminated employees are skipped with a success response naming the eid.
                    return Response.success(eid + "不是Active，状态");
                }
            } else {
                return Response.success(eid + "示例平台中没有这个eid");
            }
        } catch (WxErrorException e) {
            // WxErrorException is mapped to an error response the same way as in the other two
            // methods.
            return Response.error(JsonUtil.toJson(e));
        }
    }
}
