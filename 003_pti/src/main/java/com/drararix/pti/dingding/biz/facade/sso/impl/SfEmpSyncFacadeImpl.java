/*
 * Asynchronously asks the event API for an employee's information by phone number. Under Spring's
 * @Async the caller returns at once, and the employeeInfo result is discarded because the method
 * returns nothing.
 */
package com.drararix.pti.dingding.biz.facade.sso.impl;

import com.drararix.pti.dingding.biz.facade.sso.SfEmpSyncFacade;
import com.drararix.pti.heytea.api.EventApi;
import com.drararix.pti.heytea.domain.request.EmployeeRequest;

import javax.annotation.Resource;

import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

@Component
public class SfEmpSyncFacadeImpl implements SfEmpSyncFacade {
    @Resource
    private EventApi eventApi;

    @Override
    @Async
    public void getSfEmp(String phone) {
        EmployeeRequest employeeRequest = new EmployeeRequest();
        employeeRequest.setPhone(phone);
        eventApi.employeeInfo(employeeRequest);
    }
}
