/*
 * Base for device jobs that each work on one protocol type, held in amType. getCurNodeDevice
 * splits all devices of that type into id-ordered slices, one per server node. It caches each
 * node's slice in one shared Redis map for two hours, guarded by a per-type Redis lock, and on a
 * cache miss it pages through the device table in _getCurNodeDevice. The other helpers group
 * device numbers by company id, optionally keeping only online devices. They also fan out
 * attendance-log sync commands and create command-consume tasks for devices that have a next
 * command waiting.
 */
package com.drararix.pti.device.task;

import com.drararix.commons.cache.lock.RedisLock;
import com.drararix.commons.core.base.dataobject.BaseDO;
import com.drararix.commons.lang.Argument;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.device.biz.cons.OnlineStatus;
import com.drararix.pti.device.biz.core.app.DeviceAppService;
import com.drararix.pti.device.biz.core.device.DeviceService;
import com.drararix.pti.device.biz.core.device.DeviceTaskService;
import com.drararix.pti.device.biz.core.rl.BaseActionService;
import com.drararix.pti.device.biz.facade.core.IDeviceCoreFacade;
import com.drararix.pti.device.common.config.RedisKey;
import com.drararix.pti.device.commons.cons.TaskType;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.dal.model.cmd.DeviceCmdDO;
import com.drararix.pti.device.dal.model.device.DeviceDO;
import com.drararix.pti.device.dal.query.device.DeviceQuery;
import com.drararix.pti.device.task.params.AttLogParams;
import com.drararix.pti.device.wechat.WeChatNoticeService;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.ValueOperations;
import org.springframework.stereotype.Component;

@Component
public abstract class BaseDeviceTask {

    private final static Logger log = LoggerFactory.getLogger(BaseDeviceTask.class);

    /**
     * Almost every method here filters by this protocol type but never assigns it. It must be set
     * before those methods run, or amType.getValue() throws a NullPointerException.
     */
    protected AMProtocolType amType;

    @Autowired
    protected RedisTemplate redisTemplate;

    @Autowired
    protected IDeviceCoreFacade coreFacade;

    @Autowired
    protected BaseActionService actionService;

    @Autowired
    protected DeviceService deviceService;
    @Autowired
    protected DeviceAppService deviceAppService;

    @Autowired
    protected DeviceTaskService taskService;

    @Autowired
    protected WeChatNoticeService weChatNoticeService;

    /**
     * 可用的cpu数量
     */
    public static int cpuNum = Runtime.getRuntime().availableProcessors();

    /**
     * 执行指令任务
     */
    protected void executeCmdTask(int total, int index) {
    }

    /**
     * 更新设备的最新 离线状态
     */
    protected void updateDeviceStatus(int total, int index) {
    }

    /**
     * 获取当前服务器节点应当处理的机器列表
     *
     * @param total 处理节点总数 => server的实例个数
     * @param index 当前节点的序号
     */
    protected List<String> getCurNodeDevice(int total, int index) {
        // Passes null tags. Because the cache key below ignores tags, this call shares cached
        // slices with tagged calls.
        return getCurNodeDevice(total, index, null);
    }

    /**
     * 获取当前服务器节点应当处理的机器列表
     *
     * @param total 处理节点总数 => server的实例个数
     * @param index 当前节点的序号
     */
    protected List<String> getCurNodeDevice(int total, int index, List<String> amTags) {
        // One lock per protocol type serializes the read-modify-write of the shared map. Without
        // it, two nodes that miss at the same time could each write back a map that lacks the
        // other's entry.
        String lockKey = RedisKey.genKey4DeviceXxlJobLock(this.amType.getValue());
        List<String> devNos;
        try {
            RedisLock.lock(lockKey, 60);
            String key = RedisKey.genKey4DeviceXxlJob(this.amType.getValue());
            // The key holds only total and index, not amTags. Calls with different tags for the
            // same node therefore read the same cached list.
            String nodeKey = total + ":" + index;
            ValueOperations opsForValue = redisTemplate.opsForValue();
            Object obj = opsForValue.get(key);
            Map map;
            // If the value is missing or is not a Map, a fresh map is started. Entries for other
            // nodes are discarded only in this case.
            if (obj == null || !(obj instanceof Map)) {
                map = new HashMap();
                devNos = _getCurNodeDevice(total, index, amTags);
            } else {
                map = (Map) obj;
                Object mapObj = map.get(nodeKey);
                if (mapObj == null || !(mapObj instanceof List)) {
                    devNos = _getCurNodeDevice(total, index, amTags);
                } else {
                    // A cache hit returns early, and the finally block still releases the lock.
                    return (List<String>) mapObj;
                }
            }
            // An empty slice is stored as an empty list, so the next call hits the cache instead
            // of querying again.
            if (Argument.isEmpty(devNos)) {
                devNos = new ArrayList<>();
            }
            map.put(nodeKey, devNos);
            // The whole map is written back with a new 2-hour expiry. Every node's entry therefore
            // expires two hours after the most recent miss by any node.
            opsForValue.set(key, map, 2L, TimeUnit.HOURS);
        } finally {
            this.unlock(lockKey);
        }
        return devNos;
    }

    /**
     * Loads every device of this type, optionally narrowed by tags, and returns this node's slice
     * of their device numbers.
     */
    private List<String> _getCurNodeDevice(int total, int index, List<String> amTags) {
        DeviceQuery query = new DeviceQuery();
        query.setAmType(this.amType.getValue());
        query.setAmTags(amTags);
        query.setPageSize(500);

        // Pages are requested starting at 1 because the loop increments before each query. pages
        // starts at 1 only so the loop runs once, and is then replaced by the reported count. The
        // loop stops at the first empty page, or once the page number passes the reported count.
        int nowIndexPage = 0;
        int pages = 1;
        query.setNowPageIndex(nowIndexPage);
        List<DeviceDO> devList = new ArrayList<>();
        do {
            nowIndexPage++;
            query.setNowPageIndex(nowIndexPage);
            PageList<DeviceDO> itemList = this.deviceService.pageList(query);
            if (Argument.isEmpty(itemList) || Argument.isEmpty(itemList.getResult())) {
                break;
            }
            pages = itemList.getPages();
            devList.addAll(itemList.getResult());
        } while (nowIndexPage <= pages);

        // 以设备id排序，保证各节点分到的设备列表稳定
        devList = devList.stream().distinct().sorted(Comparator.comparing(BaseDO::getId)).collect(Collectors.toList());

        // Slice size is the ceiling of totalSize / total. For 10 devices and 3 nodes: 10 % 3 = 1,
        // so the size is 3 + 1 = 4. Node 0 gets devices 0-3, node 1 gets 4-7, node 2 gets 8-9, and
        // any index past the end gets an empty list. total must be positive, because zero throws
        // an ArithmeticException.
        int totalSize = devList.size();
        int i = totalSize % total;
        int pageSize = totalSize / total;
        pageSize = i > 0 ? (pageSize + 1) : pageSize;
        return devList.stream().skip(index * pageSize).limit(pageSize).map(DeviceDO::getDevNo).collect(Collectors.toList());
    }

    /**
     * Returns the online device numbers per company id. A company whose devices are all offline
     * still maps to an empty list.
     */
    protected Map<Long, List<String>> getAllOnlineDevNos(AMProtocolType amType) {
        List<DeviceDO> deviceDOList = this.deviceService.listByAmType(amType.getValue());
        if (Argument.isEmpty(deviceDOList)) {
            // Collections.EMPTY_MAP is immutable, so callers must not put into the result when
            // there are no devices.
            return Collections.EMPTY_MAP;
        }
        Map<Long, List<DeviceDO>> dataMap = deviceDOList.stream().collect(Collectors.groupingBy(BaseDO::getCid));
        Map<Long, List<String>> respMap = new HashMap<>();
        for (Map.Entry<Long, List<DeviceDO>> item : dataMap.entrySet()) {
            Long cid = item.getKey();
            List<DeviceDO> deviceList = item.getValue();
            if (Argument.isEmpty(deviceList)) {
                continue;
            }
            // Uses the login-time check when this parameter's type asks for real-time status, and
            // otherwise uses the stored online flag. The minute window inside isRealQueryOnline
            // comes from the amType field, not from this parameter.
            respMap.put(cid, deviceList.stream().filter(i -> amType.isRealQueryOnlineStatus() ? isRealQueryOnline(i.getGmtLogin()) : _isDbQueryRuleOnline(i.getOnline())).map(DeviceDO::getDevNo).collect(Collectors.toList()));
        }
        return respMap;
    }

    /**
     * Same grouping as getAllOnlineDevNos, but every device number is kept, whatever its online
     * state.
     */
    protected Map<Long, List<String>> getAllDevNos(AMProtocolType amType) {
        List<DeviceDO> deviceDOList = this.deviceService.listByAmType(amType.getValue());
        if (Argument.isEmpty(deviceDOList)) {
            return Collections.EMPTY_MAP;
        }
        Map<Long, List<DeviceDO>> dataMap = deviceDOList.stream().collect(Collectors.groupingBy(BaseDO::getCid));
        Map<Long, List<String>> respMap = new HashMap<>();
        for (Map.Entry<Long, List<DeviceDO>> item : dataMap.entrySet()) {
            Long cid = item.getKey();
            List<DeviceDO> deviceList = item.getValue();
            if (Argument.isEmpty(deviceList)) {
                continue;
            }
            respMap.put(cid, deviceList.stream().map(DeviceDO::getDevNo).collect(Collectors.toList()));
        }
        return respMap;
    }

    protected List<Long> getAllCids(AMProtocolType amType) {
        return this.deviceService.getAllCids(amType.getValue());
    }

    protected List<Long> getAllCids() {
        return this.deviceService.getAllCids();
    }

    /**
     * A failed release is only logged, so the caller's result or exception is not replaced by an
     * unlock error.
     */
    protected void unlock(String lockKey) {
        try {
            RedisLock.unlock(lockKey);
        } catch (Exception e) {
            log.error("unlock failed");
        }
    }


    /**
     * Queues an attendance-log sync command for each target device over the inclusive period. A
     * null or missing time, or a start after the end, makes it return without doing anything,
     * while equal times are accepted.
     */
    public void syncAttLog(AttLogParams params) {
        if (Argument.isNull(params)) {
            return;
        }
        LocalDateTime startTime = params.getStartTime();
        LocalDateTime endTime = params.getEndTime();
        // startTime -> endTime
        if (Argument.isNull(startTime) || Argument.isNull(endTime) || startTime.isAfter(endTime)) {
            return;
        }
        List<String> devNos = params.getDevNos();
        if (Argument.isNotEmpty(devNos)) {
            devNos.forEach((devNo) -> {
                // Looks up each listed device to find its company id. Unknown devices and devices
                // without a positive company id are skipped.
                DeviceDO device = this.deviceService.findByDevNo(this.amType, devNo);
                if (device == null || Argument.isNotPositive(device.getCid())) {
                    return;
                }
                coreFacade.syncAttLogCmd(device.getCid(), this.amType, devNo, params.getEids(), startTime, endTime);
            });
            // Returning here keeps an explicit device list from also triggering a sync on every
            // device of the type.
            return;
        }
        // With no device list given, every device of this type in every company is synced.
        Map<Long, List<String>> devNoMap = getAllDevNos(this.amType);
        if (MapUtils.isEmpty(devNoMap)) {
            return;
        }
        devNoMap.forEach((cid, itemDevNos) -> {
            if (Argument.isNotEmpty(itemDevNos)) {
                itemDevNos.forEach((devNo) -> {
                    coreFacade.syncAttLogCmd(cid, this.amType, devNo, params.getEids(), startTime, endTime);
                });
            }
        });
    }

    /**
     * Pages through all devices of this type, 500 at a time, with the same paging rule as
     * _getCurNodeDevice. It creates a CMD_CONSUME task for each device that has a next command.
     * The command itself is only checked for presence and is not passed on.
     */
    public void createTask() {
        DeviceQuery query = new DeviceQuery();
        query.setAmType(this.amType.getValue());
        query.setPageSize(500);
        int nowIndexPage = 0;
        int pages = 1;
        query.setNowPageIndex(nowIndexPage);
        do {
            nowIndexPage++;
            query.setNowPageIndex(nowIndexPage);
            PageList<DeviceDO> itemList = this.deviceService.pageList(query);
            if (Argument.isEmpty(itemList) || Argument.isEmpty(itemList.getResult())) {
                break;
            }
            pages = itemList.getPages();
            itemList.forEach((item) -> {
                DeviceCmdDO cmd = actionService.getNextCmd(item.getCid(), AMProtocolType.getEnum(item.getAmType()), item.getDevNo());
                if (Argument.isNull(cmd)) {
                    return;
                }
                this.taskService.createTask(item.getCid(), TaskType.CMD_CONSUME, item.getAmType(), item.getDevNo());
            });
        } while (nowIndexPage <= pages);
    }

    /**
     * Compares the whole minutes since login with the type's real-time range, and toMinutes
     * truncates. With a range of 5, a login 5 min 59 s ago counts as online and one 6 min ago does
     * not. A future login gives a negative duration and counts as online. A null gmtLogin throws a
     * NullPointerException in Duration.between.
     */
    public boolean isRealQueryOnline(LocalDateTime gmtLogin) {
        if (Duration.between(gmtLogin, LocalDateTime.now()).toMinutes() > this.amType.getRealTimeRange()) {
            return false;
        }
        return true;
    }


    /**
     * Any non-blank value other than the NO status counts as online, and null or blank counts as
     * offline.
     */
    private boolean _isDbQueryRuleOnline(String online) {
        if (Argument.isNotBlank(online) && !OnlineStatus.NO.getStatus().equals(online)) {
            return true;
        }
        return false;
    }

}
