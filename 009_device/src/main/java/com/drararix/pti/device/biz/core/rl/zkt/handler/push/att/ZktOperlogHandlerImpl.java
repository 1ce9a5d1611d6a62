/*
 * Dispatches the operation-log entries a device pushes to per-type handlers found on the
 * classpath. After all singletons exist, initOperlogHandler scans the operlog package and takes
 * each class tagged with ZktOperlogTag. It fetches that class's bean from the Spring context and
 * registers it in operlogMap under the tag's ZktOperlog value. handleData parses the lines with
 * ZktOperLogRequest, finds the device and groups the entries by type. _handleData then groups each
 * type's entries by device employee number, resolves the employee and calls the registered handler
 * with that employee's data maps.
 */
package com.drararix.pti.device.biz.core.rl.zkt.handler.push.att;

import com.drararix.commons.core.util.SpringContextUtil;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import com.drararix.pti.device.biz.core.rl.zkt.annotation.ZktOperlogTag;
import com.drararix.pti.device.biz.core.rl.zkt.cons.ZktCons;
import com.drararix.pti.device.biz.core.rl.zkt.cons.ZktOperlog;
import com.drararix.pti.device.biz.core.rl.zkt.handler.push.ZktAbstractDataHandler;
import com.drararix.pti.device.biz.core.rl.zkt.handler.push.att.operlog.IZktOperlogHandler;
import com.drararix.pti.device.biz.core.rl.zkt.pojo.ZktUploadData;
import com.drararix.pti.device.biz.core.rl.zkt.request.att.ZktOperLogRequest;
import com.drararix.pti.device.common.scanner.ClassResourcePatternResolver;
import com.drararix.pti.device.dal.model.device.DeviceDO;

import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.stereotype.Service;
import org.springframework.util.LinkedCaseInsensitiveMap;

@Service
public class ZktOperlogHandlerImpl extends ZktAbstractDataHandler implements SmartInitializingSingleton {
    private final static Logger log = LoggerFactory.getLogger(ZktOperlogHandlerImpl.class);

    /**
     * Holds one handler per operation type. It is filled once at startup and only read afterwards,
     * and entries of a type with no handler here are not processed.
     */
    protected EnumMap<ZktOperlog, IZktOperlogHandler> operlogMap = new EnumMap<>(ZktOperlog.class);

    /**
     * This runs after the singletons are instantiated, so the handler beans can be fetched from
     * the context at this point.
     */
    @Override
    public void afterSingletonsInstantiated() {
        initOperlogHandler();
    }

    protected void initOperlogHandler() {

        String url = "classpath*:com/drararix/pti/device/biz/core/rl/zkt/handler/push/att/operlog/*.class";

        try {
            Set<String> consumerClazzList = ClassResourcePatternResolver.findAllClassPathResources(url);
            log.info("consumerClazzList_size : {}", consumerClazzList.size());
            for (String clazzName : consumerClazzList) {
                Class<?> clazz = Class.forName(clazzName);

                // Classes in the scanned package that lack ZktOperlogTag are skipped rather than
                // registered.
                ZktOperlogTag zktOperlog = clazz.getDeclaredAnnotation(ZktOperlogTag.class);
                if (zktOperlog == null) {
                    continue;
                }

                IZktOperlogHandler handler = operlogMap.get(zktOperlog.value());
                // Two classes tagged with the same type raise BizException. The catch below logs
                // it and ends the scan, and the handlers registered before that point stay in the
                // map.
                if (handler != null) {
                    throw new BizException("initOperlogHandler_failed , 加载设备任务处理类失败，存在同注解数据");
                }

                IZktOperlogHandler zktOperlogHandler = (IZktOperlogHandler) SpringContextUtil.getBean(clazz);
                operlogMap.put(zktOperlog.value(), zktOperlogHandler);
            }

            log.info("actual_consumerClazzList_size : {}", operlogMap.size());
        } catch (Exception e) {
            log.error("加载cmdConsumerHandler失败！！！！！！！ msg: {}", e.getMessage());
            e.printStackTrace();
        }

    }

    @Override
    public String getTable() {
        return ZktCons.ZktTable.OPERLOG.getTable();
    }

    @Override
    public void handleData(String devNo, String tablename, List<String> data) {
        if (Argument.isBlank(devNo) || Argument.isEmpty(data)) {
            return;
        }

        ZktOperLogRequest request = new ZktOperLogRequest(data);
        List<ZktUploadData> uploadDataList = Optional.ofNullable(request.parse()).orElse(Collections.EMPTY_LIST);

        if (Argument.isEmpty(uploadDataList)) {
            return;
        }

        DeviceDO deviceDO = deviceService.findByDevNo(super.amType, devNo);
        if (Argument.isNull(deviceDO)) {
            log.error("ZktOperlogHandlerImpl.unknown_device devNo: {}", devNo);
            return;
        }
        Long cid = deviceDO.getCid();

        // Entries with a blank type are dropped. This local map shadows the handler field of the
        // same name, and _handleData reads the field.
        Map<ZktOperlog, List<ZktUploadData>> operlogMap = uploadDataList.stream().filter(i -> Argument.isNotBlank(i.getType())).collect(Collectors.groupingBy(i -> ZktOperlog.getEnum(i.getType())));

        for (Map.Entry<ZktOperlog, List<ZktUploadData>> item : operlogMap.entrySet()) {
            // Each type runs in its own try, so a failure in one type's handling is logged and the
            // other types still run.
            try{
                _handleData(cid,devNo,item.getKey(),item.getValue());
            }catch (Exception e){
                log.error("ZktOperlogHandlerImpl._handleData failed ,cid : {} devNo: {} msg: {}",cid,devNo,e.getMessage());
            }
        }

    }

    private void _handleData(Long cid, String devNo, ZktOperlog operlog, List<ZktUploadData> uploadDataList) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || operlog == null || Argument.isEmpty(uploadDataList)) {
            return;
        }

        Map<String, List<LinkedCaseInsensitiveMap<String>>> uploadDataMap = uploadDataList.stream().map(ZktUploadData::getData).collect(Collectors.groupingBy(i -> getDeviceEmpNo(i)));

        for (Map.Entry<String, List<LinkedCaseInsensitiveMap<String>>> item : uploadDataMap.entrySet()) {
            String empNo = item.getKey();
            if (Argument.isBlank(empNo)) {
                log.error("ZktOperlogHandlerImpl.unknown_pin cid: {} ,devNo: {} data: {} ", cid, devNo, GsonUtil.toJson(item.getValue()));
                return;
            }

            List<LinkedCaseInsensitiveMap<String>> dataList = item.getValue();

            EmployeeDto emp = employeeService.findEmpByRule4Device(cid, empNo);
            if (emp == null) {
                log.error("ZktOperlogHandlerImpl.unknown_emp cid: {} ,devNo: {}, empNo: {}", cid, devNo, empNo);
                continue;
            }

            // Every employee group of this call uses the same type, so a missing handler ends
            // processing for the whole type here.
            IZktOperlogHandler operlogHandler = operlogMap.get(operlog);
            if (operlogHandler == null) {
                return;
            }
            operlogHandler.execute(cid, devNo, emp.getEid(), dataList);

        }

    }



}
