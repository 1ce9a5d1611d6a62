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
import com.drararix.pti.wechat.work.dal.model.LinkDeptDO;
import com.drararix.pti.wechat.work.dal.model.LinkEmpDO;
import com.drararix.pti.wechat.work.remote.dto.WoquEmpDTO;
import com.drararix.wx.cp.bean.Gender;
import com.drararix.wx.cp.bean.WxCpUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.chanjar.weixin.common.error.WxErrorException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Syncs one HR employee to WeChat Work. It creates the account when no usable WeChat user is
 * found; otherwise it rewrites the user's departments, leader flags and position.
 */
@Service
public class SyncEmpToWxService2 {
    private static final Logger log = LoggerFactory.getLogger(SyncEmpToWxService2.class);

    @Autowired
    private IWoquEmployeeService iWoquEmployeeService;
    @Autowired
    private LinkDeptService linkDeptService;
    @Autowired
    private IWechatWorkEmployeeService iWechatWorkEmployeeService;
    @Autowired
    private LinkEmpService linkEmpService;
    @Autowired
    private SyncCorpService syncCorpService;
    @Autowired
    private ApplicationInstallService applicationInstallService;
    @Autowired
    private IWoquDepartmentService iWoquDepartmentService;
    @Autowired
    private WxCpUserService wxCpUserService;


    /**
     * 同步人员到企微：企微已有则更新部门和负责人信息，没有则创建
     *
     * @param cid
     * @param eid
     * @param corpId
     * @param suiteId
     */
    public Response syncUpdateEmpByLinkEmp(Long cid, Integer eid, String corpId, String suiteId) {
        // Only WxErrorException becomes an error response. Any other exception, such as a
        // NumberFormatException from the parseInt calls, propagates to the caller.
        try {
            WoquEmpDTO woquEmpDTO = iWoquEmployeeService.findEmployeeDetail(cid, eid);
            if (woquEmpDTO != null) {
                // Any status except the exact string "Terminated" is synced, including a null
                // status.
                if (!"Terminated".equals(woquEmpDTO.getHireInfo().getHiringStatus())) {
                    // Gender defaults to MALE. Only a parsed value of 2 maps to FEMALE, and a
                    // non-numeric value throws.
                    Gender genderSave = Gender.MALE;
                    if (woquEmpDTO.getPersonalInfo() != null) {
                        if (woquEmpDTO.getPersonalInfo().getGender() != null) {
                            if (Integer.parseInt(woquEmpDTO.getPersonalInfo().getGender()) == 2) {
                                genderSave = Gender.FEMALE;
                            }
                        }
                    }
                    // The employee's HR department must already be linked to a WeChat department,
                    // or nothing is created or updated.
                    LinkDeptDO linkDeptDO = linkDeptService.findByCidAndDid(cid, woquEmpDTO.getHireInfo().getDid());
                    if (linkDeptDO != null) {
                        List<Integer> depIdList = new ArrayList<>();
                        // linkDid holds the WeChat department id as a string and must parse as an
                        // integer.
                        depIdList.add(Integer.parseInt(linkDeptDO.getLinkDid()));
                        LinkEmpDO linkEmpDO = linkEmpService.findByCidAndEid(cid,eid);
                        // Without a link row the employee is skipped with a success response. The
                        // create branch is reached only when a link row exists but no usable
                        // WeChat user is found.
                        if (linkEmpDO == null) {
                            log.error("linkEmpService.findByCidAndEid示例平台中没有这个eid:cid" + cid + "--eid:" + eid + "--corpId:" + corpId + "--suiteId:" + suiteId);
                            return Response.success("没有中间关系，不进行处理");
                        }
                        WxCpUser user = wxCpUserService.getById(corpId, suiteId, linkEmpDO.getLinkEid());
                        // 按中间关系没查到时，除60000263外再按工号查一次企微人员
                        if (user == null && cid != 60000263) {
                            user = iWechatWorkEmployeeService.getEmployee(corpId, suiteId, woquEmpDTO.getHireInfo().getEmployeeCode());
                        }
                        log.error("企微查到人员信息：" + JsonUtil.toJson(user));
                        // A user missing either name or userId counts as absent, so a new account
                        // is created.
                        if (user == null || StringUtils.isEmpty(user.getName()) || StringUtils.isEmpty(user.getUserId())) {

                            // Position falls back to the job description. When the position bid
                            // returns results, the first position's description wins.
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
                            // The payload is the value returned by createEmployee, which is also
                            // the value stored in the link row.
                            return Response.success(wxCpUser);
                        } else {
                            // 更新之前的部门要从user.getDepartIds()获取
                            linkEmpService.saveLinkEmpDO(cid, user.getUserId(), woquEmpDTO, linkDeptDO);
                            // 重新读取保存后的中间关系
                            LinkEmpDO linkemp = linkEmpService.findByCidAndEid(cid, eid);

                            // 这个人在的原主属部门
                            Integer wechatMainDepartId = user.getMainDepartId();
                            log.error("wechatMainDepartId：" + JsonUtil.toJson(wechatMainDepartId));
                            // 这个人在的部门列表
                            List<Integer> wechatDepartmentIdList = Arrays.asList(user.getDepartIds());
                            log.error("wechatDepartmentIdList：" + JsonUtil.toJson(wechatDepartmentIdList));
                            // 这个人在的部门列表和主属部门，先查到主属部门在的位置，方便后面的是否是部门管理员
                            int countNum = 0;
                            // wechatMainDepartId must be non-null here. If it is not in the list,
                            // countNum ends equal to the list size and no flag is dropped below.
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
                                if (countNum != i && (i >= wechatDepartmentIdList.size() || !nowWechatMainDepartId.equals(wechatDepartmentIdList.get(i)))) {
                                    isLeaderInDeptFilter.add(isLeaderInDeptList.get(i));
                                }
                            }
                            log.error("isLeaderInDeptFilter：" + JsonUtil.toJson(isLeaderInDeptFilter));
                            // 主属部门是否是负责人
                            isLeaderInDeptFilter.add(iWechatWorkEmployeeService.setIsLeaderInDept(linkemp.getCid(), linkDeptDO.getDid(), linkemp.getEid()));
                            log.error("isLeaderInDeptFilter-add：" + JsonUtil.toJson(isLeaderInDeptFilter));




                            // For every cid except 60000130, getDeptAdmin receives both lists
                            // before they are sent to updateEmployee.
                            if (linkemp.getCid() != 60000130) {
                                syncCorpService.getDeptAdmin(linkemp.getCid(), linkemp.getEid(), filter, isLeaderInDeptFilter);
                            }
                            log.error("getDeptAdmin-filter：" + JsonUtil.toJson(filter));
                            log.error("getDeptAdmin-isLeaderInDeptFilter：" + JsonUtil.toJson(isLeaderInDeptFilter));
                            log.error("QiweiPersonController--syncEmp--企微已经有了:cid" + cid + "--eid:" + eid + "--corpId:" + corpId + "--suiteId:" + suiteId);
                            // 职位信息用当前的，需要从编制上获取
                            String position = woquEmpDTO.getHireInfo().getJobDescription();
                            if (woquEmpDTO.getHireInfo() != null && woquEmpDTO.getHireInfo().getPositionBid() != null) {
                                List<PositionDto> positionDtos = iWoquEmployeeService.queryPositionByBid(cid, woquEmpDTO.getHireInfo().getPositionBid());
                                if (CollectionUtils.isNotEmpty(positionDtos)) {
                                    position = positionDtos.get(0).getPositionDescription();
                                }
                            }
                            // The main department is passed separately as the linked id. The email
                            // is kept from the existing WeChat user, whereas create uses the HR
                            // company email.
                            iWechatWorkEmployeeService.updateEmployee(corpId, suiteId, user.getUserId(), woquEmpDTO.getPersonalInfo().getFullName(), woquEmpDTO.getContactEmpInfo().getMobileNumber(),
                                    genderSave, Integer.parseInt(linkDeptDO.getLinkDid()), filter, isLeaderInDeptFilter, position, user.getEmail(), eid, cid, linkDeptDO.getDid());

                        }
                        // The update path returns this fixed message, and the result of
                        // updateEmployee is not checked.
                        return Response.success("企微已经有了");
                    } else {
                        log.error("QiweiPersonController--syncEmp--先同步eid所在部门:cid" + cid + "--eid:" + eid + "--corpId:" + corpId + "--suiteId:" + suiteId);
                        return Response.success("先同步eid所在部门");
                    }
                } else {
                    // A terminated employee gets a success response, not an error.
                    log.error("QiweiPersonController--syncEmp--示例平台中没有这个eid:cid" + cid + "--eid:" + eid + "--corpId:" + corpId + "--suiteId:" + suiteId);
                    return Response.success(eid + "不是Active，状态");
                }
            } else {
                return Response.success(eid + "示例平台中没有这个eid");
            }
        } catch (WxErrorException e) {
            // The error response carries the whole exception serialized as JSON.
            return Response.error(JsonUtil.toJson(e));
        }
    }
}
