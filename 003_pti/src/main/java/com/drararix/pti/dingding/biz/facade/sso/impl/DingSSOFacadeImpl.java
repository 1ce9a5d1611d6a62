/*
 * Implements DingTalk single sign-on: it builds the URL that starts the authorization-code flow,
 * exchanges a returned code for a DingTalk user id, and resolves that id to a stored link between
 * the DingTalk user and an HR employee. Each lookup reads an existing link first. Only on a miss
 * does it fetch the DingTalk profile and match an HR employee: by employee code when the company
 * profile enables it, otherwise by mobile number through the HR contact table. A match is stored
 * as a new link, and no match sends a DingTalk alert. Ordinary and attendance links share the
 * mobile-matching helper.
 */
package com.drararix.pti.dingding.biz.facade.sso.impl;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.cons.HiringStatusEnum;
import com.drararix.hr.core.domain.cons.HrCommonCompareEnum;
import com.drararix.hr.query.center.api.HrSingleTableQueryApi;
import com.drararix.hr.query.center.domain.cons.CategoryTableEnum;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import com.drararix.hr.query.center.domain.dto.base.HrConditionDto;
import com.drararix.hr.query.center.domain.request.SingleTableQueryRequest;
import com.drararix.pti.dingding.biz.core.CorpAppService;
import com.drararix.pti.dingding.biz.core.LinkAttendanceEmpService;
import com.drararix.pti.dingding.biz.core.LinkCompanyConfigService;
import com.drararix.pti.dingding.biz.core.LinkEmpService;
import com.drararix.pti.dingding.biz.facade.employee.DOapiEmployeeFacade;
import com.drararix.pti.dingding.biz.facade.sso.DingSSOFacade;
import com.drararix.pti.dingding.biz.facade.sso.SfEmpSyncFacade;
import com.drararix.pti.dingding.config.DevDingConfig;
import com.drararix.pti.dingding.cons.CompanyProfileNameEnum;
import com.drararix.pti.dingding.cons.LinkTypeEnum;
import com.drararix.pti.dingding.cons.OperationTypeEnum;
import com.drararix.pti.dingding.dal.model.LinkCompanyConfigDO;
import com.drararix.pti.dingding.dal.model.LinkEmpDO;
import com.drararix.pti.dingding.dd.domain.dto.DingUserDTO;
import com.drararix.pti.dingding.dd.domain.dto.sns.SnsUserInfoDTO;
import com.drararix.pti.dingding.dd.req.user.UserGetReq;
import com.drararix.pti.dingding.dd.req.user.UserGetuserinfoReq;
import com.drararix.pti.dingding.dd.service.user.UserGet;
import com.drararix.pti.dingding.dd.service.user.UserGetuserinfo;
import com.drararix.pti.dingding.domain.bo.WqEmpGeBO;
import com.drararix.pti.dingding.domain.dto.OtherEmpDTO;
import com.drararix.pti.dingding.domain.dto.WqEmpDTO;
import com.drararix.pti.dingding.domain.request.sso.CodeAuthRequest;
import com.drararix.pti.dingding.domain.request.sso.GenerateCodeRequest;
import com.drararix.pti.dingding.domain.vo.LinkAttendanceEmpVO;
import com.drararix.pti.dingding.domain.vo.LinkCorpVO;
import com.drararix.pti.dingding.domain.vo.LinkEmpVO;
import com.drararix.pti.dingding.exp.DingException;
import com.drararix.pti.dingding.exp.WqException;
import com.drararix.pti.dingding.inner.biz.core.LinkCompanyProfileService;
import com.drararix.pti.dingding.inner.dal.model.LinkAttendanceEmpDO;
import com.drararix.pti.dingding.sync.interfaces.ICompany;
import com.drararix.pti.dingding.sync.interfaces.IOrgEmpTransform;
import com.drararix.pti.dingding.sync.interfaces.IWqOrgAndEmp;
import com.drararix.pti.dingding.sync.link.LinkService;
import com.drararix.pti.dingding.sync.wqdd.DingDevTokenService;
import com.drararix.pti.dingding.util.DingUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

@Component
public class DingSSOFacadeImpl implements DingSSOFacade {
    private static final Logger log = LoggerFactory.getLogger(DingSSOFacadeImpl.class);

    @Resource
    private ICompany company;

    @Resource
    private CorpAppService corpAppService;

    @Resource
    private LinkCompanyConfigService linkCompanyConfigService;

    @Resource
    private UserGetuserinfo userGetuserinfo;
    @Resource
    private UserGet userGet;

    @Resource
    private LinkEmpService linkEmpService;

    @Resource
    private LinkAttendanceEmpService linkAttendanceEmpService;

    /**
     * Supplies the access token, looked up by the local company id, that every DingTalk user call
     * below carries.
     */
    @Resource
    private DingDevTokenService dingDevTokenService;

    /**
     * Provides the code-get and code-auth path segments that are appended to the company's inner
     * address.
     */
    @Resource
    private DevDingConfig devDingConfig;

    /**
     * Queried against the contact table to find employees whose mobile number equals a given
     * string exactly.
     */
    @Resource
    private HrSingleTableQueryApi hrSingleTableQueryApi;

    @Resource
    private IOrgEmpTransform orgEmpTransform;

    @Resource
    private LinkService linkService;

    @Resource
    private DingUtils dingUtils;

    @Resource
    private IWqOrgAndEmp wqOrgAndEmp;

    /**
     * Called only when no link could be created and the company id equals the hard-coded value
     * checked in the create methods.
     */
    @Resource
    private SfEmpSyncFacade sfEmpSyncFacade;

    /**
     * Reads the per-company CREATELINK_BY_EMPCODE flag that selects employee-code matching over
     * mobile matching.
     */
    @Autowired
    private LinkCompanyProfileService linkCompanyProfileService;

    /**
     * Resolves DingTalk job numbers to HR employee ids in the employee-code branch of createLink.
     */
    @Resource
    private DOapiEmployeeFacade oapiEmployeeFacade;

    /**
     * Builds the URL that starts the code flow: the code-get endpoint on the company's inner
     * address, told through codeAuthUrl where to send the browser back with the code. The company
     * config is found by cid and the corp's link type.
     */
    @Override
    public Response<String> getGenerateCodeUrl(GenerateCodeRequest request) {
        String corpId = request.getCorpId();
        String ssoUrl = request.getSsoUrl();
        LinkCorpVO linkCorpVO = company.getLinkCorpVO(corpId);
        LinkCompanyConfigDO linkCompanyConfigDO = linkCompanyConfigService.getLinkCompanyConfigDO(linkCorpVO.getCid(), LinkTypeEnum.valueOf(linkCorpVO.getTypeEnum()));
        String redirect_uri = null;
        try {
            // The redirect target carries corpId and the optional ssoUrl as its own query
            // parameters. ssoUrl is encoded here so its ? and & stay inside the value, and a null
            // ssoUrl becomes an empty parameter.
            redirect_uri = linkCompanyConfigDO.getAddressIn() + devDingConfig.getCodeAuthUrl()
                    + "?&corpId=" + corpId + "&ssoUrl=" + (ssoUrl == null ? "" : URLEncoder.encode(ssoUrl, "UTF-8"));
            // The whole redirect target is encoded again so it travels as a single codeAuthUrl
            // value. ssoUrl is therefore encoded twice: "/a?b=1" becomes "%2Fa%3Fb%3D1" and then
            // "%252Fa%253Fb%253D1".
            redirect_uri = URLEncoder.encode(redirect_uri, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            log.error("redirect_uri URLEncoder.encode fail:{}", ExceptionUtils.getStackTrace(e));
            return null;
        }
        String url=linkCompanyConfigDO.getAddressIn()+devDingConfig.getCodeGetUrl()
                + "?corpId=" + corpId
                + "&codeAuthUrl=" + redirect_uri;
        return Response.success(url);
    }

    /**
     * Full login: the code is exchanged for a DingTalk user id, and that id is resolved to an
     * existing or newly created link. Any failure in the exchange collapses to a bare error
     * response.
     */
    @Override
    public Response<LinkEmpDO> auth(CodeAuthRequest request) {
        String corpId = request.getCorpId();
        LinkCorpVO linkCorpVO = company.getLinkCorpVO(corpId);
        Response<String> userIdResponse = code2UserId(request);
        if (!userIdResponse.isSuccess()) {
            return Response.error();
        }
        String userId = userIdResponse.getData();
        return getLinkEmpDObyUserId(linkCorpVO, userId);
    }

    /**
     * Exchanges the one-time code for a DingTalk user id using the company's token. A null code
     * fails the Spring assertion with IllegalArgumentException before any DingTalk call, while a
     * null reply or a DingException becomes an error response.
     */
    @Override
    public Response<String> code2UserId(CodeAuthRequest request) {
        String corpId = request.getCorpId();
        LinkCorpVO linkCorpVO = company.getLinkCorpVO(corpId);

        String code = request.getCode();
        Assert.notNull(code, "code 不能为空");

        //获取用户信息。授权方式默认先用通讯录权限方式。
        UserGetuserinfoReq userGetuserinfoReq = new UserGetuserinfoReq();
        userGetuserinfoReq.setCode(code);
        try {
            userGetuserinfoReq.setCid(linkCorpVO.getCid());
            userGetuserinfoReq.setLinkCid(linkCorpVO.getLinkCid());
            userGetuserinfoReq.setToken(dingDevTokenService.getToken(linkCorpVO.getCid()));
            SnsUserInfoDTO snsUserInfoDTO = userGetuserinfo.exec(userGetuserinfoReq);
            if (snsUserInfoDTO == null) {
                log.error("code_auth_snsUserInfoDTO_is_NULL");
                return Response.error();
            }
            return Response.success(snsUserInfoDTO.getUserId());
        } catch (DingException e) {
            log.error("getuserinfo by code error:{}", ExceptionUtils.getStackTrace(e));
            return Response.error();
        }
    }

    /**
     * Returns the stored link for this cid and DingTalk user id, creating one on a miss. When
     * creation finds no matching employee, the result is still a success whose data is null; only
     * a DingException becomes an error response.
     */
    @Override
    public Response<LinkEmpDO> getLinkEmpDObyUserId(LinkCorpVO linkCorpVO, String userId) {
        LinkEmpDO linkEmpDO = linkEmpService.getLinkEmpDO(linkCorpVO.getCid(), userId);
        if (linkEmpDO == null) {
            //createLink
            try {
                linkEmpDO = createLink(linkCorpVO, userId);
            } catch (DingException e) {
                log.error("getLinkEmpDObyUserId error:{}", ExceptionUtils.getStackTrace(e));
                return Response.error();
            }
        }
        return Response.success(linkEmpDO);
    }

    /**
     * Builds a link for a DingTalk user that has none: it fetches the user's DingTalk profile,
     * matches it to an HR employee, stores the link and returns it, or returns null when no
     * employee matches.
     */
    private LinkEmpDO createLink(LinkCorpVO linkCorpVO, String userId) throws DingException {
        LinkEmpDO linkEmpDO = null;
        UserGetReq userGetReq = new UserGetReq();
        userGetReq.setCid(linkCorpVO.getCid());
        userGetReq.setLinkCid(linkCorpVO.getLinkCid());
        userGetReq.setUserId(userId);//code换的userId。
        userGetReq.setToken(dingDevTokenService.getToken(linkCorpVO.getCid()));
        DingUserDTO dingUserDTO = userGet.exec(userGetReq);

        /**
         * 从这开始分情况了。
         * 1. 如果员工唯一标识匹配员工，则创建唯一标识和员工的关联
         * 2. 如果手机号唯一标识匹配员工，则创建手机号和员工的关联
         */
        String linkByEmpcode = linkCompanyProfileService.getLinkCompanyProfileDO(linkCorpVO.getCid(), CompanyProfileNameEnum.CREATELINK_BY_EMPCODE,"N");
        // The flag defaults to "N" and is compared case-insensitively, so a "Y" in either case
        // switches to employee-code matching. That branch returns from inside and never reaches
        // mobile matching, the alert or the sync fallback.
        if("Y".equalsIgnoreCase(linkByEmpcode)){
            String jobNumber = dingUserDTO.getJobnumber();
            // Employee-code matching needs a job number in the DingTalk profile; a blank one
            // aborts the login with a BizException instead of falling back to mobile matching.
            if(Argument.isBlank(jobNumber)){
                throw new BizException("CREATELINK_BY_EMPCODE_is_Y, ding_jobNumber_not_exist cid:"+ linkCorpVO.getCid() + " userId:" + userId);
            }
            Response<List<EmployeeDto>> listResponse = oapiEmployeeFacade.findEidAndPhoneByEmployeeCode(linkCorpVO.getCid(), Arrays.asList(jobNumber));
            if(!listResponse.isSuccess()){
                throw new BizException(listResponse.getMsg());
            }
            List<EmployeeDto> employeeDtoList = listResponse.getData();
            // Only the first employee found for the job number is linked; an empty result leaves
            // the link null and sends no alert.
            if(Argument.isNotEmpty(employeeDtoList)){
                //根据jobNumber查到的eid
                EmployeeDto employeeDto = employeeDtoList.get(0);
                Integer eid = employeeDto.getEid();
                //手动插入关联
                LinkEmpVO linkEmpVO = new LinkEmpVO();
                linkEmpVO.setOperationTypeEnum(OperationTypeEnum.CREATE);
                WqEmpDTO wqEmpDTO = new WqEmpDTO();
                wqEmpDTO.setEid(eid);
                wqEmpDTO.setCid(linkCorpVO.getCid());
                wqEmpDTO.setDids(Arrays.asList(linkCorpVO.getRootDid().toString()));
                linkEmpVO.setWqEmpDTO(wqEmpDTO);
                OtherEmpDTO otherEmpDTO = new OtherEmpDTO();
                linkEmpVO.setOtherEmpDTO(otherEmpDTO);
                otherEmpDTO.setLinkCid(linkCorpVO.getLinkCid());
                otherEmpDTO.setLinkEid(userId);
                // In this branch the name and mobile on the link come from the DingTalk profile,
                // not from the HR record.
                otherEmpDTO.setLinkEname(dingUserDTO.getName());
                otherEmpDTO.setMobile(dingUserDTO.getMobile());

                // Any link this eid already holds, possibly to a different DingTalk user, is
                // removed through doRealDelete first, so the new link replaces it rather than
                // sitting beside it.
                LinkEmpDO linkEmpDOExists = linkEmpService.getLinkEmpDO(wqEmpDTO.getCid(), wqEmpDTO.getEid());
                if(linkEmpDOExists!=null){
                    linkEmpService.doRealDelete(wqEmpDTO.getCid(),linkEmpDOExists.getBid());
                }
                linkEmpDO = linkService.storeLinkEmpVO(linkCorpVO, linkEmpVO);
            }
            return linkEmpDO;
        }

        // Mobile matching: the HR lookup compares strings exactly, so the number has to be spelled
        // the way HR stores it.
        String mobile = dingUserDTO.getMobile();
        String stateCode = dingUserDTO.getStateCode();//86

        WqEmpDTO wqEmpDTO = null;
        // For state code "86" the bare number is used. Any other code tries three prefixed
        // spellings in order and stops at the first match: state code "1" with mobile "5550100"
        // tries "15550100", then "+15550100", then "+1-5550100".
        if("86".equals(stateCode)){
            wqEmpDTO = getWqEmpDTOByMobile(linkCorpVO, mobile);
        }else{
            //非86的手机号依次尝试几种区号拼接格式
            String mobile1 = stateCode + mobile;
            String mobile2 = "+"+stateCode + mobile;
            String mobile3 = "+"+stateCode +"-" + mobile;
            wqEmpDTO = getWqEmpDTOByMobile(linkCorpVO, mobile1);
            if(wqEmpDTO==null){
                wqEmpDTO = getWqEmpDTOByMobile(linkCorpVO, mobile2);
            }
            if(wqEmpDTO==null){
                wqEmpDTO = getWqEmpDTOByMobile(linkCorpVO, mobile3);
            }

        }
        if (wqEmpDTO != null) {
            //手动插入关联
            LinkEmpVO linkEmpVO = new LinkEmpVO();
            linkEmpVO.setOperationTypeEnum(OperationTypeEnum.CREATE);
            // Unlike the employee-code branch, the link's name and mobile come from the matched HR
            // record.
            wqEmpDTO.setDids(Arrays.asList(linkCorpVO.getRootDid().toString()));
            linkEmpVO.setWqEmpDTO(wqEmpDTO);
            OtherEmpDTO otherEmpDTO = new OtherEmpDTO();
            linkEmpVO.setOtherEmpDTO(otherEmpDTO);
            otherEmpDTO.setLinkCid(linkCorpVO.getLinkCid());
            otherEmpDTO.setLinkEid(userId);
            otherEmpDTO.setLinkEname(wqEmpDTO.getName());
            otherEmpDTO.setMobile(wqEmpDTO.getMobileNumber());

            // transWqEmp2Other is applied to the VO before it is stored; the employee-code branch
            // skips this step.
            orgEmpTransform.transWqEmp2Other(linkEmpVO);
            linkEmpDO = linkService.storeLinkEmpVO(linkCorpVO, linkEmpVO);
        } else {
            // No spelling matched an HR employee, so an alert with the DingTalk name and raw
            // mobile goes out through dingUtils.sendNotify for this cid and corp name, and the
            // link stays null.
            String msg = dingUserDTO.getName() + " phone:" + dingUserDTO.getMobile() + "在hrec中没有查找到该手机号的员工";
            //发送到钉钉告警
            dingUtils.sendNotify(linkCorpVO.getCid().toString(),linkCorpVO.getLinkCname(),"",msg);
        }

        // For one company id only, a failed match also calls getSfEmp with the raw mobile, without
        // its state code. The link is not retried afterwards, so this call still returns null.
        if (linkEmpDO == null) {
            //特定公司的特殊处理。
            Long xicha = 60000039L;
            if (xicha.equals(linkCorpVO.getCid())) {
                log.error("sfEmpSyncFacade.getSfEmp,phone:{}",mobile);
                sfEmpSyncFacade.getSfEmp(mobile);
            }
        }

        return linkEmpDO;
    }


    /**
     * Same lookup-or-create flow as getLinkEmpDObyUserId, but for attendance links, which are
     * looked up by cid, link corp id and DingTalk user id. A failed match again yields a success
     * with null data.
     */
    @Override
    public Response<LinkAttendanceEmpDO> getLinkAttendanceEmpDObyUserId(LinkCorpVO linkCorpVO, String userId) {
        LinkAttendanceEmpDO linkAttendanceEmpDO = linkAttendanceEmpService.getLinkAttendanceEmpDO(linkCorpVO.getCid(),linkCorpVO.getLinkCid(), userId);
        if (linkAttendanceEmpDO == null) {
            //createLink
            try {
                linkAttendanceEmpDO = createLinkAttendanceEmp(linkCorpVO, userId);
            } catch (DingException e) {
                log.error("getLinkEmpDObyUserId error:{}", ExceptionUtils.getStackTrace(e));
                return Response.error();
            }
        }
        return Response.success(linkAttendanceEmpDO);
    }

    /**
     * Mirrors the mobile-matching half of createLink for attendance links. It has no employee-code
     * branch, no transWqEmp2Other step and no removal of an existing link before
     * storeLinkAttendanceEmpVO.
     */
    private LinkAttendanceEmpDO createLinkAttendanceEmp(LinkCorpVO linkCorpVO, String userId) throws DingException {
        LinkAttendanceEmpDO linkAttendanceEmpDO = null;
        UserGetReq userGetReq = new UserGetReq();
        userGetReq.setCid(linkCorpVO.getCid());
        userGetReq.setLinkCid(linkCorpVO.getLinkCid());
        userGetReq.setUserId(userId);//code换的userId。
        userGetReq.setToken(dingDevTokenService.getToken(linkCorpVO.getCid()));
        DingUserDTO dingUserDTO = userGet.exec(userGetReq);

        String mobile = dingUserDTO.getMobile();

        String stateCode = dingUserDTO.getStateCode();//86

        WqEmpDTO wqEmpDTO = null;
        // Same spellings as in createLink: the bare number for "86", otherwise code+number,
        // +code+number and +code-number, in that order.
        if("86".equals(stateCode)){
            wqEmpDTO = getWqEmpDTOByMobile(linkCorpVO, mobile);
        }else{
            String mobile1 = stateCode + mobile;
            String mobile2 = "+"+stateCode + mobile;
            String mobile3 = "+"+stateCode +"-" + mobile;
            wqEmpDTO = getWqEmpDTOByMobile(linkCorpVO, mobile1);
            if(wqEmpDTO==null){
                wqEmpDTO = getWqEmpDTOByMobile(linkCorpVO, mobile2);
            }
            if(wqEmpDTO==null){
                wqEmpDTO = getWqEmpDTOByMobile(linkCorpVO, mobile3);
            }
        }

        if (wqEmpDTO != null) {
            //手动插入关联
            LinkAttendanceEmpVO linkAttendanceEmpVO = new LinkAttendanceEmpVO();
            linkAttendanceEmpVO.setOperationTypeEnum(OperationTypeEnum.CREATE);
            wqEmpDTO.setDids(Arrays.asList(linkCorpVO.getRootDid().toString()));
            linkAttendanceEmpVO.setWqEmpDTO(wqEmpDTO);
            OtherEmpDTO otherEmpDTO = new OtherEmpDTO();
            linkAttendanceEmpVO.setOtherEmpDTO(otherEmpDTO);
            otherEmpDTO.setLinkCid(linkCorpVO.getLinkCid());
            otherEmpDTO.setLinkEid(userId);
            otherEmpDTO.setLinkEname(wqEmpDTO.getName());
            otherEmpDTO.setMobile(wqEmpDTO.getMobileNumber());

            linkAttendanceEmpDO = linkService.storeLinkAttendanceEmpVO(linkCorpVO, linkAttendanceEmpVO);
        } else {
            // On no match the same alert is sent and the attendance link stays null.
            String msg = dingUserDTO.getName() + " phone:" + dingUserDTO.getMobile() + "在hrec中没有查找到该手机号的员工";
            //发送到钉钉告警
            dingUtils.sendNotify(linkCorpVO.getCid().toString(),linkCorpVO.getLinkCname(),"",msg);
        }


        // The sync fallback for the hard-coded company id runs here too, with the raw mobile, and
        // the link is not retried.
        if (linkAttendanceEmpDO == null) {
            //特定公司的特殊处理。
            Long xicha = 60000039L;
            if (xicha.equals(linkCorpVO.getCid())) {
                log.error("sfEmpSyncFacade.getSfEmp,phone:{}",mobile);
                sfEmpSyncFacade.getSfEmp(mobile);
            }
        }

        return linkAttendanceEmpDO;
    }


    /**
     * Finds a usable HR employee for an exact mobile string. It lists the company's status-0
     * contact rows with that number, then loads each row's eid until one employee has a non-blank
     * mobile and is not Terminated. It returns null on query failure, on no rows, or when no row
     * is usable.
     */
    private WqEmpDTO getWqEmpDTOByMobile(LinkCorpVO linkCorpVO, String mobile) {
        WqEmpDTO wqEmpDTO = null;

        //用手机号查询eid.

        SingleTableQueryRequest request = new SingleTableQueryRequest();
        request.setCategoryId(CategoryTableEnum.CONTACT.getCategoryId());
        request.setCid(linkCorpVO.getCid());
        request.addSelectFields("mobile_number");
        request.addSelectFields("eid");
        request.addCond(new HrConditionDto("cid", HrCommonCompareEnum.EQ.getCompareType(), linkCorpVO.getCid()));
        request.addCond(new HrConditionDto("mobile_number", HrCommonCompareEnum.EQ.getCompareType(), mobile));
        request.addCond(new HrConditionDto("status", HrCommonCompareEnum.EQ.getCompareType(), 0));//只查联系人表0普通状态下的
        Response<List<Map<String, Object>>> response = hrSingleTableQueryApi.list(request);
        if (!response.isSuccess()) {
            log.error("DingSSOFacadeImpl#createLink_error:{}", response.getMsg());
            return null;
        }
        List<Map<String, Object>> list = response.getData();
        if (Argument.isNotEmpty(list)) {
            // Rows are tried in list order, so when several contacts share the number, the first
            // usable employee wins.
            for (Map<String, Object> map : list) {
                Integer eid = (Integer) map.get("eid");
                WqEmpGeBO wqEmpDelBO = new WqEmpGeBO();
                wqEmpDelBO.setCid(linkCorpVO.getCid());
                wqEmpDelBO.setEid(eid);
                try {
                    Response<WqEmpDTO> response1 = wqOrgAndEmp.getEmp(wqEmpDelBO);
                    wqEmpDTO = response1.getData();
                    // Each rejection resets wqEmpDTO to null before continuing, so when the last
                    // row is rejected the method returns null rather than that rejected employee.
                    if (wqEmpDTO == null || Argument.isBlank(wqEmpDTO.getMobileNumber())) {
                        String msg = "getWqEmpDTOByMobile phone:" + mobile + " 在hrec中员工查找不到";
                        log.error(msg);
                        wqEmpDTO = null;
                        continue;
                    }
                    // Only the Terminated hiring status is rejected; any other status, including
                    // null, is accepted.
                    if (HiringStatusEnum.Terminated.toString().equals(wqEmpDTO.getHiringStatus())) {
                        String msg = "getWqEmpDTOByMobile phone:" + mobile + " 在hrec中在职状态不对";
                        log.error(msg);
                        wqEmpDTO = null;
                        continue;
                    }
                } catch (WqException e) {
                    log.error("syncOneEmp2Wq_error:{}", ExceptionUtils.getStackTrace(e));
                    wqEmpDTO = null;
                    continue;
                }
                // Reached only by a usable employee, which ends the search.
                break;
            }
            return wqEmpDTO;
        } else {
            log.error("DingSSOFacadeImpl#hrSingleTableQueryApi.list is not exist");
            return null;
        }
    }

}
