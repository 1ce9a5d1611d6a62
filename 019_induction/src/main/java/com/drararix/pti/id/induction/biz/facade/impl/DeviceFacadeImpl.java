/*
 * Implements device operations by combining DeviceService persistence with Redis and HR lookups.
 * Methods returning devices map DeviceDO to DeviceDto through BeanMapStruct. generateOrgInfo then
 * fills in creator, updater and department names, using one batched lookup for employees and one
 * for departments, and derives an online or offline label from the last login time. save also
 * requires a Redis connection entry for the device number before it persists anything. pageList
 * sorts by last modification, newest first, and copies paging fields from the DO page onto the DTO
 * page.
 */
package com.drararix.pti.id.induction.biz.facade.impl;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.core.pagehelper.PageList;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import com.drararix.hr.query.center.domain.dto.WorkUnitDto;
import com.drararix.pti.id.induction.biz.facade.IDeviceFacade;
import com.drararix.pti.id.induction.biz.mapstruct.BeanMapStruct;
import com.drararix.pti.id.induction.biz.service.device.DeviceService;
import com.drararix.pti.id.induction.biz.service.hr.DeptService;
import com.drararix.pti.id.induction.biz.service.hr.EmployeeService;
import com.drararix.pti.id.induction.cons.RedisKey;
import com.drararix.pti.id.induction.dal.model.device.DeviceDO;
import com.drararix.pti.id.induction.dal.query.device.DeviceQuery;
import com.drararix.pti.id.induction.domain.dto.bs.DeviceDto;
import com.drararix.pti.id.induction.domain.request.device.DeviceDeleteRequest;
import com.drararix.pti.id.induction.domain.request.device.DeviceQueryPageRequest;
import com.drararix.pti.id.induction.domain.request.device.DeviceSaveRequest;
import com.drararix.pti.id.induction.domain.request.device.DeviceUpdateRequest;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.ValueOperations;
import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

@Service
public class DeviceFacadeImpl implements IDeviceFacade {


    @Autowired
    private RedisTemplate redisTemplate;
    @Autowired
    private DeviceService deviceService;
    @Autowired
    private DeptService deptService;
    @Autowired
    private EmployeeService employeeService;
    @Autowired
    private BeanMapStruct mapStruct;

    @Override
    public DeviceDto save(@Validated DeviceSaveRequest request) {
        String devNo = request.getDevNo();
        Long cid = request.getCid();
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo)) {
            throw new BizException("参数异常");
        }

        //判断设备是否在线
        String key = RedisKey.genKey4DeviceConnect(devNo.trim());
        ValueOperations opsForValue = redisTemplate.opsForValue();
        Object obj = opsForValue.get(key);
        if (obj == null) {
            throw new BizException("设备不在线");
        }
        DeviceDO device = mapStruct.transfer(request);
        device = deviceService.saveOrRebind(device);

        DeviceDto deviceDto = mapStruct.transfer(device);
        if (deviceDto != null) {
            // Names are resolved against the cid of the device returned by saveOrRebind.
            generateOrgInfo(device.getCid(), Collections.singletonList(deviceDto));
        }
        return deviceDto;
    }

    @Override
    public DeviceDto update(@Validated DeviceUpdateRequest request) {
        // Looks up by cid and bid; only the device name is taken from the request, so other stored
        // fields keep their values.
        DeviceDO device = deviceService.findByBid(request.getCid(), request.getBid());
        if (device == null) {
            throw new BizException("未知设备");
        }
        device.setCid(request.getCid());
        device.setDevName(request.getDevName());
        DeviceDto deviceDto = mapStruct.transfer(deviceService.update(device));
        if (deviceDto != null) {
            generateOrgInfo(device.getCid(), Collections.singletonList(deviceDto));
        }
        return deviceDto;
    }

    @Override
    public DeviceDto getDetail(Long cid, String bid) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(bid)) {
            throw new BizException("参数异常");
        }
        DeviceDO device = deviceService.findByBid(cid, bid);

        DeviceDto deviceDto = mapStruct.transfer(device);
        // Names are filled only when the mapped DTO is non-null.
        if (deviceDto != null) {
            generateOrgInfo(cid, Collections.singletonList(deviceDto));
        }
        return deviceDto;
    }

    @Override
    public void delete(@Validated DeviceDeleteRequest request) {
        deviceService.deleteByBids(request.getCid(), request.getBids());
    }

    @Override
    public DeviceDto findByDevNo(String devNo) {
        // No name enrichment here, so creatorName, updatorName, deptName and devStatus stay as
        // mapped.
        return mapStruct.transfer(deviceService.findByDevNo(devNo));

    }

    @Override
    public PageList<DeviceDto> pageList(@Validated DeviceQueryPageRequest request) {
        Long cid = request.getCid();
        if (Argument.isNotPositive(cid)) {
            throw new BizException("参数异常");
        }
        DeviceQuery query = mapStruct.transfer(request);
        // Always orders by last modification, newest first, overriding any ordering on the
        // request.
        query.setOrderBy("gmt_modified desc");
        PageList<DeviceDO> pageList = deviceService.pageList(query);
        PageList<DeviceDto> deviceDtoPageList = mapStruct.transferDevicePageList(pageList);
        // Names and status are filled only when the page has rows.
        if (Argument.isNotEmpty(pageList)) {
            //获取员工信息 和 部门信息
            generateOrgInfo(cid, deviceDtoPageList);
        }
        // Paging metadata is copied from the DO page so callers such as the export read the real
        // page and row counts.
        deviceDtoPageList.setPages(pageList.getPages());
        deviceDtoPageList.setPageSize(pageList.getPageSize());
        deviceDtoPageList.setNowPageIndex(pageList.getNowPageIndex());
        deviceDtoPageList.setTotal(pageList.getTotal());
        deviceDtoPageList.setCount(pageList.isCount());
        return deviceDtoPageList;
    }


    /**
     * Mutates each DTO in place. Non-positive ids are skipped. Creator and updater ids go into one
     * list for a single employee lookup, and ids may repeat there because distinct() compares DTOs
     * before map extracts the ids.
     */
    private void generateOrgInfo(Long cid, List<DeviceDto> deviceList) {
        //所有的操作人员id
        List<Integer> createEids = deviceList.stream().filter(i -> Argument.isPositive(i.getCreateEid())).distinct().map(i -> i.getCreateEid()).collect(Collectors.toList());
        List<Integer> updateEids = deviceList.stream().filter(i -> Argument.isPositive(i.getUpdateEid())).distinct().map(i -> i.getUpdateEid()).collect(Collectors.toList());
        List<Integer> eids = new ArrayList<>(createEids);
        if (Argument.isNotEmpty(updateEids)) {
            eids.addAll(updateEids);
        }
        List<Integer> dids = deviceList.stream().filter(i -> Argument.isPositive(i.getBelongToDid())).distinct().map(i -> i.getBelongToDid()).collect(Collectors.toList());
        Map<Integer, WorkUnitDto> deptMap = deptService.listMapByDids(cid, dids);
        Map<Integer, EmployeeDto> empMap = employeeService.listMapByEids(cid, eids);
        // An id with no match in the lookup maps, including a skipped non-positive one, leaves the
        // matching name empty.
        deviceList.forEach(item -> {
            EmployeeDto createEmp = empMap.get(item.getCreateEid());
            EmployeeDto updateEmp = empMap.get(item.getUpdateEid());
            WorkUnitDto dept = deptMap.get(item.getBelongToDid());

            item.setCreatorName(createEmp == null ? "" : createEmp.getFullName());
            item.setUpdatorName(updateEmp == null ? "" : updateEmp.getFullName());
            item.setDeptName(dept == null ? "" : dept.getName());
            item.setDevStatus(getDevStatus(item.getGmtLastLogin() ));
        });
    }

    /**
     * Online means the last login is before now and at most 5 whole minutes ago. toMinutes
     * truncates, so 5 minutes 59 seconds still counts as 5 and is online, while 6 minutes is
     * offline. A null last login, or one equal to or after now, gives offline.
     */
    private String getDevStatus(LocalDateTime gmtLastLogin) {
        String devStatus = "离线";
        if (gmtLastLogin == null) {
            devStatus = "离线";
        } else {
            LocalDateTime now = LocalDateTime.now();
            if (now.isAfter(gmtLastLogin) && Duration.between(gmtLastLogin, now).toMinutes() <= 5) {
                devStatus = "在线";
            } else {
                devStatus = "离线";
            }
        }
        return devStatus;
    }
}
