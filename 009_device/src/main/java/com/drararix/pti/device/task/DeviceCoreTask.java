/*
 * Keeps one device task handler per protocol type and routes work to it. When all singletons
 * exist, Spring calls afterSingletonsInstantiated, which scans the rl package for classes
 * annotated with DeviceTaskExecutor, takes each as a Spring bean, gives it its protocol type and
 * stores it in a static EnumMap. The public methods then send online-status updates, command
 * consumption, re-adding of consume tasks and attendance-log sync either to the one handler for a
 * type or to every handler in turn. The tenant-level sync first pages through DeviceService to
 * build per-type device lists and then feeds them to syncAttLog. Before the scan has run the map
 * is empty, and every dispatch does nothing.
 */
package com.drararix.pti.device.task;

import com.drararix.commons.core.util.SpringContextUtil;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.device.annotation.DeviceTaskExecutor;
import com.drararix.pti.device.biz.core.device.DeviceService;
import com.drararix.pti.device.common.scanner.ClassResourcePatternResolver;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.dal.model.device.DeviceDO;
import com.drararix.pti.device.dal.query.device.DeviceQuery;
import com.drararix.pti.device.task.params.AttLogParams;
import com.drararix.pti.device.task.params.AttLogTenantLevelSyncParams;
import com.drararix.pti.device.task.rl.IDeviceTask;
import com.xxl.job.core.log.XxlJobLogger;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DeviceCoreTask implements SmartInitializingSingleton {

    private static final Logger log = LoggerFactory.getLogger(DeviceCoreTask.class);

    /**
     * The map is static, so every instance shares it. It is written only during the startup scan
     * and read afterwards. EnumMap iterates in enum declaration order, so the fan-out loops visit
     * types in that order.
     */
    private static EnumMap<AMProtocolType, IDeviceTask> taskHandlerMap = new EnumMap<>(AMProtocolType.class);

    @Autowired
    private DeviceService deviceService;

    @Override
    public void afterSingletonsInstantiated() {
        String url = "classpath*:com/drararix/pti/device/task/rl/*.class";
        try {
            Set<String> consumerClazzList = ClassResourcePatternResolver.findAllClassPathResources(url);
            log.info("consumerClazzList_size : {}", consumerClazzList.size());
            for (String clazzName : consumerClazzList) {
                Class<?> clazz =  Class.forName(clazzName);

                // getDeclaredAnnotation reads only an annotation placed directly on the class;
                // classes without one are skipped and never registered.
                DeviceTaskExecutor taskExecutor = clazz.getDeclaredAnnotation(DeviceTaskExecutor.class);
                if (taskExecutor == null) {
                    continue;
                }

                IDeviceTask mapTask = taskHandlerMap.get(taskExecutor.value());
                // A second class with the same type throws here. The catch below wraps it in
                // IllegalStateException, so it aborts startup instead of letting one handler
                // silently replace another.
                if (mapTask != null) {
                    throw new BizException("load_taskHandlerMap_failed , 加载设备任务处理类失败，存在同注解数据");
                }

                IDeviceTask iDeviceTask = (IDeviceTask) SpringContextUtil.getBean(clazz);
                // initAmType runs before the handler goes into the map, so any dispatch that finds
                // the handler sees it already bound to its type.
                iDeviceTask.initAmType(taskExecutor.value());
                taskHandlerMap.put(taskExecutor.value(), iDeviceTask);
            }
            log.info("actual_consumerClazzList_size : {}", taskHandlerMap.size());
        } catch (Exception e) {
            // Any failure in scanning, class loading, bean lookup or casting ends up here and is
            // rethrown, so a partly filled map never stays in use.
            log.error("加载cmdConsumerHandler失败！！！！！！！ msg: {}", e.getMessage());
            e.printStackTrace();
            throw new IllegalStateException("load_taskHandlerMap_failed", e);
        }
    }


    // ================================================================================================================
    /**
     * 更新设备在线状态
     */
    public void updateDeviceStatus(AMProtocolType amType) {
        log.info("taskHandlerMap_size : {}", taskHandlerMap.size());
        // A type with no registered handler is a silent no-op.
        IDeviceTask task = taskHandlerMap.get(amType);
        if (task != null) {
            task.updateDeviceStatus() ;
        }
    }

    /**
     * --------------------------------------------------------------------------------------------
     * 更新设备在线状态
     */
    public void updateDeviceStatus() {
        log.info("taskHandlerMap_size : {}", taskHandlerMap.size());
        // Each handler runs in its own try block, so one failing type is logged and the remaining
        // types are still updated.
        for (Map.Entry<AMProtocolType, IDeviceTask> item : taskHandlerMap.entrySet()) {
            log.info("DeviceTaskHandler_updateDeviceStatus start , amType : {} , msg : {}", item.getKey().name());
            IDeviceTask task = item.getValue();
            try {
                task.updateDeviceStatus();
            }catch (Exception e) {
                log.error("DeviceTaskHandler_updateDeviceStatus failed , amType : {} , msg : {}", item.getKey().name(), e.getMessage());
            }
        }
    }
    // ================================================================================================================
    /**
     * 消费指令
     */
    public void consumeCmd() {
        log.info("taskHandlerMap_size : {}", taskHandlerMap.size());
        // Same fan-out as the status update, calling consumeAllCmds on every registered handler.
        for (Map.Entry<AMProtocolType, IDeviceTask> item : taskHandlerMap.entrySet()) {
            log.info("DeviceTaskHandler_consumeAllCmds start , amType : {} , msg : {}", item.getKey().name());
            IDeviceTask task = item.getValue();
            try {
                task.consumeAllCmds();
            }catch (Exception e) {
                log.error("DeviceTaskHandler_consumeAllCmds failed , amType : {} , msg : {}", item.getKey().name(), e.getMessage());
            }
        }
    }

    public void consumeCmd(Long cid, AMProtocolType amType, String devNo) {
        // Invalid arguments and unregistered types return quietly. A handler exception is logged
        // and not rethrown, so the caller always returns normally once the arguments pass.
        if (Argument.isNotPositive(cid) || amType == null || Argument.isBlank(devNo)) {
            return;
        }
        IDeviceTask task = taskHandlerMap.get(amType);
        if (task == null) {
            return;
        }
        try {
            task.consumeCmd(cid, devNo);
        }catch (Exception e) {
            log.error("DeviceTaskHandler_consumeAllCmds failed , amType : {} , msg : {}", amType.getValue(), e.getMessage());
        }
    }

    // ================================================================================================================
    public void reAddConsumeCmdDeviceTask() {
        log.info("taskHandlerMap_size : {}", taskHandlerMap.size());
        // Same fan-out pattern, calling reAddConsumeCmdDeviceTask per handler and logging each
        // failure separately.
        for (Map.Entry<AMProtocolType, IDeviceTask> item : taskHandlerMap.entrySet()) {
            log.info("DeviceTaskHandler_reAddDeviceTask start , amType : {} , msg : {}", item.getKey().name());
            IDeviceTask task = item.getValue();
            try {
                task.reAddConsumeCmdDeviceTask();
            }catch (Exception e) {
                log.error("DeviceTaskHandler_reAddDeviceTask failed , amType : {} , msg : {}", item.getKey().name(), e.getMessage());
            }
        }
    }
    // ================================================================================================================
    /**
     * 同步打卡记录
     */
    public void syncAttLog(AttLogParams params) {
        String amType = params.getAmType();
        LocalDateTime startTime = params.getStartTime();
        LocalDateTime endTime = params.getEndTime();
        // Both times are required and start may equal end. A start after the end throws
        // BizException to the caller.
        if (startTime == null || endTime == null || startTime.isAfter(endTime)) {
            log.error("开始时间结束时间异常");
            throw new BizException("开始时间结束时间异常");
        }
        // toDays truncates, so a span of 31 days 23 hours gives 31 and passes, while 32 days is
        // rejected.
        long gapDays = Duration.between(startTime, endTime).toDays();
        if (gapDays > 31) {
            log.error("同步时间段 不能超过一个月");
            throw new BizException("同步时间断 不能超过一个月");
        }

        // A blank type sends the same params to every handler. A type that getEnum does not match,
        // or one with no handler, returns without error.
        if (Argument.isBlank(amType)) {
            _syncAllDevAttLog(params);
        } else {
            AMProtocolType protocol = AMProtocolType.getEnum(amType);
            if (protocol == null) {
                return;
            }
            IDeviceTask deviceTask = taskHandlerMap.get(protocol);
            if (deviceTask == null) {
                return;
            }
            deviceTask.syncAttLog(params);
        }
    }

    private void _syncAllDevAttLog(AttLogParams params) {
        // The same params object goes to each handler in turn. A failure is logged and the loop
        // moves on, and the finally block logs the end for every type, failed or not.
        for (Map.Entry<AMProtocolType, IDeviceTask> item : taskHandlerMap.entrySet()) {
            log.info("DeviceTaskHandler_syncAttLog start , amType : {} ", item.getKey().name());
            AMProtocolType amType = item.getKey();
            try {
                IDeviceTask task = item.getValue();
                task.syncAttLog(params);
            }catch (Exception e) {
                log.error("DeviceTaskHandler_syncAttLog failed , amType : {} , msg : {}", amType.name(), e.getMessage());
            }finally {
                log.info("DeviceTaskHandler_syncAttLog end , amType : {} ", amType.name());
            }
        }
    }

    public void syncAttLogTenantLevel(AttLogTenantLevelSyncParams attLogParams) {
        // Tenant ids are required; a null params object or an empty cid list throws before any
        // work.
        if (attLogParams == null || Argument.isEmpty(attLogParams.getCids())) {
            throw new BizException("参数异常");
        }
        List<Long> cids = attLogParams.getCids();
        List<String> amTypes = attLogParams.getAmTypes();
        int beforeHours = attLogParams.getBeforeHours();
        LocalDateTime endTime, startTime;
        // A positive beforeHours selects that many hours ending now. Otherwise the given start and
        // end are used.
        if (beforeHours > 0) {
            endTime = LocalDateTime.now();
            startTime = endTime.minusHours(beforeHours);
        } else {
            startTime = attLogParams.getStartTime();
            endTime = attLogParams.getEndTime();
        }
        if (startTime == null || endTime == null || startTime.isAfter(endTime)) {
            log.error("开始时间和结束时间不正确 params: {}", JsonUtil.toJson(attLogParams));
            XxlJobLogger.log("开始时间和结束时间不正确 params: {}", JsonUtil.toJson(attLogParams));
            throw new BizException("开始时间和结束时间不正确");
        }

        // Tenants run one after another. A BizException from syncAttLog, for example a window over
        // 31 days, is not caught here, so it stops all remaining types and tenants.
        cids.forEach(cid -> {
            Map<String, List<String>> amTypeMap;
            // With no types given, all of the tenant's devices are grouped by their stored type
            // string. Otherwise only the requested types are looked up, and types with no devices
            // are left out.
            if (Argument.isEmpty(amTypes)) {
                amTypeMap = listAllDevNo(cid);
            } else {
                // 获取所有设备编号
                amTypeMap = new HashMap<>();
                amTypes.forEach(amType -> {
                    List<String> devNos = listAllDevNo(cid, amType);
                    if (Argument.isEmpty(devNos)) {
                        return;
                    }
                    amTypeMap.put(amType, devNos);
                });
            }
            if (MapUtils.isEmpty(amTypeMap)) {
                return;
            }

            amTypeMap.forEach((amType,devNos) -> {
                if (Argument.isEmpty(devNos)) {
                    return;
                }
                // Each type gets a fresh params object carrying only its device numbers.
                // syncAttLog maps the type string back through getEnum and skips it silently when
                // nothing matches.
                AttLogParams params = new AttLogParams(startTime, endTime);
                params.setAmType(amType);
                params.setDevNos(devNos);
                syncAttLog(params);
            });
        });
    }

    private List<String> listAllDevNo(Long cid, String amType) {
        DeviceQuery query = new DeviceQuery();
        query.setCid(cid);
        query.setPageSize(500);
        query.setAmType(amType);

        int noPageIndex = 0;
        boolean hasNext = true;

        // Paging is delegated. The result keeps each device number once, in first-seen order; with
        // no devices it is the shared immutable empty list.
        List<DeviceDO> data = _listAllDevice(cid, amType);
        if (Argument.isEmpty(data)) {
            return Collections.EMPTY_LIST;
        }
        return data.stream()
                .map(DeviceDO::getDevNo)
                .distinct()
                .collect(Collectors.toList());
    }


    /**
     * This overload does not deduplicate device numbers within a type. It returns the shared
     * immutable empty map when the tenant has no devices.
     */
    private Map<String, List<String>> listAllDevNo(Long cid) {
        List<DeviceDO> data = _listAllDevice(cid, null);

        if (Argument.isEmpty(data)) {
            return Collections.EMPTY_MAP;
        }

        // groupingBy throws NullPointerException if any device has a null type, since it does not
        // allow a null key.
        Map<String, List<String>> amTypeMap = data.stream()
                .collect(
                        Collectors.groupingBy(DeviceDO::getAmType, Collectors.mapping(DeviceDO::getDevNo, Collectors.toList()))
                );

        return amTypeMap;
    }

    /**
     * Fetches pages 1, 2, 3 and so on, 500 rows each, and stops only at the first empty or missing
     * page, not at a short page. Example: 1,200 devices give pages of 500, 500 and 200, then an
     * empty fourth page, so four queries are made.
     */
    private List<DeviceDO> _listAllDevice(Long cid, String amType) {
        DeviceQuery query = new DeviceQuery();
        query.setCid(cid);
        query.setPageSize(500);
        query.setAmType(amType);

        int noPageIndex = 0;
        boolean hasNext = true;
        List<DeviceDO> data = new ArrayList<>();
        do {
            noPageIndex++;
            query.setNowPageIndex(noPageIndex);
            PageList<DeviceDO> pageList = deviceService.pageList(query);
            if (Argument.isEmpty(pageList) || Argument.isEmpty(pageList.getResult())) {
                hasNext = false;
                break;
            }
            data.addAll(pageList.getResult());
        } while (hasNext);
        // With no rows at all, it returns the shared immutable empty list rather than the new
        // ArrayList.
        if (Argument.isEmpty(data)) {
            return Collections.EMPTY_LIST;
        }
        return data;
    }
    // ================================================================================================================
}
