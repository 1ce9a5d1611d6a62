/*
 * Lists TG devices for a tenant and bulk-imports employee face photos for one fixed company.
 * tgDeviceList matches key/value extension rows to device records, prefers the name from
 * machineService, and parses did, inOutType and areaType from those rows. importBioPhoto checks
 * the company, then submits one task per department to a shared bounded pool. Each task loads each
 * employee's photo from local disk or over HTTP, uploads it through companyService, and registers
 * the stored path with coreFacade. The import returns before its tasks finish, and failures inside
 * tasks are only logged.
 */
package com.drararix.pti.device.biz.facade.costom;

import cn.hutool.http.HttpUtil;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import com.drararix.hr.query.center.domain.dto.WorkUnitDto;
import com.drararix.pti.device.biz.cons.BioAction;
import com.drararix.pti.device.biz.cons.BioDataType;
import com.drararix.pti.device.biz.core.biodata.DeviceBioService;
import com.drararix.pti.device.biz.core.company.CompanyService;
import com.drararix.pti.device.biz.core.company.WorkUnitService;
import com.drararix.pti.device.biz.core.device.DeviceCustomExtService;
import com.drararix.pti.device.biz.core.device.DeviceService;
import com.drararix.pti.device.biz.core.employee.EmployeeService;
import com.drararix.pti.device.biz.core.machine.MachineService;
import com.drararix.pti.device.biz.facade.core.IDeviceCoreFacade;
import com.drararix.pti.device.common.cons.CidEnum;
import com.drararix.pti.device.common.utils.ThreadUtil;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.dal.model.biodata.DeviceEmpBioDO;
import com.drararix.pti.device.dal.model.device.DeviceCustomExtDO;
import com.drararix.pti.device.dal.model.device.DeviceDO;
import com.drararix.pti.device.domain.dto.newhope.NewHopeTGDeviceDto;
import com.drararix.pti.device.domain.request.imp.ImportBioPhoto4NewHopeRequest;
import com.drararix.shared.storage.domain.response.ImgResponse;
import com.drararix.time.device.domain.dto.DeviceListInfoDto;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

/**
 * 私有化通道机
 */
@Service("newHopeFacadeImpl")
public class NewHopeFacadeImpl {

    private static final Logger log = LoggerFactory.getLogger(NewHopeFacadeImpl.class);

    /**
     * Field initializers run in declaration order, so these values must stay above
     * executorService; maximumPoolSize is also passed to the throttle in importBioPhoto.
     */
    private int corePoolSize = 5, maximumPoolSize = 10, arrayBlockingQueueSize = 50;
    private long keepAliveTime = 300;
    private TimeUnit timeUnit = TimeUnit.SECONDS;
    /**
     * One pool is shared by every import call on this bean. With 10 threads busy and 50 tasks
     * queued, CallerRunsPolicy runs the next department on the submitting thread, so submission
     * blocks instead of dropping work.
     */
    private ThreadPoolExecutor executorService = new ThreadPoolExecutor(
            corePoolSize, maximumPoolSize, keepAliveTime, timeUnit,
            new ArrayBlockingQueue<>(arrayBlockingQueueSize, false),
            new ThreadPoolExecutor.CallerRunsPolicy());

    @Autowired
    private CompanyService companyService;
    @Autowired
    private WorkUnitService workUnitService;
    @Autowired
    private EmployeeService employeeService;
    @Autowired
    private IDeviceCoreFacade coreFacade;

    @Autowired
    private DeviceBioService bioService;
    @Autowired
    private DeviceCustomExtService customExtService;
    @Autowired
    private DeviceService deviceService;
    @Autowired
    private MachineService machineService;

    /**
     * cid must be positive. The result is empty when no extension rows are found or none of their
     * bids match a device record.
     */
    public Response<List<NewHopeTGDeviceDto>> tgDeviceList(Long cid, Integer did) {
        if (Argument.isNotPositive(cid)) {
            return Response.error("参数异常");
        }
        /**
         * 获取拓展表中的TG设备
         */
        List<DeviceCustomExtDO> customExtList = customExtService.findDevice4NewHopeTGDeviceList(cid, did);
        if (Argument.isEmpty(customExtList)) {
            return Response.success(Collections.EMPTY_LIST);
        }
        List<String> devBids = customExtList.stream().map(DeviceCustomExtDO::getDeviceBid).collect(Collectors.toList());
        List<DeviceDO> deviceList = deviceService.findBids(cid, devBids);
        if (Argument.isEmpty(deviceList)) {
            return Response.success(Collections.EMPTY_LIST);
        }
        List<NewHopeTGDeviceDto> deviceDtoList = new ArrayList<>();
        deviceList.forEach(item -> {
            // Extension rows are re-read for each device, and a device with none is skipped. With
            // machineService this costs two lookups per device.
            List<DeviceCustomExtDO> tempList = customExtService.findByDeviceBid(cid, item.getBid());
            if (Argument.isEmpty(tempList)) return;

            String devName = item.getDevName();
            DeviceListInfoDto device = machineService.getDeviceByBid(cid, item.getTimeDeviceBid());
            if (device != null) {
                // The name from machineService wins only when it is non-blank; otherwise devName
                // from the device record is kept.
                devName = Argument.isNotBlank(device.getName()) ? device.getName() : devName;
            }
            // When a field name repeats, the later row's value wins. A null fieldVal makes
            // Collectors.toMap throw, which fails the whole list.
            Map<String, String> extMap = tempList.stream().collect(Collectors.toMap(DeviceCustomExtDO::getFieldName, DeviceCustomExtDO::getFieldVal, (x, y) -> y));
            NewHopeTGDeviceDto deviceDto = new NewHopeTGDeviceDto(item.getTimeDeviceBid(), devName);
            String didStr = extMap.get("did");
            if (Argument.isNotBlank(didStr)) {
                // Integer.valueOf throws on non-numeric text, and the exception escapes the
                // forEach. Missing or blank keys leave the DTO field unset.
                deviceDto.setDid(Integer.valueOf(didStr));
            }
            String inOutTypeStr = extMap.get("inOutType");
            if (Argument.isNotBlank(inOutTypeStr)) {
                deviceDto.setInOutType(Integer.valueOf(inOutTypeStr));
            }
            String areaTypeStr = extMap.get("areaType");
            if (Argument.isNotBlank(areaTypeStr)) {
                deviceDto.setAreaType(Integer.valueOf(areaTypeStr));
            }
            deviceDtoList.add(deviceDto);
        });
        return Response.success(deviceDtoList);
    }

    public Response importBioPhoto(ImportBioPhoto4NewHopeRequest request) {
        Long cid = request.getCid();
        if (Argument.isNotPositive(cid)) {
            return Response.error("未知公司");
        }
        /**
         * 用户登录公司必须是指定公司
         */
        if (CidEnum.NEW_HOPE.getCid() != (long) cid) {
            return Response.error("用户与公司不匹配，无权操作");
        }
        String amTypeStr = request.getAmType();
        String path = request.getPath();
        // isLocal and filterHasFace are unboxed later, so a null value throws a
        // NullPointerException inside the worker task.
        Boolean isLocal = request.getIsLocal();
        //是否过滤有面板照的员工
        Boolean filterHasFace = request.getFilterHasFace();

        AMProtocolType amType = AMProtocolType.getEnum(amTypeStr);
        /**
         * 私有化部署，获取所有部门统一处理所有员工照片导入
         */
        List<WorkUnitDto> unitDtoList = workUnitService.listAllDept(cid);

        // Shared by all tasks of this call. The value logged at the end is the count of tasks
        // started so far, not this task's own position.
        AtomicInteger i = new AtomicInteger();
        for (WorkUnitDto workUnitDto : unitDtoList) {
            // 控制线程池安全值
            ThreadUtil.lazyThread(executorService, maximumPoolSize, 6000, 1000);
            executorService.submit(() -> {
                //exec_order
                i.getAndIncrement();
                long start = System.currentTimeMillis();
                log.info("work_unit_did : {} depName : {} start ", workUnitDto.getDid(), workUnitDto.getName());
                String didStr = workUnitDto.getDid();
                // A non-numeric did throws here. Because submit captures the exception in a
                // discarded Future, that department is skipped without any log.
                Integer did = Integer.parseInt(didStr);
                List<EmployeeDto> empList = employeeService.findBaseInfoByDid(cid, did);
                for (EmployeeDto emp : empList) {
                    _importEmpBioPhoto(cid, amType, filterHasFace, isLocal, path, emp);
                }
                long end = System.currentTimeMillis();
                log.info("work_unit_did : {} depName : {} end  consume_time : {} ms  loop_order: {}",
                        workUnitDto.getDid(), workUnitDto.getName(), end - start, i);
            });
        }
        // Success means only that every department was submitted; some tasks may still be running.
        return Response.success();
    }

    private void _importEmpBioPhoto(Long cid, AMProtocolType amType, Boolean filterHasFace,
                                    Boolean isLocal, String path, EmployeeDto emp) {
        String employeeCode = emp.getEmployeeCode();
        Integer eid = emp.getEid();
        String empName = emp.getFullName();
        // The photo file name comes from the employee code, so an employee without one cannot be
        // matched and is skipped.
        if (Argument.isBlank(employeeCode)) {
            log.error("emp_has_no_bio_photo ， eid: {}", eid);
            return;
        }
        // When filtering, an existing BIO_PHOTO record for this amType skips the employee, so
        // reruns do not import the same photo twice.
        if (filterHasFace) {
            // 跳过已有面板照的员工
            DeviceEmpBioDO empBio = bioService.getEmpBio(cid, eid, amType, BioDataType.BIO_PHOTO);
            if (Argument.isNotNull(empBio)) {
                log.info("emp_hasFace eid: {} , employeeCod : {} , empName : {}", eid, employeeCode, empName);
                return;
            }
        }
        //context_choose_local | serve
        String fileName = employeeCode + ".jpg";
        byte[] bytes = new byte[0];
        if (isLocal) {
            bytes = _getLocalBioPhotoByte(eid, employeeCode, path, fileName);
        } else {
            bytes = _getServiceBioPhotoByte(path, fileName);
        }
        // Both fetch helpers return an empty array on a missing file or any error, so an empty
        // result means skip this employee.
        if (bytes.length == 0) {
            return;
        }
        try {
            // Wrapping the bytes as a MultipartFile lets them go through the same uploadImg used
            // for uploaded files.
            MultipartFile multipartFile = new MockMultipartFile("file", fileName, "multipart/form-data", bytes);
            Response<ImgResponse> resp = companyService.uploadImg(cid, multipartFile);
            if (!resp.isSuccess()) {
                log.error("tenant_uploadImg_failed , msg : {}", resp.getMsg());
                return;
            }
            // Only the storage path returned by the upload is registered, tagged API_IMPORT.
            String servicePath = resp.getData().getFilePath();
            coreFacade.importBioPhotoByApp(cid, eid, Collections.singletonList(servicePath), BioAction.API_IMPORT);
        } catch (Exception e) {
            log.error("localBioUploadUpload_failed , msg: {}", e.getMessage());
        }
    }

    private byte[] _getServiceBioPhotoByte(String filePath, String fileName) {
        filePath = filePath + "/" + fileName;
        OutputStream outputStream = new ByteArrayOutputStream();
        try {
            // The true flag asks hutool to close the stream. Closing a ByteArrayOutputStream has
            // no effect, so toByteArray still returns the downloaded bytes.
            HttpUtil.download(filePath, outputStream, true);
            byte[] bytes = ((ByteArrayOutputStream) outputStream).toByteArray();
            return bytes;
        } catch (Exception e) {
            e.printStackTrace();
            log.error("getServiceBioPhotoByte_failed , msg: {}", e.getMessage());
            byte[] bytes = new byte[0];
            return bytes;
        }
    }

    private byte[] _getLocalBioPhotoByte(Integer eid, String employeeCode,
                                         String path, String fileName) {
        String filePath = path + File.separator + fileName;
        File file = new File(filePath);
        // A missing file is logged with eid and employeeCode and returns an empty array rather
        // than throwing.
        if (!file.exists()) {
            log.error("emp_has_no_file ， eid: {} employeeCode: {}", eid, employeeCode);
            return new byte[0];
        }
        byte[] bytes = new byte[0];
        try {
            bytes = FileUtils.readFileToByteArray(file);
            return bytes;
        } catch (IOException e) {
            e.printStackTrace();
            log.error("file_2_byte_failed , msg: {}", e.getMessage());
            return new byte[0];
        }
    }


}
