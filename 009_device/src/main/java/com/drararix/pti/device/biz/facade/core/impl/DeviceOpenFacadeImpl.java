/*
 * Validates requests that import biometric data (face photos, face templates, fingerprints) into a
 * device, or sync it back from one, and forwards them to IDeviceCoreFacade. Most String-typed
 * overloads turn the protocol code into an AMProtocolType and call the enum overload. The enum
 * overload checks required arguments, finds the device by protocol and device number, and takes
 * its company id (cid). It then resolves the employee number within that company and passes cid
 * plus the internal eid on. Import paths throw BizException on any failed lookup, while sync paths
 * log unknown employees and skip them.
 */
package com.drararix.pti.device.biz.facade.core.impl;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import com.drararix.pti.device.biz.cons.BioAction;
import com.drararix.pti.device.biz.cons.BioDataType;
import com.drararix.pti.device.biz.cons.CmdAction;
import com.drararix.pti.device.biz.core.company.CompanyService;
import com.drararix.pti.device.biz.core.device.DeviceService;
import com.drararix.pti.device.biz.core.employee.EmployeeService;
import com.drararix.pti.device.biz.core.rl.common.CommonBioData;
import com.drararix.pti.device.biz.facade.core.IDeviceCoreFacade;
import com.drararix.pti.device.biz.facade.core.IDeviceOpenFacade;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.dal.model.device.DeviceDO;
import com.drararix.pti.device.domain.data.FpData;
import com.drararix.shared.storage.domain.response.ImgResponse;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

/**
 * @ClassName DeviceOpenFacadeImpl
 * @Description: 修改设备的数据通过这个类做验证以及跳转
 */
@Service("deviceOpenFacadeImpl")
public class DeviceOpenFacadeImpl implements IDeviceOpenFacade {

    private static final Logger log = LoggerFactory.getLogger(DeviceOpenFacadeImpl.class);

    /**
     * Device lookups go by protocol plus device number, and the device's cid then scopes every
     * employee lookup in this class.
     */
    @Autowired
    private DeviceService deviceService;
    @Autowired
    private EmployeeService employeeService;
    @Autowired
    private IDeviceCoreFacade deviceCoreFacade;
    @Autowired
    private CompanyService companyService;

    @Override
    public void importBioPhotoByUri(String amType, String devNo, String empNo, List<String> faceUris, BioAction action) {
        if (Argument.isBlank(amType) || Argument.isBlank(devNo) || Argument.isBlank(empNo) || Argument.isEmpty(faceUris)) {
            throw new BizException("缺少参数");
        }
        // The strings are checked before the enum conversion, so an unknown protocol code gets its
        // own "unsupported protocol" error rather than the enum overload's missing-parameter
        // error.
        AMProtocolType amProtocolType = AMProtocolType.getEnum(amType);
        if (amProtocolType == null) {
            throw new BizException("不支持的协议");
        }
        importBioPhotoByUri(amProtocolType, devNo, empNo, faceUris, action);
    }

    @Override
    public void importBioPhotoByUriWithUniqTag(String amType, String devNo, String empNo, String faceUri, String uniqTag, BioAction action) {
        // Unlike the other overloads, amType is only checked for null here, so a blank string
        // passes this check.
        if (amType == null || Argument.isBlank(devNo) || Argument.isBlank(empNo) || Argument.isBlank(faceUri) || Argument.isBlank(uniqTag)) {
            throw new BizException("缺少参数");
        }
        // The device is looked up with the raw protocol string, and the enum conversion happens
        // only when forwarding to the core facade.
        DeviceDO device = deviceService.findByDevNo(amType, devNo);
        // A device whose cid is zero or negative is reported as not existing, because cid scopes
        // the employee lookup below.
        if (Argument.isNull(device) || Argument.isNotPositive(device.getCid())) {
            throw new BizException("设备不存在");
        }
        Long cid = device.getCid();
        // The employee number is resolved within company cid, and the core facade receives the
        // employee's internal eid, never the empNo.
        EmployeeDto emp = employeeService.findEmpByRule4Device(cid, empNo);
        if (Argument.isNull(emp)) {
            throw new BizException("员工不存在");
        }
        // A single URI plus uniqTag goes to a different core-facade overload than the list-based
        // import.
        deviceCoreFacade.importBioPhotoByUri(
                cid, AMProtocolType.getEnum(amType), devNo, emp.getEid(), faceUri, uniqTag, action);
    }

    @Override
    public void importBioPhotoByUri(AMProtocolType amType, String devNo, String empNo, List<String> faceUris, BioAction action) {
        if (amType == null || Argument.isBlank(devNo) || Argument.isBlank(empNo) || Argument.isEmpty(faceUris)) {
            throw new BizException("缺少参数");
        }
        // Same device, then employee, then forward sequence as the uniqTag variant, but the whole
        // list of URIs is handed over in one call.
        DeviceDO device = deviceService.findByDevNo(amType, devNo);
        if (Argument.isNull(device) || Argument.isNotPositive(device.getCid())) {
            throw new BizException("设备不存在");
        }
        Long cid = device.getCid();
        EmployeeDto emp = employeeService.findEmpByRule4Device(cid, empNo);
        if (Argument.isNull(emp)) {
            throw new BizException("员工不存在");
        }
        deviceCoreFacade.importBioPhotoByUri(cid, amType, devNo, emp.getEid(), faceUris, action);
    }

    @Override
    public void importBioPhotoByMultipartFile(String amType, String devNo, String empNo, MultipartFile multipartFile, BioAction action) {
        // No checks happen here, so an unknown protocol code becomes a null enum and is reported
        // by the enum overload as a missing parameter, not as an unsupported protocol.
        importBioPhotoByMultipartFile(AMProtocolType.getEnum(amType), devNo, empNo, multipartFile, action);
    }

    @Override
    public void importBioPhotoByMultipartFile(AMProtocolType amType, String devNo, String empNo, MultipartFile multipartFile, BioAction action) {
        if (amType == null || Argument.isBlank(devNo) || Argument.isBlank(empNo) || multipartFile == null) {
            throw new BizException("缺少参数");
        }
        // The device and employee are checked before the upload, so a request for an unknown
        // device or employee never stores an image.
        DeviceDO device = deviceService.findByDevNo(amType, devNo);
        if (Argument.isNull(device) || Argument.isNotPositive(device.getCid())) {
            throw new BizException("设备不存在");
        }
        Long cid = device.getCid();
        EmployeeDto emp = employeeService.findEmpByRule4Device(cid, empNo);
        if (Argument.isNull(emp)) {
            throw new BizException("员工不存在");
        }
        // The file is first uploaded to company storage, and the returned path is then used as a
        // one-element URI list. This lets the upload take the same core-facade import path as
        // importBioPhotoByUri. On failure the storage message and details are logged before the
        // BizException is thrown.
        Response<ImgResponse> response = companyService.uploadImg(cid, multipartFile);
        if (!response.isSuccess()) {
            log.error("companyService.uploadImg msg: {} details: {}", response.getMsg(), response.getDetails());
            throw new BizException("上传图片失败");
        }
        ImgResponse data = response.getData();
        String filePath = data.getFilePath();
        deviceCoreFacade.importBioPhotoByUri(
                cid, amType, devNo, emp.getEid(), Collections.singletonList(filePath), action);
    }

    @Override
    public void importFp(String amType, String devNo, String empNo, List<FpData> fpData, BioAction action) {
        if (Argument.isBlank(amType) || Argument.isBlank(devNo) || Argument.isBlank(empNo) || Argument.isEmpty(fpData)) {
            throw new BizException("缺少参数");
        }
        // As in the photo variant, an unknown protocol code is rejected here with a distinct
        // message before delegating.
        AMProtocolType amProtocolType = AMProtocolType.getEnum(amType);
        if (amProtocolType == null) {
            throw new BizException("不支持的协议");
        }
        importFp(amProtocolType, devNo, empNo, fpData, action);
    }

    @Override
    public void importFace(AMProtocolType amType, String devNo, String empNo, String faceData, BioAction action) {
        if (amType == null || Argument.isBlank(devNo) || Argument.isBlank(empNo) || Argument.isBlank(faceData)) {
            throw new BizException("缺少参数");
        }
        DeviceDO device = deviceService.findByDevNo(amType, devNo);
        if (Argument.isNull(device) || Argument.isNotPositive(device.getCid())) {
            throw new BizException("设备不存在");
        }
        Long cid = device.getCid();
        EmployeeDto emp = employeeService.findEmpByRule4Device(cid, empNo);
        if (Argument.isNull(emp)) {
            throw new BizException("员工不存在");
        }
        // A face template travels as one FACE-typed CommonBioData with no index, unlike
        // fingerprints, which carry one.
        CommonBioData bioData = new CommonBioData(amType, BioDataType.FACE, faceData);
        deviceCoreFacade.importBioData(cid, amType, devNo, emp.getEid(), bioData, action);
    }

    @Override
    public void importFace(String amType, String devNo, String empNo, String faceData, BioAction action) {
        // An unknown protocol code yields null and is reported by the enum overload as a missing
        // parameter.
        importFace(AMProtocolType.getEnum(amType), devNo, empNo, faceData, action);
    }

    @Override
    public void importFp(AMProtocolType amType, String devNo, String empNo, List<FpData> fpData, BioAction action) {
        if (amType == null || Argument.isBlank(devNo) || Argument.isBlank(empNo) || Argument.isEmpty(fpData)) {
            throw new BizException("缺少参数");
        }
        DeviceDO device = deviceService.findByDevNo(amType, devNo);
        if (Argument.isNull(device) || Argument.isNotPositive(device.getCid())) {
            throw new BizException("设备不存在");
        }
        Long cid = device.getCid();
        EmployeeDto emp = employeeService.findEmpByRule4Device(cid, empNo);
        if (Argument.isNull(emp)) {
            throw new BizException("员工不存在");
        }
        // Each fingerprint is forwarded as a separate importBioData call carrying its own index.
        // For items with index 0 and index 5, the core facade gets two calls. If one call throws,
        // the items before it have already been forwarded and the items after it are not.
        fpData.forEach(item -> {
            CommonBioData bioData = new CommonBioData(amType, BioDataType.FP, item.getIndex(), item.getData());
            deviceCoreFacade.importBioData(cid, amType, devNo, emp.getEid(), bioData, action);
        });
    }

    @Override
    public void syncBioPhoto(String amType, String devNo, List<String> empNos, CmdAction action) {
        syncBioPhoto(AMProtocolType.getEnum(amType), devNo, empNos, action);
    }

    @Override
    public void syncBioPhoto(AMProtocolType amType, String devNo, List<String> empNos, CmdAction action) {
        if (amType == null || Argument.isBlank(devNo) || Argument.isEmpty(empNos)) {
            throw new BizException("缺少参数");
        }
        DeviceDO device = deviceService.findByDevNo(amType, devNo);
        if (Argument.isNull(device) || Argument.isNotPositive(device.getCid())) {
            throw new BizException("设备不存在");
        }
        Long cid = device.getCid();
        // Employee numbers are mapped to eids one by one. An unknown number is logged and dropped
        // instead of failing the request. For ["A","B"] with B unknown, the list becomes [eidA].
        // If every number is unknown, an empty list is still forwarded.
        List<Integer> eids = empNos.stream()
                .map(empNo -> {
                    EmployeeDto emp = employeeService.findEmpByRule4Device(cid, empNo);
                    if (Argument.isNull(emp)) {
                        log.error("findEmpByRule4Device 员工不存在 cid: {} empNo: {}", cid, empNo);
                        return null;
                    }
                    return emp;
                }).filter(i -> i != null)
                .map(EmployeeDto::getEid)
                .collect(Collectors.toList());
        // Only the resolved eids reach the core facade, which receives the cid and protocol taken
        // from the device lookup.
        deviceCoreFacade.syncBioPhotoFromDevice(cid, amType, devNo, eids, action);
    }

    @Override
    public void syncFp(String amType, String devNo, String empNo, Set<Integer> fpIndexList, CmdAction action) {
        syncFp(AMProtocolType.getEnum(amType), devNo, empNo, fpIndexList, action);
    }

    @Override
    public void syncFp(AMProtocolType amType, String devNo, String empNo, Set<Integer> fpIndexList, CmdAction action) {
        // The set of fingerprint indexes must be non-empty, while the employee is a single number
        // here rather than a list.
        if (amType == null || Argument.isBlank(devNo) || Argument.isBlank(empNo) || Argument.isEmpty(fpIndexList)) {
            throw new BizException("缺少参数");
        }
        DeviceDO device = deviceService.findByDevNo(amType, devNo);
        if (Argument.isNull(device) || Argument.isNotPositive(device.getCid())) {
            throw new BizException("设备不存在");
        }
        Long cid = device.getCid();
        // An unknown employee makes this method log and return without syncing. The import methods
        // throw in the same situation.
        EmployeeDto emp = employeeService.findEmpByRule4Device(cid, empNo);
        if (Argument.isNull(emp)) {
            log.error("findEmpByRule4Device 员工不存在 cid: {} empNo: {}", cid, empNo);
            return;
        }
        // The requested fingerprint indexes are passed through unchanged for the one resolved
        // employee.
        deviceCoreFacade.syncFpFromDevice(cid, amType, devNo, emp.getEid(), fpIndexList, action);
    }

    @Override
    public void syncFace(AMProtocolType amType, String devNo, List<String> empNos, CmdAction action) {
        if (amType == null || Argument.isBlank(devNo) || Argument.isEmpty(empNos)) {
            throw new BizException("缺少参数");
        }
        DeviceDO device = deviceService.findByDevNo(amType, devNo);
        if (Argument.isNull(device) || Argument.isNotPositive(device.getCid())) {
            throw new BizException("设备不存在");
        }
        Long cid = device.getCid();
        // This uses the same mapping as syncBioPhoto: unknown employee numbers are logged and left
        // out, and the remaining eids are forwarded even if none remain.
        List<Integer> eids = empNos.stream()
                .map(empNo -> {
                    EmployeeDto emp = employeeService.findEmpByRule4Device(cid, empNo);
                    if (Argument.isNull(emp)) {
                        log.error("findEmpByRule4Device 员工不存在 cid: {} empNo: {}", cid, empNo);
                        return null;
                    }
                    return emp;
                }).filter(i -> i != null)
                .map(EmployeeDto::getEid)
                .collect(Collectors.toList());
        deviceCoreFacade.syncFaceFromDevice(cid, amType, devNo, eids, action);
    }

    @Override
    public void syncFace(String amType, String devNo, List<String> empNos, CmdAction action) {
        // An unknown protocol code becomes null and fails the enum overload's missing-parameter
        // check.
        syncFace(AMProtocolType.getEnum(amType), devNo, empNos, action);
    }
}
