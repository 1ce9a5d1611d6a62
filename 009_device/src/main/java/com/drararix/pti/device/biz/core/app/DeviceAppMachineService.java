/*
 * Maps a device number under a protocol type (amType) to a machine record holding a deviceId and
 * an app bid, cached in Redis under a (cid, amType, devNo) key. The app bid comes from
 * DeviceAppService.findOne for that amType, so a machine is only found when an app exists for the
 * cid and protocol. saveOrUpdate, update and delete write to the database first and then delete
 * the Redis key. getDeviceRl reads through the cache, querying only enabled rows on a miss, and
 * getDeviceId returns the deviceId of that result.
 */
package com.drararix.pti.device.biz.core.app;

import com.drararix.commons.cons.StatusEnum;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.device.biz.bo.app.DeviceAppMachineBO;
import com.drararix.pti.device.biz.mapstruct.BeanMapStruct;
import com.drararix.pti.device.common.config.RedisKey;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.dal.dao.app.PtiDeviceAppMachineDao;
import com.drararix.pti.device.dal.model.app.DeviceAppMachineDO;
import com.drararix.pti.device.dal.query.DeviceAppMachineQuery;
import com.drararix.pti.device.domain.dto.app.DeviceAppDTO;
import com.drararix.pti.device.domain.dto.app.DeviceAppMachineDTO;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.ValueOperations;
import org.springframework.stereotype.Service;

@Service("deviceAppMachineService")
public class DeviceAppMachineService extends BaseService<PtiDeviceAppMachineDao, DeviceAppMachineDO> {


    private static final Logger log = LoggerFactory.getLogger(DeviceAppMachineService.class);

    @Autowired
    private BeanMapStruct beanMapStruct;
    @Autowired
    private DeviceAppService appService;
    @Autowired
    private RedisTemplate redisTemplate;


    public DeviceAppMachineDTO saveOrUpdate(DeviceAppMachineBO bo) {
        if (Argument.isNull(bo) ||
                Argument.isNotPositive(bo.getCid()) ||
                Argument.isBlank(bo.getFkAppBid()) ||
                Argument.isBlank(bo.getDeviceId()) ||
                Argument.isBlank(bo.getDevNo())
        ) {
            throw new BizException("缺少参数");
        }
        // The lookup ignores status, so a disabled row for the same devNo is re-enabled and reused
        // rather than duplicated. If amType is null or no app exists for it, the lookup returns
        // null and a new row is inserted.
        DeviceAppMachineDO appMachine = getByDevNoWithoutCache(bo.getCid(), bo.getAmType(), bo.getDevNo(), false);
        if (appMachine != null) {
            // On the existing row only deviceId, fkAppBid and status change; its bid stays the
            // same.
            appMachine.setDeviceId(bo.getDeviceId());
            appMachine.setFkAppBid(bo.getFkAppBid());
            appMachine.setStatus(StatusEnum.ENABLE.getValue());
            appMachine = super.updateSelective(appMachine);
        } else {
            appMachine = beanMapStruct.transfer(bo);
            appMachine.setStatus(StatusEnum.ENABLE.getValue());
            appMachine.bid();
            appMachine = super.createSelective(appMachine);
        }
        //删除缓存
        redisTemplate.delete(RedisKey.genKey4MachineApp(bo.getCid(), bo.getAmType(), bo.getDevNo()));
        return beanMapStruct.transfer(appMachine);
    }

    public boolean update(DeviceAppMachineBO bo) {
        if (Argument.isNull(bo) ||
                Argument.isBlank(bo.getBid()) ||
                Argument.isNotPositive(bo.getCid()) ||
                Argument.isBlank(bo.getFkAppBid()) ||
                Argument.isBlank(bo.getDeviceId()) ||
                Argument.isBlank(bo.getDevNo())
        ) {
            throw new BizException("缺少参数");
        }
        boolean resp = super.doUpdateSelective(beanMapStruct.transfer(bo));

        // The key is built from the BO's amType and devNo, so those must match the stored row for
        // its cached entry to be cleared.
        redisTemplate.delete(RedisKey.genKey4MachineApp(bo.getCid(), bo.getAmType(), bo.getDevNo()));
        return resp;
    }

    public void delete(Long cid, AMProtocolType amType, String devNo) {
        // amType must be non-null here, since getValue is called on it before any check.
        DeviceAppMachineDO appMachineDO = getByDevNoWithoutCache(cid, amType.getValue(), devNo, false);
        if (appMachineDO == null) {
            return;
        }

        // Hands off to the bid-based delete, which loads the row again and clears its cache key.
        delete(cid, appMachineDO.getBid());
    }

    @Override
    public boolean delete(Long cid, String bid) {
        // The row is loaded first so the cache key can be rebuilt from its stored amType and
        // devNo.
        DeviceAppMachineDO appMachineDO = findByBid(cid, bid);
        if (Argument.isNull(appMachineDO)) {
            return false;
        }

        super.delete(cid, bid);

        redisTemplate.delete(RedisKey.genKey4MachineApp(appMachineDO.getCid(), appMachineDO.getAmType(), appMachineDO.getDevNo()));
        // Returns true once the row was found; the result of super.delete is not checked.
        return true;
    }

    /**
     * Only the machine cache is bypassed here; the app lookup still goes through
     * DeviceAppService's Redis cache.
     */
    public DeviceAppMachineDO getByDevNoWithoutCache(Long cid, String amType, String devNo, boolean onlyEnabled) {
        if (Argument.isNotPositive(cid) || amType == null || Argument.isBlank(devNo)) {
            return null;
        }
        DeviceAppDTO appDTO = appService.findOne(cid, AMProtocolType.getEnum(amType));
        if (Argument.isNull(appDTO)) {
            return null;
        }
        DeviceAppMachineQuery query = new DeviceAppMachineQuery();
        query.setCid(cid);
        query.setDevNo(devNo);
        query.setFkAppBid(appDTO.getBid());
        // With onlyEnabled false, rows of any status match.
        if (onlyEnabled) {
            query.setStatus(StatusEnum.ENABLE.getValue());
        }

        return dao.findOne(query);
    }

    /**
     * 设备和app关系接口
     */
    public DeviceAppMachineDO getDeviceRl(Long cid, AMProtocolType amType, String devNo) {
        // A non-positive cid, a null amType or a blank devNo returns null without touching Redis.
        if (Argument.isNotPositive(cid) || amType == null || Argument.isBlank(devNo)) {
            return null;
        }

        ValueOperations opsForValue = redisTemplate.opsForValue();
        String key = RedisKey.genKey4MachineApp(cid, amType.getValue(), devNo);
        Object obj = opsForValue.get(key);

        // A cached value with a non-positive cid is the empty placeholder written below for a
        // miss, so it maps to null.
        if (Argument.isNotNull(obj)) {
            DeviceAppMachineDO dto = (DeviceAppMachineDO) obj;
            //防缓存穿透，查询的是空对象,则返回空
            return Argument.isNotPositive(dto.getCid()) ? null : dto;
        }

        DeviceAppMachineDO dto = getByDevNoWithoutCache(cid, amType.getValue(), devNo, true);
        // Misses are stored as an empty DeviceAppMachineDO so repeated lookups for an unknown
        // devNo stop at Redis.
        dto = Argument.isNull(dto) ? new DeviceAppMachineDO() : dto;
        // Hits and placeholders both live for 2 days. A row added later becomes visible sooner
        // only because saveOrUpdate, update and delete remove this key.
        opsForValue.set(key, dto, 2, TimeUnit.DAYS);
        //查询的是空对象，防缓存穿透
        if (Argument.isBlank(dto.getBid())) {
            return null;
        }
        return dto;
    }

    /**
     * 根据devNo获取cpd的deviceId
     * @return    设备id
     */
    public String getDeviceId(Long cid, AMProtocolType amType, String devNo) {
        // Null when cid, amType or devNo is invalid, or when no enabled mapping exists.
        DeviceAppMachineDO appMachineDO = getDeviceRl(cid, amType, devNo);
        if (Argument.isNotNull(appMachineDO)) {
            return appMachineDO.getDeviceId();
        }
        return null;
    }

}
