/*
 * Read-only queries over employee biometric data: face lists, a single fingerprint, biometric
 * records by type and number, and a paged management view. Face lists go straight to
 * DeviceBioService and the others go through IBioDataFacade. Protocol and data-type strings are
 * turned into enums with getEnum before use.
 */
package com.drararix.pti.device.controller;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.api.PtiDeviceBioDataApi;
import com.drararix.pti.device.biz.cons.BioDataType;
import com.drararix.pti.device.biz.core.biodata.DeviceBioService;
import com.drararix.pti.device.biz.facade.device.IBioDataFacade;
import com.drararix.pti.device.biz.mapstruct.DeviceBioMapStruct;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.dal.query.biodata.DeviceEmpFaceQuery;
import com.drararix.pti.device.domain.dto.biodata.DevEmpBio4ManagementDto;
import com.drararix.pti.device.domain.dto.biodata.DeviceEmpBioDataDto;
import com.drararix.pti.device.domain.dto.biodata.DeviceEmpFaceDto;
import com.drararix.pti.device.domain.dto.biodata.DeviceEmpFpDto;
import com.drararix.pti.device.domain.request.biodata.DevEmpBioManageQueryRequest;
import com.drararix.pti.device.domain.request.biodata.DeviceEmpBioDataQueryRequest;
import com.drararix.pti.device.domain.request.biodata.DeviceEmpFaceQueryRequest;
import com.drararix.pti.device.domain.request.biodata.DeviceEmpFpQueryRequest;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 员工生物数据查询（031 进程内调用）
 */
@RestController
public class PtiDeviceBioDataController implements PtiDeviceBioDataApi {

    @Autowired
    private DeviceBioService bioService;

    @Autowired
    private IBioDataFacade bioDataFacade;

    @Autowired
    private DeviceBioMapStruct bioMapStruct;

    @Override
    public Response<List<DeviceEmpFaceDto>> empFaceList( DeviceEmpFaceQueryRequest request) {
        // Builds the query by hand from the company id, employee ids and protocol types, so any
        // other fields of DeviceEmpFaceQuery keep their defaults.
        DeviceEmpFaceQuery query = new DeviceEmpFaceQuery();
        query.setCid(request.getCid());
        query.setEids(request.getEids());
        query.setAmTypes(request.getAmTypes());
        return Response.success(bioService.listEmpFace(query));
    }

    @Override
    public Response<DeviceEmpFpDto> getFp( DeviceEmpFpQueryRequest request) {
        // Fetches one employee's fingerprint, chosen by bio number under the given protocol in
        // that company.
        return Response.success(bioDataFacade.getFp(request.getCid(), AMProtocolType.getEnum(request.getAmType()), request.getEid(), request.getBioNo()));
    }

    @Override
    public Response<List<DeviceEmpBioDataDto>> getBioData( DeviceEmpBioDataQueryRequest request) {
        // Both the amType and bioDataType strings become enums before the facade filters by
        // employee and bio number.
        return Response.success(bioDataFacade.listBioData(request.getCid(), AMProtocolType.getEnum(request.getAmType()), BioDataType.getEnum(request.getBioDataType()), request.getEid(), request.getBioNo()));
    }

    @Override
    public Response<Page<DevEmpBio4ManagementDto>> pageList4management( DevEmpBioManageQueryRequest request) {
        // Maps the request to a query, pages through the facade, and maps the page of results back
        // to management DTOs.
        return Response.success(bioMapStruct.transferPage(bioDataFacade.pageList4management(bioMapStruct.transfer(request))));
    }
}
