/*
 * Resolves HR employee ids (eid) for single sign-on and logs an employee into the web platform by
 * copying the login call's Set-Cookie headers onto the servlet response. Callers first map a
 * company cid plus an employee code or mobile number to an eid; each lookup returns null and logs
 * an error when no active employee matches. They then pass that eid to loginAndSetCookie.
 * writeAndFlush writes short HTML messages, and a static helper classifies a User-Agent as mobile.
 */
package com.drararix.pti.esb.sso;

import com.google.common.collect.Lists;
import com.drararix.commons.pagination.Page;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.api.common.HrCommonEmployeeApi;
import com.drararix.hr.core.domain.cons.HiringStatusEnum;
import com.drararix.hr.core.domain.cons.HrCommonCompareEnum;
import com.drararix.hr.core.domain.dto.common.CommonEmployeeDTO;
import com.drararix.hr.core.domain.oapidto.HrCommonConditionDTO;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeQueryRequest;
import com.drararix.hr.query.center.api.HrEmployeeQueryApi;
import com.drararix.hr.query.center.domain.cons.CategoryTableEnum;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import com.drararix.hr.query.center.domain.request.EmployeeRequest;
import com.drararix.shared.user.api.WebLoginApi;
import com.drararix.shared.user.commons.cons.LoginType;
import com.drararix.shared.user.domain.request.user.Login4ThirdPartyRequest;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.stereotype.Service;

/**
 * 单点登录通用服务
 **/
@Service
public class SsoCommonService {

    private static final Logger log = LoggerFactory.getLogger(SsoCommonService.class);

    @Resource
    private WebLoginApi webLoginApi;
    @Resource
    private HrEmployeeQueryApi hrEmployeeQueryApi;

    @Resource
    private HrCommonEmployeeApi hrCommonEmployeeApi;

    /**
     * Substrings matched case-sensitively against the User-Agent; the first one found makes the
     * agent count as mobile.
     */
    private static final String[] MOBILE_AGENT = {"Android", "iPhone", "iPod", "iPad", "Windows Phone", "MQQBrowser"};


    /**
     * Returns true when any MOBILE_AGENT entry occurs in userAgent, e.g. "Mozilla/5.0 (iPad; CPU
     * OS ...)" matches "iPad". An empty string returns false, and a null userAgent throws
     * NullPointerException at contains.
     */
    public static boolean checkAgentIsMobile(String userAgent) {
        boolean flag = false;
        for (String item : MOBILE_AGENT) {
            if (userAgent.contains(item)) {
                flag = true;
                break;
            }
        }
        return flag;
    }


    /**
     * Logs in employee eid of company cid through the third-party login API with the EID account
     * type, sending the platform type only when it is non-blank. It returns false and copies
     * nothing when the body is null or not successful.
     */
    public boolean loginAndSetCookie(long cid, int eid, String loginPlatformType, HttpServletResponse response) {
        Login4ThirdPartyRequest query = new Login4ThirdPartyRequest();
        query.setCid(cid);
        query.setEid(eid);
        query.setAccountType(LoginType.EID.name());
        if (StringUtils.isNotBlank(loginPlatformType)) {
            query.setLoginPlatformType(loginPlatformType);
        }
        HttpEntity<Response> loginResultEntity = webLoginApi.login4ThirdParty(query);
        Response loginResponse = loginResultEntity.getBody();
        if (loginResponse == null || !loginResponse.isSuccess()) {
            return false;
        }
        HttpHeaders headers = loginResultEntity.getHeaders();
        // Only Set-Cookie headers are forwarded, matched case-insensitively. addHeader rather than
        // setHeader keeps every cookie when the login sets several.
        headers.forEach((k, v) -> {
            if (HttpHeaders.SET_COOKIE.equalsIgnoreCase(k)) {
                v.forEach(i -> response.addHeader(k, i));
            }
        });
        return true;
    }


    /**
     * The content type declares UTF-8, matching how the bytes are encoded. Because the output is
     * HTML, callers must escape any request input they embed, as Oauth2Controller does.
     */
    public void writeAndFlush(HttpServletResponse response, String msg) throws IOException {
        response.setContentType("text/html;charset=utf-8");
        response.getOutputStream().write(msg.getBytes(StandardCharsets.UTF_8));
        response.getOutputStream().flush();
    }

    /**
     * Finds the eid for an employee code among the non-terminated employees of cid. When several
     * match, the first in the returned list wins; a failed or empty result logs the request and
     * returns null.
     */
    public Integer getEid2(long cid, String employeeCode) {
        EmployeeRequest request = new EmployeeRequest();
        request.setCid(cid);
        request.addUnHiringStatusList(HiringStatusEnum.TERMINATED.getValue());
        request.setEmployeeCode(employeeCode);
        Response<List<EmployeeDto>> response = hrEmployeeQueryApi.findEmployee(request);
        if (response.isSuccess() && !CollectionUtils.isEmpty(response.getData())) {
            return response.getData().get(0).getEid();
        }

        log.error("没有查询到员工, request={}", JsonUtil.toJson(request));
        return null;
    }


    /**
     * @param cid          公司号
     * @param employeeCode 员工工号
     */
    @Deprecated
    public Integer getEid(long cid, String employeeCode) {
        // Same lookup as getEid2, but through the generic condition API: employee_code EQ code and
        // hiring_status NE terminated. It reads the first row of the returned page, and a null
        // page counts as no match.
        CommonEmployeeQueryRequest request = new CommonEmployeeQueryRequest();
        request.setCid(cid);
        HrCommonConditionDTO condition = new HrCommonConditionDTO("employee_code", HrCommonCompareEnum.EQ.getCompareType(), employeeCode);
        HrCommonConditionDTO condition2 = new HrCommonConditionDTO("hiring_status", HrCommonCompareEnum.NE.getCompareType(), HiringStatusEnum.TERMINATED.getValue());
        request.setConditions(Lists.newArrayList(condition, condition2));
        Response<Page<CommonEmployeeDTO>> response = hrCommonEmployeeApi.list(request);
        if (response.isSuccess() && response.getData() != null && !CollectionUtils.isEmpty(response.getData().getList())) {
            return response.getData().getList().get(0).getEid();
        }
        log.error("没有查询到员工, request={}", JsonUtil.toJson(request));
        return null;
    }

    public Integer getEidByMobile(long cid, String mobile) {
        EmployeeRequest request = new EmployeeRequest();
        request.setCid(cid);
        request.setMobileNumber(mobile);
        request.addUnHiringStatusList(HiringStatusEnum.TERMINATED.getValue());
        request.addSelectField(CategoryTableEnum.CONTACT, "mobile_number");
        request.addSelectField(CategoryTableEnum.CONTACT, "eid");
        Response<Page<Map<String, Object>>> response = hrEmployeeQueryApi.findEmployeeMapPage(request);
        if (response.isSuccess() && response.getData() != null && !CollectionUtils.isEmpty(response.getData().getList())) {
            // MapUtils.getInteger converts a numeric or numeric-string eid and gives null if the
            // key is absent, so a successful call can still return null.
            return MapUtils.getInteger(response.getData().getList().get(0), "eid");
        }
        log.error("没有查询到员工, request={}", JsonUtil.toJson(request));
        return null;
    }


    /**
     * Builds the same condition request as getEid for a fixed company and employee code and prints
     * its JSON without calling any service.
     */
    public static void main(String[] args) {
        CommonEmployeeQueryRequest request = new CommonEmployeeQueryRequest();
        request.setCid(60000579L);
        HrCommonConditionDTO condition = new HrCommonConditionDTO("employee_code", HrCommonCompareEnum.EQ.getCompareType(), "20210027");
        HrCommonConditionDTO condition2 = new HrCommonConditionDTO("hiring_status", HrCommonCompareEnum.NE.getCompareType(), HiringStatusEnum.TERMINATED.getValue());
        request.setConditions(Lists.newArrayList(condition, condition2));
        System.out.println(JsonUtil.toJson(request));
    }


}
