/*
 * Serves the employee calls in open-api mode and is registered only when esb-core.common.api-type
 * is open-api. Every method except listV2 forwards its request unchanged to OApiEmpService and
 * returns that service's response. One service therefore stands in for the three clients that the
 * inner implementation uses. Method names match the interface, except for transfer records, which
 * go to getTransferData.
 */
package com.drararix.pti.esb.callapi.impl;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.dto.common.CommonEmployeeDTO;
import com.drararix.hr.core.domain.dto.employee.EmployeeSimpleDto;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeDimissionExtRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeDimissionQueryRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeDimissionRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeQueryRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeSaveRequest;
import com.drararix.hr.core.domain.request.employee.EmployeeEidsRequest;
import com.drararix.hr.core.domain.request.jobtransfer.TransferRecordRequest;
import com.drararix.pti.esb.callapi.ICallWqEmp;
import com.drararix.pti.esb.oapi.impl.OApiEmpService;
import com.drararix.shared.user.domain.request.user.AutoCreateAccountRequest;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

@Service
@ConditionalOnProperty(value = "esb-core.common.api-type", havingValue = "open-api")
public class ICallWqEmpOapiImpl implements ICallWqEmp {

    /**
     * The sole delegate; it must expose every method called below, including createAccount and
     * getTransferData.
     */
    @Autowired
    private OApiEmpService service;

    @Override
    public Response<CommonEmployeeDTO> findDetailOne(CommonEmployeeRequest request) {
        return service.findDetailOne(request);
    }

    @Override
    public Response<Page<CommonEmployeeDTO>> list(CommonEmployeeQueryRequest request) {
        return service.list(request);
    }

    @Override
    public Response<Page<CommonEmployeeDTO>> listV2(CommonEmployeeQueryRequest request) {
        // todo  oapi这里没有此接口
        return null;
    }

    @Override
    public Response<List<EmployeeSimpleDto>> listByCodes(EmployeeEidsRequest request) {
        return service.listByCodes(request);
    }

    @Override
    public Response saveBatch(CommonEmployeeSaveRequest request) {
        return service.saveBatch(request);
    }

    @Override
    public Response dimission(CommonEmployeeDimissionRequest request) {
        return service.dimission(request);
    }

    @Override
    public Response dimissionExt(CommonEmployeeDimissionExtRequest request) {
        return service.dimissionExt(request);
    }

    @Override
    public Response<List<Map<String, Object>>> listEmpDimission(CommonEmployeeDimissionQueryRequest request) {
        return service.listEmpDimission(request);
    }

    /**
     * Uses the same method name, getTransferData, as the inner job-transfer client.
     */
    @Override
    public Response listTransfer(TransferRecordRequest request) {
        return service.getTransferData(request);
    }

    /**
     * Declared with a raw Response rather than the interface's list of integers, which Java
     * accepts as an override with an unchecked conversion; the value returned is whatever the
     * service gives back.
     */
    @Override
    public Response createAccount(AutoCreateAccountRequest request) {
        return service.createAccount(request);
    }
}
