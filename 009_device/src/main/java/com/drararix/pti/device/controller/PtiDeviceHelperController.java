/*
 * Helper lookups for image domains and device command statistics. getCmdStatusCount builds one
 * DeviceCmdQuery per device number and asks DeviceCmdService for a count. getEmpCmdData collects
 * command rows for each employee id and maps them to DTOs with beanMapStruct.
 */
package com.drararix.pti.device.controller;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.api.PtiDeviceHelperApi;
import com.drararix.pti.device.biz.core.cmd.DeviceCmdService;
import com.drararix.pti.device.biz.core.company.CompanyService;
import com.drararix.pti.device.biz.mapstruct.BeanMapStruct;
import com.drararix.pti.device.dal.query.cmd.DeviceCmdQuery;
import com.drararix.pti.device.domain.dto.cmd.DeviceCmdCountDTO;
import com.drararix.pti.device.domain.dto.cmd.DeviceCmdDTO;
import com.drararix.pti.device.domain.request.cmd.DeviceCmdCountRequest;
import com.drararix.pti.device.domain.request.cmd.DeviceEmpCmdRequest;
import java.util.ArrayList;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 辅助查询：图片域名、命令统计
 */
@RestController
public class PtiDeviceHelperController implements PtiDeviceHelperApi {

    @Autowired
    private CompanyService companyService;

    @Autowired
    private DeviceCmdService deviceCmdService;

    @Autowired
    private BeanMapStruct beanMapStruct;

    @Override
    public Response getImageDomain( Long cid) {
        return Response.success(companyService.getImageDomain());
    }

    @Override
    public Response getImageConfigDomain( Long cid) {
        return Response.success(companyService.getImageConfigUrl(""));
    }

    @Override
    public Response<List<DeviceCmdCountDTO>> getCmdStatusCount( DeviceCmdCountRequest request) {
        // Results follow the order of request.getDevNos(). A null list gives an empty result, and
        // a device number listed twice is counted twice.
        List<DeviceCmdCountDTO> result = new ArrayList<>();
        if (request.getDevNos() != null) {
            for (String devNo : request.getDevNos()) {
                // A new query is built per device, so the filters of one iteration cannot leak
                // into the next; only devNo changes between them. For devNos [A, B] with status 2,
                // two queries run and two DTOs come back, each echoing cid, devNo and status next
                // to its count.
                DeviceCmdQuery query = new DeviceCmdQuery();
                query.setCid(request.getCid());
                query.setAmType(request.getAmType());
                query.setDevNo(devNo);
                query.setCmdStatus(request.getCmdStatus());
                query.setStartTime(request.getStartTime());
                query.setEndTime(request.getEndTime());
                DeviceCmdCountDTO dto = new DeviceCmdCountDTO();
                dto.setCid(request.getCid());
                dto.setDevNo(devNo);
                dto.setCmdStatus(request.getCmdStatus());
                dto.setCount(deviceCmdService.getCmdStatusCount(query));
                result.add(dto);
            }
        }
        return Response.success(result);
    }

    @Override
    public Response<List<DeviceCmdDTO>> getEmpCmdData( DeviceEmpCmdRequest request) {
        // Rows from all employees are appended to one flat list in the order of the eids. A null
        // eid list yields an empty list, and a repeated eid adds its rows twice.
        List<DeviceCmdDTO> result = new ArrayList<>();
        if (request.getEids() != null) {
            for (Integer eid : request.getEids()) {
                // There is one service query per eid, each limited to the same device, protocol
                // type and time window.
                result.addAll(beanMapStruct.transferCmdDO(deviceCmdService.getEmpCmdData(request.getCid(), request.getAmType(), request.getDevNo(), eid, request.getStartTime(), request.getEndTime())));
            }
        }
        return Response.success(result);
    }
}
