/*
 * Serves the employee calls in inner-api mode, which is the default when esb-core.common.api-type
 * is unset. Each method hands its request unchanged to one of three internal clients and returns
 * that client's response as is. The common employee API takes lookups, listings, batch save and
 * dimission; the job-transfer API takes transfer records; and the shared user API takes account
 * creation. Nothing is cached or transformed, so errors and nulls come straight from those
 * clients.
 */
package com.drararix.pti.esb.callapi.impl;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.api.HrJobTransferApi;
import com.drararix.hr.core.api.common.HrCommonEmployeeApi;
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
import com.drararix.shared.user.api.SharedUserApi;
import com.drararix.shared.user.domain.request.user.AutoCreateAccountRequest;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

@Service
@ConditionalOnProperty(value = "esb-core.common.api-type", havingValue = "inner-api", matchIfMissing = true)
public class ICallWqEmpInnerImpl implements ICallWqEmp {
    /**
     * Handles eight of the ten calls, including both list variants and both dimission variants.
     */
    @Autowired
    private HrCommonEmployeeApi hrCommonEmployeeApi;
    /**
     * Used only by listTransfer; on this client the matching method is getTransferData.
     */
    @Autowired
    private HrJobTransferApi hrJobTransferApi;
    /**
     * Used only by createAccount, which maps onto autoCreateUser and yields a list of integers.
     */
    @Autowired
    private SharedUserApi sharedUserApi;
    @Override
    public Response<CommonEmployeeDTO> findDetailOne(CommonEmployeeRequest request) {
        return hrCommonEmployeeApi.findDetailOne(request);
    }

    @Override
    public Response<Page<CommonEmployeeDTO>> list(CommonEmployeeQueryRequest request) {
        return hrCommonEmployeeApi.list(request);
    }

    /**
     * Shares the request and result types of list but reaches a separate client method; only this
     * mode delegates it to a service.
     */
    @Override
    public Response<Page<CommonEmployeeDTO>> listV2(CommonEmployeeQueryRequest request) {
        return hrCommonEmployeeApi.listV2(request);
    }

    @Override
    public Response<List<EmployeeSimpleDto>> listByCodes(EmployeeEidsRequest request) {
        return hrCommonEmployeeApi.listByCodes(request);
    }

    @Override
    public Response saveBatch(CommonEmployeeSaveRequest request) {
        return hrCommonEmployeeApi.saveBatch(request);
    }

    @Override
    public Response dimission(CommonEmployeeDimissionRequest request) {
        return hrCommonEmployeeApi.dimission(request);
    }

    @Override
    public Response dimissionExt(CommonEmployeeDimissionExtRequest request) {
        return hrCommonEmployeeApi.dimissionExt(request);
    }

    @Override
    public Response<List<Map<String, Object>>> listEmpDimission(CommonEmployeeDimissionQueryRequest request) {
        return hrCommonEmployeeApi.listEmpDimission(request);
    }

    @Override
    public Response listTransfer(TransferRecordRequest request) {
        return hrJobTransferApi.getTransferData(request);
    }

    @Override
    public Response<List<Integer>> createAccount(AutoCreateAccountRequest request) {
        return sharedUserApi.autoCreateUser(request);
    }

}
