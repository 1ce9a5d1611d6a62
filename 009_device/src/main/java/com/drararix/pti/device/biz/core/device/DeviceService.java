/*
 * Stores device records looked up by amType and device number, and puts Redis entries that expire
 * after minutes or hours in front of the single-device and list lookups. Save, rebind, update,
 * unbind, status updates and ext updates write through the DAO and then call cleanCache. This
 * drops the per-device entry, the per-type and global cid lists and the per-type device list, so
 * the next read rebuilds them. Save, rebind, update and unbind also drop the per-type XxlJob key.
 * findByDevNo caches a miss as an empty DeviceDO with no cid. Custom extension fields from
 * DeviceCustomExtService are attached to DTOs as a name-to-value map.
 */
package com.drararix.pti.device.biz.core.device;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.core.dao.service.BaseService;
import com.drararix.core.pagehelper.PageHelper;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.device.annotation.LoginLog;
import com.drararix.pti.device.biz.bo.device.DeviceBO;
import com.drararix.pti.device.biz.cons.OnlineStatus;
import com.drararix.pti.device.biz.core.app.DeviceAppMachineService;
import com.drararix.pti.device.biz.core.cache.CacheService;
import com.drararix.pti.device.biz.core.micro.MicroService;
import com.drararix.pti.device.biz.mapstruct.BeanMapStruct;
import com.drararix.pti.device.common.config.RedisKey;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.dal.dao.device.PtiDeviceDao;
import com.drararix.pti.device.dal.model.device.DeviceCustomExtDO;
import com.drararix.pti.device.dal.model.device.DeviceDO;
import com.drararix.pti.device.dal.query.device.DeviceQuery;
import com.drararix.pti.device.domain.dto.device.DeviceDto;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.ValueOperations;
import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

@Service("deviceService")
public class DeviceService extends BaseService<PtiDeviceDao, DeviceDO> {
    private static final Logger log = LoggerFactory.getLogger(DeviceService.class);

    /**
     * One column name: a letter or underscore followed by word characters, optionally in
     * backticks, with dotted segments allowed, so "gmt_login", "`t`.`cid`" and "t.id" all match.
     */
    private static final String ORDER_BY_COLUMN = "`?[A-Za-z_]\\w*`?(?:\\.`?[A-Za-z_]\\w*`?)*";
    /**
     * A column optionally followed by whitespace and asc or desc in any letter case.
     */
    private static final String ORDER_BY_TERM = ORDER_BY_COLUMN + "(?:\\s+(?i:asc|desc))?";
    /**
     * The whole orderBy must be one or more comma-separated terms with optional surrounding
     * spaces. "id asc, t.cid DESC" matches; "id; x" and "id asc limit 1" do not, because ';' and a
     * third word are not allowed.
     */
    private static final Pattern ORDER_BY_PATTERN =
            Pattern.compile("\\s*" + ORDER_BY_TERM + "(?:\\s*,\\s*" + ORDER_BY_TERM + ")*\\s*");

    @Autowired
    private BeanMapStruct beanMapStruct;

    @Autowired
    private MicroService microService;

    @Autowired
    private CacheService cacheService;

    /**
     * Raw template: values come back as Object, so every read below checks the type with
     * instanceof before using a cached value.
     */
    @Autowired
    private RedisTemplate redisTemplate;

    @Autowired
    private DeviceAppMachineService appMachineService;


    @Autowired
    private DeviceCustomExtService customExtService;


    /**
     * Requires a positive cid, else BizException. Imported devices start in INIT status with no
     * login time; all others start online (YES) with the login time set to now. Returns the bid
     * carried on the saved DO.
     */
    public String saveDevice(@Validated DeviceBO deviceBO) {
        if (Argument.isNotPositive(deviceBO.getCid())) {
            throw new BizException("参数异常");
        }
        DeviceDO deviceDO = beanMapStruct.transfer(deviceBO);
        deviceDO.setOnline(this.initOnlineStatus(deviceBO.isImport()));
        if (!deviceBO.isImport()) {
            deviceDO.setGmtLogin(LocalDateTime.now());
        }
        super.doCreateSelective(deviceDO);
        String amType = deviceDO.getAmType();
        String devNo = deviceDO.getDevNo();

        // Clearing after the insert matters because findByDevNo may have cached an empty
        // placeholder for this devNo, which would hide the new row for up to five minutes.
        this.cleanCache(amType, devNo);
        this._cleanDeviceXxlJobSplitCache(amType);
        return deviceDO.getBid();
    }

    /**
     * Unlike saveDevice, this sets every lifecycle time explicitly. Registration and login are
     * both now, or both null for imports, and logout and last-sync are null, so dao.rebind
     * receives a record that looks freshly registered.
     */
    public String rebind(DeviceBO deviceBO) {
        if (Argument.isNotPositive(deviceBO.getCid())) {
            throw new BizException("参数异常");
        }
        DeviceDO deviceDO = beanMapStruct.transfer(deviceBO);
        deviceDO.setOnline(this.initOnlineStatus(deviceBO.isImport()));
        LocalDateTime gmtLogin = deviceBO.isImport() ? null : LocalDateTime.now();
        deviceDO.setGmtLogin(gmtLogin);
        deviceDO.setGmtRegist(gmtLogin);
        deviceDO.setGmtLogout(null);
        deviceDO.setGmtLastSync(null);
        dao.rebind(deviceDO);
        this.cleanCache(deviceDO.getAmType(), deviceDO.getDevNo());
        this._cleanDeviceXxlJobSplitCache(deviceDO.getAmType());

        return deviceDO.getBid();
    }

    /**
     * Needs a non-null DO with a positive cid. Cache keys come from the amType and devNo on the
     * passed DO, so if they are blank the per-device entry and the per-type cid list are not
     * dropped.
     */
    public String updateDevice(@Validated DeviceDO deviceDO) {
        if (deviceDO == null || Argument.isNotPositive(deviceDO.getCid())) {
            throw new BizException("参数异常");
        }
        String amType = deviceDO.getAmType();
        this.updateSelective(deviceDO);
        this.cleanCache(amType, deviceDO.getDevNo());
        this._cleanDeviceXxlJobSplitCache(deviceDO.getAmType());

        return deviceDO.getBid();
    }

    /**
     * Looks the device up first and returns false if none exists, because its amType and devNo are
     * needed afterwards. It then unbinds, deletes the matching app-machine entry by protocol enum
     * and devNo, clears caches, and returns true only if the DAO reported at least one affected
     * row.
     */
    public boolean unbindDevice(Long cid, String timeDeviceBid) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(timeDeviceBid)) {
            throw new BizException("参数异常");
        }
        DeviceDO deviceDO = this.findByTimeDeviceBid(cid, timeDeviceBid);
        if (Argument.isNull(deviceDO)) {
            return false;
        }
        int i = dao.unbind(cid, timeDeviceBid);
        this.appMachineService.delete(cid, AMProtocolType.getEnum(deviceDO.getAmType()), deviceDO.getDevNo());
        this.cleanCache(deviceDO.getAmType(), deviceDO.getDevNo());
        this._cleanDeviceXxlJobSplitCache(deviceDO.getAmType());
        return i > 0;
    }


    /**
     * A null query yields an empty PageList. Paging and ordering are set up immediately before
     * dao.pageList so they attach to that query. A non-blank orderBy must fully match
     * ORDER_BY_PATTERN or a BizException is thrown; a blank one defaults to "id asc".
     */
    public PageList<DeviceDO> pageList(DeviceQuery query) {
        if (query == null) {
            return new PageList<>();
        }
        PageHelper.startPage(query.getNowPageIndex(), query.getPageSize(), query.isCountOrNot());
        String orderBy = query.getOrderBy();
        if (Argument.isNotBlank(orderBy)) {
            if (!ORDER_BY_PATTERN.matcher(orderBy).matches()) {
                throw new BizException("参数异常");
            }
            PageHelper.orderBy(orderBy);
        } else {
            PageHelper.orderBy("id asc");
        }
        return dao.pageList(query);
    }


    /**
     * Enum overload that delegates with amType.getValue(). It bypasses Redis, so it sees rows
     * written moments ago.
     */
    public DeviceDO findByDevNoWithoutCache(AMProtocolType amType, String devNo) {
        if (Argument.isBlank(devNo) || amType == null) {
            return null;
        }
        return this.findByDevNoWithoutCache(amType.getValue(), devNo);
    }

    public DeviceDO findByDevNoWithoutCache(String amType, String devNo) {
        if (Argument.isBlank(devNo) || Argument.isBlank(amType)) {
            return null;
        }
        return dao.findByAmTypeAndDevNo(amType, devNo);
    }

    public DeviceDO findByDevNo(AMProtocolType amType, String devNo) {
        if (Argument.isBlank(devNo) || amType == null) {
            return null;
        }
        return this.findByDevNo(amType.getValue(), devNo);
    }

    /**
     * Read-through cache with a five-minute lifetime. On a hit, a DeviceDO with a null cid is a
     * remembered miss and yields null. On a miss, an absent row is replaced by an empty DeviceDO
     * and cached, so repeated lookups of unknown numbers skip the database for five minutes. A
     * cached value that is not a DeviceDO is ignored and overwritten.
     */
    public DeviceDO findByDevNo(String amType, String devNo) {
        if (Argument.isBlank(devNo) || Argument.isBlank(amType)) {
            return null;
        }
        String key = RedisKey.genKey4Device(amType, devNo);
        ValueOperations valueOperations = redisTemplate.opsForValue();
        Object obj = valueOperations.get(key);
        if (Argument.isNotNull(obj) && obj instanceof DeviceDO) {
            DeviceDO temp = (DeviceDO) obj;
            return temp.getCid() == null ? null : temp;
        }
        DeviceDO device = dao.findByAmTypeAndDevNo(amType, devNo);
        if (Argument.isNull(device)) {
            device = new DeviceDO();
        }
        valueOperations.set(key, device, 5L, TimeUnit.MINUTES);
        if (device == null || device.getCid() == null) {
            return null;
        }
        return device;
    }


    /**
     * Stricter than findByDevNo: a cid of zero or below is also treated as not found. Found
     * devices are mapped to DeviceDto with their custom ext map attached.
     */
    public DeviceDto findByDevNoWithoutCidZero(String amType, String devNo) {
        DeviceDO device = this.findByDevNo(amType, devNo);
        if (Argument.isNull(device) || Argument.isNotPositive(device.getCid())) {
            return null;
        }
        DeviceDto deviceDto = beanMapStruct.transfer(device);
        deviceDto.setCustomExtData(this._generateCustomExtData(device.getCid(), device.getBid()));
        return deviceDto;
    }

    /**
     * No argument checks here; both values go straight to the DAO.
     */
    public List<DeviceDO> findByIpAddress(String amType, String ipAddress) {
        return dao.findByConnIp(amType, ipAddress);
    }

    /**
     * Invalid arguments return null, not an empty list, so callers must handle both. Lookup goes
     * from the custom-ext field match to device bids, then to devices by cid and bid. Each
     * resulting DTO triggers its own ext-data query.
     */
    public List<DeviceDto> findByCustomKV(Long cid, String fieldName, String fieldVal) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(fieldName) || Argument.isBlank(fieldVal)) {
            return null;
        }
        List<String> deviceBids = this.customExtService.findDeviceBidByKV(cid, fieldName, fieldVal);
        if (Argument.isEmpty(deviceBids)) {
            return Collections.EMPTY_LIST;
        }
        List<DeviceDO> deviceDOList = dao.findByBidList(cid, deviceBids);
        if (Argument.isEmpty(deviceDOList)) {
            return Collections.EMPTY_LIST;
        }
        List<DeviceDto> deviceDtos = beanMapStruct.transferDeviceList(deviceDOList);
        deviceDtos.forEach(deviceDto ->
                deviceDto.setCustomExtData(this._generateCustomExtData(cid, deviceDto.getBid()))
        );
        return deviceDtos;
    }

    /**
     * Cached through CacheService with a timeout of 5 * 60. An empty cached list counts as a miss,
     * so customers with no types hit the DAO on every call. cleanCache does not drop this key, so
     * newly added types appear only after it expires.
     */
    public List<String> listAmType(Long cid) {
        if (Argument.isNotPositive(cid)) {
            return Collections.EMPTY_LIST;
        }
        String key = RedisKey.genKey4AmType(cid);
        List data = this.cacheService.getData(key, false, List.class);
        if (Argument.isNotEmpty(data)) {
            return data;
        }
        List<String> amTypeList = this.dao.listAmType(cid);
        cacheService.putData(key, amTypeList, (long) (5 * 60), false);
        return amTypeList;
    }


    /**
     * Invalid input returns an empty mutable list instead of throwing, unlike findByTimeDeviceBid.
     */
    public List<DeviceDO> findByTimeDeviceBids(Long cid, List<String> timeDeviceBids) {
        if (Argument.isNotPositive(cid) || Argument.isEmpty(timeDeviceBids)) {
            return new ArrayList<>();
        }
        return dao.findByTimeDeviceBids(cid, timeDeviceBids);
    }


    /**
     * Throws BizException on a non-positive cid or blank bid. A missing row returns whatever the
     * DAO returns for no match.
     */
    public DeviceDO findByTimeDeviceBid(Long cid, String timeDeviceBid) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(timeDeviceBid)) {
            throw new BizException("参数异常");
        }
        return dao.findByTimeDeviceBid(cid, timeDeviceBid);
    }

    /**
     * Returns silently on invalid arguments or an unknown device. The device is found by amType
     * and devNo only; cid is just checked for positivity, not matched. The DO may be the cached
     * copy; it receives the status, IP and either the login or logout time before the selective
     * update. Caches are cleared afterwards so later reads see the new status.
     */
    @LoginLog
    public void updateDeviceStatus(Long cid, String amType, String devNo, OnlineStatus onlineStatus, String ip) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(amType) || Argument.isBlank(devNo) || onlineStatus == null) {
            return;
        }

        DeviceDO deviceDO = this.findByDevNo(amType, devNo);
        if (deviceDO == null) {
            return;
        }
        deviceDO.setOnline(onlineStatus.getStatus());
        deviceDO.setLastConnIp(ip);
        if (OnlineStatus.YES == onlineStatus) {
            deviceDO.setGmtLogin(LocalDateTime.now());
        } else {
            deviceDO.setGmtLogout(LocalDateTime.now());
        }
        super.doUpdateSelective(deviceDO);
        this.cleanCache(amType, devNo);
    }

    /**
     * For callers with no connection IP: delegates with an empty ip string.
     */
    public void updateDeviceStatus(Long cid, String amType, String devNo, OnlineStatus onlineStatus) {
        this.updateDeviceStatus(cid, amType, devNo, onlineStatus, "");
    }

    /**
     * Only deviceInfoExt must be non-null; firmware and memory info may be null and are set as
     * given. Unknown devices are silently ignored.
     */
    public void updateDeviceExt(Long cid, String amType, String devNo, String deviceInfoExt, String firmwareInfoExt, String memoryInfoExt) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(amType) || Argument.isBlank(devNo) || deviceInfoExt == null) {
            return;
        }
        DeviceDO deviceDO = this.findByDevNo(amType, devNo);
        if (deviceDO == null) {
            return;
        }
        deviceDO.setDeviceInfoExt(deviceInfoExt);
        deviceDO.setFirmwareInfoExt(firmwareInfoExt);
        deviceDO.setMemoryInfoExt(memoryInfoExt);
        super.doUpdateSelective(deviceDO);
        //清理缓存
        this.cleanCache(deviceDO.getAmType(), deviceDO.getDevNo());
    }

    /**
     * Cached for eight hours and rebuilt from every page of the type. An empty cached list counts
     * as a miss. cleanCache drops this key for the device's type.
     */
    public List<DeviceDO> listByAmType(String amType) {
        if (Argument.isBlank(amType)) {
            return Collections.EMPTY_LIST;
        }
        String key = RedisKey.genKey4DeviceList(amType);
        ValueOperations valueOperations = redisTemplate.opsForValue();
        Object obj = valueOperations.get(key);
        if (Argument.isNotNull(obj) && obj instanceof List && Argument.isNotEmpty((List) obj)) {
            return (List) obj;
        }
        List<DeviceDO> deviceDOList = _listByAmType(amType);
        valueOperations.set(key, deviceDOList, 8L, TimeUnit.HOURS);
        return deviceDOList;
    }

    /**
     * Fetches pages of 500 starting at page 1 through pageList. The loop runs while the index is
     * at most the reported page count, so with 1200 devices (3 pages) it requests pages 1, 2, 3
     * and then page 4. An empty page or result returns what has been collected so far.
     */
    private List<DeviceDO> _listByAmType(String amType) {
        List<DeviceDO> deviceDOList = new ArrayList<>();
        DeviceQuery query = new DeviceQuery();
        query.setAmType(amType);
        query.setPageSize(500);
        int nowIndexPage = 0;
        int pages = 1;
        query.setNowPageIndex(nowIndexPage);
        do {
            nowIndexPage++;
            query.setNowPageIndex(nowIndexPage);
            PageList<DeviceDO> pageList = this.pageList(query);
            if (Argument.isEmpty(pageList) || Argument.isEmpty(pageList.getResult())) {
                return deviceDOList;
            }
            pages = pageList.getPages();
            deviceDOList.addAll(pageList.getResult());
        } while (nowIndexPage <= pages);

        return deviceDOList;
    }

    /**
     * Per-type cid list cached for eight hours. An empty list is treated as a miss. cleanCache
     * drops it for the device's type.
     */
    public List<Long> getAllCids(String amType) {
        if (Argument.isBlank(amType)) {
            return Collections.EMPTY_LIST;
        }
        String key = RedisKey.genKey4DeviceAmTypeCids(amType);
        ValueOperations valueOperations = redisTemplate.opsForValue();
        Object obj = valueOperations.get(key);
        if (Argument.isNotNull(obj) && obj instanceof List && Argument.isNotEmpty((List) obj)) {
            return (List) obj;
        }
        List<Long> cids = dao.getAllCidsByAmType(amType);
        valueOperations.set(key, cids, 8L, TimeUnit.HOURS);
        return cids;
    }

    /**
     * Global cid list cached for eight hours; every cleanCache call drops it regardless of type.
     */
    public List<Long> getAllCids() {
        String key = RedisKey.genKey4DeviceCids();
        ValueOperations valueOperations = redisTemplate.opsForValue();
        Object obj = valueOperations.get(key);
        if (Argument.isNotNull(obj) && obj instanceof List && Argument.isNotEmpty((List) obj)) {
            return (List) obj;
        }
        List<Long> cids = dao.getAllCids();
        valueOperations.set(key, cids, 8L, TimeUnit.HOURS);
        return cids;
    }

    /**
     * Drops four keys. A blank amType skips the per-device and per-type cid keys, while the
     * device-list key is still generated and deleted. The XxlJob key is not touched here.
     */
    public void cleanCache(String amType, String devNo) {
        this._cleanDeviceCache(amType, devNo);
        this._cleanAmTypeCidsCache(amType);
        this._cleanDeviceCidsCache();
        this._cleanDeviceListCache(amType);
    }

    private void _cleanDeviceCache(String amType, String devNo) {
        if (Argument.isBlank(amType) || Argument.isBlank(devNo)) {
            return;
        }
        String key = RedisKey.genKey4Device(amType, devNo);
        redisTemplate.delete(key);
    }

    private void _cleanAmTypeCidsCache(String amType) {
        if (Argument.isBlank(amType)) {
            return;
        }
        String key = RedisKey.genKey4DeviceAmTypeCids(amType);
        redisTemplate.delete(key);
    }

    private void _cleanDeviceCidsCache() {
        String key = RedisKey.genKey4DeviceCids();
        redisTemplate.delete(key);
    }

    private void _cleanDeviceListCache(String amType) {
        String key = RedisKey.genKey4DeviceList(amType);
        redisTemplate.delete(key);
    }

    /**
     * Called only from save, rebind, update and unbind, not from the status or ext updates.
     */
    private void _cleanDeviceXxlJobSplitCache(String amType) {
        redisTemplate.delete(RedisKey.genKey4DeviceXxlJob(amType));
    }

    /**
     * Physical delete by primary ids; an empty or null list does nothing, and no cache key is
     * cleared.
     */
    public void doRealDelete(List<Integer> idList) {
        if (Argument.isEmpty(idList)) {
            return;
        }
        dao.doRealDeleteIncorrectDevice(idList);
    }

    /**
     * The query itself must be non-null because getCid is called directly; a non-positive cid
     * returns an empty list.
     */
    public List<DeviceDO> list(DeviceQuery query) {
        if (Argument.isNotPositive(query.getCid())) {
            return Collections.EMPTY_LIST;
        }
        return dao.list(query);
    }


    /**
     * Builds a field-name to value map; if two entries share a name, the later one in the list
     * wins. No entries returns the immutable empty map.
     */
    private Map<String, String> _generateCustomExtData(Long cid, String deviceBid) {
        List<DeviceCustomExtDO> extDataList = this.customExtService.findByDeviceBid(cid, deviceBid);
        if (Argument.isEmpty(extDataList)) {
            return Collections.EMPTY_MAP;
        }
        Map<String, String> extDataMap = new HashMap<>();
        extDataList.forEach(item -> {
            extDataMap.put(item.getFieldName(), item.getFieldVal());
        });
        return extDataMap;
    }

    /**
     * Imported devices start as INIT; all others start as YES (online).
     */
    private String initOnlineStatus(boolean isImport) {
        OnlineStatus onlineStatus = isImport ? OnlineStatus.INIT : OnlineStatus.YES;
        return onlineStatus.getStatus();
    }

}
