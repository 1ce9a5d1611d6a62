/*
 * Looks up an employee by company id and job number through the HR query API, then logs that
 * employee in through the third-party web login using the EID account type. It returns the login
 * response's Set-Cookie header values as the result data. Each step runs only if the one before it
 * succeeded. A failed step ends the call with an error Response that carries that step's message,
 * so the caller gets either cookies or one reason for failure.
 */
package com.drararix.pti.watsons.core.sync.impl;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.query.center.api.HrEmployeeQueryApi;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import com.drararix.hr.query.center.domain.request.EmployeeRequest;
import com.drararix.shared.user.api.WebLoginApi;
import com.drararix.shared.user.commons.cons.LoginType;
import com.drararix.shared.user.domain.request.user.Login4ThirdPartyRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.stereotype.Service;

@Service
public class LoginService {

    private static final Logger log = LoggerFactory.getLogger(LoginService.class);

    @Autowired
    private HrEmployeeQueryApi employeeQueryApi;

    @Autowired
    private WebLoginApi webLoginApi;

    public Response<Map<String, List<String>>> login(Long cid, String jobNo) {

        // A null cid, or a jobNo that is empty or only whitespace, is rejected before any remote
        // call is made.
        if (cid == null || StringUtils.isBlank(jobNo)) {
            return Response.error("缺少参数");
        }

        EmployeeRequest empRequest = new EmployeeRequest();
        empRequest.setCid(cid);
        empRequest.setEmployeeCode(jobNo);
        Response<List<EmployeeDto>> resp = employeeQueryApi.findEmployee(empRequest);
        if (!resp.isSuccess()) {
            return Response.error(resp.getMsg());
        }

        List<EmployeeDto> woquEmpList = resp.getData();
        if (Argument.isEmpty(woquEmpList)) {
            return Response.error("人员不存在");
        }

        // When several employees match the code, only the first one's eid is used for the login.
        Integer eid = woquEmpList.get(0).getEid();

        Login4ThirdPartyRequest request1 = new Login4ThirdPartyRequest();
        request1.setCid(cid);
        request1.setEid(eid);
        request1.setAccountType(LoginType.EID.name());
        HttpEntity<Response> loginResponse = webLoginApi.login4ThirdParty(request1);
        Response body = loginResponse.getBody();
        if (!body.isSuccess()) {
            return Response.error(body.getMsg());
        }

        // The response starts as a success with no data set here, so a login whose headers carry
        // no Set-Cookie still returns success.
        final Response<Map<String, List<String>>> response = Response.success();
        loginResponse.getHeaders().forEach((k, v) -> {
            // Header names are compared case-insensitively, and each matching key builds a new
            // one-entry map that replaces any earlier one, so the last match wins.
            if ("Set-Cookie".equalsIgnoreCase(k)) {
                Map<String, List<String>> cookieMap = new HashMap<>(1);
                // Only the header name and the number of values are logged, not the cookie
                // contents.
                log.error("k:{}; v:{}", k, v == null ? 0 : v.size());
                cookieMap.put(k, v);
                response.setData(cookieMap);
            }
        });

        return response;
    }
}
