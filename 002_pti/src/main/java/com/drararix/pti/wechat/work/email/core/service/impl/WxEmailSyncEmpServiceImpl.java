/*
 * Syncs HR employee records into a remote mail directory for one company (cid), and keeps the
 * local link table in wxEmailEmpService in step. syncEmailPersonServiceAll fans out to syncEmp
 * once per employee. syncEmp loads credentials from stored config when none are passed, then
 * branches on hiring status: terminated staff go to account deletion, and everyone else goes to
 * handleEmpCreatAndUpdate. That method asks the mail service whether the company address already
 * exists and then updates or creates the account. The private builders map employee fields into
 * the two request DTOs.
 */
package com.drararix.pti.wechat.work.email.core.service.impl;

import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.util.StringUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeQueryRequest;
import com.drararix.hr.query.center.domain.dto.PositionDto;
import com.drararix.pti.wechat.work.biz.core.WxEmailConfigService;
import com.drararix.pti.wechat.work.biz.core.WxEmailDeptService;
import com.drararix.pti.wechat.work.biz.core.WxEmailEmpService;
import com.drararix.pti.wechat.work.biz.core.woqu.IWoquDepartmentService;
import com.drararix.pti.wechat.work.biz.core.woqu.IWoquEmployeeService;
import com.drararix.pti.wechat.work.dal.model.WxEmailConfigDO;
import com.drararix.pti.wechat.work.dal.model.WxEmailDeptDO;
import com.drararix.pti.wechat.work.email.core.service.IWxEmailSyncEmpService;
import com.drararix.pti.wechat.work.email.third.IWxEmailPersonService;
import com.drararix.pti.wechat.work.email.third.request.dto.WxEmailUserCreateDTO;
import com.drararix.pti.wechat.work.email.third.request.dto.WxEmailUserUpdateDTO;
import com.drararix.pti.wechat.work.email.third.response.WxEmailUserGetResponse;
import com.drararix.pti.wechat.work.remote.dto.WoquEmpDTO;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WxEmailSyncEmpServiceImpl implements IWxEmailSyncEmpService {
    private static final Logger log = LoggerFactory.getLogger(WxEmailSyncEmpServiceImpl.class);

    /**
     * One instance is shared by every generateInitialPassword call instead of being created per
     * password.
     */
    private static final SecureRandom PASSWORD_RANDOM = new SecureRandom();

    @Autowired
    private IWoquEmployeeService iWoquEmployeeService;
    @Autowired
    private IWoquDepartmentService iWoquDepartmentService;
    @Autowired
    private IWxEmailPersonService iWxEmailPersonService;
    @Autowired
    private WxEmailDeptService wxEmailDeptService;
    @Autowired
    private WxEmailEmpService wxEmailEmpService;
    @Autowired
    private WxEmailConfigService wxEmailConfigService;

    @Override
    public Response syncEmailPersonServiceAll(Long cid, String emailCorpId, String emailSecrect) {
        // Results are keyed by eid, so a duplicate eid in the list keeps only the result of its
        // last syncEmp call.
        Map<Integer, Object> map = new HashMap<>();
        CommonEmployeeQueryRequest request = new CommonEmployeeQueryRequest();
        request.setCid(cid);
        List<WoquEmpDTO> listEmp = iWoquEmployeeService.getEmployeesForAll(request);
        // A null or empty employee list still returns success, with an empty map.
        if (listEmp != null && listEmp.size() > 0) {
            for (WoquEmpDTO dto : listEmp) {
                // The caller's credentials are passed through unchanged; when they are empty, each
                // syncEmp call reloads them from config itself.
                map.put(dto.getEid(), syncEmp(cid, dto.getEid(), emailCorpId, emailSecrect));
            }
        }
        return Response.success(map);
    }

    @Override
    public Response syncEmp(Long cid, Integer eid, String emailCorpId, String emailSecrect) {
        try {

            // If either value is empty, both are replaced from the stored config, so a
            // half-supplied pair is discarded.
            if (StringUtil.isEmpty(emailCorpId) || StringUtil.isEmpty(emailSecrect)) {
                //获取企业微信ID
                WxEmailConfigDO wxEmailConfigDO = wxEmailConfigService.findByCid(cid);
                if (wxEmailConfigDO == null) {
                    // A missing config is reported as success with a message, not as an error.
                    return Response.success(cid + "该公司没有配置同步信息，操作取消！");
                }
                emailCorpId = wxEmailConfigDO.getEmailCorpId();
                emailSecrect = wxEmailConfigDO.getEmailSecrect();
            }

            WoquEmpDTO woquEmpDTO = iWoquEmployeeService.findEmployeeDetail(cid, eid);
            if (woquEmpDTO != null) {
                // Only the exact status "Terminated" takes the delete path; any other value,
                // including null, is handled as an active employee.
                if ("Terminated".equals(woquEmpDTO.getHireInfo().getHiringStatus())) {
                    log.error("QiweiPersonController--syncEmp--执行删除操作:" + JsonUtil.toJson(woquEmpDTO));
                    //离职
                    //删除邮箱
                    //检查是否能在中间表查到，不能则拒绝删除操作。可以就删除操作，。然后在检查是否有可操纵邮箱的人，没有就删除邮箱
                    Response<WxEmailUserGetResponse> responseResponse = iWxEmailPersonService.userGet(emailCorpId, emailSecrect, woquEmpDTO.getHireInfo().getCompanyEmailAddress());
                    // Deletion is refused only when both checks fail: no local link row, and no
                    // user from the remote lookup. If either one is present, deletion goes ahead.
                    // For example, a missing link row with a found remote user still proceeds.
                    if (wxEmailEmpService.findByCidAndEid(cid, eid) == null && (!responseResponse.isSuccess() || responseResponse.getData() == null)) {
                        //拒绝删除操作
                        return Response.error(eid + "中间关系表没有不予删除操作！");
                    } else {
                        //邮箱地址没有其他员工使用时才删除
                        Boolean emailInUse = iWoquEmployeeService.isEmailInUsed(cid, woquEmpDTO.getHireInfo().getCompanyEmailAddress());
                        // The account is kept when isEmailInUsed reports another employee of cid
                        // still using the same address.
                        if (!emailInUse) {
                            Response<Boolean> response = iWxEmailPersonService.userDelete(emailCorpId, emailSecrect, woquEmpDTO.getHireInfo().getCompanyEmailAddress());
                            if (response.isSuccess() && response.getData()) {
                                // The link row is removed only after the remote delete returns
                                // true, so a failed delete leaves the link for the next run.
                                wxEmailEmpService.delOneLinkEmp(cid, eid);
                                return Response.success(woquEmpDTO.getHireInfo().getCompanyEmailAddress() + "不是Active，状态,删除操作成功！");
                            } else {
                                return Response.error(woquEmpDTO.getHireInfo().getCompanyEmailAddress() + "不是Active，状态,删除操作失败-" + response.getMsg());
                            }
                        } else {
                            return Response.error(woquEmpDTO.getHireInfo().getCompanyEmailAddress() + "邮箱地址不唯一，有在职状态员工使用,不予删除操作！");
                        }
                    }
                } else {
                    //在职
                    //先检查部门，将生成的人员，自动加入对应部门
                    WxEmailDeptDO wxEmailDeptDO = wxEmailDeptService.findByCidAndDid(cid, woquEmpDTO.getHireInfo().getDid());
                    // The department must already be mapped locally, because its linkDid is the
                    // remote department id put into both DTOs.
                    if (wxEmailDeptDO != null) {
                        return handleEmpCreatAndUpdate(cid, eid, woquEmpDTO, wxEmailDeptDO, emailCorpId, emailSecrect);
                    } else {
                        log.error("QiweiPersonController--syncEmp--先同步eid所在部门:cid" + cid + "--eid:" + eid + "--corpId:" + emailCorpId);
                        // Returned as success; the department has to be synced first and this
                        // employee re-run afterwards.
                        return Response.success("先同步eid所在部门");
                    }
                }

            } else {
                return Response.success(eid + "Acme中没有这个eid");
            }
        } catch (Exception e) {
            // Any exception from the lookups, parsing or remote calls becomes an error response
            // with its message instead of propagating.
            return Response.error(e.getLocalizedMessage());
        }
    }

    @Override
    public Response handleEmpCreatAndUpdate(Long cid, Integer eid, WoquEmpDTO woquEmpDTO, WxEmailDeptDO wxEmailDeptDO, String emailCorpId, String emailSecrect) {
        // The company email address is required because it becomes the remote userid in both DTOs.
        // Without it, nothing remote or local is changed.
        if (woquEmpDTO.getHireInfo() != null && woquEmpDTO.getHireInfo().getCompanyEmailAddress() != null) {
            //如果有公司邮箱则执行逻辑，若没有则不处理该员工信息
            String position = woquEmpDTO.getHireInfo().getJobDescription();

            //通过BID获取职位名称
            if (woquEmpDTO.getHireInfo() != null && woquEmpDTO.getHireInfo().getPositionBid() != null) {
                // The position defaults to the job description and is overwritten only when the
                // position bid resolves to at least one entry.
                List<PositionDto> positionDtos = iWoquEmployeeService.queryPositionByBid(cid, woquEmpDTO.getHireInfo().getPositionBid());
                if (CollectionUtils.isNotEmpty(positionDtos)) {
                    // When several positions match the bid, only the first one's description is
                    // used.
                    position = positionDtos.get(0).getPositionDescription();
                }
            }
            Response<WxEmailUserGetResponse> requestResponse = iWxEmailPersonService.userGet(emailCorpId, emailSecrect, woquEmpDTO.getHireInfo().getCompanyEmailAddress());
            // A failed lookup is only logged; user is then null below, and the create branch runs.
            if (!requestResponse.isSuccess() || requestResponse.getData() == null) {
                log.error("企业微信查到人员信息未查到：" + JsonUtil.toJson(requestResponse));
            }
            WxEmailUserGetResponse user = requestResponse.getData();
            log.error("企业微信查到人员信息：" + JsonUtil.toJson(user));
            // A remote user counts as existing only when both name and userid are non-empty;
            // otherwise the account is created.
            if (user != null && StringUtils.isNotEmpty(user.getName()) && StringUtils.isNotEmpty(user.getUserid())) {
                //执行更新操作
                //修改本地表可以关联的人
                wxEmailEmpService.saveWxEmailEmpDO(cid, woquEmpDTO, wxEmailDeptDO);
                // Long.parseLong throws on a null or non-numeric linkDid; when called from
                // syncEmp, that is caught and returned as an error.
                WxEmailUserUpdateDTO dto = getUserUpdateDTO(woquEmpDTO, position, Long.parseLong(wxEmailDeptDO.getLinkDid()));
                Response<Boolean> response = iWxEmailPersonService.userUpdate(emailCorpId, emailSecrect, dto);
                if (response.isSuccess() && response.getData()) {
                    return Response.success("企微已经有了--执行更新：" + JsonUtil.toJson(dto));
                } else {
                    return Response.error("企微已经有了--执行更新-失败：" + response.getMsg());
                }
            } else {
                //执行创建操作
                WxEmailUserCreateDTO dto = getUserCreateDTO(woquEmpDTO, position, Long.parseLong(wxEmailDeptDO.getLinkDid()));
                Response<Boolean> response = iWxEmailPersonService.userCreate(emailCorpId, emailSecrect, dto);
                if (response.isSuccess() && response.getData()) {
                    wxEmailEmpService.saveWxEmailEmpDO(cid, woquEmpDTO, wxEmailDeptDO);
                    log.error("QiweiPersonController--syncEmp--同步成功:cid" + cid + "--eid:" + eid + "--corpId:" + emailCorpId);
                    // On success the response carries the employee's personal email address, not
                    // the company one.
                    return Response.success(woquEmpDTO.getContactEmpInfo().getPersonalEmailAddress());
                } else {
                    return Response.error(response.getMsg());
                }
            }
        } else {
            log.error("Acme这边人员邮箱信息为空，操作不执行：" + JsonUtil.toJson(woquEmpDTO));
            return Response.error("Acme这边人员邮箱信息为空，操作不执行-失败！");
        }
    }


    /**
     * The create request sets a freshly generated password with cpwd_login 1. The update builder
     * sends no password and sets cpwd_login 0 plus enable 1.
     */
    private WxEmailUserCreateDTO getUserCreateDTO(WoquEmpDTO woquEmpDTO, String position, Long linkDid) {
        WxEmailUserCreateDTO dto = new WxEmailUserCreateDTO();
        dto.setUserid(woquEmpDTO.getHireInfo().getCompanyEmailAddress());
        dto.setName(woquEmpDTO.getPersonalInfo().getFullName());
        dto.setDepartment(Arrays.asList(linkDid));
        dto.setPosition(position);
        dto.setMobile(woquEmpDTO.getContactEmpInfo().getMobileNumber());
        dto.setExtid(woquEmpDTO.getHireInfo().getEmployeeCode());
        dto.setGender(woquEmpDTO.getPersonalInfo().getGender());
        dto.setPassword(generateInitialPassword());
        dto.setCpwd_login(1);
        return dto;
    }

    /**
     * Builds 16 characters: one upper-case letter, one lower-case letter and one digit, then 13
     * from the combined pool of 24 + 24 + 8 = 56 characters. The sets leave out I, O, l, o, 0 and
     * 1.
     */
    private static String generateInitialPassword() {
        String upper = "ABCDEFGHJKLMNPQRSTUVWXYZ";
        String lower = "abcdefghijkmnpqrstuvwxyz";
        String digits = "23456789";
        String all = upper + lower + digits;
        StringBuilder sb = new StringBuilder();
        sb.append(upper.charAt(PASSWORD_RANDOM.nextInt(upper.length())));
        sb.append(lower.charAt(PASSWORD_RANDOM.nextInt(lower.length())));
        sb.append(digits.charAt(PASSWORD_RANDOM.nextInt(digits.length())));
        for (int i = 0; i < 13; i++) {
            sb.append(all.charAt(PASSWORD_RANDOM.nextInt(all.length())));
        }
        return sb.toString();
    }

    /**
     * Fills the same profile fields as getUserCreateDTO, so a mapping change must be made in both.
     */
    private WxEmailUserUpdateDTO getUserUpdateDTO(WoquEmpDTO woquEmpDTO, String position, Long linkDid) {
        WxEmailUserUpdateDTO dto = new WxEmailUserUpdateDTO();
        dto.setUserid(woquEmpDTO.getHireInfo().getCompanyEmailAddress());
        dto.setName(woquEmpDTO.getPersonalInfo().getFullName());
        dto.setDepartment(Arrays.asList(linkDid));
        dto.setPosition(position);
        dto.setMobile(woquEmpDTO.getContactEmpInfo().getMobileNumber());
        dto.setExtid(woquEmpDTO.getHireInfo().getEmployeeCode());
        dto.setGender(woquEmpDTO.getPersonalInfo().getGender());
        dto.setCpwd_login(0);
        dto.setEnable(1);
        return dto;
    }
}
