/*
 * Resolves a DingTalk user to an active HR employee of a linked company. getWqEmpWrapDTO gets a
 * token for the company id and calls the DingTalk user lookup to obtain the mobile number and
 * country code. It then passes one or more mobile formats to getWqEmpDTOByMobile. That method
 * queries the HR contact table for active rows with that number and checks each employee found. It
 * writes the chosen employee and a left-company flag into the shared WqEmpWrapDTO that the caller
 * returns.
 */
package com.drararix.pti.dingding.sync;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.cons.HiringStatusEnum;
import com.drararix.hr.core.domain.cons.HrCommonCompareEnum;
import com.drararix.hr.query.center.api.HrSingleTableQueryApi;
import com.drararix.hr.query.center.domain.cons.CategoryTableEnum;
import com.drararix.hr.query.center.domain.dto.base.HrConditionDto;
import com.drararix.hr.query.center.domain.request.SingleTableQueryRequest;
import com.drararix.pti.dingding.dd.domain.dto.DingUserDTO;
import com.drararix.pti.dingding.dd.req.user.UserGetReq;
import com.drararix.pti.dingding.dd.service.user.UserGet;
import com.drararix.pti.dingding.domain.bo.WqEmpGeBO;
import com.drararix.pti.dingding.domain.dto.WqEmpDTO;
import com.drararix.pti.dingding.domain.dto.WqEmpWrapDTO;
import com.drararix.pti.dingding.domain.vo.LinkCorpVO;
import com.drararix.pti.dingding.exp.DingException;
import com.drararix.pti.dingding.exp.WqException;
import com.drararix.pti.dingding.sync.interfaces.IWqOrgAndEmp;
import com.drararix.pti.dingding.sync.wqdd.DingDevTokenService;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * @Description 公用方法工具类
 */
@Component
public class SyncUtils {

    private static final Logger log = LoggerFactory.getLogger(SyncUtils.class);

    @Resource
    private IWqOrgAndEmp wqOrgAndEmp;

    @Resource
    private HrSingleTableQueryApi hrSingleTableQueryApi;

    @Resource
    private UserGet userGet;

    @Resource
    private DingDevTokenService dingDevTokenService;

    /**
     * 根据手机号码获取对Hr中有效状态的员工
     */
    private void getWqEmpDTOByMobile(Long cid, String mobile, WqEmpWrapDTO wqEmpWrapDTO) {
        // Stays null when the query returns no rows or every row is rejected, and the wrapper then
        // carries null.
        WqEmpDTO wqEmpDTO = null;
        SingleTableQueryRequest request = new SingleTableQueryRequest();
        request.setCategoryId(CategoryTableEnum.CONTACT.getCategoryId());
        request.setCid(cid);
        // Matches contact rows on company, the exact mobile string and status 0, so the number
        // must equal the stored format exactly; this is why the caller tries several formats.
        request.addSelectFields("mobile_number").addSelectFields("eid");
        request.addCond(new HrConditionDto("cid", HrCommonCompareEnum.EQ.getCompareType(), cid));
        request.addCond(new HrConditionDto("mobile_number", HrCommonCompareEnum.EQ.getCompareType(), mobile));
        request.addCond(new HrConditionDto("status", HrCommonCompareEnum.EQ.getCompareType(), 0));
        Response<List<Map<String, Object>>> response = hrSingleTableQueryApi.list(request);
        // A failed query throws BizException, so the caller gets no partial result.
        if (!response.isSuccess()) {
            log.error("DingSSOFacadeImpl#createLink_error:{}", response.getMsg());
            throw new BizException(response.getMsg());
        }
        List<Map<String, Object>> list = response.getData();
        if (Argument.isNotEmpty(list)) {
            for (Map<String, Object> map : list) {
                // eid is read from the row map as an Integer.
                Integer eid = (Integer) map.get("eid");
                WqEmpGeBO wqEmpDelBO = new WqEmpGeBO();
                wqEmpDelBO.setCid(cid);
                wqEmpDelBO.setEid(eid);
                try {
                    Response<WqEmpDTO> wqEmpDTOResponse = wqOrgAndEmp.getEmp(wqEmpDelBO);
                    wqEmpDTO = wqEmpDTOResponse.getData();
                    // A row whose employee lookup yields nothing or a blank mobile is skipped, and
                    // the next row is tried.
                    if (wqEmpDTO == null || Argument.isBlank(wqEmpDTO.getMobileNumber())) {
                        String msg = "getWqEmpDTOByMobile phone:" + mobile + " 在hrec中员工查找不到";
                        log.error(msg);
                        wqEmpDTO = null;
                        continue;
                    }
                    // A terminated employee sets hasLeave to true and is skipped; the flag is not
                    // cleared if a later row matches.
                    if (HiringStatusEnum.Terminated.toString().equals(wqEmpDTO.getHiringStatus())) {
                        String msg = "getWqEmpDTOByMobile phone:" + mobile + " 在hrec中在职状态不对";
                        wqEmpWrapDTO.setHasLeave(Boolean.TRUE);
                        log.error(msg);
                        wqEmpDTO = null;
                        continue;
                    }
                    // The first employee passing both checks ends the loop and is kept.
                    break;
                } catch (WqException e) {
                    log.error("syncOneEmp2Wq_error:{}", ExceptionUtils.getStackTrace(e));
                    wqEmpDTO = null;
                }
            }
        } else {
            log.error("DingSSOFacadeImpl#hrSingleTableQueryApi.list is not exist");
            wqEmpDTO = null;
        }

        wqEmpWrapDTO.setWqEmpDTO(wqEmpDTO);
    }

    /**
     * 查找对应的员工
     */
    public WqEmpWrapDTO getWqEmpWrapDTO(LinkCorpVO linkCorpVO, String userId) {

        UserGetReq userGetReq = new UserGetReq();
        userGetReq.setCid(linkCorpVO.getCid());
        userGetReq.setLinkCid(linkCorpVO.getLinkCid());
        userGetReq.setUserId(userId);
        //调用钉钉接口获取mobileNumber stateCode
        DingUserDTO dingUserDTO = null;
        try {
            // Token and user lookup failures surface as BizException, so dingUserDTO is only read
            // after a successful call.
            userGetReq.setToken(dingDevTokenService.getToken(linkCorpVO.getCid()));
            dingUserDTO = userGet.exec(userGetReq);
        } catch (DingException e) {
            log.error("userGet.exec#error:{}", ExceptionUtils.getStackTrace(e));
            throw new BizException("userGet.exec#error");
        }
        String mobile = dingUserDTO.getMobile();
        String stateCode = dingUserDTO.getStateCode();
        //调用换取企业下个人
        Long cid = linkCorpVO.getCid();
        WqEmpWrapDTO wqEmpWrapDTO = new WqEmpWrapDTO();
        // hasLeave starts false, and only getWqEmpDTOByMobile can set it true. The same wrapper is
        // reused across all format attempts, so a terminated match under an earlier format stays
        // flagged.
        wqEmpWrapDTO.setHasLeave(Boolean.FALSE);
        //判断当前员工是否是国内 如果是86 直接用手机号查询即可
        if ("86".equals(stateCode)) {
            //获取员工信息
            getWqEmpDTOByMobile(cid, mobile, wqEmpWrapDTO);
            return wqEmpWrapDTO;
        } else {
            // For stateCode 852 and mobile 12345678, the tries are 85212345678, +85212345678 and
            // +852-12345678, each made only if the previous one left the employee null.
            String mobile0 = stateCode + mobile;
            String mobile1 = "+" + stateCode + mobile;
            String mobile2 = "+" + stateCode + "-" + mobile;
            //依次按不同的拼串格式获取员工信息
            getWqEmpDTOByMobile(cid, mobile0, wqEmpWrapDTO);
            if (wqEmpWrapDTO.getWqEmpDTO() == null) {
                getWqEmpDTOByMobile(cid, mobile1, wqEmpWrapDTO);
                if (wqEmpWrapDTO.getWqEmpDTO() == null) {
                    getWqEmpDTOByMobile(cid, mobile2, wqEmpWrapDTO);
                }
            }
        }
        return wqEmpWrapDTO;
    }


}
